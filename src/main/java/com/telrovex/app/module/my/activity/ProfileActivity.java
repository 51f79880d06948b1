/*
 * Shows the user details already stored in SharePreUtil, without asking the server again; only the
 * head image is fetched, through GlideUtils.
 */
package com.telrovex.app.module.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.SharePreUtil;

/**
 * The signed-in user: head image, nickname and ID (the user name).
 */
public class ProfileActivity extends BKBaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.profile);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_nickname)).setText(SharePreUtil.getNickname());
        ((TextView) findViewById(R.id.tv_user_name)).setText("ID: " + SharePreUtil.getUserName());
        // The head image path is appended to httpsUrlPhoto, a different base from the fileUrl used
        // for posters and templates. atd_ic_default_head is passed as the other image argument.
        GlideUtils.show(this, HttpUtil.httpsUrlPhoto + SharePreUtil.getHeadImgUrl(), R.mipmap.atd_ic_default_head,
                findViewById(R.id.iv_head));
    }

    @Override
    protected void initData() {
    }
}
