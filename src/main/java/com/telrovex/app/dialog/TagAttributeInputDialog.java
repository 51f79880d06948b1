/*
 * Builds a single-line text field, wraps it in an alert dialog with sure and cancel buttons and
 * shows it at once. Sure hands the trimmed text to the confirm callback; cancel hands the
 * untrimmed text to the optional cancel callback.
 */
package com.telrovex.app.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.telrovex.app.R;

/**
 * Asks for one line of text (a name), at most maxLength characters; it shows itself.
 */
public class TagAttributeInputDialog {

    public interface OnInputDialogComfirm {
        void onInputDialogComfirm(String text);
    }

    public interface OnInputDialogCancel {
        void onInputDialogCancel(String text);
    }

    public TagAttributeInputDialog(Context context, String title, String hint, int inputType, String text,
                                   int maxLength, OnInputDialogComfirm comfirm) {
        this(context, title, hint, inputType, text, maxLength, comfirm, null);
    }

    /**
     * @param inputType an InputType for the field, or -1 for plain text
     */
    public TagAttributeInputDialog(Context context, String title, String hint, int inputType, String text,
                                   int maxLength, OnInputDialogComfirm comfirm, OnInputDialogCancel cancel) {
        EditText editText = new EditText(context);
        editText.setId(R.id.et_text);
        editText.setHint(hint);
        editText.setSingleLine();
        // -1 keeps the EditText's own default input type; any other value replaces it, for example
        // a number type.
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        // The filter is installed before setText, so a preset text longer than maxLength is also
        // cut to maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setText(text);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(R.string.sure, (dialog, which) -> comfirm.onInputDialogComfirm(editText.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // The cancel callback is optional; without it the cancel button only closes
                    // the dialog.
                    if (cancel != null) {
                        cancel.onInputDialogCancel(editText.getText().toString());
                    }
                })
                .show();
    }
}
