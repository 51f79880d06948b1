/*
 * Holds typed references to the views of the activity_font layout. inflate builds the layout
 * without attaching it, adds it to parent on request, and passes the root to bind. bind looks up
 * six required ids in order, and the first one missing ends it with a NullPointerException naming
 * that resource. Unlike the feedback binding, no field here is the root itself, so every field
 * comes from findViewById and the root is reached only through getRoot.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.telrovex.app.R;

public final class ActivityFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout fontManagementTabLayout;

  @NonNull
  public final ImageView ivSelectFont;

  @NonNull
  public final RelativeLayout rlDefaultFont;

  @NonNull
  public final TextView tvFont2;

  @NonNull
  public final TextView tvManagement;

  @NonNull
  public final ViewPager viewPagerFontManager;

  private ActivityFontBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout fontManagementTabLayout, @NonNull ImageView ivSelectFont,
      @NonNull RelativeLayout rlDefaultFont, @NonNull TextView tvFont2, @NonNull TextView tvManagement,
      @NonNull ViewPager viewPagerFontManager) {
    this.rootView = rootView;
    this.fontManagementTabLayout = fontManagementTabLayout;
    this.ivSelectFont = ivSelectFont;
    this.rlDefaultFont = rlDefaultFont;
    this.tvFont2 = tvFont2;
    this.tvManagement = tvManagement;
    this.viewPagerFontManager = viewPagerFontManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root rather than parent.
    // Attaching is done by hand, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before checking, so a break leaves id at the missing view. If
    // tv_font2 is absent, the tab layout, icon and default-font row resolve, then id stays
    // R.id.tv_font2 for the message.
    missingId: {
      id = R.id.font_management_tabLayout;
      // findViewById takes its type from the target, so a view with this id but of another class
      // throws ClassCastException here rather than the missing-view error.
      SlidingTabLayout fontManagementTabLayout = rootView.findViewById(id);
      if (fontManagementTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_select_font;
      ImageView ivSelectFont = rootView.findViewById(id);
      if (ivSelectFont == null) {
        break missingId;
      }

      id = R.id.rl_default_font;
      RelativeLayout rlDefaultFont = rootView.findViewById(id);
      if (rlDefaultFont == null) {
        break missingId;
      }

      id = R.id.tv_font2;
      TextView tvFont2 = rootView.findViewById(id);
      if (tvFont2 == null) {
        break missingId;
      }

      id = R.id.tv_management;
      TextView tvManagement = rootView.findViewById(id);
      if (tvManagement == null) {
        break missingId;
      }

      id = R.id.viewPagerFontManager;
      ViewPager viewPagerFontManager = rootView.findViewById(id);
      if (viewPagerFontManager == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityFontBinding((LinearLayout) rootView, fontManagementTabLayout, ivSelectFont,
          rlDefaultFont, tvFont2, tvManagement, viewPagerFontManager);
    }
    // Converts the stored numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
