package com.telrovex.app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal spinner with an optional message, shown while a request runs.
 */
public class NewProgressDialog extends ProgressDialog {

    public NewProgressDialog(Context context) {
        this(context, "");
    }

    public NewProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
