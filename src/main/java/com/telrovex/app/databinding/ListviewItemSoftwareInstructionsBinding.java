/*
 * Binds the listview_item_software_instructions layout, a RelativeLayout root with an ImageView
 * and a TextView held in final fields. inflate creates the tree and calls bind, which looks up
 * img_play and then tv_title and throws a NullPointerException with the resource name of the first
 * one missing.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class ListviewItemSoftwareInstructionsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView imgPlay;

    public final TextView tvTitle;

    private ListviewItemSoftwareInstructionsBinding(RelativeLayout rootView, ImageView imgPlay,
            TextView tvTitle) {
        this.rootView = rootView;
        this.imgPlay = imgPlay;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewItemSoftwareInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewItemSoftwareInstructionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, so the view returned here
        // is always the RelativeLayout root that bind casts.
        View root = inflater.inflate(R.layout.listview_item_software_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewItemSoftwareInstructionsBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.img_play;
            ImageView imgPlay = rootView.findViewById(id);
            if (imgPlay == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded, so neither field of a new binding is null;
            // the root cast can still fail with ClassCastException.
            return new ListviewItemSoftwareInstructionsBinding((RelativeLayout) rootView, imgPlay,
                    tvTitle);
        }
        // getResourceName reports the package:type/name form, so a missing title gives a message
        // ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
