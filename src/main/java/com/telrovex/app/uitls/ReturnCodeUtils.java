package com.telrovex.app.uitls;

import android.content.Context;
import android.text.TextUtils;

import com.telrovex.app.R;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;

/**
 * Tells the user that a server call did not succeed.
 */
public class ReturnCodeUtils {
    public static void show(Context context) {
        TubeToast.show(R.string.request_failed);
    }

    /** Shows the server's description of the failure, or the general message when it gave none. */
    public static void show(Context context, String code, String desc) {
        if (TextUtils.isEmpty(desc)) {
            show(context);
        } else {
            TubeToast.show(desc);
        }
    }
}
