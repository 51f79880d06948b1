package com.telrovex.app.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.Toaster;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.languagelib.MultiLanguageUtils;
import com.telrovex.sdk.BluetoothUtil;
import com.telrovex.sdk.utils.LogUtils;

/**
 * The application: sets up what the first screen already needs, and the rest once the user has
 * agreed to the privacy terms.
 */
public class PrintApplication extends Application {
    private static PrintApplication instance;

    public static PrintApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogUtils.init(this, false);
        Utils.init(this);
        Toaster.init(this);
        BluetoothUtil.init(this);
        FontUtil.init(this);
        MultiLanguageUtils.applyLanguage(this);
        if (SharePreUtil.getUserAgree() != 0) {
            initAfterUserAgree();
        }
    }

    /**
     * Setup that needs the user's consent: series data from the server and the shared font list.
     */
    public void initAfterUserAgree() {
        StaticVariable.getSeries();
    }
}
