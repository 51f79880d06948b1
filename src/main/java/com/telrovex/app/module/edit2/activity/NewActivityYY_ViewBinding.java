/*
 * Binds the editor layout of NewActivityYY to the activity's fields and click handling. The
 * constructor finds every required view under a root view, stores typed references into the
 * activity, and sends clicks from twenty-eight controls to the activity's single onViewClicked
 * method through debouncing listeners. Each view that gets a listener is also kept in a private
 * field here, so that unbind can detach it later. unbind must run exactly once, after which the
 * activity's view fields are null and none of the controls call back.
 */
package com.telrovex.app.module.edit2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrovex.app.R;
import com.telrovex.app.view.stv2.HVScrollView;

public class NewActivityYY_ViewBinding implements Unbinder {
  /**
   * This holds the activity until unbind. While it is non-null, the binding is live.
   */
  private NewActivityYY target;

  /**
   * Each private View field below only records a view that got a click listener, so unbind can
   * clear that listener. These fields are not the activity's own view references.
   */
  private View viewHomeNewYy;

  private View viewPreviousPage;

  private View viewNextPage;

  private View viewDeleteElement;

  private View viewRotateElement;

  private View viewCopyElement;

  private View viewDeviceList;

  private View viewHeight;

  private View viewWidth;

  /**
   * The scroll container also receives clicks, so taps that land on it rather than on a child
   * control reach onViewClicked too.
   */
  private View viewHvScroll;

  private View viewSwitchDirection;

  private View viewRevoke;

  private View viewRedo;

  private View viewBack;

  private View viewZoomOut;

  private View viewAmplification;

  private View viewPrint;

  private View viewPrintSet;

  private View viewSave;

  private View viewMyTemplate;

  /**
   * Both the page_fram view and its parent send clicks to the same handler, so a tap in either
   * area is handled.
   */
  private View viewPageFram;

  private View viewPageFramParent;

  private View viewAlignLeft;

  private View viewAlignCenter;

  private View viewAlignRight;

  private View viewAlignTop;

  private View viewAlignMiddle;

  private View viewAlignBottom;

  /**
   * Uses the window's decor view as the root, so every id below must be present in the activity's
   * content.
   */
  public NewActivityYY_ViewBinding(NewActivityYY target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so one missing id makes the whole binding throw. Fields
   * assigned before that point stay set on the activity.
   */
  public NewActivityYY_ViewBinding(NewActivityYY target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the id is absent. It names both the
    // field and the handler bound to the view.
    view = Utils.findRequiredView(source, R.id.home_new_yy, "field 'rootView' and method 'onViewClicked'");
    // castView fails with an error if the view found is not a LinearLayout.
    target.rootView = Utils.castView(view, R.id.home_new_yy, "field 'rootView'", LinearLayout.class);
    viewHomeNewYy = view;
    // All listeners in this constructor call the same onViewClicked, so the clicked view passed in
    // is the only way to tell which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound with findRequiredViewAsType get a field but no listener, so they have no private
    // View kept here.
    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'rvRecyclerView'", RecyclerView.class);
    // The previous and next page icons are kept as fields and also get click listeners.
    view = Utils.findRequiredView(source, R.id.iv_previous_page, "field 'ivPreviousPage' and method 'onViewClicked'");
    target.ivPreviousPage = Utils.castView(view, R.id.iv_previous_page, "field 'ivPreviousPage'", ImageView.class);
    viewPreviousPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_page, "field 'ivNextPage' and method 'onViewClicked'");
    target.ivNextPage = Utils.castView(view, R.id.iv_next_page, "field 'ivNextPage'", ImageView.class);
    viewNextPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three containers are bound only as typed fields, so the activity can reach them, but
    // no clicks are wired to them.
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.llSelectTemplate = Utils.findRequiredViewAsType(source, R.id.ll_select_template, "field 'llSelectTemplate'", LinearLayout.class);
    target.llSetTemplateWidth = Utils.findRequiredViewAsType(source, R.id.ll_set_template_width, "field 'llSetTemplateWidth'", LinearLayout.class);
    // The delete, rotate and copy icons each get both a field and a listener, and each is recorded
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_delete_element, "field 'ivDeleteElement' and method 'onViewClicked'");
    target.ivDeleteElement = Utils.castView(view, R.id.iv_delete_element, "field 'ivDeleteElement'", ImageView.class);
    viewDeleteElement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate_element, "field 'ivRotateElement' and method 'onViewClicked'");
    target.ivRotateElement = Utils.castView(view, R.id.iv_rotate_element, "field 'ivRotateElement'", ImageView.class);
    viewRotateElement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy_element, "field 'ivCopyElement' and method 'onViewClicked'");
    target.ivCopyElement = Utils.castView(view, R.id.iv_copy_element, "field 'ivCopyElement'", ImageView.class);
    viewCopyElement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This run of layouts is bound by field only, each checked as a LinearLayout except
    // buttonToHide.
    target.llTextLayoutYY = Utils.findRequiredViewAsType(source, R.id.ll_text_layout_yy, "field 'llTextLayoutYY'", LinearLayout.class);
    target.llLogoLayoutYY = Utils.findRequiredViewAsType(source, R.id.ll_logo_layout_yy, "field 'llLogoLayoutYY'", LinearLayout.class);
    target.llBackgroundLayoutYY = Utils.findRequiredViewAsType(source, R.id.ll_background_layout_yy, "field 'llBackgroundLayoutYY'", LinearLayout.class);
    target.llTimeLayoutYY = Utils.findRequiredViewAsType(source, R.id.ll_time_layout_yy, "field 'llTimeLayoutYY'", LinearLayout.class);
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", LinearLayout.class);
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.form_layout, "field 'formLayout'", LinearLayout.class);
    // buttonToHide is checked as a RelativeLayout, so changing that view's type in the layout
    // breaks binding here.
    target.buttonToHide = Utils.findRequiredViewAsType(source, R.id.button_to_hide, "field 'buttonToHide'", RelativeLayout.class);
    // The field name and the resource id differ here. Only the id decides which view is found.
    target.restLayout = Utils.findRequiredViewAsType(source, R.id.rectanger_layout_yy, "field 'restLayout'", LinearLayout.class);
    target.imageLayoutYY = Utils.findRequiredViewAsType(source, R.id.image_layout_yy, "field 'imageLayoutYY'", LinearLayout.class);
    target.yiLayoutYY1 = Utils.findRequiredViewAsType(source, R.id.yi_layout_yy1, "field 'yiLayoutYY1'", LinearLayout.class);
    // Another field whose name does not match its id. Renaming either one needs this line updated.
    target.llQrCodeLayoutYY = Utils.findRequiredViewAsType(source, R.id.er_layout_yy1, "field 'llQrCodeLayoutYY'", LinearLayout.class);
    // From here on, the device list, height, width, scroll view and direction controls are all
    // both fields and click sources.
    view = Utils.findRequiredView(source, R.id.iv_device_list, "field 'ivDeviceList' and method 'onViewClicked'");
    target.ivDeviceList = Utils.castView(view, R.id.iv_device_list, "field 'ivDeviceList'", ImageView.class);
    viewDeviceList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvHeight and tvWidth are clickable text views, so taps on the displayed size reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'tvHeight' and method 'onViewClicked'");
    target.tvHeight = Utils.castView(view, R.id.tv_height, "field 'tvHeight'", TextView.class);
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_width, "field 'tvWidth' and method 'onViewClicked'");
    target.tvWidth = Utils.castView(view, R.id.tv_width, "field 'tvWidth'", TextView.class);
    viewWidth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hv_scroll_view, "field 'hvScrollView' and method 'onViewClicked'");
    // castView checks the view against the app's own HVScrollView class, not a framework scroll
    // view.
    target.hvScrollView = Utils.castView(view, R.id.hv_scroll_view, "field 'hvScrollView'", HVScrollView.class);
    viewHvScroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_direction, "field 'ivSwitchDirection' and method 'onViewClicked'");
    target.ivSwitchDirection = Utils.castView(view, R.id.iv_switch_direction, "field 'ivSwitchDirection'", ImageView.class);
    viewSwitchDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The undo and redo controls use ids with a topiv prefix but are stored as ivRevoke and
    // ivRedo.
    view = Utils.findRequiredView(source, R.id.topiv_revoke, "field 'ivRevoke' and method 'onViewClicked'");
    target.ivRevoke = Utils.castView(view, R.id.topiv_revoke, "field 'ivRevoke'", ImageView.class);
    viewRevoke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topiv_redo, "field 'ivRedo' and method 'onViewClicked'");
    target.ivRedo = Utils.castView(view, R.id.topiv_redo, "field 'ivRedo'", ImageView.class);
    viewRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Controls from here on are bound for clicks only. The activity has no field for them, and
    // only the private View here keeps them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_zoom_out and iv_amplification are separate click sources. Any handling that tells them
    // apart depends on their ids inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_zoom_out, "method 'onViewClicked'");
    viewZoomOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_amplification, "method 'onViewClicked'");
    viewAmplification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The print, print-settings and save text views send clicks to the same handler as the icons.
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'onViewClicked'");
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print_set, "method 'onViewClicked'");
    viewPrintSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The template icon is a click-only binding, like the ones around it.
    view = Utils.findRequiredView(source, R.id.iv_my_template, "method 'onViewClicked'");
    viewMyTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // page_fram is bound for clicks only, alongside its parent bound just below.
    view = Utils.findRequiredView(source, R.id.page_fram, "method 'onViewClicked'");
    viewPageFram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.page_fram_parent, "method 'onViewClicked'");
    viewPageFramParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The six alignment icons are click-only bindings, each kept in its own private field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_align_left, "method 'onViewClicked'");
    viewAlignLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_align_center, "method 'onViewClicked'");
    viewAlignCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_align_right, "method 'onViewClicked'");
    viewAlignRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The vertical alignment icons follow the same pattern as the horizontal ones above.
    view = Utils.findRequiredView(source, R.id.iv_align_top, "method 'onViewClicked'");
    viewAlignTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_align_middle, "method 'onViewClicked'");
    viewAlignMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This is the last listener. If any earlier lookup throws, this one is never attached.
    view = Utils.findRequiredView(source, R.id.iv_align_bottom, "method 'onViewClicked'");
    viewAlignBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases the binding. The activity's view fields are cleared first, then every listener
   * attached in the constructor.
   */
  @Override
  public void unbind() {
    // The local variable shadows the field, so the field can be nulled at once while the activity
    // is still reachable for clearing.
    NewActivityYY target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the constructor assigned on the activity are nulled. Click-only views never had
    // activity fields.
    target.rootView = null;
    target.rvRecyclerView = null;
    target.ivPreviousPage = null;
    target.ivNextPage = null;
    target.llTab = null;
    target.llSelectTemplate = null;
    target.llSetTemplateWidth = null;
    target.ivDeleteElement = null;
    target.ivRotateElement = null;
    target.ivCopyElement = null;
    target.llTextLayoutYY = null;
    target.llLogoLayoutYY = null;
    target.llBackgroundLayoutYY = null;
    target.llTimeLayoutYY = null;
    target.lineLayout = null;
    target.formLayout = null;
    target.buttonToHide = null;
    target.restLayout = null;
    target.imageLayoutYY = null;
    target.yiLayoutYY1 = null;
    target.llQrCodeLayoutYY = null;
    target.ivDeviceList = null;
    target.tvHeight = null;
    target.tvWidth = null;
    // hvScrollView is nulled like any other field, but its listener is removed separately through
    // viewHvScroll.
    target.hvScrollView = null;
    target.ivSwitchDirection = null;
    target.ivRevoke = null;
    target.ivRedo = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep it alive.
    viewHomeNewYy.setOnClickListener(null);
    viewHomeNewYy = null;
    viewPreviousPage.setOnClickListener(null);
    viewPreviousPage = null;
    viewNextPage.setOnClickListener(null);
    viewNextPage = null;
    viewDeleteElement.setOnClickListener(null);
    viewDeleteElement = null;
    viewRotateElement.setOnClickListener(null);
    viewRotateElement = null;
    viewCopyElement.setOnClickListener(null);
    viewCopyElement = null;
    viewDeviceList.setOnClickListener(null);
    viewDeviceList = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewWidth.setOnClickListener(null);
    viewWidth = null;
    viewHvScroll.setOnClickListener(null);
    viewHvScroll = null;
    viewSwitchDirection.setOnClickListener(null);
    viewSwitchDirection = null;
    viewRevoke.setOnClickListener(null);
    viewRevoke = null;
    viewRedo.setOnClickListener(null);
    viewRedo = null;
    // Click-only views such as the back icon are reached only through these private fields, so
    // this is the only place their listeners are removed.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewZoomOut.setOnClickListener(null);
    viewZoomOut = null;
    viewAmplification.setOnClickListener(null);
    viewAmplification = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
    viewPrintSet.setOnClickListener(null);
    viewPrintSet = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewMyTemplate.setOnClickListener(null);
    viewMyTemplate = null;
    viewPageFram.setOnClickListener(null);
    viewPageFram = null;
    viewPageFramParent.setOnClickListener(null);
    viewPageFramParent = null;
    viewAlignLeft.setOnClickListener(null);
    viewAlignLeft = null;
    viewAlignCenter.setOnClickListener(null);
    viewAlignCenter = null;
    viewAlignRight.setOnClickListener(null);
    viewAlignRight = null;
    viewAlignTop.setOnClickListener(null);
    viewAlignTop = null;
    viewAlignMiddle.setOnClickListener(null);
    viewAlignMiddle = null;
    // After this line no view points back to the activity through a listener from this binding.
    viewAlignBottom.setOnClickListener(null);
    viewAlignBottom = null;
  }
}
