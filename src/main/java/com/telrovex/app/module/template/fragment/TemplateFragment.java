/*
 * Shows templates in a two-column grid, with templates saved on this device first and then pages
 * of 20 from the server. Server pages are asked for only when a session id is stored and the
 * network is up. refresh resets to page one, and the load-more listener advances pageNo before
 * asking for the next page. Each result goes through show, which replaces the list on page one and
 * appends on later pages. An EventBus message with code 1 triggers refresh. Registration in
 * initViews is paired with unregistration in onDestroyView.
 */
package com.telrovex.app.module.template.fragment;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovex.app.R;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.BaseFragment;
import com.telrovex.app.base.activity.BaseActivity;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.database.table.LabelTemplateModel;
import com.telrovex.app.module.home.activity.SearchLabelActivity;
import com.telrovex.app.module.home.adapter.SearchTemplateAdapter;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.TemplateCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The templates tab: the user's templates, those saved on this device and, with a session, those
 * on the server, listed and opened as SearchLabelActivity does; a save in an editor reloads them.
 */
public class TemplateFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;
    private SearchTemplateAdapter adapter;
    /**
     * The 1-based page of the server list. requestTemplates reads it to ask for a page, and show
     * reads it to choose between replacing and appending.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_template;
    }

    @Override
    protected void initViews() {
        requireView().findViewById(R.id.iv_search).setOnClickListener(v -> startActivity(
                new Intent(getActivity(), SearchLabelActivity.class).putExtra("search_label_type", 0)));
        RecyclerView list = requireView().findViewById(R.id.rv_recycler_view);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SearchTemplateAdapter(getActivity(), 0);
        list.setAdapter(adapter);
        // pageNo is raised before the request, so the request and the later show both see the new
        // page.
        adapter.setOnLoadMoreListener(() -> {
            pageNo++;
            requestTemplates();
        }, list);
        adapter.setOnItemClickListener((a, view, position) ->
                SearchLabelActivity.openTemplate((BaseActivity) getActivity(), 0, adapter.getItem(position)));
        // This is undone in onDestroyView, so events reach the fragment only while its view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        refresh();
    }

    /** Lists the local templates again and, with a session, the server's from page one. */
    private void refresh() {
        pageNo = 1;
        // With no session or no network, an empty server list with more=false leaves only the
        // local templates and ends load-more.
        if (TextUtils.isEmpty(SharePreUtil.getSessionId()) || !HttpUtil.isNetworkConnected(getActivity())) {
            show(new ArrayList<>(), false);
        } else {
            requestTemplates();
        }
    }

    private void requestTemplates() {
        HttpUtil.post(getActivity(), SearchLabelActivity.searchParameters(pageNo, PAGE_SIZE, "", 0), "",
                new HttpCallBack<List<TemplateGet.DataBean>>() {
                    @Override
                    public void callBackWhenSuccess(SimpleResponse<List<TemplateGet.DataBean>> response) {
                        // There are more pages while pageNo * PAGE_SIZE is below the total. For a
                        // total of 45, page 1 gives 20 < 45 (more), page 2 gives 40 < 45 (more),
                        // and page 3 gives 60, which ends loading. An unsuccessful response shows
                        // an empty page.
                        show(response.isSuccess() ? response.getData() : new ArrayList<>(),
                                response.isSuccess() && pageNo * PAGE_SIZE < response.getTotal());
                    }

                    @Override
                    public void callBackWhenFail(String error) {
                        // On failure the list is not refreshed with server data, and load-more
                        // ends. On a later page nothing is appended.
                        show(new ArrayList<>(), false);
                    }
                });
    }

    /** Shows a page of the server's templates, on page one after those saved on this device. */
    private void show(List<TemplateGet.DataBean> templates, boolean more) {
        // Only page one brings in the local templates, and blank cache entries are skipped. Each
        // entry is inserted at index 0, so they end up before the server items in reverse cache
        // order. The passed list itself is changed.
        if (pageNo == 1) {
            for (String json : TemplateCache.getTemplateDataList()) {
                if (!TextUtils.isEmpty(json)) {
                    templates.add(0, SearchLabelActivity.localTemplate(gson.fromJson(json, LabelTemplateModel.class)));
                }
            }
            adapter.setNewData(templates);
        } else {
            adapter.addData(templates);
        }
        // loadMoreComplete lets the adapter ask for another page. loadMoreEnd stops further
        // requests.
        if (more) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        // Other codes are ignored here.
        if (message.code == 1) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
