/*
 * Hosts a dialog that shows the entered content, a bar-code image and a QR-code image, and lets
 * the user switch between text, one-dimensional and QR output or cancel and confirm. The content
 * and both bitmaps must be set before the view is created, because init() copies them into the
 * views only once, from onCreateView. Every tab or button click is reported through
 * OnHintDialogListener.generate with one of the CODE_ constants. The content field follows the
 * text box through the TextWatcher callbacks, so getContent returns the user's latest edit.
 */
package com.telrovex.app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrovex.app.R;

/**
 * Acts as its own click listener for the five clickable views and its own TextWatcher for the
 * content box, so every interaction goes through onClick or onTextChanged below.
 */
public class ZxingHintDialog extends DialogFragment implements View.OnClickListener, TextWatcher {

    private TextView tv_qr;
    private TextView tv_text;
    private TextView tv_one;
    private TextView et_content;
    private TextView cancel;
    private TextView sure;
    private Bitmap qrCodeBitmap;
    private Bitmap barCodeBitmap;
    ImageView imag_layout;
    ImageView imag_layout_yi;
    View divideLine;
    TextView tv_layout_yi;//提示
    View view;
    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    /**
     * Only takes effect if called before onCreateView, since init() reads the bitmap once and
     * later calls do not refresh the image.
     */
    public void setQrCodeBitmap(Bitmap qrCodeBitmap) {
        this.qrCodeBitmap = qrCodeBitmap;
    }

    public Bitmap getBarCodeBitmap() {
        return barCodeBitmap;
    }

    public void setBarCodeBitmap(Bitmap barCodeBitmap) {
        this.barCodeBitmap = barCodeBitmap;
    }

    /**
     * The first argument of generate: the three tab codes are sent with the dialog's root view,
     * while cancel and confirm are sent with a null view.
     */
    public static final int CODE_TEXT = 0x01;
    public static final int CODE_BAR_CODE = 0x02;
    public static final int CODE_QR_CODE = 0x03;
    public static final int CODE_CANCEL = 0x04;
    public static final int CODE_CONFIRM = 0x05;
    private OnHintDialogListener mListener;
    /**
     * Starts empty, so if setContent is never called the text box opens blank.
     */
    private String content="";

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Receives the whole current text, not just the changed range, so content always equals
        // the box's full contents after each keystroke.
        content=charSequence.toString();

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Single callback for all five actions; the int tells them apart, and the view argument is
     * null for cancel and confirm.
     */
    public interface OnHintDialogListener {
        void generate(int code, View view);
    }

    /**
     * Requires the view fields to have been found already, which onCreateView does just before
     * calling this.
     */
    protected void init() {
        et_content.setText(getContent());
        imag_layout_yi.setImageBitmap(getBarCodeBitmap());
        tv_layout_yi.setText(R.string.cannot_generate_one_dimensional_code);
        imag_layout.setImageBitmap(getQrCodeBitmap());
        // Registered after the initial setText, so filling the box with the preset content does
        // not run onTextChanged.
        et_content.addTextChangedListener(this);
        //设置分割线的透明度为0.25
        divideLine.setAlpha(0.25f);
    }
    public void setOnHintDialogListener(OnHintDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style has to be set here, before DialogFragment builds the dialog, or it would not
        // apply.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


         // Each lookup below must finish before init() runs, because init() uses et_content, the
         // two image views, tv_layout_yi and divideLine.
         view = inflater.inflate(R.layout.dialog_zxing_hint, container);
        tv_qr=view.findViewById(R.id.tv_qr);
        tv_text=view.findViewById(R.id.tv_text);
        tv_one=view.findViewById(R.id.tv_one);
        et_content=view.findViewById(R.id.et_content);
        cancel=view.findViewById(R.id.cancel);
        sure=view.findViewById(R.id.sure);
        imag_layout=view.findViewById(R.id.imag_layout);
        tv_layout_yi=view.findViewById(R.id.tv_layout_yi);
        imag_layout_yi=view.findViewById(R.id.imag_layout_yi);
        divideLine = view.findViewById(R.id.divide_line);

        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        tv_qr.setOnClickListener(this);
        tv_text.setOnClickListener(this);
        tv_one.setOnClickListener(this);

        init();

        return view;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (mDialog.getWindow() != null) {
            // A ColorDrawable of colour 0 is fully transparent, so only the layout's own
            // background shows around the content.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        return mDialog;
    }



    @Override
    public void onClick(View v) {
        // For a tab, the listener is told first and then the chosen tab turns bold in black3 while
        // the other two turn normal in black2; with no listener set, a click changes nothing, not
        // even the highlight.
        switch (v.getId()) {
            case R.id.tv_text:
                if (mListener != null) {
                    mListener.generate(CODE_TEXT,view);
                    tv_text.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                    tv_text.setTextColor(getResources().getColor(R.color.black3));

                    tv_one.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    tv_one.setTextColor(getResources().getColor(R.color.black2));

                    tv_qr.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    tv_qr.setTextColor(getResources().getColor(R.color.black2));

                }
                break;
            case R.id.tv_one:
                if (mListener != null) {
                    mListener.generate(CODE_BAR_CODE,view);
                    tv_one.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                    tv_one.setTextColor(getResources().getColor(R.color.black3));
                    tv_text.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    tv_text.setTextColor(getResources().getColor(R.color.black2));

                    tv_qr.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    tv_qr.setTextColor(getResources().getColor(R.color.black2));
                }
                break;
            case R.id.tv_qr:
                if (mListener != null) {
                    mListener.generate(CODE_QR_CODE,view);
                    tv_qr.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                    tv_qr.setTextColor(getResources().getColor(R.color.black3));
                    tv_text.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    tv_text.setTextColor(getResources().getColor(R.color.black2));

                    tv_one.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                    tv_one.setTextColor(getResources().getColor(R.color.black2));
                }
                break;
            case R.id.cancel:
                if (mListener != null) {
                    // A null view is passed, so a listener must not use the view argument for
                    // CODE_CANCEL or CODE_CONFIRM.
                    mListener.generate(CODE_CANCEL, null);
                }
                break;
            case R.id.sure:
                if (mListener != null) {
                    mListener.generate(CODE_CONFIRM, null);
                }
                break;
        }
    }
}
