/*
 * Shows a bottom-anchored dialog listing fonts: fonts on the device can be picked, and others can
 * be downloaded. On creation it requests the font list from the server and merges it with the
 * locally loaded fonts in loadLocalData. It then preselects the font named at construction and
 * reports that font through the listener. Download state arrives as EventBus events while the
 * dialog is attached to a window. refreshFontDownload copies that state into the matching row, and
 * the scroll listener holds back redraws until scrolling stops. FontAdapter draws each row from
 * its Font's existence and download status and from selectedIndex.
 */
package com.telrovex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.module.my.bean.FontfaceGet;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.view.ProgressStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogFontSelect extends Dialog {

    private RecyclerView rvFontList;
    /**
     * Receives the font chosen by a tap, and also the preselected font once the list has loaded.
     */
    private OnSelectListener onSelectListener;
    private String oldFontName;
    private FontAdapter fontAdapter;
    /**
     * True while the list is dragging or settling; refreshFontDownload skips per-row redraws while
     * it is set.
     */
    private boolean isScrolling = false;


    public DialogFontSelect(Context context, String oldName, OnSelectListener onSelectListener) {
        super(context);
        this.oldFontName = oldName;
        this.onSelectListener = onSelectListener;
        init(context);
    }

    /**
     * The window has a transparent background so only the layout's own shape shows. It is full
     * width, as tall as its content, and pinned to the bottom of the screen.
     */
    private void init(Context context) {
        Window window = getWindow();
        window.setContentView(R.layout.dialog_font_select);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);


        rvFontList = findViewById(R.id.rv_font_list);

        // Sets the pool limit for view type 0 to zero, so holders of that type are not kept for
        // reuse at other positions.
        rvFontList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        rvFontList.setLayoutManager(new LinearLayoutManager(context));
        fontAdapter = new FontAdapter();
        fontAdapter.bindToRecyclerView(rvFontList);
        getData();
        fontAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Font item = fontAdapter.getItem(position);
                // A font already on the device is selected only when a listener exists and the
                // tapped row is not already selected, so tapping the current font again does
                // nothing. selectedIndex moves and the whole list is redrawn so the previous row
                // loses its tick. A font not on the device starts a download, the same as tapping
                // its download icon.
                if (item.isExists()) {
                    if (onSelectListener != null && !view.isSelected()) {
                        onSelectListener.onSelect(item);
                        fontAdapter.selectedIndex = position;
                        view.setSelected(true);
                        fontAdapter.notifyDataSetChanged();
                    }
                } else {
                    FontUtil.downloadFont(fontAdapter.getData().get(position));
                }
            }
        });
        // convert registers only the download icon as a child view, so this switch sees only that
        // id.
        fontAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_font_download:
                        FontUtil.downloadFont(fontAdapter.getData().get(position));

                }
            }
        });
        rvFontList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScrolling = (newState != RecyclerView.SCROLL_STATE_IDLE);
                // Rows whose progress came in while scrolling are redrawn once it stops.
                if (!isScrolling) {
                    fontAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        // Registration follows the window's lifetime, so events are received only while the dialog
        // is attached. Unregistering on detach keeps the bus from holding the closed dialog.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    /**
     * Events are delivered on the main thread, so the adapter can be changed directly. Only events
     * with code 7 are handled, and their object is cast to Font.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage msg) {
        switch (msg.code) {
            case 7:
                refreshFontDownload((Font) msg.object);
                break;

        }

    }


    /**
     * Copies the download state from the event's Font onto the list entry with the same name and
     * redraws only that row. The copy is skipped when the event carries the same instance the list
     * already holds. While scrolling the state is copied but the row is redrawn only when the
     * scrolling stops.
     */
    public void refreshFontDownload(Font font) {
        for (int i = 0; i < fontAdapter.getData().size(); i++) {
            Font listFont = fontAdapter.getData().get(i);
            if (TextUtils.equals(font.getName(), listFont.getName())) {
                // When the event carries the very object the list holds, its fields are already
                // current and only the redraw is needed.
                if (listFont != font) {
                    listFont.setExists(font.isExists());
                    listFont.setDownloadStatus(font.getDownloadStatus());
                    listFont.setSavedLength(font.getSavedLength());
                    listFont.setContentLength(font.getContentLength());
                }
                if (!isScrolling) {
                    fontAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Moves the tick to the first row whose name equals fontName and redraws the whole list. If no
     * row matches, the current selection is kept; the listener is not called in either case.
     */
    public void resetSelectFont(String fontName) {
        for (int i = 0; i < fontAdapter.getItemCount(); i++) {
            Font item = fontAdapter.getItem(i);
            if (TextUtils.equals(item.getName(), fontName)) {
                fontAdapter.selectedIndex = i;
                fontAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The first locally loaded font always leads the list, followed by one entry per server font
     * in server order. A server font found locally reuses that local Font object, keeping its
     * state, and takes the server's URLs. A font not found locally gets a new Font with the same
     * URLs. Example: local [D, A] and server [B, A] give [D, B (new), A (local)].
     */
    private void loadLocalData(List<FontfaceGet.DataBean> list) {
        List<Font> allFont = FontUtil.loadAllFont(getContext());
        List<Font> fontList = new ArrayList<>();
        fontList.add(allFont.get(0));

        for (FontfaceGet.DataBean newBean : list) {
            boolean hasFont = false;
            for (Font font : allFont) {
                if (TextUtils.equals(font.getName(), newBean.getFontface_name())) {
                    hasFont = true;
                    font.setFontfaceUrl(newBean.getFontface_url());
                    font.setFront_picture_url(newBean.getFront_picture_url());
                    font.setAfter_picture_url(newBean.getAfter_picture_url());
                    fontList.add(font);
                    break;
                }
            }
            if (!hasFont) {
                Font font = new Font(newBean.getFontface_name(), false, null);
                font.setFontfaceUrl(newBean.getFontface_url());
                font.setFront_picture_url(newBean.getFront_picture_url());
                font.setAfter_picture_url(newBean.getAfter_picture_url());
                fontList.add(font);
            }
        }
        // The preselection is set before addData so the first bind already draws the tick. In the
        // example above, with oldFontName "A", selectedIndex becomes 2 and the listener receives
        // the local A.
        for (int i = 0; i < fontList.size(); i++) {
            Font font = fontList.get(i);
            if (TextUtils.equals(font.getName(), oldFontName)) {
                onSelectListener.onSelect(fontList.get(i));
                fontAdapter.selectedIndex = i;
                break;
            }
        }
        fontAdapter.addData(fontList);

    }

    /**
     * The cache key includes the language, so a list cached for one language is not reused for
     * another. A server error code is shown through ReturnCodeUtils and a transport failure as a
     * toast; in both cases the list stays empty.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "fontface.get");
        String cacheKey = "fontface.get" + "_" + SharePreUtil.getLanguage();
        HttpUtil.post(getContext(),true,false, cacheKey, map, "", new HttpCallBack<List<FontfaceGet.DataBean>>() {

            @Override
            public void callBackWhenSuccess(SimpleResponse<List<FontfaceGet.DataBean>> returnBean) {
                if (returnBean.isSuccess()) {
                    loadLocalData(returnBean.getData());
                } else {
                    ReturnCodeUtils.show(getContext(), returnBean.getCode(), returnBean.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String errorText) {
                TubeToast.show(errorText);
            }
        });

    }

    public interface OnSelectListener {
        void onSelect(Font font);
    }

    private class FontAdapter extends BaseQuickAdapter<Font, BaseViewHolder> {
        /**
         * Adapter position of the chosen font, or -1 when none is chosen.
         */
        private int selectedIndex = -1;

        public FontAdapter() {
            super(R.layout.item_font_select);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Font item) {
            helper.getLayoutPosition();
            TextView tvName = helper.getView(R.id.tv_font_name);
            ImageView ivImg = helper.getView(R.id.iv_font_img);
            // A missing or empty front picture URL falls back to the font name as text. Otherwise
            // the name is hidden and the front picture is loaded from HttpUtil.fileUrl followed by
            // the relative URL.
            if (item.getFront_picture_url() == null || "".equals(item.getFront_picture_url())) {
                ivImg.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(item.getName());
            } else {
                tvName.setVisibility(View.GONE);
                GlideUtils.show(DialogFontSelect.this.getContext(), HttpUtil.fileUrl + item.getFront_picture_url(), ivImg);
            }
            helper.addOnClickListener(R.id.iv_font_download);
            View layoutRoot = helper.getView(R.id.layoutRoot);
            // setGone(id, true) shows a view and false hides it. A font on the device hides the
            // download icon and progress and loads its after picture into the image. The tick and
            // the selected background appear only on the row at selectedIndex.
            if (item.isExists()) {
                helper.setGone(R.id.iv_font_download, false);
                helper.setTextColor(R.id.tv_font_name, mContext.getColor(R.color.black));
                GlideUtils.show(DialogFontSelect.this.getContext(), HttpUtil.fileUrl + item.getAfter_picture_url(), ivImg);
                helper.setGone(R.id.tv_download_progress, false);
                helper.setGone(R.id.psv_progressBar1, false);
                if (helper.getLayoutPosition() == selectedIndex) {
                    helper.setGone(R.id.iv_font_download_success, true);
                    layoutRoot.setSelected(true);
                } else {
                    helper.setGone(R.id.iv_font_download_success, false);
                    layoutRoot.setSelected(false);
                }

            } else {
                // A font not on the device is drawn by its download status, and each branch sets
                // visibility explicitly because a holder can be rebound from another state. Paused
                // shows the download icon and a resume hint formatted with the percentage. Running
                // shows the progress view with the percentage. Any other status shows the download
                // icon, the black2 name color and no selection.
                ProgressStateView pb = helper.getView(R.id.psv_progressBar1);
                int progress = item.getDownloadProgress();

                if (FontUtil.DOWNLOAD_PAUSE == item.getDownloadStatus()) {//暂停
                    helper.setGone(R.id.iv_font_download, true);
                    helper.setGone(R.id.tv_download_progress, true);
                    pb.setVisibility(View.GONE);
                    helper.setText(R.id.tv_download_progress, String.format(mContext.getString(R.string.click_continue_download), progress));
                } else if (FontUtil.DOWNLOAD_EXECUTE == item.getDownloadStatus()) {//正在下载中
                    helper.setGone(R.id.iv_font_download, false);
                    helper.setGone(R.id.tv_download_progress, false);
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(progress);
                    pb.setTvPro(progress + "%");
                } else {//未下载
                    helper.setGone(R.id.iv_font_download, true);
                    helper.setGone(R.id.tv_download_progress, false);
                    pb.setVisibility(View.GONE);
                    helper.setTextColor(R.id.tv_font_name, mContext.getResources().getColor(R.color.black2));
                    helper.setGone(R.id.iv_font_download_success, false);
                    helper.setGone(R.id.iv_font_download, true);
                    layoutRoot.setSelected(false);

                }


            }


        }
    }
}
