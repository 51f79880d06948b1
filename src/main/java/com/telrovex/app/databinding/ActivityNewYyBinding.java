/*
 * Holds typed references to the 26 views of the activity_new_yy layout plus its root. inflate
 * builds the layout without attaching it, adds it to parent on request, and hands the root to
 * bind. bind resolves each required view in field order and fails fast on the first missing one,
 * naming it. homeNewYy is the root itself and needs no lookup, so homeNewYy and getRoot return the
 * same LinearLayout. Callers reach every control through these final fields instead of calling
 * findViewById themselves.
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

import com.hjq.shape.view.ShapeImageView;
import com.telrovex.app.R;
import com.telrovex.app.view.stv2.HVScrollView;

public final class ActivityNewYyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it and homeNewYy with the same cast root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonToHide;

  /**
   * Same object as rootView, since bind casts the root instead of searching for an id.
   */
  @NonNull
  public final LinearLayout homeNewYy;

  /**
   * Declared with this class from the app's own view package, so the layout must use that class at
   * hv_scroll_view or bind fails with ClassCastException.
   */
  @NonNull
  public final HVScrollView hvScrollView;

  /**
   * The six fields from here are declared as ShapeImageView, not plain ImageView, so each of these
   * ids must carry that subclass in the layout.
   */
  @NonNull
  public final ShapeImageView ivAlignBottom;

  @NonNull
  public final ShapeImageView ivAlignCenter;

  @NonNull
  public final ShapeImageView ivAlignLeft;

  @NonNull
  public final ShapeImageView ivAlignMiddle;

  @NonNull
  public final ShapeImageView ivAlignRight;

  @NonNull
  public final ShapeImageView ivAlignTop;

  @NonNull
  public final ImageView ivAmplification;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCopyElement;

  @NonNull
  public final ImageView ivDeleteElement;

  @NonNull
  public final ImageView ivDeviceList;

  @NonNull
  public final ImageView ivMyTemplate;

  @NonNull
  public final ImageView ivRotateElement;

  @NonNull
  public final ImageView ivSwitchDirection;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final RelativeLayout pageFram;

  @NonNull
  public final RelativeLayout pageFramParent;

  @NonNull
  public final RelativeLayout rlScroll;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ImageView topivRedo;

  @NonNull
  public final ImageView topivRevoke;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWidth;

  /**
   * Order must match the call in bind exactly. Long runs of parameters share a type, such as six
   * ShapeImageView and nine ImageView in a row, so swapping two would still compile and silently
   * put views in the wrong fields.
   */
  private ActivityNewYyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonToHide, @NonNull LinearLayout homeNewYy,
      @NonNull HVScrollView hvScrollView, @NonNull ShapeImageView ivAlignBottom,
      @NonNull ShapeImageView ivAlignCenter, @NonNull ShapeImageView ivAlignLeft,
      @NonNull ShapeImageView ivAlignMiddle, @NonNull ShapeImageView ivAlignRight,
      @NonNull ShapeImageView ivAlignTop, @NonNull ImageView ivAmplification,
      @NonNull ImageView ivBack, @NonNull ImageView ivCopyElement,
      @NonNull ImageView ivDeleteElement, @NonNull ImageView ivDeviceList,
      @NonNull ImageView ivMyTemplate, @NonNull ImageView ivRotateElement,
      @NonNull ImageView ivSwitchDirection, @NonNull ImageView ivZoomOut,
      @NonNull RelativeLayout pageFram, @NonNull RelativeLayout pageFramParent,
      @NonNull RelativeLayout rlScroll, @NonNull RelativeLayout rlTitle,
      @NonNull ImageView topivRedo, @NonNull ImageView topivRevoke, @NonNull TextView tvHeight,
      @NonNull TextView tvWidth) {
    this.rootView = rootView;
    this.buttonToHide = buttonToHide;
    this.homeNewYy = homeNewYy;
    this.hvScrollView = hvScrollView;
    this.ivAlignBottom = ivAlignBottom;
    this.ivAlignCenter = ivAlignCenter;
    this.ivAlignLeft = ivAlignLeft;
    this.ivAlignMiddle = ivAlignMiddle;
    this.ivAlignRight = ivAlignRight;
    this.ivAlignTop = ivAlignTop;
    this.ivAmplification = ivAmplification;
    this.ivBack = ivBack;
    this.ivCopyElement = ivCopyElement;
    this.ivDeleteElement = ivDeleteElement;
    this.ivDeviceList = ivDeviceList;
    this.ivMyTemplate = ivMyTemplate;
    this.ivRotateElement = ivRotateElement;
    this.ivSwitchDirection = ivSwitchDirection;
    this.ivZoomOut = ivZoomOut;
    this.pageFram = pageFram;
    this.pageFramParent = pageFramParent;
    this.rlScroll = rlScroll;
    this.rlTitle = rlTitle;
    this.topivRedo = topivRedo;
    this.topivRevoke = topivRevoke;
    this.tvHeight = tvHeight;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewYyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewYyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the layout root rather than parent; that root is
    // what bind casts. Attaching happens by hand, and a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_new_yy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewYyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before its null check, so a break leaves id at the first view not
    // found. If iv_align_bottom is missing, button_to_hide resolves, homeNewYy is cast,
    // hv_scroll_view resolves, then id stays R.id.iv_align_bottom and the message names it.
    // Lookups after the failing one are never attempted, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.button_to_hide;
      // findViewById takes its type from the variable, so a view with this id but of another class
      // throws ClassCastException here, not the missing-view error. The same holds for every
      // lookup below.
      RelativeLayout buttonToHide = rootView.findViewById(id);
      if (buttonToHide == null) {
        break missingId;
      }

      // No id is set for this step, so it can never be the view the error reports; a root that is
      // not a LinearLayout throws ClassCastException instead.
      LinearLayout homeNewYy = (LinearLayout) rootView;

      id = R.id.hv_scroll_view;
      HVScrollView hvScrollView = rootView.findViewById(id);
      if (hvScrollView == null) {
        break missingId;
      }

      id = R.id.iv_align_bottom;
      ShapeImageView ivAlignBottom = rootView.findViewById(id);
      if (ivAlignBottom == null) {
        break missingId;
      }

      id = R.id.iv_align_center;
      ShapeImageView ivAlignCenter = rootView.findViewById(id);
      if (ivAlignCenter == null) {
        break missingId;
      }

      id = R.id.iv_align_left;
      ShapeImageView ivAlignLeft = rootView.findViewById(id);
      if (ivAlignLeft == null) {
        break missingId;
      }

      id = R.id.iv_align_middle;
      ShapeImageView ivAlignMiddle = rootView.findViewById(id);
      if (ivAlignMiddle == null) {
        break missingId;
      }

      id = R.id.iv_align_right;
      ShapeImageView ivAlignRight = rootView.findViewById(id);
      if (ivAlignRight == null) {
        break missingId;
      }

      id = R.id.iv_align_top;
      ShapeImageView ivAlignTop = rootView.findViewById(id);
      if (ivAlignTop == null) {
        break missingId;
      }

      id = R.id.iv_amplification;
      ImageView ivAmplification = rootView.findViewById(id);
      if (ivAmplification == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_copy_element;
      ImageView ivCopyElement = rootView.findViewById(id);
      if (ivCopyElement == null) {
        break missingId;
      }

      id = R.id.iv_delete_element;
      ImageView ivDeleteElement = rootView.findViewById(id);
      if (ivDeleteElement == null) {
        break missingId;
      }

      id = R.id.iv_device_list;
      ImageView ivDeviceList = rootView.findViewById(id);
      if (ivDeviceList == null) {
        break missingId;
      }

      id = R.id.iv_my_template;
      ImageView ivMyTemplate = rootView.findViewById(id);
      if (ivMyTemplate == null) {
        break missingId;
      }

      id = R.id.iv_rotate_element;
      ImageView ivRotateElement = rootView.findViewById(id);
      if (ivRotateElement == null) {
        break missingId;
      }

      id = R.id.iv_switch_direction;
      ImageView ivSwitchDirection = rootView.findViewById(id);
      if (ivSwitchDirection == null) {
        break missingId;
      }

      id = R.id.iv_zoom_out;
      ImageView ivZoomOut = rootView.findViewById(id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.page_fram;
      RelativeLayout pageFram = rootView.findViewById(id);
      if (pageFram == null) {
        break missingId;
      }

      id = R.id.page_fram_parent;
      RelativeLayout pageFramParent = rootView.findViewById(id);
      if (pageFramParent == null) {
        break missingId;
      }

      id = R.id.rl_scroll;
      RelativeLayout rlScroll = rootView.findViewById(id);
      if (rlScroll == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.topiv_redo;
      ImageView topivRedo = rootView.findViewById(id);
      if (topivRedo == null) {
        break missingId;
      }

      id = R.id.topiv_revoke;
      ImageView topivRevoke = rootView.findViewById(id);
      if (topivRevoke == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = rootView.findViewById(id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_width;
      TextView tvWidth = rootView.findViewById(id);
      if (tvWidth == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the argument order follows the constructor's
      // parameter order.
      return new ActivityNewYyBinding((LinearLayout) rootView, buttonToHide, homeNewYy, hvScrollView,
          ivAlignBottom, ivAlignCenter, ivAlignLeft, ivAlignMiddle, ivAlignRight, ivAlignTop,
          ivAmplification, ivBack, ivCopyElement, ivDeleteElement, ivDeviceList, ivMyTemplate,
          ivRotateElement, ivSwitchDirection, ivZoomOut, pageFram, pageFramParent, rlScroll, rlTitle,
          topivRedo, topivRevoke, tvHeight, tvWidth);
    }
    // Converts the stored numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
