/*
 * Drives the home tab of the label-printer app: a poster banner, an industry template list grouped
 * by classification, the connected-printer icon, and the template matching the loaded consumable.
 * After the views are bound, initViews builds the banner and, for the listed themes, the template
 * list. initData then requests posters and the classification tree, and the tree's answer picks a
 * leaf classification and calls refreshListData. refreshListData and load-more share page_no and
 * the adapter, and both go through getPublicTemplateList. EventBus code 3 loads the consumable
 * template and stores it on the preview image's tag, where a tap on that preview reads it back.
 * Bluetooth callbacks and onResume keep the device icon current.
 */
package com.telrovex.app.module.home.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.lxj.xpopup.XPopup;
import com.telrovex.app.R;
import com.telrovex.app.api.CacheKey;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.base.BaseFragment;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.bean.ModelBase;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.dialog.IndustryTemplatesDialog;
import com.telrovex.app.dialog.NewProgressDialog;
import com.telrovex.app.module.edit.activity.TemplateAttributeActivity;
import com.telrovex.app.module.edit.adapter.HomeTemplateAdapter;
import com.telrovex.app.module.edit2.activity.NewActivityYY;
import com.telrovex.app.module.edit2.activity.TemplateAttributeActivityYY;
import com.telrovex.app.module.home.activity.SearchLabelActivity;
import com.telrovex.app.module.home.activity.SelectSeriesActivity2;
import com.telrovex.app.module.home.activity.TemplateDetailsActivity;
import com.telrovex.app.module.home.adapter.HomeBannerAdapter;
import com.telrovex.app.module.home.adapter.NewHomeAdapter;
import com.telrovex.app.module.home.bean.PosterDataBean;
import com.telrovex.app.module.home.bean.TemplateGet;
import com.telrovex.app.module.home.bean.TubeTemplateInfoBean;
import com.telrovex.app.module.my.activity.MyPrinterActivity;
import com.telrovex.app.module.my.activity.TeachActivity;
import com.telrovex.app.module.template.activity.ScanCodeModelingActivity;
import com.telrovex.app.module.template.bean.TemplateClassificationGet;
import com.telrovex.app.module.template.fragment.TemplateFragment;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.permission.PermissionUtils;
import com.telrovex.app.printer.PrinterU10;
import com.telrovex.app.printer.PrinterU20;
import com.telrovex.app.system.AppConst;
import com.telrovex.app.uitls.AppUtil;
import com.telrovex.app.uitls.CheckDoubleClick;
import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.GlideUtils;
import com.telrovex.app.uitls.ListUtil;
import com.telrovex.app.uitls.NetUtils;
import com.telrovex.app.uitls.NumberUtil;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.printer.BasePrinter;
import com.telrovex.sdk.BluetoothUtil;
import com.telrovex.sdk.PrinterInstance;
import com.telrovex.sdk.callback.PutySppCallbacksImp;
import com.telrovex.sdk.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeFragment extends BaseFragment {
    private static final String TAG = "newh";
    @BindView(R.id.series_img)
    ImageView seriesImg;
    @BindView(R.id.iv_device_list)
    ImageView ivDeviceList;
    @BindView(R.id.b_banner)
    Banner bBanner;
    @BindView(R.id.iv_current_template_preview)
    ImageView ivCurrentTemplatePreview;
    @BindView(R.id.tv_current_consumables_title)
    TextView tvCurrentConsumablesTitle;
    @BindView(R.id.tv_select_series)
    TextView tvSelectSeries;
    @BindView(R.id.tv_break_title)
    TextView tvBreakTitle;
    @BindView(R.id.layoutIndustry)
    LinearLayoutCompat layoutIndustry;
    @BindView(R.id.tv_label_name)
    TextView tvLabelName;
    @BindView(R.id.rvTemplate)
    RecyclerView rvTemplate;
    @BindView(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    @BindView(R.id.layoutTemplateTitle)
    LinearLayoutCompat layoutTemplateTitle;
    @BindView(R.id.view_consumable)
    View viewConsumable;
    /**
     * Backing list for the banner, shared by reference with each HomeBannerAdapter that initBanner
     * creates; getBannerData clears and refills it in place.
     */
    ArrayList<PosterDataBean> bannerImagList = new ArrayList<>();
    HomeBannerAdapter bannerImageAdapter;
    private Handler handler = new Handler();
    private NewHomeAdapter newHomeAdapter;
    private HomeTemplateAdapter homeTemplateAdapter;
    /**
     * Not filled anywhere in this class; the classification tree is read straight from each
     * response instead.
     */
    private List<TemplateClassificationGet.DataBean> templateClassList = new ArrayList<>();
    /**
     * Current page of the template list, 1-based; reset by refreshListData, advanced by load-more
     * and stepped back when a page fails.
     */
    private int page_no = 1;
    /**
     * Leaf classification id last chosen by getTemplateClassification, either read from
     * preferences or taken from the first leaf of the tree.
     */
    private String templateClassId = "";
    private String classificationName = "";
    /**
     * Registered with BluetoothUtil in initData and removed in onDestroy; it only changes the
     * device icon when the event's address matches the saved printer address.
     */
    private PutySppCallbacksImp sppCallbacksImp = new PutySppCallbacksImp() {
        @Override
        public void sppConnected(BluetoothDevice device) {
            if (SharePreUtil.getBluetoothAdress().equals(device.getAddress())) {
                ivDeviceList.setImageResource(R.mipmap.ic_connect_devices_true);
            }
        }

        @Override
        public void sppDisconnected(String address) {
            // The disconnect event is moved onto the main thread before the image view is touched.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(address, SharePreUtil.getBluetoothAdress())) {
                        ivDeviceList.setImageResource(R.mipmap.ic_connect_devices_false);
                    }

                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment so onEventMessage can react to code 3; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // Runs at creation, before initData reads the saved classification ids in
        // getTemplateClassification.
        SharePreUtil.clearClassificationId();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void initViews() {
        initBanner();
        // Both listed groups of themes show the same layout; any other theme leaves
        // homeTemplateAdapter null, so refreshListData and every later list request do nothing for
        // it.
        switch (SharePreUtil.getTheme()) {
            case R.style.AppTheme:
                layoutTemplateTitle.setVisibility(View.VISIBLE);
                layoutIndustry.setVisibility(View.VISIBLE);
                initIndustryTemplateRecyclerView();
                break;
            case R.style.Q1Theme:
            case R.style.WireMarkMachineTheme:
            case R.style.YYTheme:
                layoutTemplateTitle.setVisibility(View.VISIBLE);
                layoutIndustry.setVisibility(View.VISIBLE);
                initIndustryTemplateRecyclerView();
                break;
            default:
                break;
        }
    }

    //初始化行业模板列表
    private void initIndustryTemplateRecyclerView() {
        // Starts empty; rows arrive only through addData in getPublicTemplateList.
        homeTemplateAdapter = new HomeTemplateAdapter(R.layout.item_home_template, new ArrayList<>());
        rvTemplate.setAdapter(homeTemplateAdapter);
        homeTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // getItem can hand back null for a bad position, and any exception here is
                    // only logged, so a bad tap opens nothing.
                    TemplateGet.DataBean dataBean = homeTemplateAdapter.getItem(position);
                    requestTemplateDetails(dataBean);

                } catch (Exception e) {
                    LogUtils.e(TAG, "e:" + e);
                }
            }
        });
        homeTemplateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The pull-to-refresh spinner is stopped so it does not show together with the
                // load-more footer.
                srlRefreshLayout.setRefreshing(false);
                // Offline, the page number is not advanced and the footer switches to its end
                // state, so no request goes out.
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    homeTemplateAdapter.loadMoreEnd();
                    return;
                }
                // The page number is advanced before the request and rolled back when it
                // fails, so the next scroll asks for the same page again.
                page_no++;
                // machineId 0 keeps machine_id out of the request; the classification is read from
                // preferences rather than from templateClassId.
                getPublicTemplateList(getSavedClassificationId(), 0, page_no);
            }
        }, rvTemplate);


        srlRefreshLayout.setColorSchemeColors(Color.parseColor("#FF18C35E"), Color.parseColor("#ffe1e1e1"));
        srlRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts at page 1 with the classification saved for the
                // current theme.
                refreshListData(getSavedClassificationId());
            }
        });

        rvTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("yk", "onScrollStateChanged: "+newState );
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    //请求模板详情
    private void requestTemplateDetails(TemplateGet.DataBean dataBean) {
        // The dialog is dismissed in both callbacks, including when a successful response has no
        // data.
        NewProgressDialog newProgressDialog = new NewProgressDialog(getActivity(), getString(R.string.Tryingtoload));
        newProgressDialog.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("method", "templateTube.get");
        map.put("is_public", "1");
        map.put("template_id", dataBean.getTemplate_id());
        // The cache entry is keyed per template, so each template's details are cached on their
        // own.
        String cacheKey = CacheKey.TEMPLATE_GET_DETAILS + dataBean.getTemplate_id();

        HttpUtil.post(getActivity(), null, true, true, cacheKey, map, "", new HttpCallBack<List<TubeTemplateInfoBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<TubeTemplateInfoBean>> response) {
                if (response.isSuccess()) {
                    if (ListUtil.isNotEmpty(response.getData())) {
                        // Only the first element of the response is opened; an empty list opens
                        // nothing.
                        TemplateGet.DataBean detailBean = response.getData().get(0);
                        Intent intent = new Intent(getContext(), TemplateDetailsActivity.class);
                        intent.putExtra("actionType", 1);
                        // The details travel to TemplateDetailsActivity as JSON in a static field,
                        // not as an intent extra, so the field must be set before startActivity.
                        TemplateDetailsActivity.templateData = gson.toJson(detailBean);
                        startActivity(intent);
                    }
                }
                newProgressDialog.dismiss();
            }

            @Override
            public void callBackWhenFail(String msg) {
                LogUtils.i("callBackWhenFail:" + msg);
                TubeToast.show(msg);
                newProgressDialog.dismiss();
            }
        });
    }

    void initBanner() {
        bannerImageAdapter = new HomeBannerAdapter(getContext(), bannerImagList);

        bannerImageAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The position is bounds-checked against the shared list, and a poster without a
                // URL is ignored; any poster with a URL opens the same TeachActivity.
                if (position < bannerImagList.size() && !TextUtils.isEmpty(bannerImagList.get(position).getPoster_url())) {
                    Intent intent = new Intent(getActivity(), TeachActivity.class);
                    startActivity(intent);
                }
            }
        });
        bBanner.isAutoLoop(true);
        // 8000 ms between automatic page changes.
        bBanner.setLoopTime(8000);
        bBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        // The adapter is bound to this fragment's lifecycle through addBannerLifecycleObserver,
        // and start() begins the loop.
        bBanner.setStartPosition(1)
                .setAdapter(bannerImageAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()));
        bBanner.start();
    }

    @Override
    protected void initData() {
        LogUtils.i("test", "NewHomeFragment init:" + SharePreUtil.getSeriesId());
        getBannerData();
        // From here on, Bluetooth connect and disconnect events update ivDeviceList.
        BluetoothUtil.getInstance().addPutySppCallbacksImp(sppCallbacksImp);

        // The classification answer is what first fills the template list, through
        // refreshListData.
        getTemplateClassification();
    }
    //获取分类
    private void getTemplateClassification() {

        HashMap map = new HashMap<>();
        map.put("method", "template.classification.get");
        map.put("series", String.valueOf(SharePreUtil.getSeriesId()));
        LogUtils.i(TAG, "series:" + SharePreUtil.getSeriesId());

        // The cache key includes the series id, so each series keeps its own classification tree.
        HttpUtil.post(getActivity(), TemplateFragment.class.getName(), true, false, CacheKey.TEMPLATE_CLASSIFICATION_GET + SharePreUtil.getSeriesId(), map, "", new HttpCallBack<List<TemplateClassificationGet.DataBean>>() {

            @Override
            public void callBackWhenSuccess(SimpleResponse<List<TemplateClassificationGet.DataBean>> response) {
                // The spinner is checked for null because the answer can arrive after the views
                // are gone.
                if (srlRefreshLayout != null) {
                    srlRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccess()) {
                    List<TemplateClassificationGet.DataBean> data = response.getData();
                    // An empty or null tree changes nothing: neither the label nor the list is
                    // refreshed.
                    if (data != null && data.size() > 0) {

                        //取得该classification的名称
                        if (SharePreUtil.getTheme() != R.style.AppTheme && SharePreUtil.getTheme() != R.style.WireMarkMachineTheme) {
                            // Themes other than AppTheme and WireMarkMachineTheme keep their
                            // classification under the YY key.
                            templateClassId = SharePreUtil.getClassificationIdYY();
                            classificationName = getClassificationName(data, templateClassId);
                            tvLabelName.setText(classificationName);
                        } else {
                            templateClassId = SharePreUtil.getClassificationId();
                            classificationName = getClassificationName(data, templateClassId);
                            tvLabelName.setText(classificationName);
                        }
                        // Either an empty saved id or an id that no longer matches any leaf in the
                        // returned tree means the saved choice is unusable, so the list falls back
                        // to the first leaf of the first top-level node that has one.
                        if (templateClassId.equals("") || classificationName.equals("")) {
                            //未找到已保存的分类时使用第一个分类刷新列表
                            TemplateClassificationGet.DataBean.ChildrenBeanX.ChildrenBean leaf = firstLeaf(data);
                            templateClassId = leaf == null ? "" : leaf.getClassification_id();
                            // With no leaf anywhere in the tree, the list is requested with an
                            // empty classification id.
                            refreshListData(templateClassId);
                            classificationName = leaf == null ? "" : leaf.getClassification_name();
                            tvLabelName.setText(classificationName);
                            // The fallback id is written back under the key of the current theme,
                            // so the next getSavedClassificationId returns it.
                            if (SharePreUtil.getTheme() != R.style.AppTheme && SharePreUtil.getTheme() != R.style.WireMarkMachineTheme) {
                                SharePreUtil.setClassificationIdYY(templateClassId);
                            } else {
                                SharePreUtil.setClassificationId(templateClassId);
                            }

                        } else {
                            refreshListData(templateClassId);
                            tvLabelName.setText(classificationName);
                        }
                    }
                } else {
                    // A response that is not a success shows the app's return-code message and
                    // leaves the list untouched.
                    ReturnCodeUtils.show(getActivity());
                }
            }

            @Override
            public void callBackWhenFail(String msg) {
                TubeToast.show(msg);
                if (srlRefreshLayout != null) {
                    srlRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /** The leaf classification saved for this theme: the YY key for Q1 and YY, the plain key else. */
    private String getSavedClassificationId() {
        if (SharePreUtil.getTheme() != R.style.AppTheme && SharePreUtil.getTheme() != R.style.WireMarkMachineTheme) {
            return SharePreUtil.getClassificationIdYY();
        }
        return SharePreUtil.getClassificationId();
    }

    /** The first child of the first child group, in the first top-level node that has one. */
    private TemplateClassificationGet.DataBean.ChildrenBeanX.ChildrenBean firstLeaf(List<TemplateClassificationGet.DataBean> data) {
        for (TemplateClassificationGet.DataBean node : data) {
            // Only the first child group of each top-level node is checked: if node A's first
            // group has no leaves but its second does, the search still moves on to node B.
            if (ListUtil.isNotEmpty(node.getChildren()) && ListUtil.isNotEmpty(node.getChildren().get(0).getChildren())) {
                return node.getChildren().get(0).getChildren().get(0);
            }
        }
        return null;
    }

    //获取分类名称
    private String getClassificationName(List<TemplateClassificationGet.DataBean> data, String templateClassId) {
        // Searches all three levels of the tree; if more than one leaf has the id, the last one
        // wins, and no match returns an empty string.
        String classificationName = "";
        for (int i = 0; i < data.size(); i++) {
            List<TemplateClassificationGet.DataBean.ChildrenBeanX> childrenBeanXES = data.get(i).getChildren();
            for (int j = 0; childrenBeanXES != null && j < childrenBeanXES.size(); j++) {
                List<TemplateClassificationGet.DataBean.ChildrenBeanX.ChildrenBean> childrenBeans = childrenBeanXES.get(j).getChildren();
                // Each child group is expected to carry a non-null list of leaves here.
                for (int k = 0; k < childrenBeans.size(); k++) {
                    if (templateClassId.equals(childrenBeans.get(k).getClassification_id())) {
                        classificationName = childrenBeans.get(k).getClassification_name();
                    }
                }
            }
        }

        return classificationName;
    }

    //获取广告栏的数据
    void getBannerData() {
        // The old size is taken before clear so the removal notice covers exactly the old items;
        // with 3 posters it removes positions 0 to 2.
        int size = bannerImagList.size();
        bannerImagList.clear();
        if (bannerImageAdapter != null) {
            bannerImageAdapter.notifyItemRangeRemoved(0, size);
        }

        HashMap map = new HashMap<>();
        map.put("method", "poster.get");
        map.put("series", String.valueOf(SharePreUtil.getSeriesId()));

        // The cache key includes the series id. The second argument, the class name, is the same
        // string that onDestroy passes to cancelTag.
        HttpUtil.post(getActivity(), NewHomeFragment.class.getName(), true, false, CacheKey.POSTER_GET + SharePreUtil.getSeriesId(), map, "", new HttpCallBack<List<PosterDataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<PosterDataBean>> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // New posters are appended to the list that was just emptied, so it holds
                        // only this response.
                        bannerImagList.addAll(response.getData());
                        if (bannerImageAdapter != null) {
                            bannerImageAdapter.notifyItemRangeInserted(0, bannerImagList.size());
                        }
                        // The banner is built again around the filled list, replacing the adapter
                        // created in initViews.
                        initBanner();
                    }
                }
            }

            @Override
            public void callBackWhenFail(String msg) {

            }
        });
    }


    public void refreshListData(String classificationId) {
        // Paging starts again at 1, and the next load-more asks for page 2.
        page_no = 1;
        if (homeTemplateAdapter != null) {
            // The list is emptied and load-more turned off before the request, so no next page can
            // be asked for until page 1 answers.
            homeTemplateAdapter.getData().clear();
            homeTemplateAdapter.notifyDataSetChanged();
            homeTemplateAdapter.setEnableLoadMore(false);
            srlRefreshLayout.setRefreshing(true);

            getPublicTemplateList(classificationId, 0, page_no);
        }
    }


    /**
     * 获取公共模板
     */
    private void getPublicTemplateList(String classificationId, int machineId, int pageNo) {
        // When offline, nothing is requested; the refresh spinner set by refreshListData stops
        // and load-more is switched back on.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            if (srlRefreshLayout != null) {
                srlRefreshLayout.setRefreshing(false);
            }
            // Load-more is turned back on, because refreshListData had switched it off.
            homeTemplateAdapter.setEnableLoadMore(true);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "templateTube.get");
        map.put("series", String.valueOf(SharePreUtil.getSeriesId()));
        // Only a positive machine id is sent; every call in this class passes 0.
        if (machineId > 0) {
            map.put("machine_id", "" + machineId);
        }
        map.put("is_public", "1");
        map.put("classification_id", classificationId);

        map.put("page_no", "" + pageNo);
        map.put("distinguish", "1");
        // Pages hold 20 templates, which fixes how far page_no runs before loadMoreEnd.
        map.put("page_size", "20");

        // The tag and the cache key both include the classification id, and the cache key also
        // includes the series, so each classification and series pair is cached on its own.
        HttpUtil.post(getActivity(), "publicTemplate" + classificationId, true, false, CacheKey.TEMPLATE_GET_PUBLIC_LIST + classificationId + "series" + SharePreUtil.getSeriesId(), map, "", new HttpCallBack<List<TubeTemplateInfoBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<TubeTemplateInfoBean>> response) {
                // The network is checked again when the answer arrives, and the footer is ended if
                // the connection has dropped.
                if (!HttpUtil.isNetworkConnected(getActivity())) {
                    homeTemplateAdapter.loadMoreEnd();
                }
                if (srlRefreshLayout != null) {
                    srlRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccess()) {
                    // Each page is appended after the rows already shown; after a refresh the
                    // adapter is empty, so page 1 fills it alone.
                    homeTemplateAdapter.addData(response.getData());
                    // With a total of 45: page 1 leaves 20 rows and page 2 leaves 40, both under
                    // 45, so more can load. Page 3 brings 45, which is not under 45, so the footer
                    // ends. An empty first page also ends it.
                    if (homeTemplateAdapter.getData().size() > 0 && homeTemplateAdapter.getData().size() < response.getTotal()) {
                        homeTemplateAdapter.loadMoreComplete();
                        homeTemplateAdapter.setEnableLoadMore(true);
                    } else {
                        homeTemplateAdapter.loadMoreEnd();
                        homeTemplateAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // A server error shows the return-code message but keeps load-more on, so the
                    // user can scroll to try again.
                    ReturnCodeUtils.show(getActivity());
                    homeTemplateAdapter.loadMoreComplete();
                    homeTemplateAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void callBackWhenFail(String msg) {
                if (srlRefreshLayout != null) {
                    srlRefreshLayout.setRefreshing(false);
                }
                TubeToast.show(msg);
                // A failed page is asked for again on the next scroll.
                if (pageNo > 1) {
                    // If page 3 fails, page_no drops back to 2, and the next scroll asks for page
                    // 3 again. A failed page 1 keeps page_no at 1.
                    page_no = pageNo - 1;
                }
                homeTemplateAdapter.loadMoreFail();
            }
        });
    }

    /**
     * One handler for every clickable view bound in this layout; each case runs only for the view
     * id it lists.
     */
    @OnClick({R.id.iv_device_list, R.id.ll_series_info, R.id.ll_new_label, R.id.ll_scan_code_modeling, R.id.iv_current_template_preview, R.id.tv_label_name, R.id.imgSearchTemplate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgSearchTemplate:
                startActivity(new Intent(getContext(), SearchLabelActivity.class).putExtra("search_label_type", 1));
                break;
            case R.id.iv_device_list:
                PermissionUtils.requestBluetoothPermission(getActivity(), new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The action goes ahead only when every requested Bluetooth permission is
                        // granted; a partial grant does nothing.
                        if (all) {
                            //打开蓝牙
                            if (BluetoothAdapter.getDefaultAdapter().isEnabled())//已打开
                            {
                                openPrinterDeviceActivity();
                            } else {
                                //弹出对话框提示用户是否打开
                                Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                // Request code 1 is what onActivityResult checks before opening
                                // the printer list.
                                startActivityForResult(enabler, 1);
                            }
                        }
                    }
                });
                break;
            case R.id.ll_series_info:
                // A second quick tap on the series row is dropped, so the series screen opens
                // once.
                if (CheckDoubleClick.isDoubleClick(view)) {
                    break;
                }

                //显示更换系列的dialog
                showThemeDialog();

                break;
            case R.id.ll_new_label:
                // Only AppTheme opens the older attribute screen; every other theme opens the YY
                // one, both with action 1.
                if (SharePreUtil.getTheme() == R.style.AppTheme) {
                    Intent intent = new Intent(getContext(), TemplateAttributeActivity.class);
                    intent.putExtra("action", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), TemplateAttributeActivityYY.class);
                    intent.putExtra("action", 1);
                    startActivity(intent);
                }


                break;
            case R.id.ll_scan_code_modeling:
                //扫码建模
                scanCodeCreateMode();
                break;
            case R.id.iv_current_template_preview:
                //消耗品建模
                createLableByConsumable();

                break;
            case R.id.tv_label_name:
                //进入选择的dialog

                IndustryTemplatesDialog industryTemplatesDialog = new IndustryTemplatesDialog(getActivity(), new IndustryTemplatesDialog.OnSelectTwoTemplate() {
                    @Override
                    public void OnSelectTwoTemplate(String classificationID, String Name) {
                        //刷新列表
                        tvLabelName.setText(Name);
                        refreshListData(classificationID);
                    }
                });
                new XPopup.Builder(getActivity())
                        .enableDrag(false)
                        .autoFocusEditText(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(industryTemplatesDialog)
                        .show();
                break;
        }
    }


    /**
     * With a U10 printer this opens the attribute page. Any other printer goes straight to the
     * editor with a 24 by 9 blank template, printDirect 0 and page type 2.
     */
    void newLabel() {
        String templateName = "";
        //当前连接的设备是U10时进入模板属性页，否则以空白模板直接进入编辑页
        if (BasePrinter.getCurrentPrinter() instanceof PrinterU10) {
            Intent intent = new Intent(getContext(), TemplateAttributeActivityYY.class);
            intent.putExtra("action", 1);
            startActivity(intent);
        } else {
            templateName = getString(R.string.blank_template);
            Intent intent = new Intent();
            intent.putExtra("arrayModel", "");
            intent.putExtra("templateVersion", AppUtil.TEMPLATE_VERSION);
            intent.putExtra("series", "" + SharePreUtil.getSeriesId());
            intent.putExtra("templateNameString", templateName);
            intent.putExtra("templateWidthInt", Float.valueOf("24"));
            intent.putExtra("templateHeightInt", Float.valueOf("9"));
            intent.putExtra("printDirectInt", 0);
            intent.putExtra("pageTypeInt", 2);
            intent.putExtra("isCableLabelInt", 0);
            intent.putExtra("dataSource", 0);
            intent.putExtra("diBian", 0L);
            intent.putExtra("isShowPrintPage", false);
            intent.setClass(getContext(), NewActivityYY.class);

            startActivity(intent);
        }

    }

    private void createLableByConsumable() {
        // Reads the template that requestTemplateByConsumablesId stored on the preview's tag; the
        // preview only has one after that request has succeeded.
        TemplateGet.DataBean dataBean = (TemplateGet.DataBean) ivCurrentTemplatePreview.getTag();
        Intent intent = new Intent(getActivity(), NewActivityYY.class);
        Bundle bundle = new Bundle();
        // The template body goes to the editor through a static field; the other properties go in
        // the bundle.
        NewActivityYY.templateData = dataBean.getContent();
        bundle.putInt("type", 1);
        bundle.putString("templateNameString", dataBean.getTemplate_name());
        bundle.putString("lid", dataBean.getTemplate_id());
        bundle.putFloat("templateWidthInt", NumberUtil.convertFloat(dataBean.getWidth()));
        bundle.putFloat("templateHeightInt", NumberUtil.convertFloat(dataBean.getHeight()));
        bundle.putInt("alignment", dataBean.getAlignment());
        bundle.putInt("blankArea", dataBean.getBlankArea());
        bundle.putInt("printDirectInt", NumberUtil.convertInt(dataBean.getPrint_direction()));

        bundle.putInt("pageTypeInt", NumberUtil.convertInt(dataBean.getPaper_type()));

        bundle.putInt("isCableLabelInt", dataBean.getCableLabel());
        bundle.putInt("tailDirectionInt", NumberUtil.convertInt(dataBean.getTailDirection()));
        // An empty tail length becomes 0.0; any other value is parsed as a double.
        bundle.putDouble("tailLengthDouble", TextUtils.isEmpty(dataBean.getTailLength()) ? 0.0 : Double.valueOf(dataBean.getTailLength()));
        bundle.putInt("mirrorLabelType", dataBean.getMirrorLabelType());//镜像模板属性
        bundle.putDouble("offsetX", dataBean.getOffset_x());
        bundle.putDouble("offsetY", dataBean.getOffset_y());
        bundle.putInt("printDestiny", NumberUtil.convertInt(dataBean.getPrint_concentration()));//浓度
        bundle.putString("printSpeed", dataBean.getPrint_speed());
        bundle.putString("background_image", dataBean.getBackground_image());
        // Paper type 1, for example, forces fixedLength to 1, while paper type 2 keeps the
        // server's value. The change is made on the bean held in the tag, so it stays there for
        // later taps.
        if (NumberUtil.convertInt(dataBean.getPaper_type()) != 2) {
            //纸张类型不为2时定长标记设为1
            dataBean.setFixedLength(1);
        }
        bundle.putInt("fixedLength", dataBean.getFixedLength());//是否是定长标签
        //Excel数据绑定
        bundle.putString("ExcelName", dataBean.gettExcelName());//excel名字
        bundle.putString("ExcelContent", dataBean.gettExcelContent());//excel内容
        intent.putExtra("templateVersion", AppUtil.TEMPLATE_VERSION);

        intent.putExtras(bundle);
        startActivity(intent);

    }

    //更换系列对话框
    private void showThemeDialog() {

        // The flag is set before the series screen opens, under request code 3333.
        AppConst.isNetworkData = true;
        //打开系列界面；
        Intent intent = new Intent(getActivity(), SelectSeriesActivity2.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 3333);

    }


    //扫码建模
    private void scanCodeCreateMode() {
        PermissionUtils.requestCameraPermission(getActivity(), new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                //扫码建模
                if (all) {
                    Intent intent = new Intent(getActivity(), ScanCodeModelingActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });


    }


    /**
     * 打开蓝牙回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the answer to the Bluetooth enable request with RESULT_OK opens the printer list;
        // every other result is passed to super only.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            LogUtils.d("NewHomeFragment中打开蓝牙成功");
            openPrinterDeviceActivity();
        }
    }

    private void openPrinterDeviceActivity() {
        Intent intent = new Intent(getActivity(), MyPrinterActivity.class);
        // Opened under request code 222.
        startActivityForResult(intent, 222);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon is set from the SDK's connection state at each resume, covering any connection
        // change the callbacks did not report while the fragment was away.
        if (PrinterInstance.getInstance().isConnected()) {
            ivDeviceList.setImageResource(R.mipmap.ic_connect_devices_true);
        } else {
            ivDeviceList.setImageResource(R.mipmap.ic_connect_devices_false);
        }

        // The series refresh is delayed by 300 ms and runs on the main thread through the
        // fragment's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //根据当前机型id选择本地的系列、图片、；
                if (NetUtils.isNetworkConnected(getActivity())) {
                    // Machine info is fetched only when online; the series list below is rebuilt
                    // either way.
                    HttpUtil.getMechineInfo(getActivity());
                }

                //刷新系列列表
                StaticVariable.Clear();
                // StaticVariable is cleared and reloaded before getMachineTypeList is read, so the
                // loop sees the fresh series list.
                StaticVariable.getSeries();
                ArrayList<ModelBase> modelBeanArrayList = StaticVariable.getMachineTypeList();
                //顺便把系列名换了
                for (int i = 0; i < modelBeanArrayList.size(); i++) {
                    // The first entry whose series id matches the saved one sets the series name
                    // and image, then the loop stops.
                    if (modelBeanArrayList.get(i).getSeriesId() == SharePreUtil.getSeriesId()) {
                        String seriesNameStr = AppUtil.GetSeries(getActivity(), modelBeanArrayList.get(i).getSeriesName());

                        tvSelectSeries.setText(seriesNameStr);
                        // The image URL is the file base URL plus the entry's relative path, with
                        // floorplan_bg as the placeholder.
                        GlideUtils.show(getActivity(), HttpUtil.fileUrl + modelBeanArrayList.get(i).getSeriesImgUrl(), R.mipmap.floorplan_bg, seriesImg);

                        // A machine id and name are saved only when none is stored yet, so an
                        // earlier choice is never overwritten.
                        if (TextUtils.isEmpty(SharePreUtil.getMachineId())) {
                            SharePreUtil.setMachineId(modelBeanArrayList.get(i).getIndex() + "");
                            SharePreUtil.setMachineName(modelBeanArrayList.get(i).getName());
                        }

                        LogUtils.i("刷新系列名：" + SharePreUtil.getSeriesId() + "," + seriesNameStr);
                        break;
                    }
                }

            }
        }, 300);

    }

    @Override
    public void onDestroy() {
        // The banner click listener is detached so it no longer points at this fragment.
        if (bannerImageAdapter != null)
            bannerImageAdapter.setOnBannerListener(null);
        if (PrinterInstance.getInstance() != null) {
            // Removes the callback registered in initData so later Bluetooth events do not reach a
            // destroyed fragment.
            BluetoothUtil.getInstance().removePutySppCallbacksImp(sppCallbacksImp);
        }
        // Cancels requests tagged with the class name, which is the tag of the poster request; the
        // classification and template list requests use other tags.
        OkHttpUtils.getInstance().cancelTag(NewHomeFragment.class.getName());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage message) {
        // Only code 3 is handled; any other code is ignored.
        switch (message.code) {
            case 3:
                //根据耗材id获取模板
                requestTemplateByConsumablesId();
                break;
            default:
                break;
        }
    }

    //根据耗材id获取模板
    private void requestTemplateByConsumablesId() {
        BasePrinter basePrinter = BasePrinter.getCurrentPrinter();
        // Only a U20 printer supplies a consumable id; any other printer, or an id of 0 or less,
        // leaves the preview as it is.
        if (!(basePrinter instanceof PrinterU20)) {
            return;
        }
        PrinterU20 printerU20 = (PrinterU20) basePrinter;
        int id = printerU20.getConsumablesId();
        if (id <= 0) {
            return;
        }


        HashMap<String, String> map = new HashMap<>();
        map.put("method", "templateTube.get");
        map.put("is_public", "1");
        map.put("consumableIdentification", id + "");
        LogUtils.i("request template:" + id);
        // The same string serves as both the request tag and the cache key, one for each
        // consumable id.
        String cacheKey = CacheKey.BACKGROUND_YY_GET_LISTYY + id;
        HttpUtil.post(getActivity(), cacheKey, true, false, cacheKey, map, "", new HttpCallBack<List<TemplateGet.DataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<TemplateGet.DataBean>> response) {
                if (response.isSuccess()) {
                    boolean isTemplateExist = false;
                    if (ListUtil.isNotEmpty(response.getData())) {
                        // Only the first template in the response is shown.
                        TemplateGet.DataBean dataBean = response.getData().get(0);
                        // The preview URL is the photo base URL plus the template's image path.
                        GlideUtils.showCache(getActivity(), HttpUtil.httpsUrlPhoto + dataBean.getPreview_image(), ivCurrentTemplatePreview);
                        tvCurrentConsumablesTitle.setText(dataBean.getTemplate_name());
                        // The tag is where createLableByConsumable picks up this template when the
                        // preview is tapped.
                        ivCurrentTemplatePreview.setTag(dataBean);

                        isTemplateExist = true;
                    }
                    // The consumable panel shows only when a template was found; an empty success
                    // hides it, and so does a failed request.
                    if (isTemplateExist) {
                        viewConsumable.setVisibility(View.VISIBLE);
                    } else {
                        viewConsumable.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void callBackWhenFail(String msg) {
                viewConsumable.setVisibility(View.GONE);

                LogUtils.i("callBackWhenFail:" + msg);
            }
        });
    }
}
