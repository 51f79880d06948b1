/*
 * Wraps the item_secondary_title_template layout, a RelativeLayout holding a TextView and an
 * ImageView, in an object with one final field per child. Both inflate overloads lead into bind,
 * which checks TvSecondaryTitle first and imgSelectedStatus second, so when both are missing the
 * exception names TvSecondaryTitle.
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

public final class ItemSecondaryTitleTemplateBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView TvSecondaryTitle;

    public final ImageView imgSelectedStatus;

    private ItemSecondaryTitleTemplateBinding(RelativeLayout rootView, TextView TvSecondaryTitle,
            ImageView imgSelectedStatus) {
        this.rootView = rootView;
        this.TvSecondaryTitle = TvSecondaryTitle;
        this.imgSelectedStatus = imgSelectedStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSecondaryTitleTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout attributes on the root are not converted to LayoutParams, so
        // if the root is later added to a container, that container's default LayoutParams apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSecondaryTitleTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for its LayoutParams during inflation; attaching is left to the
        // check below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_secondary_title_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSecondaryTitleTemplateBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.TvSecondaryTitle;
            TextView TvSecondaryTitle = rootView.findViewById(id);
            if (TvSecondaryTitle == null) {
                break missingId;
            }

            id = R.id.imgSelectedStatus;
            ImageView imgSelectedStatus = rootView.findViewById(id);
            if (imgSelectedStatus == null) {
                break missingId;
            }

            return new ItemSecondaryTitleTemplateBinding((RelativeLayout) rootView,
                    TvSecondaryTitle, imgSelectedStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
