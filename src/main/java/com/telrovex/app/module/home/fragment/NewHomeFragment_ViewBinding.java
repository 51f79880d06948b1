/*
 * Butter Knife-style binder for the home fragment, which works in two steps that must not be
 * repeated. The constructor looks up every required view in the given root, assigns each to its
 * fragment field, then attaches one debouncing listener for each id in CLICK_IDS. unbind undoes
 * this exactly once, nulling the fields and detaching the listeners; a second call throws.
 */
package com.telrovex.app.module.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrovex.app.R;
import com.youth.banner.Banner;

/**
 * Connects NewHomeFragment's fields to its views and sends each bound view's click to
 * onViewClicked.
 */
public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * iv_device_list, iv_current_template_preview and tv_label_name are also bound to fields, so
   * those views get both a field and a listener. Adding an id here is enough to route its click
   * and have unbind clear it.
   */
  private static final int[] CLICK_IDS = {R.id.iv_device_list, R.id.ll_series_info, R.id.ll_new_label,
      R.id.ll_scan_code_modeling, R.id.iv_current_template_preview, R.id.tv_label_name, R.id.imgSearchTemplate};

  private NewHomeFragment target;
  /**
   * Holds the views found for CLICK_IDS in the same order, so unbind detaches exactly the
   * listeners set here.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message, so the layout must contain every id bound here.
    target.seriesImg = Utils.findRequiredViewAsType(source, R.id.series_img, "field 'seriesImg'", ImageView.class);
    target.ivDeviceList = Utils.findRequiredViewAsType(source, R.id.iv_device_list, "field 'ivDeviceList'", ImageView.class);
    target.bBanner = Utils.findRequiredViewAsType(source, R.id.b_banner, "field 'bBanner'", Banner.class);
    target.ivCurrentTemplatePreview = Utils.findRequiredViewAsType(source, R.id.iv_current_template_preview, "field 'ivCurrentTemplatePreview'", ImageView.class);
    target.tvCurrentConsumablesTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_consumables_title, "field 'tvCurrentConsumablesTitle'", TextView.class);
    target.tvSelectSeries = Utils.findRequiredViewAsType(source, R.id.tv_select_series, "field 'tvSelectSeries'", TextView.class);
    target.tvBreakTitle = Utils.findRequiredViewAsType(source, R.id.tv_break_title, "field 'tvBreakTitle'", TextView.class);
    target.layoutIndustry = Utils.findRequiredViewAsType(source, R.id.layoutIndustry, "field 'layoutIndustry'", LinearLayoutCompat.class);
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.rvTemplate, "field 'rvTemplate'", RecyclerView.class);
    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutTemplateTitle = Utils.findRequiredViewAsType(source, R.id.layoutTemplateTitle, "field 'layoutTemplateTitle'", LinearLayoutCompat.class);
    // Bound as a plain View, so no type check applies to this one.
    target.viewConsumable = Utils.findRequiredView(source, R.id.view_consumable, "field 'viewConsumable'");
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // Butter Knife's debouncing listener ignores a click that follows another within the same
      // main-thread pass, so a double tap calls onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // This captures the final constructor parameter, not this.target, so the listener would
          // keep calling the fragment after unbind if it were not removed there.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    // this.target is cleared right after this check, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seriesImg = null;
    target.ivDeviceList = null;
    target.bBanner = null;
    target.ivCurrentTemplatePreview = null;
    target.tvCurrentConsumablesTitle = null;
    target.tvSelectSeries = null;
    target.tvBreakTitle = null;
    target.layoutIndustry = null;
    target.tvLabelName = null;
    target.rvTemplate = null;
    target.srlRefreshLayout = null;
    target.layoutTemplateTitle = null;
    target.viewConsumable = null;

    // Listeners are removed before clickViews is dropped, so the views stop holding references to
    // the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
