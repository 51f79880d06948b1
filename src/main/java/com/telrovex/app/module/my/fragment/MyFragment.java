/*
 * Runs the "my" page. On every resume it redraws the chosen language, the font name, and the
 * header. The header has one look for a logged-out user and another for a logged-in one. A user
 * counts as logged in only when both the user id and the session id in `SharePreUtil` are
 * non-empty, and the same test is repeated in the click handler and in `editUserName`. Taps on the
 * bound views are routed to other activities. For a logged-in user, tapping the name opens a
 * nickname dialog, and the new nickname is posted to the server. After a successful update, the
 * nickname is stored in preferences so later redraws pick it up.
 */
package com.telrovex.app.module.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.BaseFragment;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.dialog.TagAttributeInputDialog;
import com.telrovex.app.module.login.activity.LoginActivity;
import com.telrovex.app.module.my.activity.AboutUsActivity;
import com.telrovex.app.module.my.activity.FontsActivity;
import com.telrovex.app.module.my.activity.LanguageManagementActivity;
import com.telrovex.app.module.my.activity.MyPrinterActivity;
import com.telrovex.app.module.my.activity.ProfileActivity;
import com.telrovex.app.module.my.activity.TeachActivity;
import com.telrovex.app.module.my.bean.Language;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.StatusBarUtils;
import com.telrovex.app.view.CircleImageView;
import com.telrovex.sdk.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {
    @BindView(R.id.iv_center_img_head)
    CircleImageView ivCenterImgHead;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_font)
    TextView tvFont;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.status_bar_place)
    View statusBarPlace;
    @BindView(R.id.iv_setting)
    View ivSetting;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setLanguage();
        refreshPage();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The placeholder view is given the status bar's height so the page content starts below
        // the status bar. The bound views already exist at this point.
        statusBarPlace.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity());
    }

    /**
     * The header text view is reused across resumes. Each branch therefore resets every property
     * the other branch sets: bold, compound drawable, visibility, and text.
     */
    private void refreshPage() {
        SharePreUtil.getTheme();
        if (TextUtils.isEmpty(SharePreUtil.getUserId()) //未登录用户显示 Login/Sign Up
                || TextUtils.isEmpty(SharePreUtil.getSessionId())//登录用户信息过期也显示 Login/sign up
        ) {
            // This undoes the bold name and the edit icon that a previous logged-in redraw may
            // have applied.
            tvLoginType.getPaint().setFakeBoldText(false);//去掉粗体
            ivSetting.setVisibility(View.GONE);
            tvLoginType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvLoginType.setText(getString(R.string.click_to_login));
            tvLoginType.setVisibility(View.VISIBLE);
            tvLoginType.setText(getString(R.string.click_to_login));
            tvPhoneNumber.setVisibility(View.GONE);
            ivCenterImgHead.setImageResource(R.mipmap.atd_ic_default_head);
        }else {
            ivSetting.setVisibility(View.VISIBLE);
            // With no stored nickname, the name line is hidden, while the ID line and the avatar
            // still show.
            tvLoginType.setVisibility(TextUtils.isEmpty(SharePreUtil.getNickname()) ? View.GONE : View.VISIBLE);
            tvLoginType.setText(SharePreUtil.getNickname());
            tvLoginType.getPaint().setFakeBoldText(true);//设置粗体
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.my_user_name_edit);
            // The edit icon is placed on the right-hand side of the nickname, the same view that
            // triggers the nickname edit on tap.
            tvLoginType.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText("ID: "+SharePreUtil.getUserName());
            // The stored head image path is appended to `HttpUtil.httpsUrlPhoto`, and the default
            // head is shown as the placeholder while loading.
            GlideUtils.show(getContext(), HttpUtil.httpsUrlPhoto + SharePreUtil.getHeadImgUrl(), R.mipmap.atd_ic_default_head, ivCenterImgHead);
        }
    }

    private void setLanguage() {
        // The stored value is an index into `StaticVariable.getLanguageList()`; when nothing is
        // stored, 0 selects the first entry.
        int index = SharePreUtil.getInt(SharePreUtil.MULTI_LANGUAGE, 0);
        Language language = StaticVariable.getLanguageList().get(index);
        tvLanguage.setText(language.getName());

        String fontName = SharePreUtil.getFontUsedName();
        // An empty or null stored font name shows the default font label instead.
        if (!TextUtils.isEmpty(fontName)) {
            tvFont.setText(fontName);
        } else {
            tvFont.setText(R.string.default_font);
        }
    }

    @Override
    protected void initData() {
        LogUtils.i("test", "MyFragment");
    }

    /**
     * One handler serves every view listed here and branches on the clicked view's id.
     */
    @OnClick({R.id.rl_about_us, R.id.rl_language_management, R.id.rl_teach, R.id.iv_center_img_head,
            R.id.rl_machine_connection, R.id.tv_login_type, R.id.rl_font_management,R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_center_img_head:
            case R.id.iv_setting:
            case R.id.rl_head:
                // A logged-out user, or one with an empty session id, is sent to login; otherwise
                // the profile screen opens.
                if (TextUtils.isEmpty(SharePreUtil.getUserId()) //未登录用户显示 Login/Sign Up
                        || TextUtils.isEmpty(SharePreUtil.getSessionId())//登录用户信息过期也显示 Login/sign up
                ) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ProfileActivity.class));
                }
                break;
            case R.id.rl_machine_connection://管理打印机
                startActivity(new Intent(getActivity(), MyPrinterActivity.class));
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.rl_language_management:
                startActivity(new Intent(getActivity(), LanguageManagementActivity.class));
                break;
            case R.id.rl_font_management:
                Intent intentF = new Intent(getActivity(), FontsActivity.class);
                // Request code 222 is matched in `onActivityResult` to refresh the font label when
                // the font screen returns.
                startActivityForResult(intentF, 222);
                break;
            case R.id.rl_teach:
                startActivity(new Intent(getActivity(), TeachActivity.class));
                break;
            case R.id.tv_login_type:
                editUserName();
                break;
            default:

                break;
        }
    }

    private void editUserName() {
        // Editing a nickname requires a login, so a logged-out user is taken to the login screen
        // instead.
        if (TextUtils.isEmpty(SharePreUtil.getUserId())
                || TextUtils.isEmpty(SharePreUtil.getSessionId())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            // The dialog is prefilled with the stored nickname, and `onInputDialogComfirm`
            // receives the text the user confirms.
            new TagAttributeInputDialog(getActivity(),
                    getString(R.string.set_nickname),
                    getString(R.string.enter_nickname), -1,
                    SharePreUtil.getNickname(), 30, new TagAttributeInputDialog.OnInputDialogComfirm() {
                @Override
                public void onInputDialogComfirm(String nickname) {
                    // An empty entry shows a toast and sends nothing.
                    if (TextUtils.isEmpty(nickname)) {
                        TubeToast.show(getString(R.string.srnfbnwk));
                        return;
                    }
                    // The entry is compared with the trimmed text currently shown. An unchanged
                    // name makes no request, for example keeping "Ann" while "Ann" is displayed.
                    if (nickname.equals(tvLoginType.getText().toString().trim())) {
                        return;//名字没变更
                    }
                    updateUserInfo(nickname);
                }
            });
        }
    }

    private void updateUserInfo(final String nickname) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharePreUtil.getUserId());
            jsonObject.put("nickName", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog stays up until one of the two callbacks dismisses it.
        final NewProgressDialog progressDialog = new NewProgressDialog(getActivity());
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("method","user.info.update");
        // The nickname is sent only when non-empty; the dialog path above has already rejected
        // empty input.
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nick_name", nickname);
        }
        params.put("client_type","1");
        HttpUtil.post(getActivity(), params, "", new HttpCallBack<Object>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<Object> remarks) {
                progressDialog.dismiss();
                if (remarks.isSuccess()) {
                    if (!TextUtils.isEmpty(nickname)) {
                        // The nickname is written to preferences so the next `refreshPage` shows
                        // it, and the label is updated immediately.
                        SharePreUtil.setNickname(nickname);
                    }
                    tvLoginType.setText(nickname);
                } else {
                    ReturnCodeUtils.show(getActivity(), remarks.getCode(), remarks.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                progressDialog.dismiss();
                TubeToast.show(error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is updated only when the font screen reports `RESULT_OK` for request 222. The
        // name is re-read from preferences, where the font screen is expected to have stored it.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            String fontName = SharePreUtil.getFontUsedName();
            tvFont.setText(fontName);
        }
    }
}
