/*
 * Shows a dialog reporting progress while missing fonts download, with a bar, the current font
 * name and an "n / total" counter. The constructor inflates the layout and shows the dialog at
 * once, so callers then only feed percentages through setProgress. setProgress derives the counter
 * from the percentage and totalFonts. The cancel button runs the optional listener before
 * dismissing.
 */
package com.telrovex.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrovex.app.R;
import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit2.activity.NewActivityYY;
import com.telrovex.app.module.tubeprinter.activity.TubePrinterLabelEditActivity;

/**
 * desc   : missing font download progress dialog
 */
public class MissingFontDownloadDialog {

    private MyDialog dialog;
    private ProgressBar progressBar;
    private TextView tvFontName, tvFontNumber;
    /**
     * Size of the batch; the counter is computed from the percentage against this value, not
     * counted per call.
     */
    private int totalFonts;

    public MissingFontDownloadDialog(Context context, String title, int totalFonts) {
        this.totalFonts = totalFonts;
        View contentView = View.inflate(context, R.layout.dialog_download_missing_font, null);
        dialog = new MyDialog(context, 0, 0, contentView, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it; only the cancel button or dismiss does.
        dialog.setCancelable(false);

        TextView tvTitle;
        TextView tvCancel;

        tvTitle = contentView.findViewById(R.id.title);
        tvCancel = contentView.findViewById(R.id.btn_cancel);
        progressBar = contentView.findViewById(R.id.progress_bar);
        tvFontName = contentView.findViewById(R.id.tv_font_name);
        tvFontNumber = contentView.findViewById(R.id.tv_font_number);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        dialog.show();

        tvCancel.setOnClickListener(v -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            dismiss();
        });
    }

    private OnCancelListener onCancelListener;

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (onCancelListener == null)
            return;
        this.onCancelListener = onCancelListener;
    }

    public void setProgress(int progress, Context context, String fontName) {
        // The progress drawable is picked by the host activity type; any other context keeps the
        // layout's default drawable. NewActivityYY is a NewActivity, so it is asked first.
        if (context instanceof NewActivityYY) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_style_gray_valve_thin));
        } else if (context instanceof NewActivity || context instanceof TubePrinterLabelEditActivity) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_style_gray_valve));
        }
        // Negative values are clamped to 0; values above 100 pass through unchanged.
        progress = Math.max(0, progress);
        progressBar.setProgress(progress);

        // Maps the percentage to a zero-based font index, then shows it one-based. With 4 fonts,
        // 50 gives 2, shown as 3 / 4. With 100 it gives 4, which is not below 4, so the name label
        // is left unchanged.
        int currentIndex = (int) (progress / 100.0 * totalFonts);
        if (currentIndex < totalFonts) {
            currentIndex += 1;
            setFontNameAndCurrentIndex(fontName, currentIndex);
        }

        // At exactly 100 the counter is forced to total / total, since the index branch above
        // skips that case.
        if (progress == 100) {
            tvFontNumber.setText(totalFonts + " / " + totalFonts);
        }
    }

    public void setFontNameAndCurrentIndex(String fontName, int currentIndex) {
        // With an empty name neither the label nor the counter changes.
        if (!TextUtils.isEmpty(fontName)) {
            tvFontName.setText(PrintApplication.getContext().getString(R.string.missing_font_downloading) + ": " + fontName);
            tvFontNumber.setText(currentIndex + " / " + totalFonts);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
