/*
 * The login button reads the two input fields and checks only that the trimmed name is non-empty.
 * It then posts a user.login request through HttpUtil while a loading indicator is shown. Both
 * callbacks hide the indicator. On success the returned session and user fields are stored and the
 * screen closes; otherwise the server's code and description, or the transport error text, are
 * shown.
 */
package com.telrovex.app.module.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in with a user name (the phone number) and password through user.login, keeps the
 * session and the user in SharePreUtil and goes back.
 */
public class LoginActivity extends BKBaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.login);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The name is trimmed before the empty check, so a name of only spaces is refused. The
        // password is sent untrimmed and may be empty.
        String name = ((EditText) findViewById(R.id.et_user_name)).getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            TubeToast.show(R.string.please_enter_user_name);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The API call is chosen by this method parameter, and the user name travels under the key
        // phone.
        params.put("method", "user.login");
        params.put("phone", name);
        params.put("password", ((EditText) findViewById(R.id.et_password)).getText().toString());
        showLoading();
        HttpUtil.post(this, params, "", new HttpCallBack<Map<String, String>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<Map<String, String>> response) {
                // Hidden first in both callbacks, so the indicator goes away whether the request
                // succeeded, was refused or failed.
                hideLoading();
                if (response.isSuccess()) {
                    // The data map must be present on success or the next line throws; a key
                    // missing from it passes null in that position.
                    Map<String, String> user = response.getData();
                    SharePreUtil.setUser(user.get("session_id"), user.get("user_id"), user.get("user_name"),
                            user.get("nick_name"), user.get("head_img_url"));
                    finish();
                } else {
                    // Refusals that carry a server code go through ReturnCodeUtils, while
                    // transport errors in callBackWhenFail show the raw error text.
                    ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                hideLoading();
                TubeToast.show(error);
            }
        });
    }

    @Override
    protected void initData() {
    }
}
