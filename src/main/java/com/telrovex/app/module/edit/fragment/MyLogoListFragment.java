/*
 * Shows the user's own logos in a paged, pull-to-refresh list and passes the tapped logo's image
 * to the selection callback given at construction. initViews binds the layout, reads the category
 * list and builds the adapter; initData then loads page 1 for the first category. Load-more
 * advances the page field and pull-to-refresh resets it to 1, and both go through getImaglsit.
 * getImaglsit stores the category id so later refreshes and load-mores reuse it. Its callback
 * appends each page and ends paging once the server total matches the loaded count.
 */
package com.telrovex.app.module.edit.fragment;

import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrovex.app.R;
import com.telrovex.app.api.CacheKey;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.BaseFragment;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.databinding.FragmentMyLogoListBinding;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.dialog.SelectLogoDialog;
import com.telrovex.app.module.edit.adapter.MyLogoAdapter;
import com.telrovex.app.module.edit.bean.LogoClassificationGet;
import com.telrovex.app.module.edit.bean.LogoGet;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLogoListFragment extends BaseFragment {

    private FragmentMyLogoListBinding binding;
    private ArrayList<Parcelable> listData;
    private NewProgressDialog newProgressDialog;
    public MyLogoAdapter myLogoAdapter;
    private View emptyView;
    /**
     * List handed to the adapter as its initial data; it grows as pages arrive and shrinks on
     * delete.
     */
    ArrayList<LogoGet.DataBean> logoIamgbean = new ArrayList<>();
    /**
     * One-based number of the last page requested, 20 items per page; load-more increments it and
     * refresh resets it.
     */
    private int page = 1;
    /**
     * Category id from the latest getImaglsit call, reused by pull-to-refresh and load-more.
     */
    private String classification_id = "";

    /**
     * Receives the logo image of a tapped item; it may be null, so every use checks it first.
     */
    private SelectLogoDialog.OnSelectLogo onSelectLogo;

    public MyLogoListFragment(SelectLogoDialog.OnSelectLogo onSelectLogo) {
        this.onSelectLogo = onSelectLogo;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_logo_list;
    }

    @Override
    protected void initViews() {
        binding = FragmentMyLogoListBinding.bind(getView().findViewById(R.id.my_logo));
        // initData casts element 0 of this list to a category bean, so the arguments must carry a
        // non-empty "myListData" list.
        listData = getArguments().getParcelableArrayList("myListData");
        initRecyclerView();
        newProgressDialog = new NewProgressDialog(getActivity());
        // Inflated once and reused whenever the list becomes empty after a delete or a response
        // carries no data.
        emptyView = getLayoutInflater().inflate(R.layout.listview_empty_logo, null);
    }

    /**
     * 初始化RecyclerView控件相关数据
     */
    private void initRecyclerView() {
        myLogoAdapter = new MyLogoAdapter(logoIamgbean, new MyLogoAdapter.onDeleteMyLogoClickListener() {
            @Override
            public void onDeleteMyLogoClickListener(int position) {
                deleleLogo(position);
            }
        });
        binding.recyclerView.setAdapter(myLogoAdapter);
        myLogoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onSelectLogo != null) {
                    onSelectLogo.onSelect(myLogoAdapter.getItem(position).getLogo_image());
                }
            }
        });
        // Item animations replay each time a row appears, not only the first time.
        myLogoAdapter.isFirstOnly(false);
        myLogoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops the pull-to-refresh spinner so it is not shown together with the load-more
                // footer.
                binding.myRefreshLayout.setRefreshing(false);
                // Without a network, page is left unchanged and paging is ended.
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    myLogoAdapter.loadMoreEnd();
                    return;
                }
                // Page is advanced before the request and rolled back on failure, so a retry asks
                // for the same page.
                page = page + 1;
                getImaglsit(classification_id, page);
            }
        }, binding.recyclerView);

        //设置颜色
        binding.myRefreshLayout.setColorSchemeColors(Color.parseColor("#FF18C35E"), Color.parseColor("#ffe1e1e1"));
        //下拉刷新
        binding.myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListData(classification_id);
            }
        });
    }

    /**
     * Returns to page 1, empties the list and disables load-more while page 1 loads; a successful
     * response turns load-more back on. It does nothing before initRecyclerView has created the
     * adapter.
     */
    public void refreshListData(String classification_id) {
        page = 1;
        if (myLogoAdapter != null) {
            //设置是否默认加载更多
            myLogoAdapter.getData().clear();
            myLogoAdapter.notifyDataSetChanged();
            myLogoAdapter.setEnableLoadMore(false);
            binding.myRefreshLayout.setRefreshing(true);
            getImaglsit(classification_id, page);
        }
    }

    /**
     * The item is read by position before the request, and the same position is removed once the
     * server confirms the delete.
     */
    private void deleleLogo(int position) {
        LogoGet.DataBean dataBean = myLogoAdapter.getItem(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "logo.delete");
        params.put("logo_id", dataBean.getLogo_id());
        HttpUtil.post(getActivity(), params, "", new HttpCallBack<Object>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<Object> simpleResponse) {
                newProgressDialog.dismiss();
                if (simpleResponse.isSuccess()) {
                    myLogoAdapter.remove(position);
                    // The empty view is attached only when the last remaining logo has been
                    // deleted.
                    if (myLogoAdapter.getData().size() <= 0) {
                        myLogoAdapter.setEmptyView(emptyView);
                    }
                    myLogoAdapter.notifyDataSetChanged();
                } else {
                    ReturnCodeUtils.show(getActivity(), simpleResponse.getCode(), simpleResponse.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                newProgressDialog.dismiss();
                TubeToast.show(error);
            }
        });
    }

    /**
     * The cache key joins LOGO_GET_LIST with the category id, so each category has its own cache
     * entry; is_public "0" asks for the user's own logos.
     */
    public void getImaglsit(String classification_id, int page) {
        this.classification_id = classification_id;
        HashMap<String, String> params = new HashMap();
        params.put("series", String.valueOf(SharePreUtil.getSeriesId()));
        params.put("method", "logo.get");
        params.put("is_public", "0");
        params.put("page_no", page + "");
        params.put("page_size", "20");
        HttpUtil.post(getActivity(), CacheKey.LOGO_GET_LIST + classification_id, true, false, CacheKey.LOGO_GET_LIST + classification_id, params, "", new HttpCallBack<List<LogoGet.DataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<LogoGet.DataBean>> response) {
                // If there is no network when a result arrives, paging is ended so no further page
                // is requested.
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    myLogoAdapter.loadMoreEnd();
                }
                if (binding.myRefreshLayout != null) {
                    binding.myRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // Inside the callback, page is this request's parameter, not the field, so
                        // only a page 1 response clears the old rows.
                        if (page == 1) {
                            myLogoAdapter.getData().clear();
                            myLogoAdapter.notifyDataSetChanged();
                        }
                        myLogoAdapter.addData(response.getData());
                        // Example: total 45 at 20 per page gives 20, then 40, then 45 loaded rows;
                        // at 45 the totals match and the footer shows the end.
                        if (response.getTotal() == myLogoAdapter.getData().size()) {
                            myLogoAdapter.loadMoreEnd();
                            myLogoAdapter.setEnableLoadMore(true);
                        } else {
                            myLogoAdapter.loadMoreComplete();
                            myLogoAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        // A successful response with no data ends paging and shows the empty view.
                        myLogoAdapter.loadMoreEnd();
                        myLogoAdapter.setEmptyView(emptyView);
                    }
                } else {
                    // A server-side error lets the footer offer a retry of the same page.
                    myLogoAdapter.loadMoreFail();
                    myLogoAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                if (binding.myRefreshLayout != null) {
                    binding.myRefreshLayout.setRefreshing(false);
                }
                // Example: if page 3 fails, the field drops back to 2, so the next load-more asks
                // for page 3 again; a failed page 1 stays at 1.
                if (page > 1) {
                    MyLogoListFragment.this.page = page - 1;
                }
                myLogoAdapter.loadMoreFail();
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the first category on page 1.
        getImaglsit(((LogoClassificationGet.DataBean.ChildrenBean) listData.get(0)).getClassification_id(), page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows each time the fragment comes back into view.
        myLogoAdapter.notifyDataSetChanged();
    }
}
