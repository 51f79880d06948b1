/*
 * Holds the editor title bar's five views, looked up by id in the constructor under the root given
 * to bind. ActivityNewBinding creates it for the included title layout.
 */
package com.telrovex.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class LayoutNewTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final TextView ivLabelSetting;

  @NonNull
  public final ImageView topivRedo;

  @NonNull
  public final ImageView topivRevoke;

  @NonNull
  public final TextView tvProportion;

  private LayoutNewTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.clearAll = rootView.findViewById(R.id.clear_all);
    this.ivLabelSetting = rootView.findViewById(R.id.iv_label_setting);
    this.topivRedo = rootView.findViewById(R.id.topiv_redo);
    this.topivRevoke = rootView.findViewById(R.id.topiv_revoke);
    this.tvProportion = rootView.findViewById(R.id.tv_proportion);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewTitleBinding bind(@NonNull View rootView) {
    // The root has to be a LinearLayout or the cast throws; a null root passes the cast and fails
    // at the first lookup.
    return new LayoutNewTitleBinding((LinearLayout) rootView);
  }
}
