/*
 * Gives every screen one startup sequence and shared helpers. onCreate calls setContentView,
 * styles the status bar and builds a main-thread Handler that forwards messages to handleMessage.
 * It then registers the activity with FinishActivityManager and as a Bluetooth SPP listener, and
 * finally calls initView, initListener and initData in that order. onDestroy undoes both
 * registrations and drains the handler. A single lazily built loading popup is reused by every
 * showLoading and hideLoading call, and subclasses override the empty hooks for messages and
 * connection events.
 */
package com.telrovex.app.base.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.telrovex.app.R;
import com.telrovex.app.module.tubeprinter.action.ClickAction;
import com.telrovex.app.uitls.FinishActivityManager;
import com.telrovex.app.uitls.StatusBarUtils;
import com.telrovex.sdk.BluetoothUtil;
import com.telrovex.sdk.callback.PutySppCallbacksImp;
import com.telrovex.sdk.utils.LogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements PutySppCallbacksImp, ClickAction {
    protected String mTag = getClass().getSimpleName();
    protected Handler handler;
    protected LoadingPopupView loadingView;

    /**
     * True only while the activity is neither finishing nor destroyed, so work that arrives after
     * teardown can be skipped.
     */
    protected boolean isAlive() {
        return !this.isFinishing() && !this.isDestroyed();
    }


    /**
     * Runs first in onCreate, before initView, so the layout must be set here for views to exist
     * when initView looks them up.
     */
    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("onCreate," + this.getClass().getName());
        setContentView();
        initStatusBar();
        // Bound to the main looper, so every message reaches the overridable handleMessage on the
        // UI thread through getActivity().
        handler = new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                getActivity().handleMessage(msg);
            }
        };
        // Each registration is paired with a removal in onDestroy; dropping either half leaves the
        // manager or the Bluetooth utility holding a destroyed activity.
        FinishActivityManager.getManager().addActivity(this);
        BluetoothUtil.getInstance().addPutySppCallbacksImp(this);
        // Order matters: views first, then listeners that refer to them, then data that may fill
        // them.
        initView(savedInstanceState);
        initListener();
        initData();
    }


    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Builds the popup once and afterwards only changes its title; isDestroyOnDismiss(false) keeps
     * the same instance usable after it is dismissed.
     */
    protected void showLoading(String dialogTitle) {
        if (null == loadingView) {
            loadingView = new XPopup.Builder(this)
                    .hasShadowBg(false)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(false)
                    .asLoading(dialogTitle);
        } else {
            loadingView.setTitle(dialogTitle);
        }
        // Clears any callback left by an earlier call, so the two-argument overload must set its
        // callback after this method returns.
        loadingView.popupInfo.xPopupCallback = null;

        // Skipping show while the popup is visible keeps repeated calls from stacking popups; a
        // second call only changes the title.
        if (!loadingView.isShow()) {
            loadingView.show();
        }
    }

    protected void showLoading(String dialogTitle, XPopupCallback callback) {
        showLoading(dialogTitle);
        // Assigned after the base call because that call resets the callback to null.
        loadingView.popupInfo.xPopupCallback = callback;
    }

    protected void showLoading() {
        showLoading("");
        loadingView.popupInfo.xPopupCallback = null;
    }

    protected void hideLoading() {
        // Does nothing when no popup has been built yet or it is already dismissed.
        if (loadingView != null && !loadingView.isDismiss()) {
            loadingView.dismiss();
        }
    }

    protected void initStatusBar() {
        StatusBarUtils.setStatusBar(this, R.color.white);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    public void startActivity(Class<?> cls) {
        Intent starter = new Intent();
        starter.setClass(this, cls);
        startActivity(starter);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent starter = new Intent();
        starter.setClass(this, cls);
        starter.putExtras(bundle);
        startActivity(starter);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent starter = new Intent();
        starter.setClass(this, cls);
        startActivityForResult(starter, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent starter = new Intent();
        starter.setClass(this, cls);
        starter.putExtras(bundle);
        startActivityForResult(starter, requestCode);
    }

    /**
     * Empty by default; subclasses override it to handle messages posted to handler.
     */
    public void handleMessage(Message msg) {

    }

    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending message and runnable, so none
        // reaches handleMessage after the activity is gone.
        FinishActivityManager.getManager().removeActivity(this);
        BluetoothUtil.getInstance().removePutySppCallbacksImp(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Empty defaults, so subclasses override only the connection events they need.
     */
    @Override
    public void sppConnected(BluetoothDevice device) {
    }

    @Override
    public void sppDisconnected(String msg) {
    }

}
