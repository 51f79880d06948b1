/*
 * Binds the fragment_public_logo layout, whose root LinearLayout is also published as
 * fragmentPublic, to four child views found by id. bind requires every one of them and throws a
 * NullPointerException with the resource name of the first one absent. Otherwise it builds the
 * holder through the private constructor.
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

import com.hjq.shape.view.ShapeView;
import com.telrovex.app.R;

public final class FragmentPublicLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both without a lookup.
   */
  @NonNull
  public final LinearLayout fragmentPublic;

  @NonNull
  public final ShapeView rightTop;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final RecyclerView rvLogoTwoClass;

  @NonNull
  public final SwipeRefreshLayout srlRefreshLayout;

  private FragmentPublicLogoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentPublic, @NonNull ShapeView rightTop,
      @NonNull RecyclerView rvLogo, @NonNull RecyclerView rvLogoTwoClass,
      @NonNull SwipeRefreshLayout srlRefreshLayout) {
    this.rootView = rootView;
    this.fragmentPublic = fragmentPublic;
    this.rightTop = rightTop;
    this.rvLogo = rvLogo;
    this.rvLogoTwoClass = rvLogoTwoClass;
    this.srlRefreshLayout = srlRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_public_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before the labeled block, so a root that is not a LinearLayout throws
   * ClassCastException before any child id is checked.
   */
  @NonNull
  public static FragmentPublicLogoBinding bind(@NonNull View rootView) {
    // @formatter:off
    LinearLayout fragmentPublic = (LinearLayout) rootView;

    int id;
    missingId: {
      // Checked in the order right_top, rvLogo, rvLogoTwoClass, srl_refresh_layout. The first null
      // result fixes id and skips the rest, so the message names only the earliest gap.
      id = R.id.right_top;
      ShapeView rightTop = (ShapeView) rootView.findViewById(id);
      if (rightTop == null) {
        break missingId;
      }

      id = R.id.rvLogo;
      RecyclerView rvLogo = (RecyclerView) rootView.findViewById(id);
      if (rvLogo == null) {
        break missingId;
      }

      id = R.id.rvLogoTwoClass;
      RecyclerView rvLogoTwoClass = (RecyclerView) rootView.findViewById(id);
      if (rvLogoTwoClass == null) {
        break missingId;
      }

      id = R.id.srl_refresh_layout;
      SwipeRefreshLayout srlRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (srlRefreshLayout == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same reference, stored in two
      // fields.
      return new FragmentPublicLogoBinding((LinearLayout) rootView, fragmentPublic, rightTop, rvLogo,
          rvLogoTwoClass, srlRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
