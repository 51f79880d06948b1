package com.telrovex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog of the given size showing the given view.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View content, int style) {
        super(context, style);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }
}
