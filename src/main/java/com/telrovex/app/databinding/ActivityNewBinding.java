/*
 * Holds typed references to the editor screen's views, each looked up once by id under a
 * LinearLayout root; bind is the only way to build one. The title bar is wrapped in its own
 * LayoutNewTitleBinding, so its views are reached through titleLayout. Lookups run only in the
 * constructor, so views added to the tree later are not picked up.
 */
package com.telrovex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrovex.app.R;
import com.telrovex.app.view.PageIndicator;
import com.telrovex.app.view.stv2.HVScrollView;

/**
 * No inflate method is offered; the caller inflates the layout and passes its root to bind.
 */
public final class ActivityNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewTitleBinding titleLayout;

  @NonNull
  public final ImageButton ceshi;

  @NonNull
  public final RelativeLayout layoutLabelViewContainer;

  @NonNull
  public final HVScrollView hvScrollView;

  @NonNull
  public final RelativeLayout pageFram;

  @NonNull
  public final RelativeLayout pageFramParent;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView topivPrint;

  @NonNull
  public final TextView imgLayerUp;

  @NonNull
  public final TextView imgLayerDown;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnMirror;

  @NonNull
  public final TextView tab2;

  @NonNull
  public final TextView tvRotate;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tab4;

  @NonNull
  public final TextView topivLock;

  @NonNull
  public final Button topivMultselect;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final FrameLayout faTab;

  @NonNull
  public final ViewPager vpElement;

  @NonNull
  public final PageIndicator indicator;

  private ActivityNewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // If the title layout id is absent, the nested bind gets null and throws when it looks up its
    // own views.
    this.titleLayout = LayoutNewTitleBinding.bind(rootView.findViewById(R.id.title_layout));
    // findViewById searches the whole tree below rootView, so each of these views may sit at any
    // depth.
    this.ceshi = rootView.findViewById(R.id.ceshi);
    this.layoutLabelViewContainer = rootView.findViewById(R.id.layoutLabelViewContainer);
    this.hvScrollView = rootView.findViewById(R.id.hvScrollView);
    this.pageFram = rootView.findViewById(R.id.page_fram);
    this.pageFramParent = rootView.findViewById(R.id.page_fram_parent);
    this.tvSave = rootView.findViewById(R.id.tv_save);
    this.topivPrint = rootView.findViewById(R.id.topiv_print);
    this.imgLayerUp = rootView.findViewById(R.id.imgLayerUp);
    this.imgLayerDown = rootView.findViewById(R.id.imgLayerDown);
    this.btnDelete = rootView.findViewById(R.id.btnDelete);
    this.btnMirror = rootView.findViewById(R.id.btnMirror);
    this.tab2 = rootView.findViewById(R.id.tab_2);
    this.tvRotate = rootView.findViewById(R.id.tv_rotate);
    this.tvCopy = rootView.findViewById(R.id.tv_copy);
    this.tab4 = rootView.findViewById(R.id.tab_4);
    this.topivLock = rootView.findViewById(R.id.topiv_lock);
    this.topivMultselect = rootView.findViewById(R.id.topiv_multselect);
    this.lin2 = rootView.findViewById(R.id.lin2);
    this.faTab = rootView.findViewById(R.id.fa_tab);
    this.vpElement = rootView.findViewById(R.id.vp_element);
    this.indicator = rootView.findViewById(R.id.indicator);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new ActivityNewBinding((LinearLayout) rootView);
  }
}
