/*
 * Fills the shared title bar and version line, and loads no data.
 */
package com.telrovex.app.module.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telrovex.app.BuildConfig;
import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;

/**
 * The app's logo, name and version.
 */
public class AboutUsActivity extends BKBaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_about_us;
    }

    /**
     * Only the title, back button and version text are set in code. The version is
     * BuildConfig.VERSION_NAME, fixed at build time and inserted into the version format string.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.about_us);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }

    @Override
    protected void initData() {
    }
}
