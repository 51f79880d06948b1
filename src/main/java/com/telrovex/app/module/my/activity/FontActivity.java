/*
 * Lists the server's fonts in a RecyclerView, lets the user download, pause or delete each one,
 * and returns the chosen font to the caller. initView wires the adapter, the click handlers and
 * the EventBus registration. initData shows a progress dialog and posts the fontface.get request,
 * whose success callback fills the adapter and then calls loadLocalData to swap in entries for
 * font files already on disk. Download progress arrives as main-thread EventBus messages that
 * refreshFontDownload matches to list rows. Picking a downloaded font or the default row stores
 * the choice in SharePreUtil, sets RESULT_OK and finishes.
 */
package com.telrovex.app.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.module.my.adapter.FontsAdapter;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.module.my.bean.FontfaceGet;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.DpUtil;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.FinishActivityManager;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.RecycleViewDivider;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 废弃
 */
@Deprecated
public class FontActivity extends BKBaseActivity
{
    /**
     * Intent extra key that carries the empty font name when the default font is chosen.
     */
    public static final String FONT_STRING = "FONT_STRING";
    /**
     * Visible only while no font path is stored, which marks the default font as the one in use.
     */
    @BindView(R.id.iv_select_font)
    ImageView ivSelectFont;
    @BindView(R.id.rv_recycler_view)
    RecyclerView rvRecyclerView;
    @BindView(R.id.tv_break_title)
    TextView tvBreakTitle;
    /**
     * Holds one Font per row; loadLocalData replaces rows with local objects, and
     * refreshFontDownload updates rows in place.
     */
    private FontsAdapter adapter;
    NewProgressDialog newProgressDialog;
    /**
     * These four views are found with findViewById in initView, not bound, and the tabs only
     * switch which background is visible.
     */
    private TextView tvDownloaded;
    private TextView tvNotDownloaded;
    private View downloadedBg;
    private View notDownloadedBg;

    @Override
    protected int getLayoutResID()
    {
        return R.layout.activity_font;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        tvBreakTitle.setText(getString(R.string.Font_Admin));
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to this
        // finished activity.
        EventBus.getDefault().register(this);
        // An empty stored path means the default font is active, so its check mark is shown.
        if(TextUtils.isEmpty(SharePreUtil.getFontUsedPuth())) {
            ivSelectFont.setVisibility(View.VISIBLE);
        } else {
            ivSelectFont.setVisibility(View.GONE);
        }

        //初始化recyclerView
        adapter = new FontsAdapter(SharePreUtil.getFontUsedName(),
                R.layout.listviewfonts);

        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                DpUtil.dip2px(this, 1), 0xffe6e6e6);
        rvRecyclerView.addItemDecoration(divider);
        rvRecyclerView.setAdapter(adapter);
        // With no item animator, the frequent notifyItemChanged calls during a download redraw
        // rows without change animations.
        rvRecyclerView.setItemAnimator(null);

        // The lambda's adapter parameter shadows the field, so the field is reached as
        // FontActivity.this.adapter; each case changes state on the row's Font and then redraws
        // that row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Font font = FontActivity.this.adapter.getData().get(position);
            switch(view.getId()) {
                case R.id.download1:
                    FontUtil.downloadFont(font);
                    break;

                case R.id.psv_progressBar1:
                    // Stops only the request tagged with this font's name, so downloads must be
                    // tagged that way for pause to work.
                    OkHttpUtils.getInstance().cancelTag(font.getName());
                    FontUtil.setFontDownloadPause(font);
                    FontActivity.this.adapter.notifyItemChanged(position);
                    break;

                case R.id.btn_delete:
                    FontUtil.deleteFontFile(font);
                    FontActivity.this.adapter.notifyItemChanged(position);
                    break;

                default:
                    LogUtils.i("other item click:" + view);
                    break;
            }
        });

        // Rows whose font file does not exist are ignored; for a local font, the name and path are
        // stored and an empty result Intent is returned.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Font font = FontActivity.this.adapter.getData().get(position);
            if(font.isExists()) {
                SharePreUtil.setFontUsedName(font.getName());
                SharePreUtil.setFontUsedPuth(font.getLpath());
                setResult(RESULT_OK, new Intent());
                FinishActivityManager.getManager().finishActivity(FontActivity.this);
            }
        });

        // Created here because initData calls show() on it, and both request callbacks dismiss it.
        newProgressDialog = new NewProgressDialog(this);

        tvDownloaded = findViewById(R.id.tv_downloaded);
        tvNotDownloaded = findViewById(R.id.tv_not_downloaded);
        downloadedBg = findViewById(R.id.downloaded_bg);
        notDownloadedBg = findViewById(R.id.not_downloaded_bg);

        tvDownloaded.setOnClickListener(view -> {
            downloadedBg.setVisibility(View.VISIBLE);
            notDownloadedBg.setVisibility(View.GONE);
        });

        tvNotDownloaded.setOnClickListener(view -> {
            downloadedBg.setVisibility(View.GONE);
            notDownloadedBg.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void initData()
    {
        newProgressDialog.show();
        requestFontData();//请求网络数据
    }

    /**
     * Merges fonts found on disk into the server list by name. Example: server rows [A, B, C] and
     * local list [default, B] replace row 1 with the local B object, which is given the server's
     * download and preview URLs and then redrawn. Unmatched rows keep their server objects.
     */
    private void loadLocalData()
    {
        List<Font> fontFileList = FontUtil.loadAllFont(getActivity());
        if(fontFileList.size() <= 1) return;//only the default font, no font files
        List<Font> fonts = adapter.getData();
        // With no server rows there is nothing to match against, so local files are not shown.
        if(CollectionUtils.isEmpty(fonts)) return;
        for(int i = 0; i < fonts.size(); i++) {
            Font font = fonts.get(i);
            for(int j = 1; j < fontFileList.size(); j++) {
                Font tempFont = fontFileList.get(j);//第一个是 default font,所以这里遍历下标从1开始
                if(TextUtils.equals(tempFont.getName(), font.getName())) {
                    tempFont.setFontfaceUrl(font.getFontfaceUrl());
                    tempFont.setAfter_picture_url(font.getAfter_picture_url());
                    adapter.getData().set(i, tempFont);
                    adapter.notifyItemChanged(i);//刷新列表item(替换本地下载或删除的数据)
                    break;
                }
            }
        }
    }

    /**
     * Posts the fontface.get method. The key name joins the method with
     * SharePreUtil.getLanguage(), so each language gets its own key.
     */
    private void requestFontData()
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "fontface.get");//调用的方法
        String keyName = "fontface.get_" + SharePreUtil.getLanguage();
        HttpUtil.post(getActivity(), true, false, keyName, map, "", new HttpCallBack<List<FontfaceGet.DataBean>>()
        {
            @Override
            public void callBackWhenSuccess(final SimpleResponse<List<FontfaceGet.DataBean>> response)
            {
                newProgressDialog.dismiss();
                // If the request succeeds but the list is empty, the adapter keeps its old rows,
                // and loadLocalData still runs over them.
                if(response.isSuccess()) {
                    if(response.getData() != null && response.getData().size() > 0) {
                        List<Font> fontList = new ArrayList<>();//临时变量,避免方法内多次刷新列表
                        for(int i = 0; i < response.getData().size(); i++) {
                            FontfaceGet.DataBean bean = response.getData().get(i);
                            fontList.add(new Font(bean.getFontface_name(), bean.getFontface_url(), bean.getAfter_picture_url()));
                        }

                        adapter.setNewData(fontList);
                    }
                    loadLocalData();//加载本地字体数据
                } else {
                    // On a failure code, ReturnCodeUtils shows the error, and neither the list nor
                    // the local files are loaded.
                    ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String errorMsg)
            {
                newProgressDialog.dismiss();
                TubeToast.show(errorMsg);
            }
        });
    }

    /**
     * Runs on the main thread, so it can touch the adapter. Only code 7 is handled, and its object
     * is cast to Font, so any other type would throw ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage eventMessage)
    {
        switch(eventMessage.code) {
            case 7:
                refreshFontDownload((Font)eventMessage.object);
                break;
        }
    }

    /**
     * Finds the first row that is the same object or has the same name. For a different object, it
     * copies the exists flag, status, saved length and content length, for example savedLength 500
     * of contentLength 1000, and then redraws only that row. If no row matches, nothing changes.
     */
    private void refreshFontDownload(Font messageData)
    {
        for(int i = 0; i < adapter.getData().size(); i++) {
            Font data = adapter.getData().get(i);
            if(data == messageData || TextUtils.equals(messageData.getName(), data.getName())) {
                if(data != messageData) {
                    data.setExists(messageData.isExists());
                    data.setDownloadStatus(messageData.getDownloadStatus());
                    data.setSavedLength(messageData.getSavedLength());
                    data.setContentLength(messageData.getContentLength());
                }
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back finishes without a result. The default-font row clears the stored name and path and
     * returns RESULT_OK with FONT_STRING and FONT_PATH set to empty strings.
     */
    @OnClick({R.id.iv_back,R.id.rl_default_font})
    public void onViewClicked(View view)
    {
        switch(view.getId()) {
            case R.id.iv_back:
                FinishActivityManager.getManager().finishActivity(this);
                break;
            case R.id.rl_default_font:
                SharePreUtil.setFontUsedName("");
                SharePreUtil.setFontUsedPuth("");
                Intent intent = new Intent();
                intent.putExtra(FONT_STRING, "");
                intent.putExtra("FONT_PATH", "");
                setResult(RESULT_OK, intent);
                FinishActivityManager.getManager().finishActivity(this);
                break;

            default:
                break;
        }
    }
}
