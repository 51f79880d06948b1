/*
 * Shows a bottom popup for picking a template category, with first-level categories on the left.
 * The right side lists the entries of the highlighted category's first child group. On creation it
 * fetches the categories for the current series and highlights the first-level category whose id
 * was stored at the last pick, or else the first category, filling the right list to match.
 * Tapping a left item refills the right list. Tapping a right item reports that item's id and
 * name, stores both ids under keys chosen by the app theme, and closes the popup.
 */
package com.telrovex.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.core.BottomPopupView;
import com.telrovex.app.R;
import com.telrovex.app.api.CacheKey;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.databinding.DialogBottomSelectTemplatesBinding;
import com.telrovex.app.module.edit.adapter.FirstLevelTemplateAdapter;
import com.telrovex.app.module.edit.adapter.SecondLevelTemplateAdapter;
import com.telrovex.app.module.template.bean.TemplateClassificationGet;
import com.telrovex.app.module.template.fragment.TemplateFragment;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.DpUtil;
import com.telrovex.app.uitls.NetUtils;
import com.telrovex.app.uitls.RecycleViewDivider;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndustryTemplatesDialog extends BottomPopupView {
    /**
     * Loading indicator shown only while the classification request is pending; both callbacks
     * dismiss it.
     */
    NewProgressDialog progressDialog;
    /**
     * Left list data, replaced by the response list in the success callback. The click handler
     * reads its size to tell whether the last category was tapped.
     */
    private List<TemplateClassificationGet.DataBean> templateClassList = new ArrayList<>();

    /**
     * Backing list of the right adapter. The first-level click handler clears and refills it
     * directly, then notifies the adapter.
     */
    private List<TemplateClassificationGet.DataBean.ChildrenBeanX.ChildrenBean> twoTemplateClassList = new ArrayList<>();
    private FirstLevelTemplateAdapter firstLevelTemplateAdapter;
    private SecondLevelTemplateAdapter secondLevelTemplateAdapter;

    private OnSelectTwoTemplate onSelectTwoTemplate;
    private DialogBottomSelectTemplatesBinding binding;

    public IndustryTemplatesDialog(@NonNull Context context, OnSelectTwoTemplate onSelectTwoTemplate) {
        super(context);
        this.onSelectTwoTemplate = onSelectTwoTemplate;
    }

    /**
     * Receives the classification id and name of the picked second-level entry.
     */
    public interface OnSelectTwoTemplate {
        void OnSelectTwoTemplate(String id, String name);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_select_templates;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = DialogBottomSelectTemplatesBinding.bind(getPopupImplView());
        // AppTheme puts the industry-template icon at the start of the title; every other theme
        // uses the family-template icon.
        if (SharePreUtil.getTheme() == R.style.AppTheme) {
            Drawable startDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.industry_template);
            binding.IndustryTemplates.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, null, null);
        } else {
            Drawable startDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.family_template);
            binding.IndustryTemplates.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, null, null);
        }

        initViews();
        initListener();
    }

    private void initListener() {
        binding.ivCloseWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        // Created before the request is sent, since getTemplateClassification shows it.
        progressDialog = new NewProgressDialog(getActivity(), getActivity().getResources().getString(R.string.Tryingtoload));
        getTemplateClassification();

        firstLevelTemplateAdapter = new FirstLevelTemplateAdapter(templateClassList);
        binding.rvTemplateOneClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvTemplateOneClass.setAdapter(firstLevelTemplateAdapter);
        firstLevelTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.i("AdapterClick", "Item clicked at position: " + position);
                twoTemplateClassList.clear();
                // position marks the highlighted category. It is read again when a right-hand
                // entry is picked, to store the first-level id.
                firstLevelTemplateAdapter.position = position;
                firstLevelTemplateAdapter.notifyDataSetChanged();
                // Only the first second-level group of the clicked category feeds the right list.
                // If there are no groups, the right list is shown empty.
                List<TemplateClassificationGet.DataBean.ChildrenBeanX> childrenClassification = firstLevelTemplateAdapter.getItem(position).getChildren();
                if (childrenClassification != null && !childrenClassification.isEmpty()) {
                    twoTemplateClassList.addAll(childrenClassification.get(0).getChildren());
                }
                secondLevelTemplateAdapter.notifyDataSetChanged();

                // The right header's top-right corner is rounded by 10 dp only when the last
                // category is highlighted. Any other position gets square corners, with the same
                // fill.
                if (position == templateClassList.size() - 1) {
                    binding.rightTop.getShapeDrawableBuilder().setTopRightRadius(ConvertUtils.dp2px(10)).setSolidColor(Color.parseColor("#F3F3F3")).intoBackground();
                } else {
                    binding.rightTop.getShapeDrawableBuilder().setRadius(0).setSolidColor(Color.parseColor("#F3F3F3")).intoBackground();
                }
            }
        });


        secondLevelTemplateAdapter = new SecondLevelTemplateAdapter(twoTemplateClassList);
        binding.rvTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvTemplate.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, DpUtil.dip2px(getActivity(), 1), 0xFFE5E5E5));
        binding.rvTemplate.setAdapter(secondLevelTemplateAdapter);

        secondLevelTemplateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After reporting the pick, both ids are stored: the chosen entry's id and the
                // highlighted first-level category's id. AppTheme and WireMarkMachineTheme share
                // one pair of keys, and other themes use the YY pair. Each side then restores its
                // own last category on the next load.
                if (onSelectTwoTemplate != null) {
                    onSelectTwoTemplate.OnSelectTwoTemplate(secondLevelTemplateAdapter.getItem(position).getClassification_id(), secondLevelTemplateAdapter.getItem(position).getClassification_name());
                }
                if (SharePreUtil.getTheme() == R.style.AppTheme || SharePreUtil.getTheme() == R.style.WireMarkMachineTheme) {
                    SharePreUtil.setClassificationId(secondLevelTemplateAdapter.getItem(position).getClassification_id());
                    SharePreUtil.setOneClassificationId(firstLevelTemplateAdapter.getItem(firstLevelTemplateAdapter.position).getClassification_id());
                } else {
                    SharePreUtil.setClassificationIdYY(secondLevelTemplateAdapter.getItem(position).getClassification_id());
                    SharePreUtil.setOneClassificationIdYY(firstLevelTemplateAdapter.getItem(firstLevelTemplateAdapter.position).getClassification_id());
                }
                dismiss();
            }
        });

        // If item animation is enabled, it plays each time a row comes into view, not only the
        // first time.
        secondLevelTemplateAdapter.isFirstOnly(false);
    }


    /** Shows the first child group of category i on the right, or nothing when it has none. */
    private void showFirstGroup(int i) {
        List<TemplateClassificationGet.DataBean.ChildrenBeanX> groups = templateClassList.get(i).getChildren();
        if (groups == null || groups.isEmpty()) {
            secondLevelTemplateAdapter.replaceData(new ArrayList<>());
            return;
        }
        groups.get(0).setExpand(true);
        secondLevelTemplateAdapter.replaceData(groups.get(0).getChildren());
    }

    /**
     * With no network, only a toast is shown, no request is sent and both lists stay empty.
     * Otherwise the loading dialog is shown and the categories of the current series are
     * requested. The cache key includes the series id, so each series has its own cached entry.
     */
    private void getTemplateClassification() {
        // 获取网络状态，没有网络
        if (!NetUtils.isNetworkConnected(getActivity())) {
            Toaster.show(R.string.please_check_the_network_and_try_again);
        } else {
            progressDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "template.classification.get");    // 获取模板分类
            map.put("series", String.valueOf(SharePreUtil.getSeriesId()));
            HttpUtil.post(getActivity(), TemplateFragment.class.getName(), true, false, CacheKey.TEMPLATE_CLASSIFICATION_GET + SharePreUtil.getSeriesId(), map, "", new HttpCallBack<List<TemplateClassificationGet.DataBean>>() {
                @Override
                public void callBackWhenSuccess(SimpleResponse<List<TemplateClassificationGet.DataBean>> returnBean) {
                    // Both callbacks close the loading dialog first, whatever the outcome. A
                    // response without the success flag shows a generic error, and a null or empty
                    // list leaves both lists empty.
                    progressDialog.dismiss();
                    if (returnBean.isSuccess()) {
                        templateClassList = returnBean.getData();
                        if (templateClassList != null && templateClassList.size() > 0) {
                            // Looks for the stored first-level id. Every miss resets the lists to
                            // category 0, and a hit overwrites that and stops. The result is the
                            // stored category if it is present, otherwise category 0. A
                            // category with no child group shows an empty right list.
                            for (int i = 0; i < templateClassList.size(); i++) {
                                if (SharePreUtil.getTheme() == R.style.AppTheme || SharePreUtil.getTheme() == R.style.WireMarkMachineTheme) {
                                    // Example with four categories and the stored id on category
                                    // 2: i = 0 and i = 1 each miss and show category 0. Then i = 2
                                    // hits, sets position to 2 and shows that category's first
                                    // group.
                                    if (SharePreUtil.getOneClassificationId().equals(templateClassList.get(i).getClassification_id())) {
                                        firstLevelTemplateAdapter.replaceData(templateClassList);
                                        firstLevelTemplateAdapter.position = i;
                                        showFirstGroup(i);
                                        break;
                                    } else {
                                        firstLevelTemplateAdapter.replaceData(templateClassList);
                                        showFirstGroup(0);
                                    }
                                } else {
                                    // Themes other than the two above read the YY key, which is
                                    // where the second-level click handler stores it for them.
                                    if (SharePreUtil.getOneClassificationIdYY().equals(templateClassList.get(i).getClassification_id())) {
                                        firstLevelTemplateAdapter.replaceData(templateClassList);
                                        firstLevelTemplateAdapter.position = i;
                                        showFirstGroup(i);
                                        break;
                                    } else {
                                        firstLevelTemplateAdapter.replaceData(templateClassList);
                                        showFirstGroup(0);
                                    }
                                }
                            }

                        }
                    } else {
                        ReturnCodeUtils.show(getActivity());
                    }
                }

                @Override
                public void callBackWhenFail(String errorText) {
                    progressDialog.dismiss();
                    TubeToast.show(errorText);
                }
            });
        }
    }

}
