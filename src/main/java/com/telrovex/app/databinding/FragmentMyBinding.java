/*
 * Gives typed access to the views of the fragment_my layout. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up each required view by id in a fixed order and
 * calls the private constructor only when every lookup succeeds. The first missing id ends the
 * search and raises a NullPointerException naming that id's resource, so any instance that exists
 * holds no null view.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.telrovex.app.R;
import com.telrovex.app.view.CircleImageView;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivCenterImgHead;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNext2;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout rlAboutUs;

  @NonNull
  public final LinearLayout rlFontManagement;

  @NonNull
  public final ShapeLinearLayout rlHead;

  @NonNull
  public final RelativeLayout rlLanguageManagement;

  @NonNull
  public final RelativeLayout rlMachineConnection;

  @NonNull
  public final RelativeLayout rlTeach;

  @NonNull
  public final View statusBarPlace;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Private, so bind is the only source of instances. The arguments must match the field order,
   * since several share a type and a swapped pair would still compile.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivCenterImgHead, @NonNull ImageView ivNext,
      @NonNull ImageView ivNext2, @NonNull ImageView ivSetting,
      @NonNull RelativeLayout rlAboutUs, @NonNull LinearLayout rlFontManagement,
      @NonNull ShapeLinearLayout rlHead, @NonNull RelativeLayout rlLanguageManagement,
      @NonNull RelativeLayout rlMachineConnection, @NonNull RelativeLayout rlTeach,
      @NonNull View statusBarPlace, @NonNull TextView tvFont, @NonNull TextView tvLanguage,
      @NonNull TextView tvLoginType, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.ivCenterImgHead = ivCenterImgHead;
    this.ivNext = ivNext;
    this.ivNext2 = ivNext2;
    this.ivSetting = ivSetting;
    this.rlAboutUs = rlAboutUs;
    this.rlFontManagement = rlFontManagement;
    this.rlHead = rlHead;
    this.rlLanguageManagement = rlLanguageManagement;
    this.rlMachineConnection = rlMachineConnection;
    this.rlTeach = rlTeach;
    this.statusBarPlace = statusBarPlace;
    this.tvFont = tvFont;
    this.tvLanguage = tvLanguage;
    this.tvLoginType = tvLoginType;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_ attributes on the XML root are not turned into layout
   * parameters.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the result is the layout's own root, with the parent only
   * supplying layout parameters; attaching is done afterwards by addView. If attachToParent is
   * true, parent must be non-null, or addView throws before bind runs.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants. A view of the wrong class under a
   * required id fails its cast with a ClassCastException instead of the missing-id error.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // @formatter:off
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it naming the view not found. If the
      // first six views exist and rl_head does not, id equals R.id.rl_head when the exception is
      // built.
      id = R.id.iv_center_img_head;
      CircleImageView ivCenterImgHead = (CircleImageView) rootView.findViewById(id);
      if (ivCenterImgHead == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = (ImageView) rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_next2;
      ImageView ivNext2 = (ImageView) rootView.findViewById(id);
      if (ivNext2 == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rl_about_us;
      RelativeLayout rlAboutUs = (RelativeLayout) rootView.findViewById(id);
      if (rlAboutUs == null) {
        break missingId;
      }

      id = R.id.rl_font_management;
      LinearLayout rlFontManagement = (LinearLayout) rootView.findViewById(id);
      if (rlFontManagement == null) {
        break missingId;
      }

      id = R.id.rl_head;
      ShapeLinearLayout rlHead = (ShapeLinearLayout) rootView.findViewById(id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_language_management;
      RelativeLayout rlLanguageManagement = (RelativeLayout) rootView.findViewById(id);
      if (rlLanguageManagement == null) {
        break missingId;
      }

      id = R.id.rl_machine_connection;
      RelativeLayout rlMachineConnection = (RelativeLayout) rootView.findViewById(id);
      if (rlMachineConnection == null) {
        break missingId;
      }

      id = R.id.rl_teach;
      RelativeLayout rlTeach = (RelativeLayout) rootView.findViewById(id);
      if (rlTeach == null) {
        break missingId;
      }

      id = R.id.status_bar_place;
      // Kept as a plain View with no cast, so any view class under this id is accepted.
      View statusBarPlace = rootView.findViewById(id);
      if (statusBarPlace == null) {
        break missingId;
      }

      id = R.id.tv_font;
      TextView tvFont = (TextView) rootView.findViewById(id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = (TextView) rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_login_type;
      TextView tvLoginType = (TextView) rootView.findViewById(id);
      if (tvLoginType == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = (TextView) rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast fails if the layout root is not a
      // LinearLayout.
      return new FragmentMyBinding((LinearLayout) rootView, ivCenterImgHead, ivNext, ivNext2,
          ivSetting, rlAboutUs, rlFontManagement, rlHead, rlLanguageManagement,
          rlMachineConnection, rlTeach, statusBarPlace, tvFont, tvLanguage, tvLoginType,
          tvPhoneNumber);
    }
    // Turns the integer id into its full resource name, package:id/rl_head for the example above,
    // so the message is readable. Labels and locals live in separate namespaces, so this name
    // cannot clash with the label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
