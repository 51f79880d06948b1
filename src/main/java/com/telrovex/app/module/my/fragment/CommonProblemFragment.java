/*
 * Shows a help page in a WebView. When the fragment loads its data, it opens a page on the shared
 * server domain for the current app language and the saved series id. It then turns JavaScript on
 * and turns caching and zoom off.
 */
package com.telrovex.app.module.my.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.BaseFragment;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;

public class CommonProblemFragment extends BaseFragment {


    @BindView(R.id.wv_WebView)
    WebView wvWebView;
    private String language;

    private int machineId;
    private String tenant;


    @Override
    protected int getLayoutResID() {
        return R.layout.common_problem_instructions;
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void initData() {
        // The series id stored in preferences is sent as the page's machine_id.
        refreshData(SharePreUtil.getSeriesId());
    }

    /**
     * This can be called again with another id; each call reloads the page and applies the same
     * settings again.
     */
    public void refreshData(int machineId) {
        wvWebView.loadUrl(HttpUtil.domainName + "teaching.html?language=" + HttpUtil.getLanguage() + "&tenant=atuding&machine_id=" + machineId);
        LogUtils.e("==============      " + HttpUtil.domainName + "teaching.html?language=" + HttpUtil.getLanguage() + " &tenant=puty&machine_id=" + machineId);
        //声明WebSettings子类
        WebSettings webSettings = wvWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络取
        //不支持缩放

        webSettings.setSupportZoom(false);

        // 不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);

        initRecyclerView();

    }

    private void initRecyclerView() {

    }


}
