package com.telrovex.app.base.activity;

import com.google.gson.Gson;
import com.telrovex.app.uitls.SharePreUtil;

import butterknife.ButterKnife;

/**
 * A BaseActivity whose views are bound by ButterKnife after the layout of getLayoutResID is set
 * under the stored series theme.
 */
public abstract class BKBaseActivity extends BaseActivity {
    protected Gson gson = new Gson();

    protected abstract int getLayoutResID();

    @Override
    protected void setContentView() {
        setTheme();
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
    }

    /**
     * Applies the theme of the chosen series; a screen that keeps its manifest theme overrides it.
     */
    protected void setTheme() {
        setTheme(SharePreUtil.getTheme());
    }

    @Override
    protected void initListener() {
    }
}
