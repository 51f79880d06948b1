/*
 * Binds the activity's views by resource id: the constructor stores the list and title views into
 * the activity's fields and wires the back icon to the activity's onViewClicked through a
 * debouncing listener. unbind reverses all of this exactly once.
 */
package com.telrovex.app.module.edit.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrovex.app.R;

public class TidExcelListActivity_ViewBinding implements Unbinder {
  private TidExcelListActivity target;

  private View viewBack;

  public TidExcelListActivity_ViewBinding(TidExcelListActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TidExcelListActivity_ViewBinding(final TidExcelListActivity target, View source) {
    this.target = target;

    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'rvRecyclerView'", RecyclerView.class);
    target.tvBreakTitle = Utils.findRequiredViewAsType(source, R.id.tv_break_title, "field 'tvBreakTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener later.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TidExcelListActivity target = this.target;
    // A second unbind fails here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecyclerView = null;
    target.tvBreakTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
