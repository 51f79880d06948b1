/*
 * Searches label templates by name and shows the matches in a two-column grid, asking the server
 * for more pages as the user scrolls. The intent extra "search_label_type" picks the source. With
 * 0, the user's own templates are parsed from TemplateCache in initView and filtered here, and the
 * server is also queried when a session id exists. Any other value queries only the server. Each
 * edit to the search box resets pageNo, clears the adapter and calls getTemplateData, and the
 * load-more listener advances pageNo and calls it again. Tapping a result either opens
 * TemplateDetailsActivity directly or first fetches the template's details.
 */
package com.telrovex.app.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrovex.app.R;
import com.telrovex.app.api.CacheKey;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.base.activity.BaseActivity;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.database.table.LabelTemplateModel;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.module.home.adapter.SearchTemplateAdapter;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.DpUtil;
import com.telrovex.app.uitls.FinishActivityManager;
import com.telrovex.app.uitls.ListUtil;
import com.telrovex.app.uitls.NetUtils;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.StaggeredDividerItemDecoration;
import com.telrovex.app.uitls.TemplateCache;
import com.telrovex.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *
 *
 * 我的模板  模板库  搜索界面
 *
 *
 * */

public class SearchLabelActivity extends BKBaseActivity {

    @BindView(R.id.tv_break_title)
    TextView tvBreakTitle;
    @BindView(R.id.rv_recycler_view)
    RecyclerView rvRecyclerView;
    /**
     * Read once in initView, then sent as is_public in every request and as actionType to
     * TemplateDetailsActivity.
     */
    private int searchLabelType; //查询标签类型  用来区分是模板表 还是我的模板
    @BindView(R.id.TemplateNameOrSize)
    EditText templateNameOrSize;

    /**
     * Current page of remote results: reset to 1 for each new query and on restart, and
     * incremented by the load-more listener before each fetch.
     */
    private int pageNo = 1;
    /**
     * Sent as page_size in every remote search, so each load-more request asks for this many
     * items.
     */
    private int pageSize = 1;
    /**
     * Query of the search now shown; load-more and onRestart reuse it so that later pages match
     * the same text.
     */
    String searchData = "";
    private SearchTemplateAdapter searchTemplateAdapter;

    @BindView(R.id.layoutNoResults)
    LinearLayout layoutNoResults;

    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Parsed cache entries, filled in initView only when searchLabelType is 0; getTemplateData
     * filters them by name on page one.
     */
    private final List<LabelTemplateModel> labelTemplateModels = new ArrayList<>();


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search_label;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        searchLabelType = intent.getIntExtra("search_label_type", 0);

        // Blank cache entries are skipped, so gson only parses non-empty strings.
        if (searchLabelType == 0) {
            ArrayList<String> listInfo = TemplateCache.getTemplateDataList();
            for (int i = 0; i < listInfo.size(); i++) {
                if (!TextUtils.isEmpty(listInfo.get(i))) {
                    labelTemplateModels.add(gson.fromJson(listInfo.get(i), LabelTemplateModel.class));
                }
            }
        }
        tvBreakTitle.setText(searchLabelType == 0 ? R.string.my_template : R.string.template);
        // The watcher touches searchTemplateAdapter only when the text changes, so creating the
        // adapter on the next line is still early enough.
        initSearchEditText();
        initTemplateRecyclerView();
    }

    private void initSearchEditText() {
        templateNameOrSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: the icons are hidden and no request is
                // made, but the list already shown is not cleared.
                if (s.toString().trim().isEmpty()) {
                    ivDelete.setVisibility(View.GONE);
                    layoutNoResults.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    // Any non-blank change starts a new search: the page is reset, the list is
                    // emptied, loading is stopped, and page one is requested for the untrimmed
                    // text. For example, typing "ab" after "a" drops the results for "a" and
                    // queries "ab".
                    pageNo = 1;
                    searchData = SearchLabelActivity.this.templateNameOrSize.getText().toString();
                    searchTemplateAdapter.getData().clear();
                    searchTemplateAdapter.notifyDataSetChanged();
                    searchTemplateAdapter.loadMoreEnd();
                    if (!TextUtils.isEmpty(searchData)) {
                        getTemplateData(pageNo, searchData);
                    }
                }

                // By this point local matches for type 0 have been added, but remote results have
                // not arrived yet, so the no-results view can show until the response callback
                // hides it.
                if (searchTemplateAdapter.getData().size() == 0) {
                    if (searchTemplateAdapter != null) {
                        searchTemplateAdapter.loadMoreEnd();
                        layoutNoResults.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }


    /**
     * Sets up a two-column vertical staggered grid with dp-based spacing and a span fix after
     * scrolling. It wires the adapter like initTemplateRecyclerView, except that load-more does
     * not record the query and every tap fetches the details from the server.
     */
    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items on its own; the scroll listener
        // below reassigns spans instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvRecyclerView.setLayoutManager(layoutManager);
        // Spacing is converted from dp to pixels so that it scales with screen density.
        rvRecyclerView.addItemDecoration(new StaggeredDividerItemDecoration(DpUtil.dip2px(this, 17), DpUtil.dip2px(this, 10), DpUtil.dip2px(this, 11)));
        // With no item animator, clearing and appending redraw at once.
        rvRecyclerView.setItemAnimator(null);
        rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // One slot per column, each filled with that column's first fully visible
                // position.
                int[] positions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                /*
                 *   刷新布局 是为了解决瀑布流布局在滑动后 不完全占满的情况
                 *
                 *  修复 滑动 上下 两块有空余地带的问题
                 * */
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((positions[0] == 1 || positions[1] == 1)) {
                        // 判断 如果当前滑动停止 首个item位置等于1  倒是一个为1  那么 看下控件是否正常  不正常就去刷新
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });

        searchTemplateAdapter = new SearchTemplateAdapter(this, searchLabelType);
        searchTemplateAdapter.setEnableLoadMore(true);
        rvRecyclerView.setAdapter(searchTemplateAdapter);
        searchTemplateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When offline, paging just ends without incrementing pageNo, so no page number is
                // skipped.
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    searchTemplateAdapter.loadMoreEnd();
                } else {
                    pageNo++;
                    getTemplateData(pageNo, searchData);
                }
            }
        }, rvRecyclerView);

        searchTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TemplateGet.DataBean dataBean = searchTemplateAdapter.getItem(position);
                requestTemplateDetails(getActivity(), searchLabelType, dataBean);
            }
        });

    }

    /**
     * Creates the adapter that the screen actually uses, with load-more paging and tap handling.
     * Tap handling depends on login and network state.
     */
    private void initTemplateRecyclerView() {
        searchTemplateAdapter = new SearchTemplateAdapter(this, searchLabelType);
        searchTemplateAdapter.setEnableLoadMore(true);
        rvRecyclerView.setAdapter(searchTemplateAdapter);
        searchTemplateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    searchTemplateAdapter.loadMoreEnd();
                } else {
                    pageNo++;
                    getTemplateData(pageNo, searchData);
                    // Each load-more request also stores searchData through
                    // SharePreUtil.addSearchQuery. pageNo is advanced first, so page two is the
                    // first page fetched here.
                    SharePreUtil.addSearchQuery(getActivity(), searchData);
                }
            }
        }, rvRecyclerView);
        searchTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TemplateGet.DataBean dataBean = searchTemplateAdapter.getItem(position);
                openTemplate(getActivity(), searchLabelType, dataBean);
            }
        });
    }

    /**
     * Opens a template of the list; the template tab opens its rows the same way.
     */
    public static void openTemplate(BaseActivity activity, int searchLabelType, TemplateGet.DataBean dataBean) {
        // With no session id or no network, the item already held is passed straight to
        // the details screen; otherwise fresh details are fetched first.
        if (TextUtils.isEmpty(SharePreUtil.getSessionId()) || !NetUtils.isNetworkConnected(activity)) { //本地数据
            Intent intent = new Intent(activity, TemplateDetailsActivity.class);
            intent.putExtra("actionType", searchLabelType);
            // The template goes over as JSON in a static field rather than as an intent
            // extra, so it must be set before startActivity.
            TemplateDetailsActivity.templateData = new Gson().toJson(dataBean);
            activity.startActivity(intent);
        } else {
            requestTemplateDetails(activity, searchLabelType, dataBean);
        }
    }

    /**
     * Shows a loading dialog, posts templateTube.get for one template_id with is_public from
     * searchLabelType, and opens TemplateDetailsActivity with the first returned item. The key
     * passed to HttpUtil.post is CacheKey.TEMPLATE_GET_DETAILS plus the template id, so each
     * template has its own key.
     */
    private static void requestTemplateDetails(BaseActivity activity, int searchLabelType, TemplateGet.DataBean dataBean) {
        //打开模板详细信息界面
        NewProgressDialog dialog = new NewProgressDialog(activity, activity.getString(R.string.Tryingtoload));
        dialog.show();
        HashMap map = new HashMap<>();
        map.put("method", "templateTube.get");
        map.put("is_public", searchLabelType + "");
        map.put("template_id", dataBean.getTemplate_id());
        String key = CacheKey.TEMPLATE_GET_DETAILS + dataBean.getTemplate_id();
        HttpUtil.post(activity, null, true, true, key, map, "", new HttpCallBack<List<TemplateGet.DataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<TemplateGet.DataBean>> response) {
                if (response.isSuccess()) {
                    List<TemplateGet.DataBean> info = response.getData();
                    // An empty list or an unsuccessful response opens nothing, but the dialog is
                    // still closed below.
                    if (ListUtil.isNotEmpty(info)) {
                        Intent intent = new Intent(activity, TemplateDetailsActivity.class);
                        intent.putExtra("actionType", searchLabelType);
                        TemplateDetailsActivity.templateData = new Gson().toJson(info.get(0));
                        activity.startActivity(intent);
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void callBackWhenFail(String error) {
                // On a request failure the error text is logged and shown as a toast, and the
                // dialog is closed so it does not stay on screen.
                LogUtils.i("callBackWhenFail:" + error);
                TubeToast.show(error);
                dialog.dismiss();
            }
        });
    }

    /**
     * On returning to this screen, the shown results are discarded and the stored query is run
     * again from page one, so the list reflects the current data.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageNo = 1;
        searchTemplateAdapter.getData().clear();
        searchTemplateAdapter.notifyDataSetChanged();
        searchTemplateAdapter.loadMoreEnd();
        if (!TextUtils.isEmpty(searchData))
            getTemplateData(pageNo, searchData);
    }

    /**
     * A template saved on this device as a list row marked local; the template tab lists them the
     * same way.
     */
    public static TemplateGet.DataBean localTemplate(LabelTemplateModel entity) {
        TemplateGet.DataBean dataBean = new TemplateGet.DataBean();
        dataBean.setTemplateVersion(entity.getTemplateVersion());
        // The cache's lid becomes template_id, and numeric settings are stored
        // as strings, so a width of 40 becomes "40".
        dataBean.setTemplate_id(entity.getLid());
        dataBean.setContent(entity.getContent());
        dataBean.setTemplate_name(entity.getTemplate_name());
        dataBean.setBackground_image(entity.getBackground_image());
        dataBean.setWidth(String.valueOf(entity.getWidth()));
        dataBean.setHeight(String.valueOf(entity.getHeight()));
        dataBean.setOffset_x(entity.offsetX);
        dataBean.setOffset_y(entity.offsetY);
        dataBean.setPreview_image(entity.getPreview_image());
        dataBean.setPrint_direction(entity.getPrint_direction());
        dataBean.setPrint_concentration(String.valueOf(entity.getPrintDestiny()));
        dataBean.setPrint_speed(String.valueOf(entity.getPrintSpeed()));
        dataBean.setPaper_type(String.valueOf(entity.getPaper_type()));
        dataBean.setTailDirection(String.valueOf(entity.getTailDirection()));
        dataBean.setTailLength(String.valueOf(entity.getTailLength()));
        dataBean.setCableLabel(entity.getCableLabel());
        dataBean.setAdaptationModel(String.valueOf(entity.getAdaptation_model()));
        // Marks the item as coming from the local cache rather than from the
        // server.
        dataBean.setLocal(true);
        dataBean.setBase64(entity.getBase64());
        dataBean.settExcelState(entity.gettExcelState());
        dataBean.settExcelContent(entity.gettExcelContent());
        dataBean.settExcelName(entity.gettExcelName());
        return dataBean;
    }

    /**
     * For searchLabelType 0 on page one, every cached template whose name contains searchData is
     * copied into a DataBean marked local. The match is case-sensitive, so "Cab" matches "Cable 1"
     * but not "cable 2". With no session id the method stops after that step. In every other case
     * it posts a paged templateTube.get search, and the response callback appends the server's
     * list.
     */
    private void getTemplateData(int pageNo, String searchData) {
        if (searchLabelType == 0) {
            if (labelTemplateModels != null) {
                // Local matches are added only on page one, so load-more calls never add them a
                // second time.
                if (pageNo == 1) {
                    for (int i = 0; i < labelTemplateModels.size(); i++) {
                        LabelTemplateModel entity = labelTemplateModels.get(i);
                        if (entity.getTemplate_name() != null && entity.getTemplate_name().contains(searchData)) {
                            layoutNoResults.setVisibility(View.GONE);
                            searchTemplateAdapter.addData(localTemplate(entity));
                        }
                    }
                    searchTemplateAdapter.notifyDataSetChanged();
                }
            }
            // With no session id, the result is only the local matches: the no-results view
            // follows the list size, and paging ends.
            if (TextUtils.isEmpty(SharePreUtil.getSessionId())) {
                if (searchTemplateAdapter.getData().size() == 0) {
                    layoutNoResults.setVisibility(View.VISIBLE);
                } else {
                    layoutNoResults.setVisibility(View.GONE);
                }
                searchTemplateAdapter.loadMoreEnd();
                return;
            }
        }

        HttpUtil.post(getActivity(), "searchFor", searchParameters(pageNo, pageSize, searchData, searchLabelType), "", new HttpCallBack<List<TemplateGet.DataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<TemplateGet.DataBean>> response) {
                LogUtils.e("用户搜索的内容  " + searchData + "  搜索的类型   " + searchLabelType + "," + searchTemplateAdapter.getData().size());
                // A reply to an earlier query, which the user has typed past, is dropped.
                if (!searchData.equals(SearchLabelActivity.this.searchData)) {
                    return;
                }
                if (response.isSuccess()) {
                    // Results are appended only while the box still holds non-blank text, so a
                    // reply that arrives after the user cleared the box does not refill the list.
                    if (!TextUtils.isEmpty(SearchLabelActivity.this.templateNameOrSize.getText().toString().trim())) {
                        searchTemplateAdapter.addData(response.getData());
                    }
                    // Paging continues only while the shown count is below the server total. For
                    // example, with a total of 5 and 3 shown, loadMoreComplete is called and the
                    // next scroll asks for another page; at 5 shown, loadMoreEnd is called. For
                    // type 0 the count also includes local matches.
                    if (searchTemplateAdapter.getData().size() > 0 && searchTemplateAdapter.getData().size() < response.getTotal()) {
                        searchTemplateAdapter.loadMoreComplete();
                    } else {
                        searchTemplateAdapter.loadMoreEnd();
                    }
                } else {
                    // Error codes are shown to the user only for type 1; for other types the load
                    // is just marked failed.
                    if (searchLabelType == 1) {
                        ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                    }
                    searchTemplateAdapter.loadMoreFail();
                }
                // The no-results view and toast follow the list size after this response, whether
                // or not the response was successful.
                if (null != searchTemplateAdapter && searchTemplateAdapter.getData().size() <= 0) {
                    TubeToast.show(getString(R.string.no_more_data_yet));
                    layoutNoResults.setVisibility(View.VISIBLE);
                } else {
                    layoutNoResults.setVisibility(View.GONE);
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                // A transport failure closes the pending load and marks it failed; a failed
                // load-more page is asked for again on the next scroll.
                if (pageNo > 1) {
                    SearchLabelActivity.this.pageNo = pageNo - 1;
                }
                if (null != searchTemplateAdapter) {
                    searchTemplateAdapter.loadMoreComplete();
                    searchTemplateAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * The templateTube.get search of one page; the template tab lists the user's templates with
     * it too.
     */
    public static HashMap<String, String> searchParameters(int pageNo, int pageSize, String searchData, int searchLabelType) {
        // page_no and page_size drive server paging, template_name carries the raw query, and
        // is_public carries searchLabelType.
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("method", "templateTube.get");
        parameterMap.put("distinguish", "1");
        parameterMap.put("series", SharePreUtil.getSeriesId() + "");
        parameterMap.put("page_no", pageNo + "");
        parameterMap.put("page_size", pageSize + "");
        parameterMap.put("template_name", searchData);
        parameterMap.put("is_public", searchLabelType + "");
        return parameterMap;
    }

    /**
     * Back closes the screen through FinishActivityManager. Delete clears the box, which runs
     * afterTextChanged with empty text, and then shows the no-results view only if the list is
     * empty. Paging ends in both branches.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                FinishActivityManager.getManager().finishActivity(this);
                break;
            case R.id.iv_delete:
                templateNameOrSize.setText("");
                ivDelete.setVisibility(View.GONE);
                if (searchTemplateAdapter != null && searchTemplateAdapter.getData().size() == 0) {
                    layoutNoResults.setVisibility(View.VISIBLE);
                    searchTemplateAdapter.loadMoreEnd();
                } else {
                    layoutNoResults.setVisibility(View.GONE);
                    searchTemplateAdapter.loadMoreEnd();
                }
                break;
        }
    }
}
