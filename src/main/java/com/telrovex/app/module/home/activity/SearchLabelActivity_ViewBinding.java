/*
 * Connects SearchLabelActivity to its layout. The constructor finds each required view in source,
 * assigns it to the activity's fields, and adds debounced click listeners on the delete and back
 * views, both of which call onViewClicked. The one-argument constructor uses the window's decor
 * view as source. unbind nulls the fields and removes both listeners, and calling it a second time
 * throws IllegalStateException.
 */
package com.telrovex.app.module.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrovex.app.R;

public class SearchLabelActivity_ViewBinding implements Unbinder {
  private SearchLabelActivity target;

  /**
   * Kept so that unbind can remove the delete view's click listener.
   */
  private View ivDeleteView;

  /**
   * Kept so that unbind can remove the back view's click listener.
   */
  private View ivBackView;

  public SearchLabelActivity_ViewBinding(SearchLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchLabelActivity_ViewBinding(final SearchLabelActivity target, View source) {
    this.target = target;

    View view;
    target.tvBreakTitle = Utils.findRequiredViewAsType(source, R.id.tv_break_title, "field 'tvBreakTitle'", TextView.class);
    target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'rvRecyclerView'", RecyclerView.class);
    // The delete view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.templateNameOrSize = Utils.findRequiredViewAsType(source, R.id.TemplateNameOrSize, "field 'templateNameOrSize'", EditText.class);
    target.layoutNoResults = Utils.findRequiredViewAsType(source, R.id.layoutNoResults, "field 'layoutNoResults'", LinearLayout.class);
    // The back view has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchLabelActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBreakTitle = null;
    target.rvRecyclerView = null;
    target.ivDelete = null;
    target.templateNameOrSize = null;
    target.layoutNoResults = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
