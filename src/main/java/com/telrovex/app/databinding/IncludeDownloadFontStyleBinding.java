/*
 * Binds the include_download_font_style layout, rooted in a RelativeLayout, to two background
 * views and two TextViews. inflate creates the tree, and bind resolves the four ids in order,
 * throwing a NullPointerException with the first missing id's resource name. An instance therefore
 * always carries all four views.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class IncludeDownloadFontStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * downloadedBg and notDownloadedBg are typed as plain View and fetched without a cast, so any
   * view class under those ids satisfies bind.
   */
  @NonNull
  public final View downloadedBg;

  @NonNull
  public final View notDownloadedBg;

  @NonNull
  public final TextView tvDownloaded;

  @NonNull
  public final TextView tvNotDownloaded;

  private IncludeDownloadFontStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull View downloadedBg, @NonNull View notDownloadedBg, @NonNull TextView tvDownloaded,
      @NonNull TextView tvNotDownloaded) {
    this.rootView = rootView;
    this.downloadedBg = downloadedBg;
    this.notDownloadedBg = notDownloadedBg;
    this.tvDownloaded = tvDownloaded;
    this.tvNotDownloaded = tvNotDownloaded;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDownloadFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDownloadFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_download_font_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If tv_downloaded is absent but both backgrounds exist, the third lookup breaks with id equal
   * to R.id.tv_downloaded, and tv_not_downloaded is never searched.
   */
  @NonNull
  public static IncludeDownloadFontStyleBinding bind(@NonNull View rootView) {
    // @formatter:off
    int id;
    missingId: {
      id = R.id.downloaded_bg;
      View downloadedBg = rootView.findViewById(id);
      if (downloadedBg == null) {
        break missingId;
      }

      id = R.id.not_downloaded_bg;
      View notDownloadedBg = rootView.findViewById(id);
      if (notDownloadedBg == null) {
        break missingId;
      }

      id = R.id.tv_downloaded;
      TextView tvDownloaded = (TextView) rootView.findViewById(id);
      if (tvDownloaded == null) {
        break missingId;
      }

      id = R.id.tv_not_downloaded;
      TextView tvNotDownloaded = (TextView) rootView.findViewById(id);
      if (tvNotDownloaded == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root class fails this cast with
      // ClassCastException after all four children were found.
      return new IncludeDownloadFontStyleBinding((RelativeLayout) rootView, downloadedBg,
          notDownloadedBg, tvDownloaded, tvNotDownloaded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
