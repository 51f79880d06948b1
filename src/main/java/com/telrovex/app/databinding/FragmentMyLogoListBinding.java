/*
 * Wraps the fragment_my_logo_list layout, whose root LinearLayout is exposed twice: as rootView
 * through getRoot and as the public field myLogo, both the same object. bind checks the two child
 * views by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class FragmentMyLogoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myLogo;

  @NonNull
  public final SwipeRefreshLayout myRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMyLogoListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myLogo, @NonNull SwipeRefreshLayout myRefreshLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.myLogo = myLogo;
    this.myRefreshLayout = myRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLogoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLogoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_logo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout before any lookup, so a wrong root class fails with
   * ClassCastException even when both children exist. No id is checked for myLogo because it is
   * the root itself.
   */
  @NonNull
  public static FragmentMyLogoListBinding bind(@NonNull View rootView) {
    // @formatter:off
    LinearLayout myLogo = (LinearLayout) rootView;

    int id;
    missingId: {
      // Lookups run in this order. If both children are absent, the message names
      // my_refresh_layout, the first one checked, and recycler_view is never searched.
      id = R.id.my_refresh_layout;
      SwipeRefreshLayout myRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (myRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMyLogoListBinding((LinearLayout) rootView, myLogo, myRefreshLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
