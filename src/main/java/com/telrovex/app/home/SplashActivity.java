/*
 * Starts the app: when opened with a file URI it copies that file and hands it on as an event,
 * otherwise it records network state, asks for privacy consent once and then routes onward. The
 * consent flag in SharePreUtil decides whether the privacy dialog or jumpPage runs, and agreeing
 * sets the flag before jumpPage. jumpPage asks for machine info and, after a 1000 ms delay, opens
 * either series selection or the main screen and closes the splash.
 */
package com.telrovex.app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.dialog.DialogUtilsPrivacyClause;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.home.activity.SelectSeriesActivity2;
import com.telrovex.app.module.login.activity.ServiceAgreementActivity;
import com.telrovex.app.system.AppConst;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.FinishActivityManager;
import com.telrovex.app.uitls.NetUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import qiu.niorgai.StatusBarCompat;

public class SplashActivity extends BKBaseActivity {

    @Override
    protected void setTheme() {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // An incoming data URI takes the import path and skips the status bar, network check,
        // consent and navigation.
        if (getIntent().getData() != null) {
            importExcel(getIntent().getData());
            return;
        }
        StatusBarCompat.translucentStatusBar(getActivity(),true);
        // 检测网络状态是否连通
        if (!NetUtils.isNetworkConnected(this)) {
            // The flag mirrors connectivity here; jumpPage may later set it to false if no machine
            // type data arrived.
            AppConst.isNetworkData = false;
        } else {
            AppConst.isNetworkData = true;
        }
        // A stored value of 0 means the user has not agreed yet.
        if(SharePreUtil.getUserAgree()==0){
            showPrivacyAgreement();
        }else {
          jumpPage();
        }
    }

    private void showPrivacyAgreement() {
        new DialogUtilsPrivacyClause(this, new DialogUtilsPrivacyClause.OnClickListener() {
            @Override
            public void onClickListener() {
                // The flag is stored first so the next launch goes straight to jumpPage, then the
                // work held back until consent runs before navigating.
                SharePreUtil.setUserAgree(1);
                PrintApplication.getInstance().initAfterUserAgree();
                jumpPage();
            }

            @Override
            public void onClickAgreement1Listener() {
                Intent intent = new Intent(getActivity(), ServiceAgreementActivity.class);
                // The type extra, 1 here and 2 below, selects which agreement
                // ServiceAgreementActivity shows.
                intent.putExtra("type",1);
                startActivity(intent);
            }

            @Override
            public void onClickAgreement2Listener() {
                Intent intent = new Intent(getActivity(), ServiceAgreementActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }

            @Override
            public void onClickCancelListener() {
                // Declining closes the splash without opening any other screen.
                FinishActivityManager.getManager().finishActivity(SplashActivity.this);
            }
        });
    }

    /**
     * Copies the Excel file that another app opens with this app, closes this screen and hands the
     * file to the editor on top (NewActivity.onGetResult).
     */
    private void importExcel(Uri uri) {
        FinishActivityManager.getManager().finishActivity(this);
        // getName() keeps only the final name of the last path segment, so the copy always lands
        // directly in the cache directory, and a second import with the same name overwrites the
        // first.
        File file = new File(getCacheDir(), new File(uri.getLastPathSegment()).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; try-with-resources closes
            // both streams either way.
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
            SharePreUtil.setExcelpath(file.getPath());
            EventBus.getDefault().post(new EventMessage(0, "IMPORT_EXCEL_FROM_QQ_WECHAT", file.getPath(), ""));
        } catch (IOException e) {
            // On an I/O error nothing is stored and no event is posted, so no editor receives a
            // file.
            LogUtils.e(mTag, e.toString());
        }
    }

    void jumpPage(){
        // The destination is chosen 1000 ms later on this thread's Handler, so the machine-type
        // check sees whatever data has arrived by then.
        HttpUtil.getMechineInfo(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StaticVariable.MachineTypeDataIsNull()){
                    AppConst.isNetworkData = false;
                }
                // A series id of 0 means none has been chosen, so the user goes to series
                // selection with type 0; otherwise to MainActivity with type_data 0.
                if (SharePreUtil.getSeriesId() == 0) {
                    Intent mainIntent = new Intent(SplashActivity.this, SelectSeriesActivity2.class);
                    mainIntent.putExtra("type", 0);
                    SplashActivity.this.startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    mainIntent.putExtra("type_data", 0);
                    SplashActivity.this.startActivity(mainIntent);
                }
                // Closing the splash after starting the next screen keeps it out of the back
                // stack.
                FinishActivityManager.getManager().finishActivity(SplashActivity.this);
            }
        }, 1000);
    }

    @Override
    protected void initData() {

    }
}
