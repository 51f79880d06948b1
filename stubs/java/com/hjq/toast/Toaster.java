// Stand-in for Toaster (not served by the registry): shows texts as android.widget.Toast,
// posting to the main looper when called from another thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class Toaster {

    private static Application application;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(int stringRes) {
        show(requireApplication().getText(stringRes));
    }

    public static void show(CharSequence text) {
        final Application app = requireApplication();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Each call makes a new system Toast of LENGTH_SHORT, with none of Toaster's own
            // styling.
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }

    private static Application requireApplication() {
        if (application == null) {
            throw new IllegalStateException("Toaster.init(Application) has not been called");
        }
        return application;
    }
}
