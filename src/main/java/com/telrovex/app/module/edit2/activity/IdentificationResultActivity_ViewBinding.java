/*
 * Binds the layout of IdentificationResultActivity to its fields and sends clicks to its handler.
 * The constructor looks up each required view under a root view, casts it and stores it in the
 * activity's fields. It sends clicks on the settings text and the back icon to the activity's
 * onViewClicked. Those two views are kept here so that unbind can later detach their listeners and
 * clear the activity's references.
 */
package com.telrovex.app.module.edit2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrovex.app.R;

public class IdentificationResultActivity_ViewBinding implements Unbinder {
  private IdentificationResultActivity target;

  private View viewBreakSettings;

  private View viewBack;

  /**
   * Binds against the window's decor view, so every view id must exist somewhere in the activity's
   * current content.
   */
  public IdentificationResultActivity_ViewBinding(IdentificationResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentificationResultActivity_ViewBinding(IdentificationResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_break_settings, "field 'tvSettings' and method 'onViewClicked'");
    target.tvSettings = Utils.castView(view, R.id.tv_break_settings, "field 'tvSettings'", TextView.class);
    // This is kept only so that unbind can remove the listener it sets just below.
    viewBreakSettings = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, then forwards the clicked
    // view so the one handler can tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBreakTitle = Utils.findRequiredViewAsType(source, R.id.tv_break_title, "field 'tvBreakTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    // The back icon is bound for its click only, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IdentificationResultActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettings = null;
    target.tvBreakTitle = null;
    target.etContent = null;
    target.viewTitle = null;

    // Removing the listener drops the anonymous class, which holds the activity, so the view no
    // longer keeps it reachable.
    viewBreakSettings.setOnClickListener(null);
    viewBreakSettings = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
