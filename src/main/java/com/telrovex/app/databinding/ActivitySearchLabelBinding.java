/*
 * Holds typed references to the views of the activity_search_label layout. inflate builds the
 * layout without attaching it, adds it to parent on request, and passes the root to bind. bind
 * resolves five required ids in order and takes llSearchLabel from the root itself. The first
 * missing id stops it with a NullPointerException naming that resource, so a constructed binding
 * always has every field set.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.telrovex.app.R;

public final class ActivitySearchLabelBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as llSearchLabel.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText TemplateNameOrSize;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout layoutNoResults;

  /**
   * Declared as ShapeLinearLayout, so the layout must use that subclass at layout_search or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ShapeLinearLayout layoutSearch;

  @NonNull
  public final LinearLayout llSearchLabel;

  @NonNull
  public final RecyclerView rvRecyclerView;

  private ActivitySearchLabelBinding(@NonNull LinearLayout rootView,
      @NonNull EditText TemplateNameOrSize, @NonNull ImageView ivDelete,
      @NonNull LinearLayout layoutNoResults, @NonNull ShapeLinearLayout layoutSearch,
      @NonNull LinearLayout llSearchLabel, @NonNull RecyclerView rvRecyclerView) {
    this.rootView = rootView;
    this.TemplateNameOrSize = TemplateNameOrSize;
    this.ivDelete = ivDelete;
    this.layoutNoResults = layoutNoResults;
    this.layoutSearch = layoutSearch;
    this.llSearchLabel = llSearchLabel;
    this.rvRecyclerView = rvRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the layout root that bind casts. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_search_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before checking, so a break leaves id at the first missing view. If
    // layoutNoResults is absent, TemplateNameOrSize and iv_delete resolve, then id stays
    // R.id.layoutNoResults for the message.
    missingId: {
      id = R.id.TemplateNameOrSize;
      EditText TemplateNameOrSize = rootView.findViewById(id);
      if (TemplateNameOrSize == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.layoutNoResults;
      LinearLayout layoutNoResults = rootView.findViewById(id);
      if (layoutNoResults == null) {
        break missingId;
      }

      id = R.id.layout_search;
      ShapeLinearLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it never raises the missing-view error; a root of
      // another class throws ClassCastException.
      LinearLayout llSearchLabel = (LinearLayout) rootView;

      id = R.id.rv_recycler_view;
      RecyclerView rvRecyclerView = rootView.findViewById(id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new ActivitySearchLabelBinding((LinearLayout) rootView, TemplateNameOrSize, ivDelete,
          layoutNoResults, layoutSearch, llSearchLabel, rvRecyclerView);
    }
    // Converts the stored numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
