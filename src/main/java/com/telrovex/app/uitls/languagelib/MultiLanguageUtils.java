package com.telrovex.app.uitls.languagelib;

import android.content.Context;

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
}
