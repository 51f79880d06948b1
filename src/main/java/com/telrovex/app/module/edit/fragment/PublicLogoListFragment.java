/*
 * Lets the user browse public logos by category. A side list of categories comes from the
 * "listData" argument, and a paged logo grid sits next to it. Choosing a category resets paging
 * and loads page 1. Load-more and pull-to-refresh go through getImaglsit with the stored category
 * id. An isLoading flag keeps load-more requests from overlapping. A tapped logo's image goes to
 * the selection callback passed to the constructor.
 */
package com.telrovex.app.module.edit.fragment;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrovex.app.R;
import com.telrovex.app.api.CacheKey;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.BaseFragment;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.databinding.FragmentPublicLogoBinding;
import com.telrovex.app.dialog.SelectLogoDialog;
import com.telrovex.app.module.edit.adapter.PublicLogoAdapter;
import com.telrovex.app.module.edit.adapter.PublicNavigationAdapter;
import com.telrovex.app.module.edit.bean.LogoClassificationGet;
import com.telrovex.app.module.edit.bean.LogoGet;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicLogoListFragment extends BaseFragment {

    FragmentPublicLogoBinding binding;
    private ArrayList<Parcelable> listData;
    /**
     * Categories cast out of the arguments list; they feed the side navigation adapter and give
     * the first category loaded.
     */
    private ArrayList<LogoClassificationGet.DataBean.ChildrenBean> listBeans = new ArrayList<>();
    public PublicLogoAdapter logoAdapter;
    private PublicNavigationAdapter navigationAdapter;
    /**
     * Backing list for the logo grid; a category tap clears it directly.
     */
    ArrayList<LogoGet.DataBean> logoIamgbean = new ArrayList<>();
    private int page = 1;
    private String classification_id = "";
    /**
     * Set when a load-more request starts and cleared when a page arrives or a request fails, so
     * repeated load-more triggers while a page is in flight are ignored.
     */
    private boolean isLoading = false;

    private SelectLogoDialog.OnSelectLogo onSelectLogo;

    public PublicLogoListFragment(SelectLogoDialog.OnSelectLogo onSelectLogo) {
        this.onSelectLogo = onSelectLogo;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_public_logo;
    }

    @Override
    protected void initViews() {
        binding = FragmentPublicLogoBinding.bind(getView().findViewById(R.id.fragment_public));
        listData = getArguments().getParcelableArrayList("listData");
        initRecyclerView();
    }

    /**
     * Nothing happens here because initRecyclerView already requests the first category.
     */
    @Override
    protected void initData() {

    }

    private void initRecyclerView() {
        logoAdapter = new PublicLogoAdapter(logoIamgbean);
        binding.rvLogo.setAdapter(logoAdapter);
        logoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps whose position falls outside the current data list are ignored before the
                // item is read.
                if (position < 0 || position >= logoAdapter.getData().size()) {
                    return;
                }

                if (onSelectLogo != null) {
                    onSelectLogo.onSelect(logoAdapter.getItem(position).getLogo_image());
                }
            }
        });
        logoAdapter.isFirstOnly(false);
        logoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                binding.srlRefreshLayout.setRefreshing(false);
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    logoAdapter.loadMoreEnd();
                    return;
                }
                // A second load-more trigger during an in-flight request returns without advancing
                // the page.
                if (isLoading) {
                    return;
                }
                isLoading = true;
                // Page advances before the request and is rolled back on failure, so a retried
                // load-more asks for that page again.
                page = page + 1;
                getImaglsit(classification_id, page);
            }
        }, binding.rvLogo);

        //设置颜色
        binding.srlRefreshLayout.setColorSchemeColors(Color.parseColor("#FF18C35E"), Color.parseColor("#ffe1e1e1"));
        //下拉刷新
        binding.srlRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListData(classification_id);
            }
        });

        // The category list is cleared before it is refilled, so calling this again does not
        // duplicate categories.
        listBeans.clear();
        if (listData != null) {
            for (int i = 0; i < listData.size(); i++) {
                listBeans.add((LogoClassificationGet.DataBean.ChildrenBean) listData.get(i));
            }
            if (listBeans.size() > 0) {
                // Only the first category is requested at setup; with a null or empty list no
                // request is made and classification_id stays empty.
                getImaglsit(listBeans.get(0).getClassification_id(), page);
            }
        }
        navigationAdapter = new PublicNavigationAdapter(listBeans);
        binding.rvLogoTwoClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvLogoTwoClass.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching category clears the grid, records the chosen row in
                // navigationAdapter.position and restarts at page 1 for the new id.
                logoIamgbean.clear();
                navigationAdapter.position = position;
                page = 1;
                getImaglsit(navigationAdapter.getItem(position).getClassification_id(), page);
                navigationAdapter.notifyDataSetChanged();
                logoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same reset as a category switch but for the current id. Load-more stays disabled until page
     * 1 succeeds or fails on the server side.
     */
    public void refreshListData(String classification_id) {
        page = 1;
        if (logoAdapter != null) {
            //设置是否默认加载更多
            logoAdapter.setEnableLoadMore(false);
            logoAdapter.getData().clear();
            binding.srlRefreshLayout.setRefreshing(true);
            logoAdapter.notifyDataSetChanged();
            getImaglsit(classification_id, page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logoAdapter.notifyDataSetChanged();
    }

    public void getImaglsit(String classification_id, int page) {
        this.classification_id = classification_id;
        HashMap<String, String> params = new HashMap();
        params.put("series", String.valueOf(SharePreUtil.getSeriesId()));
        params.put("method", "logo.get");
        // is_public "1" selects public logos, and unlike the user's own list, the category id is
        // sent with the request.
        params.put("is_public", "1");
        params.put("page_no", page + "");
        params.put("page_size", "20");
        params.put("classification_id", classification_id);
        HttpUtil.post(getActivity(), CacheKey.LOGO_GET_LIST + classification_id, true, false, CacheKey.LOGO_GET_LIST + classification_id, params, "", new HttpCallBack<List<LogoGet.DataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<LogoGet.DataBean>> response) {
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    logoAdapter.loadMoreEnd();
                }
                if (binding.srlRefreshLayout != null) {
                    binding.srlRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // Inside the callback, page is the request's parameter, so only a page 1
                        // response replaces the current rows.
                        if (page == 1) {
                            logoAdapter.getData().clear();
                            logoAdapter.notifyDataSetChanged();
                        }
                        logoAdapter.addData(response.getData());
                        // Example: total 45 at 20 per page ends paging after the third page brings
                        // the loaded count to 45.
                        if (response.getTotal() == logoAdapter.getData().size()) {
                            logoAdapter.loadMoreEnd();
                        } else {
                            logoAdapter.loadMoreComplete();
                        }
                        logoAdapter.setEnableLoadMore(true);
                        isLoading = false;
                    } else {
                        // No data ends paging without attaching an empty view.
                        logoAdapter.loadMoreEnd();
                    }
                } else {
                    // The server's code and description are shown, then the footer offers a retry.
                    ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                    logoAdapter.loadMoreFail();
                    logoAdapter.setEnableLoadMore(true);
                    isLoading = false;
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                if (binding.srlRefreshLayout != null) {
                    binding.srlRefreshLayout.setRefreshing(false);
                }
                // The field rolls back one page, so a failed page 2 is requested again as page 2;
                // page 1 never goes below 1.
                if (page > 1) {
                    PublicLogoListFragment.this.page = page - 1;
                }
                logoAdapter.loadMoreFail();
                isLoading = false;
            }
        });
    }

}
