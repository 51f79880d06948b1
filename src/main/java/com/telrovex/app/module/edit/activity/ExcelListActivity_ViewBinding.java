/*
 * Connects ExcelListActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up three views by id into the activity's fields and sets the back and
 * local-file buttons to call onViewClicked. unbind reverses this, clearing the fields and
 * listeners, and may be called only once.
 */
package com.telrovex.app.module.edit.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrovex.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExcelListActivity_ViewBinding implements Unbinder {
  private ExcelListActivity target;

  private View viewBack;

  private View viewSearchLocalFiles;

  public ExcelListActivity_ViewBinding(ExcelListActivity target) {
    // Without a given root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExcelListActivity_ViewBinding(final ExcelListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view is not of the expected type, naming the
    // field in the message.
    target.tvBreakTitle = Utils.findRequiredViewAsType(source, R.id.tv_break_title, "field 'tvBreakTitle'", TextView.class);
    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'rvRecyclerView'", RecyclerView.class);
    target.srlSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smart_refresh_layout, "field 'srlSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops a click arriving right after another, so fast repeated taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_local_files, "method 'onViewClicked'");
    viewSearchLocalFiles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ExcelListActivity target = this.target;
    // Clearing target first makes a second call throw instead of working on fields already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBreakTitle = null;
    target.rvRecyclerView = null;
    target.srlSmartRefreshLayout = null;

    // Listeners are removed so the views no longer hold a path back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchLocalFiles.setOnClickListener(null);
    viewSearchLocalFiles = null;
  }
}
