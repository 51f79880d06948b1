package com.telrovex.app.module.tubeprinter.view;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {
    /** A message with one button that closes it. */
    public static void showTipDialog(Activity activity, int message, int button) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(button, null).show();
    }
}
