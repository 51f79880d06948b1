/*
 * Connects `MyFragment` to its layout. The constructor looks up each required view in `source` by
 * id, writes seven of them into the fragment's fields, and gives eight views click listeners that
 * forward to `onViewClicked`. The clickable views are also kept here, so `unbind` can remove their
 * listeners. `unbind` clears the fragment's fields and these references, and it may be called only
 * once per binding.
 */
package com.telrovex.app.module.my.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrovex.app.R;
import com.telrovex.app.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * This is set to null by `unbind`, which uses it to detect a second call.
   */
  private MyFragment target;

  /**
   * These references exist only so `unbind` can detach the listeners; the two `rl_` rows that
   * follow have no field in the fragment.
   */
  private View ivCenterImgHeadView;
  private View tvLoginTypeView;
  private View ivSettingView;
  private View rlMachineConnectionView;
  private View rlLanguageManagementView;
  private View rlFontManagementView;
  private View rlTeachView;
  private View rlAboutUsView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws when the id is absent from `source`. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_center_img_head, "field 'ivCenterImgHead' and method 'onViewClicked'");
    target.ivCenterImgHead = Utils.castView(view, R.id.iv_center_img_head, "field 'ivCenterImgHead'", CircleImageView.class);
    ivCenterImgHeadView = view;
    // `DebouncingOnClickListener` from ButterKnife drops a click that arrives before the previous
    // one has been handled, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The language and font views are found and cast in one step because they have no click
    // handler.
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tvFont'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onViewClicked'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    tvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    // The status bar placeholder and the setting icon are typed as plain `View` in the fragment,
    // so no cast is needed.
    target.statusBarPlace = Utils.findRequiredView(source, R.id.status_bar_place, "field 'statusBarPlace'");
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = view;
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is bound only for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_machine_connection, "method 'onViewClicked'");
    rlMachineConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language_management, "method 'onViewClicked'");
    rlLanguageManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_font_management, "method 'onViewClicked'");
    rlFontManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teach, "method 'onViewClicked'");
    rlTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second `unbind` fails here because `target` was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a call made during cleanup still sees the
    // binding as released.
    this.target = null;

    target.ivCenterImgHead = null;
    target.tvLanguage = null;
    target.tvFont = null;
    target.tvLoginType = null;
    target.tvPhoneNumber = null;
    target.statusBarPlace = null;
    target.ivSetting = null;

    // Removing each listener drops the anonymous listener's reference to the fragment held by the
    // view.
    ivCenterImgHeadView.setOnClickListener(null);
    ivCenterImgHeadView = null;
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    rlMachineConnectionView.setOnClickListener(null);
    rlMachineConnectionView = null;
    rlLanguageManagementView.setOnClickListener(null);
    rlLanguageManagementView = null;
    rlFontManagementView.setOnClickListener(null);
    rlFontManagementView = null;
    rlTeachView.setOnClickListener(null);
    rlTeachView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
  }
}
