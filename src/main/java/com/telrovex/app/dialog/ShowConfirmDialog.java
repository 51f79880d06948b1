/*
 * Shows a two-button confirm dialog as soon as it is constructed. Its buttons are styled by the
 * saved app theme, and taps are routed to an OnClickListener. Each button dismisses the dialog
 * first and then calls its callback. The cancel callback does nothing by default.
 */
package com.telrovex.app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrovex.app.R;
import com.telrovex.app.uitls.SharePreUtil;

public class ShowConfirmDialog {

    private final MyDialog dialog;
    private final TextView btnCancel, btnConfirm;

    public ShowConfirmDialog(Context context, String confirm, String cancel, String title, String message, OnClickListener onClickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; MyDialog receives the view as its content.
        View content_view = inflater.inflate(R.layout.dialog_cancel_default3, null);
        dialog = new MyDialog(context, 0, 0, content_view, R.style.dialog);
        // Outside touches do not close it; cancelability is not changed here, and the shown code
        // calls neither callback for a close that does not come from a button.
        dialog.setCanceledOnTouchOutside(false);
        TextView backMessage;
        TextView backTitle;

        backMessage = content_view.findViewById(R.id.back_message);
        backTitle = content_view.findViewById(R.id.back_title);
        btnCancel = content_view.findViewById(R.id.btn_cancel);
        btnConfirm = content_view.findViewById(R.id.btn_confirm);
        View divideLine = content_view.findViewById(R.id.divide_line);

        backMessage.setText(message);

        // Both branches first reset the buttons to the plain style, then set the confirm colour,
        // so swapping the order would leave it dark grey. The two named themes get the theme
        // colour, and every other theme gets the alternate one.
        if (SharePreUtil.getTheme() == R.style.AppTheme || SharePreUtil.getTheme() == R.style.WireMarkMachineTheme) {
            dynamicChangeUiByContext(context, divideLine);
            btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.theme));    // 确定按钮改文字颜色
        } else {
            dynamicChangeUiByContext(context, divideLine);
            btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.theme_yy));
        }

        // An empty title, confirm or cancel text keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            backTitle.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            btnConfirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        }

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClickCancelListener();
            }
        });

        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClickListener();
            }
        });

        dialog.show();
    }

    public ShowConfirmDialog(Context context, String confirm, String title, String message, OnClickListener onClickListener) {
        // Passing null as the cancel text keeps the layout's cancel label.
        this(context, confirm, null, title, message, onClickListener);
    }

    /**
     * 动态更改cancel弹窗ui
     */
    private void dynamicChangeUiByContext(Context context, View divideLine) {
        btnCancel.setTextColor(ContextCompat.getColor(context, R.color.black3));
        btnCancel.setTypeface(Typeface.DEFAULT);
        btnConfirm.setTextColor(ContextCompat.getColor(context, R.color.black3));
        btnConfirm.setTypeface(Typeface.DEFAULT);
        // Both divider margins get the same dimension; the cast assumes the parent provides margin
        // layout params.
        if (divideLine != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) divideLine.getLayoutParams();
            lp.setMarginStart(context.getResources().getDimensionPixelSize(R.dimen._11dp));
            lp.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen._11dp));
            divideLine.setLayoutParams(lp);
        }
    }

    /**
     * An abstract class rather than an interface, so the cancel callback can have an empty default
     * body.
     */
    public static abstract class OnClickListener {
        public abstract void onClickListener();

        public void onClickCancelListener() {
        }
    }

}
