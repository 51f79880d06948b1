/*
 * Shows text, or a string resource, through the Toaster library.
 */
package com.telrovex.app.module.tubeprinter.utils;

import com.hjq.toast.Toaster;

/**
 * The app's short messages.
 */
public class TubeToast {
    public static void show(String text) {
        Toaster.show(text);
    }

    public static void show(int stringRes) {
        Toaster.show(stringRes);
    }
}
