/*
 * Holds typed references to the views of the item_font_select layout so callers need no repeated
 * lookups. Either inflate overload builds the tree and hands its root to bind, which finds six
 * children by id and either returns a binding or throws naming the first id it could not find. All
 * fields are final and set once in the private constructor, so a binding keeps referring to one
 * fixed tree, and getRoot returns the LinearLayout at its top.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;
import com.telrovex.app.view.CircleProgressBar;

public final class ItemFontSelectBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivFontDownload;

    public final ImageView ivFontDownloadSuccess;

    public final ImageView ivFontImg;

    /**
     * The same object as rootView, because bind casts the root itself instead of looking up a
     * child; getRoot and this field return one view.
     */
    public final LinearLayout layoutRoot;

    public final CircleProgressBar psvProgressBar1;

    public final TextView tvDownloadProgress;

    public final TextView tvFontName;

    private ItemFontSelectBinding(LinearLayout rootView, ImageView ivFontDownload,
            ImageView ivFontDownloadSuccess, ImageView ivFontImg, LinearLayout layoutRoot,
            CircleProgressBar psvProgressBar1, TextView tvDownloadProgress,
            TextView tvFontName) {
        this.rootView = rootView;
        this.ivFontDownload = ivFontDownload;
        this.ivFontDownloadSuccess = ivFontDownloadSuccess;
        this.ivFontImg = ivFontImg;
        this.layoutRoot = layoutRoot;
        this.psvProgressBar1 = psvProgressBar1;
        this.tvDownloadProgress = tvDownloadProgress;
        this.tvFontName = tvFontName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFontSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no container to build LayoutParams from, and
        // the root's layout attributes are not turned into params here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFontSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the parent is passed only so the root gets
        // LayoutParams that match it. A true attachToParent needs a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.item_font_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFontSelectBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.iv_font_download;
            ImageView ivFontDownload = rootView.findViewById(id);
            if (ivFontDownload == null) {
                break missingId;
            }

            id = R.id.iv_font_download_success;
            ImageView ivFontDownloadSuccess = rootView.findViewById(id);
            if (ivFontDownloadSuccess == null) {
                break missingId;
            }

            id = R.id.iv_font_img;
            ImageView ivFontImg = rootView.findViewById(id);
            if (ivFontImg == null) {
                break missingId;
            }

            // No lookup is needed for layoutRoot because it is the root; this cast, like the one
            // in the constructor call, throws ClassCastException if the root is not a
            // LinearLayout.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.psv_progressBar1;
            CircleProgressBar psvProgressBar1 = rootView.findViewById(id);
            if (psvProgressBar1 == null) {
                break missingId;
            }

            id = R.id.tv_download_progress;
            TextView tvDownloadProgress = rootView.findViewById(id);
            if (tvDownloadProgress == null) {
                break missingId;
            }

            id = R.id.tv_font_name;
            TextView tvFontName = rootView.findViewById(id);
            if (tvFontName == null) {
                break missingId;
            }

            return new ItemFontSelectBinding((LinearLayout) rootView, ivFontDownload,
                    ivFontDownloadSuccess, ivFontImg, layoutRoot, psvProgressBar1,
                    tvDownloadProgress, tvFontName);
        }
        // id still holds the last id tried, so the message names the first missing view in lookup
        // order; if iv_font_img is absent, the two ImageViews before it were found and the message
        // names iv_font_img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
