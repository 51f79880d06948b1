/*
 * Bottom popup for choosing a logo image. It loads logo categories from the server and shows one
 * page per category, with a private "my" page first when a session exists. Picked logos reach the
 * caller through OnSelectLogo, which is passed to each page fragment. On the private page the user
 * can toggle a delete mode or upload an image from the camera or gallery; the upload path sets a
 * flag on a NewActivity host and starts the picker through the host activity. dismiss removes the
 * created fragments from the activity's fragment manager.
 */
package com.telrovex.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.permissions.OnPermissionCallback;
import com.lxj.xpopup.core.BottomPopupView;
import com.telrovex.app.R;
import com.telrovex.app.api.CacheKey;
import com.telrovex.app.api.HttpCallBack;
import com.telrovex.app.api.HttpUtil;
import com.telrovex.app.bean.SimpleResponse;
import com.telrovex.app.databinding.DialogBottomSelectLogoBinding;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.adapter.CommonLogoFragmentAdapter;
import com.telrovex.app.module.edit.bean.LogoClassificationGet;
import com.telrovex.app.module.edit.fragment.MyLogoListFragment;
import com.telrovex.app.module.edit.fragment.PublicLogoListFragment;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.permission.PermissionUtils;
import com.telrovex.app.uitls.ReturnCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.TakePhotoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : 选择logo的弹窗
 */
public class SelectLogoDialog extends BottomPopupView {

    private OnSelectLogo onSelectLogo;
    private DialogBottomSelectLogoBinding binding;
    /**
     * Host activity; onCreate casts the context to it, so the popup must be shown from a
     * FragmentActivity.
     */
    FragmentActivity activity;
    /**
     * Pages in tab order; with a session, index 0 is the MyLogoListFragment that the delete toggle
     * casts to.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private CommonLogoFragmentAdapter logoFragmentAdapter;
    /**
     * Created in initViews and shown while the classification request runs.
     */
    NewProgressDialog progressDialog;
    /**
     * Toggled by the management button; it also decides whether the upload row reappears when page
     * 0 is selected again.
     */
    private boolean isDeleteMode = false;

    public SelectLogoDialog(Context context, OnSelectLogo onSelectLogo) {
        super(context);
        this.onSelectLogo = onSelectLogo;
    }

    /**
     * Returns the live list, so callers see pages added after the request returns.
     */
    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 移除所有fragment, so that the next dialog's pager builds its own pages
        for (Fragment fragment : fragments) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = DialogBottomSelectLogoBinding.bind(getPopupImplView());
        // Stored before initViews, whose request later builds fragments for this activity's
        // fragment manager.
        activity = (FragmentActivity) getContext();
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
        // 删除我的模式
        binding.myLogoManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering delete mode turns the button into a cancel label without an icon and
                // hides the upload row. Leaving it restores the trash icon and shows the upload
                // row. Both paths switch the adapter of page 0, which is the private page, and the
                // button is hidden when there is no session.
                isDeleteMode = !isDeleteMode;
                if (isDeleteMode) {
                    binding.myLogoManage.setText(R.string.cancel);
                    binding.myLogoManage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    binding.myLogoManage.setTextColor(getResources().getColor(R.color.theme_adt));
                    ((MyLogoListFragment)fragments.get(0)).myLogoAdapter.setDelete(true);
                    binding.rlUpload.setVisibility(View.GONE);
                } else {
                    binding.myLogoManage.setText(R.string.management);
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.logo_trash);
                    binding.myLogoManage.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    binding.myLogoManage.setTextColor(getResources().getColor(R.color.black3));
                    ((MyLogoListFragment)fragments.get(0)).myLogoAdapter.setDelete(false);
                    binding.rlUpload.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });
    }

    private void initViews() {
        // Built before the request below, which shows it immediately.
        progressDialog = new NewProgressDialog(getActivity(), getActivity().getResources().getString(R.string.Tryingtoload));
        // Without a session there is no private page, so the management button is hidden from the
        // start.
        if (TextUtils.isEmpty(SharePreUtil.getSessionId())) {
            binding.myLogoManage.setVisibility(GONE);
        }
        // 查询Logo数据
        getLogoClassification();
    }


    private void getLogoClassification() {
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "logo.classification.get");
        // Posts the classification query. The callback fills fragments and only then sets up the
        // tabs, so the pager stays empty until a successful response arrives.
        HttpUtil.post(getActivity(), true, false, CacheKey.LOGO_CLASSIFICATION_GET, params, "", new HttpCallBack<List<LogoClassificationGet.DataBean>>() {
            @Override
            public void callBackWhenSuccess(SimpleResponse<List<LogoClassificationGet.DataBean>> response) {
                progressDialog.dismiss();
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // 标签栏数据源
                        LogoClassificationGet.DataBean myDatBean = new LogoClassificationGet.DataBean();
                        myDatBean.setClassification_id(CacheKey.PRIVATE_LOGO_LIST_ID);
                        myDatBean.setClassification_name(StringUtils.getString(R.string.my));
                        ArrayList<LogoClassificationGet.DataBean.ChildrenBean> myChildrenBeans = new ArrayList<>();
                        myChildrenBeans.add(new LogoClassificationGet.DataBean.ChildrenBean("1111", "logo"));
                        myDatBean.setChildren(myChildrenBeans);

                        int dataSize = 0;
                        if (!TextUtils.isEmpty(SharePreUtil.getSessionId())) {
                            // Inserting the entry at index 0 of the response keeps the category
                            // data aligned with fragments, which also begin with the private page.
                            response.getData().add(0, myDatBean);
                            // 我的列表
                            MyLogoListFragment myLogoListFragment = new MyLogoListFragment(onSelectLogo);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("myListData", new ArrayList<>(response.getData().get(0).getChildren()));
                            myLogoListFragment.setArguments(bundle);
                            fragments.add(myLogoListFragment);
                            // Public pages start after the inserted entry; without a session they
                            // start at 0. Example: a session plus 3 server categories gives 4 data
                            // entries and 4 fragments, 1 private and 3 public.
                            dataSize = 1;
                        }
                        for (int i = dataSize; i < response.getData().size(); i++) {
                            PublicLogoListFragment publicLogoListFragment = new PublicLogoListFragment(onSelectLogo);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("listData", new ArrayList<>(response.getData().get(i).getChildren()));
                            publicLogoListFragment.setArguments(bundle);
                            fragments.add(publicLogoListFragment);
                        }
                        // The upload row is revealed only once the private page exists.
                        if (!TextUtils.isEmpty(SharePreUtil.getSessionId())) {
                            binding.rlUpload.setVisibility(View.VISIBLE);
                        }
                        initTabLayout(response.getData());
                    }
                } else {
                    // A non-success response shows its code and description; a success with null
                    // data builds no pages.
                    ReturnCodeUtils.show(getActivity(), response.getCode(), response.getDesc());
                }
            }

            @Override
            public void callBackWhenFail(String error) {
                // On request failure the loading dialog closes and the error text is toasted; no
                // pages are built.
                progressDialog.dismiss();
                TubeToast.show(error);
            }
        });
    }


    private void initTabLayout(List<LogoClassificationGet.DataBean> data) {
        // The adapter receives the fragments and the category data together, so page i lines up
        // with category i.
        logoFragmentAdapter = new CommonLogoFragmentAdapter(getActivity(), activity.getSupportFragmentManager(), fragments, data);
        binding.vpViewPager.setAdapter(logoFragmentAdapter);
        // Keeps every page alive, so no page is destroyed when the user moves away from it.
        binding.vpViewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        binding.tabLayout.setViewPager(binding.vpViewPager); //加载viewpage到tablayout上
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Upload and management show only on page 0, with a session; in delete mode only
                // management shows, as it ends that mode. Every other page hides both.
                if (position == 0) {
                    if (!TextUtils.isEmpty(SharePreUtil.getSessionId())) {
                        binding.rlUpload.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
                        binding.myLogoManage.setVisibility(View.VISIBLE);
                    } else {
                        binding.rlUpload.setVisibility(View.GONE);
                        binding.myLogoManage.setVisibility(View.GONE);
                    }
                } else {
                    binding.rlUpload.setVisibility(View.GONE);
                    binding.myLogoManage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        binding.vpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (!TextUtils.isEmpty(SharePreUtil.getSessionId())) {
                        binding.rlUpload.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
                        binding.myLogoManage.setVisibility(View.VISIBLE);
                    } else {
                        binding.rlUpload.setVisibility(View.GONE);
                        binding.myLogoManage.setVisibility(View.GONE);
                    }
                } else {
                    binding.rlUpload.setVisibility(View.GONE);
                    binding.myLogoManage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Select a picture or take a photo
     */
    private void chooseImage() {
        // imageOption is set before the picker so that the editor (NewActivity or one built on it)
        // routes the result to the logo upload.
        Activity activity = getActivity();
        // This local activity shadows the field; it is the popup's host activity from getActivity.
        if (activity instanceof NewActivity) {
            ((NewActivity) activity).imageOption = 1;
        }
        new SelectImageDialog(getActivity(), new SelectImageDialog.OnClickListener() {
            @Override
            public void onTakePhotoClickListener() {
                PermissionUtils.requestCameraPermission(getActivity(), new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The name is stored in a static field shared by all instances, so a
                            // later launch overwrites it.
                            destinationFileName = System.currentTimeMillis() + ".png";
                            TakePhotoUtil.startCamera(activity, destinationFileName);
                        }
                    }
                });
            }

            @Override
            public void onAlbumClickListener() {
                PermissionUtils.requestReadMediaPermission(getActivity(), new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Same naming as the camera path; openGallery itself does not use the
                            // name.
                            destinationFileName = System.currentTimeMillis() + ".png";
                            openGallery(activity);
                        }
                    }
                });

            }
        });
    }


    /**
     * Static, so it holds the name from the most recent camera or gallery launch across all dialog
     * instances.
     */
    public static String destinationFileName;
    public static void openGallery(Activity activity) {
        Intent intentToPickImage = new Intent(Intent.ACTION_PICK);
        intentToPickImage.setType("image/*");
        // The result goes to the activity's onActivityResult with request code 1003, so the host
        // must handle that code.
        activity.startActivityForResult(intentToPickImage, 1003);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_select_logo;
    }


    /**
     * Callback receiving the selected logo as a string.
     */
    public interface OnSelectLogo{
        void onSelect(String bitmapStr);
    }
}
