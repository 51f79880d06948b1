package com.telrovex.app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks whether to save before leaving: the first button answers 1, the second 2, the third just
 * closes. It shows itself.
 */
public class SaveTemplateDialogUtils {

    public interface OnClickListener {
        void onClickListener(int index);
    }

    public SaveTemplateDialogUtils(Context context, String title, String message, String first, String second,
                                   String third, OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(first, (dialog, which) -> listener.onClickListener(1))
                .setNegativeButton(second, (dialog, which) -> listener.onClickListener(2))
                .setNeutralButton(third, null)
                .show();
    }
}
