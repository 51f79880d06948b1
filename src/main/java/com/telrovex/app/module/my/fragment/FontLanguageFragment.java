/*
 * Shows one page of a font picker, either for one language or for the recently used fonts, where
 * fonts are picked, downloaded or deleted. requestFontData posts fontface.get for the page
 * language and splits the answer, matching names against fonts stored on the device, into
 * downloaded and not-downloaded lists; the listviewfonts layout shows one of them and other
 * layouts show all. Picking an existing font saves its name and path through SharePreUtil and
 * reports it to the static callback, and the default row clears both. While the page is started,
 * EventBus code-7 messages feed download changes into refreshFontDownload.
 */
package com.telrovex.app.module.my.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.telrovex.app.R;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.databinding.FragmentFontLanguageBinding;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.dialog.SelectFontDialog;
import com.telrovex.app.module.my.activity.FontsActivity;
import com.telrovex.app.module.my.adapter.FontsAdapter;
import com.telrovex.app.module.my.bean.Font;
import com.telrovex.app.module.my.bean.FontfaceGet;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.DpUtil;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.FontUtil;
import com.telrovex.app.uitls.RecentUseFontUtils;
import com.telrovex.app.uitls.RecycleViewDivider;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FontLanguageFragment extends Fragment {
    private static final String ARG_LANGUAGE = "language";
    private static final String ARG_LAYOUT_RES = "layoutRes";
    /**
     * Built in onCreateView, as is mBinding, so the public methods that touch the list or views
     * must not run before the view is created.
     */
    public FontsAdapter adapter;
    /**
     * Split lists filled by requestFontData; removeDuplicates can swap in new list objects, so
     * hold no long-lived reference to them.
     */
    public List<Font> mDownloadedFontList = new ArrayList<>();
    public List<Font> mNotDownloadFontList = new ArrayList<>();
    /**
     * All fonts of the last server answer for this language, in server order; once it holds fonts,
     * requestFontData redisplays from the split lists instead of asking the server again.
     */
    private final List<Font> mFontList = new ArrayList<>();
    private String language;
    private int layoutRes;
    private static final String ARG_LABELVIEW = "labelView";
    /**
     * Fonts stored on the device, read at each request and matched by name against the server
     * answer in its callback.
     */
    List<Font> localFonts;
    /**
     * While true, tapping a row selects nothing; the row buttons still work.
     */
    private boolean isShowManage = false;
    private FragmentFontLanguageBinding mBinding;

    public FontLanguageFragment() {
        // Required empty public constructor
    }

    /**
     * The selection callback is stored in a static field, so the newest instance's callback
     * replaces the earlier one for every live instance of this fragment; onDestroy clears it.
     */
    public static FontLanguageFragment newInstance(String language, int layoutRes, SelectFontDialog.OnSelectLogo onSelectLogo) {
        FontLanguageFragment fragment = new FontLanguageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LANGUAGE, language);
        args.putInt(ARG_LAYOUT_RES, layoutRes);
        fragment.setArguments(args);
        mOnSelectLogo = onSelectLogo;
        return fragment;
    }

    private static SelectFontDialog.OnSelectLogo mOnSelectLogo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets both arguments; language must not be null, since onCreateView
        // calls equals on it.
        if (getArguments() != null) {
            language = getArguments().getString(ARG_LANGUAGE);
            layoutRes = getArguments().getInt(ARG_LAYOUT_RES);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only from onStart to onStop, so download events posted while the page is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage message) {
        // Only code 7 is handled, and its object must be a Font, which refreshFontDownload matches
        // to a row.
        if (message.code == 7) {
            refreshFontDownload((Font) message.object);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private NewProgressDialog newProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_font_language, container, false);
        mBinding.setLifecycleOwner(this);
        // The adapter starts from the font name stored as in use and the row layout passed to
        // newInstance.
        adapter = new FontsAdapter(SharePreUtil.getFontUsedName(), layoutRes);
        mBinding.rvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider lineDiver = new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, DpUtil.dip2px(getActivity(), 1.0F), 0xFFE6E6E6);
        // The listviewfonts layout gets divider lines and its own check mark; new_item_font_select
        // swaps the divide line for the two divider views.
        if (layoutRes == R.layout.listviewfonts) {
            mBinding.rvRecyclerView.addItemDecoration(lineDiver);
            if(SharePreUtil.getFontUsedName().equals("")){
                mBinding.ivSelectFont.setVisibility(View.VISIBLE);
            }else {
                mBinding.ivSelectFont.setVisibility(View.GONE);
            }
        } else if (layoutRes == R.layout.new_item_font_select) {
            mBinding.divideLine.setVisibility(View.GONE);
            mBinding.viewDivide.setVisibility(View.VISIBLE);
            mBinding.viewTopDivide.setVisibility(View.VISIBLE);
        }

        mBinding.rvRecyclerView.setAdapter(adapter);
        // With the item animator off, the frequent per-row change notices from download progress
        // redraw rows in place without a fade.
        mBinding.rvRecyclerView.setItemAnimator(null);
        // Row buttons: delete removes the font file and moves the font to the not-downloaded list,
        // download1 starts a download whose progress comes back as a code-7 event, and the
        // progress bar is ignored.
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            FontsAdapter myAdapter = (FontsAdapter) adapter;
            Font font = myAdapter.getData().get(i);
            Log.i("case R.id.download3:", "onCreateView: " + "view.getId()" + view.getId());
            int id = view.getId();
            if (id == R.id.btn_delete) {
                FontUtil.deleteFontFile(font);
                if (font != null) {
                    // 从已下载列表中移除该字体
                    for (Iterator<Font> iterator = mDownloadedFontList.iterator(); iterator.hasNext(); ) {
                        Font downloaded = iterator.next();
                        // Removal uses equals and does not stop at the first match, so every equal
                        // entry goes.
                        if (downloaded.equals(font)) iterator.remove();
                    }
                    mNotDownloadFontList.add(font);
                    // 删除了  字体设为默认字体，
                    if (SharePreUtil.getFontUsedName().equals(font.getName())) {
                        SharePreUtil.setFontUsedName("");
                        mBinding.ivSelectFont.setVisibility(View.VISIBLE);
                    }
                }
                // The removal notice is followed by a change notice from row i on, so the rows
                // that shifted up are bound again with their new positions.
                myAdapter.notifyItemRemoved(i);
                myAdapter.notifyItemRangeChanged(i, mDownloadedFontList.size());

                // The divider only shows while some downloaded font remains.
                if (mDownloadedFontList.size() == 0) {
                    mBinding.divideLine.setVisibility(View.GONE);
                } else {
                    mBinding.divideLine.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.download1) {
                Log.i("case R.id.download1:", "onCreateView: " + font);
                FontUtil.downloadFont(font);
            } else if (id != R.id.psv_progressBar1) {
                LogUtils.i("other item click:" + view);
            }

        });
        // A tap selects a font only outside management mode and only when its file exists: the
        // name and path are stored, the font is recorded as recent, every row is redrawn and the
        // callback is told.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Log.i("case R.id.download2:", "onCreateView: ");
            if (isShowManage) return;
            Font font = (Font) adapter.getData().get(position);
            if (!font.isExists()) return;

            if (font.isExists()) {
                SharePreUtil.setFontUsedName(font.getName());
                SharePreUtil.setFontUsedPuth(font.getLpath());
                if (layoutRes == R.layout.listviewfonts) {
                    mBinding.ivSelectFont.setVisibility(View.GONE);
                } else if (layoutRes == R.layout.new_item_font_select) {
                    mBinding.ivSelectFont.setVisibility(View.GONE);
                    // The default row gets size_and_style, the same drawable setDefaultFontShow
                    // gives it when a named font is in use.
                    mBinding.rlDefaultFont.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.size_and_style));
                }
                RecentUseFontUtils.addFont(font);
                this.adapter.notifyDataSetChanged();
            }

            // The callback is static and set to null in onDestroy, hence the check.
            if (mOnSelectLogo != null) {
                mOnSelectLogo.onSelect(font);
            }

            // 重置为非默认字体 切换为此颜色
            this.adapter.isSelectDefaultFont = false;

        });
        newProgressDialog = new NewProgressDialog(getActivity());
        //判断默认字体是否为选中状态
        if (TextUtils.isEmpty(SharePreUtil.getFontUsedPuth())) {
            // The stored path decides this mark, but the check at the end of onCreateView uses the
            // stored name and wins.
            mBinding.ivSelectFont.setVisibility(View.VISIBLE);
        } else {
            mBinding.ivSelectFont.setVisibility(View.GONE);
        }
        //点击默认字体
        mBinding.rlDefaultFont.setOnClickListener(v -> {
            // Picking the default row clears the stored name and path; an empty name is what the
            // rest of this class reads as the default font.
            mBinding.ivSelectFont.setVisibility(View.VISIBLE);
            SharePreUtil.setFontUsedName("");
            SharePreUtil.setFontUsedPuth("");
            // Only the new_item_font_select layout changes the row border, clears the adapter's
            // selected name and tells the callback; both layouts redraw all rows.
            if (layoutRes == R.layout.new_item_font_select) {

                if ((SharePreUtil.getTheme() == R.style.Q1Theme) || (SharePreUtil.getTheme() == R.style.YYTheme)) {
                    mBinding.rlDefaultFont.setBackground(ContextCompat.getDrawable(PrintApplication.getContext(), R.drawable.select_border_family));
                } else {
                    mBinding.rlDefaultFont.setBackground(ContextCompat.getDrawable(PrintApplication.getContext(), R.drawable.select_border));

                }
                adapter.setFontUsedName("");
                //刷新列表：取消其他数据
                mBinding.ivSelectFont.setVisibility(View.VISIBLE);
                //通知activity刷新下面的预览图，改回默认字体
                if (mOnSelectLogo != null) {
                    // The default font travels as a Font carrying the localized default name, with
                    // null font and preview urls.
                    mOnSelectLogo.onSelect(new Font(getString(R.string.default_font), null, null));
                }
            }
            adapter.notifyDataSetChanged();
        });
        // The recently used page shows fonts from RecentUseFontUtils and never asks the server.
        if (TextUtils.equals(language, getContext().getString(R.string.recently_used))) {
            setRecentUsed();
        }

        // Other pages ask the server only while the static FontsActivity flag is set; the first
        // page to build its view clears it and shows its downloaded list, and later pages get no
        // list from this method.
        if (language.equals(getString(R.string.recently_used))) {
            adapter.setNewData(RecentUseFontUtils.getRecentFonts());
        } else if (FontsActivity.isFirstEnterFontLanguageFragment) {
            //第一次进入FontLanguageFragment时，执行网络请求
            requestFontData(language, true);
            FontsActivity.isFirstEnterFontLanguageFragment = false;
        }
        if (mDownloadedFontList.size() == 0) {
            mBinding.divideLine.setVisibility(View.GONE);
        } else if (layoutRes == R.layout.listviewfonts) {
            mBinding.divideLine.setVisibility(View.VISIBLE);
        }
        // 右边打勾 默认字体 界面
        if(SharePreUtil.getFontUsedName().equals("")){
            mBinding.ivSelectFont.setVisibility(View.VISIBLE);
        }else {
            mBinding.ivSelectFont.setVisibility(View.GONE);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDownloadedFontList.clear();
        mNotDownloadFontList.clear();
        mFontList.clear();
        // The pages that share the callback all go together (a font dialog removes its pages when
        // it closes), so the callback and the screen it holds are let go with them.
        mOnSelectLogo = null;
    }

    /**
     * Pauses each partial download (saved bytes more than 0 but fewer than the total): cancels its
     * request, which is tagged with the font name, and stores status 2, so it resumes later.
     */
    public void setProgressPause() {
        for (Font font : mNotDownloadFontList) {
            if (font.getSavedLength() > 0 && font.getContentLength() != font.getSavedLength()) {
                OkHttpUtils.getInstance().cancelTag(font.getName());
                FontUtil.setFontDownloadPause(font);
            }
        }
    }

    /**
     * Applies a download change to the first row that is the event's font object or has its name,
     * then stops. When the font now exists, it is recorded as recent and added once to
     * mDownloadedFontList, and in the listviewfonts layout its row is removed. Example: rows A, B,
     * C and an event carrying row B's own object, now existing: row 1 is B, so B is recorded,
     * removed and added to the downloaded list; C moves to row 1, so the check below skips
     * notifyItemChanged.
     */
    public void refreshFontDownload(Font font) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            Font srcFont = adapter.getData().get(i);
            // 找出要修改的字体文件
            if (srcFont != font && !TextUtils.equals(font.getName(), srcFont.getName())) {
                continue;
            }

            // 更新未下载字体数据
            if (srcFont != font) {
                // When the row holds a different object with the same name, the event's exists
                // flag, status and byte counts are copied into it, so the row keeps its object and
                // takes the new state.
                srcFont.setExists(font.isExists());
                srcFont.setDownloadStatus(font.getDownloadStatus());
                srcFont.setSavedLength(font.getSavedLength());
                srcFont.setContentLength(font.getContentLength());
            }
            if (srcFont.isExists()) {
                for (int j = 0; j < adapter.getData().size(); j++) {
                    // Because i is the first row matching this object or name, the first j holding
                    // srcFont itself is i again, provided srcFont also equals the event font under
                    // Font's equals.
                    if (adapter.getData().get(j).equals(font) && adapter.getData().get(j) == srcFont) {
                        // 更新最近使用字体数据
                        RecentUseFontUtils.addFont(font);
                        // 更新未下载列表数据
                        if (adapter.getData().contains(font) && layoutRes == R.layout.listviewfonts) {
                            // In the listviewfonts layout the row leaves the shown list once the
                            // font exists, since it is added to the downloaded list below; other
                            // layouts keep it and only redraw.
                            adapter.getData().remove(j);
                        }
                        if (layoutRes == R.layout.listviewfonts) {
                            adapter.notifyItemRemoved(j);
                        }
                        // The contains check keeps a font from entering the downloaded list twice.
                        if (!mDownloadedFontList.contains(font)) {
                            mDownloadedFontList.add(font);
                        }
                        break;
                    }
                }
            }
            // A row removed above is not redrawn: its place now holds the next row, or none.
            if (i < adapter.getData().size() && adapter.getData().get(i) == srcFont) {
                adapter.notifyItemChanged(i);
            }
            // Only the first matching row is handled, even if later rows share the name.
            break;
        }
    }

    // 配置 下载与未下载的字体数据，
    public void filterAndSetData(boolean isDownload) {
        // Redisplays lists an earlier request built, with no network call. In listviewfonts, false
        // shows the not-downloaded list with the default row and divider hidden, and true shows
        // the downloaded list with the default row and marks each entry as existing. Other layouts
        // show the full server list.
        if (layoutRes == R.layout.listviewfonts) {
            if (!isDownload) {
                mBinding.rlDefaultFont.setVisibility(View.GONE);
                mBinding.divideLine.setVisibility(View.GONE);
                // Duplicates are removed first, and the adapter then gets the new list the field
                // points to.
                removeDuplicates(mNotDownloadFontList, false);
                Log.i("TAG", "filterAndSetData->mNotDownloadFontList = " + mNotDownloadFontList);
                adapter.setNewData(mNotDownloadFontList);
            } else {
                mBinding.rlDefaultFont.setVisibility(View.VISIBLE);
                for (Font downloadedFont : mDownloadedFontList) {
                    downloadedFont.setExists(true);
                }
                removeDuplicates(mDownloadedFontList, true);
                Log.i("TAG", "filterAndSetData->mDownloadedFontList = " + mDownloadedFontList);
                adapter.setNewData(mDownloadedFontList);
            }
        } else {
            adapter.setNewData(mFontList);
        }
    }

    /**
     * Copies elements in order, leaving out each one whose name an earlier one has. For example,
     * names A, B, A, C give A, B, C.
     */
    private void removeDuplicates(List<Font> listWithDuplicates, boolean isDownload) {
        // An empty list is left as it is and the field is not replaced.
        if (listWithDuplicates.size() == 0) {
            return;
        }
        List<Font> listWithoutDuplicates = new ArrayList<>();
        listWithoutDuplicates.add(listWithDuplicates.get(0));
        for (int i = 1; i < listWithDuplicates.size(); i++) {
            String name = listWithDuplicates.get(i).getName();
            // Objects.equals lets fonts with null names match each other, so only the first
            // null-named font is kept.
            if (listWithoutDuplicates.stream().noneMatch(font -> Objects.equals(font.getName(), name))) {
                listWithoutDuplicates.add(listWithDuplicates.get(i));
            }
        }

        // The field now points to a new list; filterAndSetData passes this new list to the adapter
        // right after.
        if (isDownload) {
            mDownloadedFontList = listWithoutDuplicates;
        } else {
            mNotDownloadFontList = listWithoutDuplicates;
        }
    }

    /**
     * When mFontList already holds a server answer, this only redisplays through filterAndSetData.
     * Otherwise it reads the fonts stored on the device, clears the three lists and posts
     * fontface.get; the callback fills the lists and shows the one chosen by isDownload. The check
     * mark on the default row is set first in both cases.
     */
    public void requestFontData(String language, boolean isDownload) {
        setIvSelect();
        if (mFontList.size() > 0) {
            filterAndSetData(isDownload);
            return;
        }
        localFonts = FontUtil.loadAllFont(requireContext());
        for (Font font : localFonts) {
            // A font is partial when some bytes are saved but not all: 300 of 1000 saved gives
            // DOWNLOAD_PAUSE, while 0 saved or 1000 of 1000 keep their status.
            if (font.getSavedLength() > 0 && font.getContentLength() != font.getSavedLength()) {
                font.setDownloadStatus(FontUtil.DOWNLOAD_PAUSE);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "fontface.get");

        params.put("languageCode", getLanguageCode(language));
        String keyName = "fontface.get_" + language;
        // The lists are emptied before the request goes out, so until the answer arrives mFontList
        // is empty and another call in that time sends another request.
        mDownloadedFontList.clear();
        mNotDownloadFontList.clear();
        mFontList.clear();
        HttpUtil.post(getActivity(), true, false,
                keyName,
                params, "",
                new HttpCallBack<List<FontfaceGet.DataBean>>() {

                    @Override
                    public void callBackWhenSuccess(SimpleResponse<List<FontfaceGet.DataBean>> response) {
                        if (response.isSuccess()) {
                            // An empty or null data list shows nothing new, but loadLocalData
                            // still runs.
                            if (response.getData() != null && response.getData().size() > 0) {
                                for (int i = 0; i < response.getData().size(); i++) {
                                    FontfaceGet.DataBean datas = response.getData().get(i);
                                    Font font = new Font(datas.getFontface_name(), datas.getFontface_url(), datas.getAfter_picture_url());
                                    mFontList.add(font);
                                }

                                // A server font counts as downloaded when a local font with its
                                // name exists; the server object, with its urls, goes in once per
                                // such local entry.
                                for (Font font : mFontList) {
                                    for (Font localFont : localFonts) {
                                        if (font.getName().equals(localFont.getName())) {
                                            if (localFont.isExists()) {
                                                mDownloadedFontList.add(font);
                                                Log.i("TAG", "callBackWhenSuccess-> mDownloadedFontList->font = " + font + "   ,localFont = " + localFont);
                                            }
                                        }
                                    }
                                }
                                // Every other server font goes into the not-downloaded list. A
                                // local entry with its name but no file is reused, marked paused
                                // and given the server urls, so its saved byte counts stay; a font
                                // with no local entry goes in as the server object. Example:
                                // server A, B, C with local A existing and local B unfinished give
                                // downloaded [A] and not-downloaded [local B, C].
                                for (Font font : mFontList) {
                                    boolean flag = false;
                                    for (Font localFont : localFonts) {
                                        if (font.getName().equals(localFont.getName())) {
                                            if (localFont.isExists()) {
                                                flag = true;
                                                break;
                                            }
                                            localFont.setDownloadStatus(FontUtil.DOWNLOAD_PAUSE);
                                            localFont.setFontfaceUrl(font.getFontfaceUrl());
                                            localFont.setAfter_picture_url(font.getAfter_picture_url());
                                            mNotDownloadFontList.add(localFont);
                                            flag = true;
                                        }
                                    }
                                    if (!flag) {
                                        mNotDownloadFontList.add(font);
                                    }
                                }


                                // The listviewfonts layout shows one split list. False hides the
                                // default row and divider and shows fonts still to download; true
                                // shows the default row, a divider only when some font is
                                // downloaded, and the downloaded fonts marked as existing.
                                if (layoutRes == R.layout.listviewfonts) {
                                    if (!isDownload) {
                                        mBinding.rlDefaultFont.setVisibility(View.GONE);
                                        mBinding.divideLine.setVisibility(View.GONE);
                                        adapter.setNewData(mNotDownloadFontList);
                                        if (language.equals("English")) {
                                            Log.i("TAG", "callBackWhenSuccess-> mNotDownloadFontList = " + mNotDownloadFontList);
                                        }

                                    } else {
                                        mBinding.rlDefaultFont.setVisibility(View.VISIBLE);
                                        if (mDownloadedFontList.size() == 0) {
                                            mBinding.divideLine.setVisibility(View.GONE);
                                        } else {
                                            mBinding.divideLine.setVisibility(View.VISIBLE);
                                        }
                                        for (Font downloadedFont : mDownloadedFontList) {
                                            downloadedFont.setExists(true);
                                        }
                                        adapter.setNewData(mDownloadedFontList);
                                        Log.i("TAG", "callBackWhenSuccess-> mDownloadedFontList = " + mDownloadedFontList);

                                    }
                                } else {
                                    adapter.setNewData(mFontList);
                                }
                            }
                            // Runs on every successful answer, even an empty one, to put local
                            // font objects in place of the shown server rows.
                            loadLocalData();
                            Log.i("FontLanguageFragment", "callBackWhenSuccess->mFontList = " + mFontList);
                        } else {
                            // The server refused the request: its code and description are shown
                            // and the lists stay empty, so the next requestFontData call sends
                            // again.
                            ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                        }


                    }

                    @Override
                    public void callBackWhenFail(String error) {
                        // On a network failure only a toast appears; mFontList stays empty, so the
                        // next call to requestFontData sends the request again.
                        TubeToast.show(error);
                    }
                });
    }

    /**
     * Maps the page's language label, written in that language, to the code the server expects;
     * any label not listed falls back to en. For example 한국어 gives ko.
     */
    private String getLanguageCode(String language) {
        String code = "en";
        switch (language) {
            case "English":
                code = "en";
                break;
            case "简体中文":
                code = "zh-Hans";
                break;
            case "한국어":
                code = "ko";
                break;
            case "عربي":
                code = "ar";
                break;
            case "Русский":
                code = "ru";
                break;
        }
        return code;
    }

    /**
     * Delegates to requestFontData, so once mFontList holds fonts this only switches between the
     * downloaded and not-downloaded lists.
     */
    public void changeUiByDownloadFontData(String language, boolean isDownload) {
        // 重新获取字体数据
        requestFontData(language, isDownload);
    }

    /**
     * For each shown row, the first local font with the same name replaces the row object after
     * taking the row's urls and download status; rows without a local match keep their object.
     * Each replacement redraws only that row.
     */
    private void loadLocalData() {

        List<Font> fonts = FontUtil.loadAllFont(getActivity());
        // Nothing happens when one or no local fonts are stored, or when the adapter shows no
        // rows.
        if (fonts.size() <= 1) {
            return;
        }
        List<Font> data = adapter.getData();
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            Font dbFont = data.get(i);
            for (int j = 0; j < fonts.size(); j++) {
                Font font = fonts.get(j);
                if (!TextUtils.equals(font.getName(), dbFont.getName())) {
                    continue;
                }
                font.setFontfaceUrl(dbFont.getFontfaceUrl());
                font.setAfter_picture_url(dbFont.getAfter_picture_url());
                font.setDownloadStatus(dbFont.getDownloadStatus());
                data.set(i, font);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Stores the management flag here, where it blocks row selection, and in the adapter, then
     * redraws all rows.
     */
    public void isShowManagementUi(boolean isShowManage) {
        this.isShowManage = isShowManage;
        adapter.isShowManagementUi = isShowManage;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the default row. The divider is hidden when no font is downloaded, and shown
     * when some are and the row is visible; hiding the row while fonts are downloaded leaves the
     * divider as it was.
     */
    public void isHideDefaultFont(boolean hide) {
        mBinding.rlDefaultFont.setVisibility(hide ? View.GONE : View.VISIBLE);

        if (mDownloadedFontList.size() == 0) {
            mBinding.divideLine.setVisibility(View.GONE);
        } else {
            if (!hide) {
                mBinding.divideLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the default row styled for the current choice, then the recently used fonts from
     * RecentUseFontUtils.
     */
    public void setRecentUsed() {
        setDefaultFontShow(true);
        adapter.setNewData(RecentUseFontUtils.getRecentFonts());
    }

    /**
     * An empty stored name means the default font is in use: the row gets the check mark and a
     * selected border, the family border under Q1Theme or YYTheme and the plain one otherwise. A
     * stored name removes the check mark and gives the row the size_and_style drawable.
     */
    public void setDefaultFontShow(boolean visible) {
        if (visible) {
            mBinding.rlDefaultFont.setVisibility(View.VISIBLE);
            if (!"".equals(SharePreUtil.getFontUsedName())) {
                mBinding.ivSelectFont.setVisibility(View.GONE);
                mBinding.rlDefaultFont.setBackground(ContextCompat.getDrawable(PrintApplication.getContext(), R.drawable.size_and_style));
            } else {
                mBinding.ivSelectFont.setVisibility(View.VISIBLE);
                if ((SharePreUtil.getTheme() == R.style.Q1Theme) || (SharePreUtil.getTheme() == R.style.YYTheme)) {
                    mBinding.rlDefaultFont.setBackground(ContextCompat.getDrawable(PrintApplication.getContext(), R.drawable.select_border_family));
                } else {
                    mBinding.rlDefaultFont.setBackground(ContextCompat.getDrawable(PrintApplication.getContext(), R.drawable.select_border));

                }
            }
        } else {
            mBinding.rlDefaultFont.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the default row's check mark only when the stored font name is empty, and hides it
     * otherwise.
     */
    public void setIvSelect() {
        if ("".equals(SharePreUtil.getFontUsedName())) {
            mBinding.ivSelectFont.setVisibility(View.VISIBLE);

        } else {
            mBinding.ivSelectFont.setVisibility(View.GONE);
        }
    }
}
