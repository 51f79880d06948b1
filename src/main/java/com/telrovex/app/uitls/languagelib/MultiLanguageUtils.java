package com.telrovex.app.uitls.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.uitls.SharePreUtil;

import java.util.Locale;

public class MultiLanguageUtils {
    /** The locale of the chosen app language, or the system's when the app follows it. */
    public static Locale getAppLocale(Context context) {
        int index = SharePreUtil.getInt(SharePreUtil.MULTI_LANGUAGE, 0);
        if (index > 0) {
            return StaticVariable.getLanguageList().get(index).getLocale();
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** Makes the chosen app language, or the system's when the app follows it, the app's locale. */
    public static void applyLanguage(Context context) {
        int index = SharePreUtil.getInt(SharePreUtil.MULTI_LANGUAGE, 0);
        Locale locale = index > 0 ? StaticVariable.getLanguageList().get(index).getLocale()
                : Resources.getSystem().getConfiguration().getLocales().get(0);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
