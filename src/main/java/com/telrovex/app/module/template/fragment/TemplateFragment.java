package com.telrovex.app.module.template.fragment;

import com.telrovex.app.R;
import com.telrovex.app.base.BaseFragment;

/**
 * The templates tab.
 */
public class TemplateFragment extends BaseFragment {
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_template;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
