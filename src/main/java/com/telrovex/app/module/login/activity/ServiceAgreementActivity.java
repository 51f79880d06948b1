/*
 * Static text screen: an int extra picks one of two title and body pairs, and the back button
 * closes it. No data is loaded.
 */
package com.telrovex.app.module.login.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;

/**
 * Shows the user agreement (extra type 1) or the privacy policy (type 2).
 */
public class ServiceAgreementActivity extends BKBaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only type 2 selects the privacy texts. A missing extra defaults to 1, and any other
        // value, such as 0 or 3, shows the user agreement.
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        ((TextView) findViewById(R.id.tv_break_title)).setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
        ((TextView) findViewById(R.id.tv_content)).setText(privacy ? R.string.privacy_policy_text : R.string.user_agreement_text);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
