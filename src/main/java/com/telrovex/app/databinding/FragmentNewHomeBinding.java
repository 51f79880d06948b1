/*
 * Gives typed access to the nineteen required views of the fragment_new_home layout. Either
 * inflate overload creates the tree and hands its root to bind. bind walks the ids in declaration
 * order and stops at the first one with no matching view, throwing a NullPointerException with its
 * resource name. Otherwise it passes all nineteen views and the root to the private constructor.
 * Every field is final, so the references stay fixed for the life of the instance.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telrovex.app.R;
import com.youth.banner.Banner;

public final class FragmentNewHomeBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot returns it typed as LinearLayout so callers
   * avoid a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Banner bBanner;

  @NonNull
  public final ImageView imgSearchTemplate;

  @NonNull
  public final FrameLayout imgTutorial;

  @NonNull
  public final ImageView ivCurrentTemplatePreview;

  @NonNull
  public final ImageView ivDeviceList;

  @NonNull
  public final LinearLayoutCompat layoutIndustry;

  @NonNull
  public final LinearLayoutCompat layoutTemplateTitle;

  @NonNull
  public final LinearLayout llNewLabel;

  @NonNull
  public final LinearLayout llScanCodeModeling;

  @NonNull
  public final LinearLayout llSeriesInfo;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final ImageView seriesImg;

  @NonNull
  public final SwipeRefreshLayout srlRefreshLayout;

  @NonNull
  public final TextView tvBreakTitle;

  @NonNull
  public final TextView tvCurrentConsumablesTitle;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final TextView tvSelectSeries;

  @NonNull
  public final RelativeLayout viewConsumable;

  /**
   * Only bind calls this. It takes twenty arguments, many of the same type such as four ImageViews
   * and four TextViews, so the argument order must track the field order exactly.
   */
  private FragmentNewHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Banner bBanner, @NonNull ImageView imgSearchTemplate,
      @NonNull FrameLayout imgTutorial, @NonNull ImageView ivCurrentTemplatePreview,
      @NonNull ImageView ivDeviceList, @NonNull LinearLayoutCompat layoutIndustry,
      @NonNull LinearLayoutCompat layoutTemplateTitle, @NonNull LinearLayout llNewLabel,
      @NonNull LinearLayout llScanCodeModeling, @NonNull LinearLayout llSeriesInfo,
      @NonNull RecyclerView rvTemplate, @NonNull ImageView seriesImg,
      @NonNull SwipeRefreshLayout srlRefreshLayout, @NonNull TextView tvBreakTitle,
      @NonNull TextView tvCurrentConsumablesTitle, @NonNull TextView tvLabelName,
      @NonNull TextView tvSelectSeries, @NonNull RelativeLayout viewConsumable) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bBanner = bBanner;
    this.imgSearchTemplate = imgSearchTemplate;
    this.imgTutorial = imgTutorial;
    this.ivCurrentTemplatePreview = ivCurrentTemplatePreview;
    this.ivDeviceList = ivDeviceList;
    this.layoutIndustry = layoutIndustry;
    this.layoutTemplateTitle = layoutTemplateTitle;
    this.llNewLabel = llNewLabel;
    this.llScanCodeModeling = llScanCodeModeling;
    this.llSeriesInfo = llSeriesInfo;
    this.rvTemplate = rvTemplate;
    this.seriesImg = seriesImg;
    this.srlRefreshLayout = srlRefreshLayout;
    this.tvBreakTitle = tvBreakTitle;
    this.tvCurrentConsumablesTitle = tvCurrentConsumablesTitle;
    this.tvLabelName = tvLabelName;
    this.tvSelectSeries = tvSelectSeries;
    this.viewConsumable = viewConsumable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; the returned root is left detached
   * from any container.
   */
  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The third argument to inflate is always false, so inflate returns the layout root rather than
   * the parent, and bind always sees the tree it expects. Passing attachToParent true with a null
   * parent throws at addView.
   */
  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast is applied to the result of findViewById. imgTutorial, for instance, must be a
   * FrameLayout in the XML, and a mismatch raises ClassCastException rather than the missing-id
   * exception.
   */
  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    // @formatter:off
    int id;
    missingId: {
      // The order of these assignments decides which id is reported. If appbar exists but b_banner
      // and img_tutorial are both absent, the break happens at b_banner with id still
      // R.id.b_banner, and the later ids are never looked up.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.b_banner;
      Banner bBanner = (Banner) rootView.findViewById(id);
      if (bBanner == null) {
        break missingId;
      }

      id = R.id.imgSearchTemplate;
      ImageView imgSearchTemplate = (ImageView) rootView.findViewById(id);
      if (imgSearchTemplate == null) {
        break missingId;
      }

      id = R.id.img_tutorial;
      FrameLayout imgTutorial = (FrameLayout) rootView.findViewById(id);
      if (imgTutorial == null) {
        break missingId;
      }

      id = R.id.iv_current_template_preview;
      ImageView ivCurrentTemplatePreview = (ImageView) rootView.findViewById(id);
      if (ivCurrentTemplatePreview == null) {
        break missingId;
      }

      id = R.id.iv_device_list;
      ImageView ivDeviceList = (ImageView) rootView.findViewById(id);
      if (ivDeviceList == null) {
        break missingId;
      }

      id = R.id.layoutIndustry;
      LinearLayoutCompat layoutIndustry = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutIndustry == null) {
        break missingId;
      }

      id = R.id.layoutTemplateTitle;
      LinearLayoutCompat layoutTemplateTitle = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutTemplateTitle == null) {
        break missingId;
      }

      id = R.id.ll_new_label;
      LinearLayout llNewLabel = (LinearLayout) rootView.findViewById(id);
      if (llNewLabel == null) {
        break missingId;
      }

      id = R.id.ll_scan_code_modeling;
      LinearLayout llScanCodeModeling = (LinearLayout) rootView.findViewById(id);
      if (llScanCodeModeling == null) {
        break missingId;
      }

      id = R.id.ll_series_info;
      LinearLayout llSeriesInfo = (LinearLayout) rootView.findViewById(id);
      if (llSeriesInfo == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerView rvTemplate = (RecyclerView) rootView.findViewById(id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.series_img;
      ImageView seriesImg = (ImageView) rootView.findViewById(id);
      if (seriesImg == null) {
        break missingId;
      }

      // R.id.srl_refresh_layout is one app-wide constant, also used by FragmentPublicLogoBinding.
      // Each binding searches only its own tree, so the shared id does not mix the two views.
      id = R.id.srl_refresh_layout;
      SwipeRefreshLayout srlRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (srlRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_break_title;
      TextView tvBreakTitle = (TextView) rootView.findViewById(id);
      if (tvBreakTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_consumables_title;
      TextView tvCurrentConsumablesTitle = (TextView) rootView.findViewById(id);
      if (tvCurrentConsumablesTitle == null) {
        break missingId;
      }

      id = R.id.tv_label_name;
      TextView tvLabelName = (TextView) rootView.findViewById(id);
      if (tvLabelName == null) {
        break missingId;
      }

      id = R.id.tv_select_series;
      TextView tvSelectSeries = (TextView) rootView.findViewById(id);
      if (tvSelectSeries == null) {
        break missingId;
      }

      id = R.id.view_consumable;
      RelativeLayout viewConsumable = (RelativeLayout) rootView.findViewById(id);
      if (viewConsumable == null) {
        break missingId;
      }

      // All nineteen lookups have succeeded here. rootView is cast to LinearLayout only now, so a
      // wrong root class is reported after the children are checked.
      return new FragmentNewHomeBinding((LinearLayout) rootView, appbar, bBanner, imgSearchTemplate,
          imgTutorial, ivCurrentTemplatePreview, ivDeviceList, layoutIndustry, layoutTemplateTitle,
          llNewLabel, llScanCodeModeling, llSeriesInfo, rvTemplate, seriesImg, srlRefreshLayout,
          tvBreakTitle, tvCurrentConsumablesTitle, tvLabelName, tvSelectSeries, viewConsumable);
    }
    // getResourceName yields the full package:type/entry name. A failure at b_banner therefore
    // reads Missing required view with ID: followed by the package, id/ and b_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
