/*
 * Binds the listview_template_list layout, whose root is a ShapeLinearLayout, to two ImageViews
 * and two TextViews. Either inflate overload builds the tree and passes its root to bind. bind
 * resolves the four children in field order and throws a NullPointerException naming the first
 * absent id; otherwise it returns a binding with every field set.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.telrovex.app.R;

public final class ListviewTemplateListBinding implements ViewBinding {
    /**
     * Typed as ShapeLinearLayout, so getRoot gives callers that class directly, with no cast.
     */
    private final ShapeLinearLayout rootView;

    public final ImageView ivHomeMyItemImg;

    public final ImageView ivUpload;

    public final TextView tvLabelName;

    public final TextView tvLabelSize;

    private ListviewTemplateListBinding(ShapeLinearLayout rootView, ImageView ivHomeMyItemImg,
            ImageView ivUpload, TextView tvLabelName, TextView tvLabelSize) {
        this.rootView = rootView;
        this.ivHomeMyItemImg = ivHomeMyItemImg;
        this.ivUpload = ivUpload;
        this.tvLabelName = tvLabelName;
        this.tvLabelSize = tvLabelSize;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewTemplateListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so bind receives the ShapeLinearLayout root
        // rather than the parent; the parent still shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.listview_template_list, parent, false);
        // A true attachToParent requires a non-null parent for this addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewTemplateListBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.iv_home_my_item_img;
            ImageView ivHomeMyItemImg = rootView.findViewById(id);
            if (ivHomeMyItemImg == null) {
                break missingId;
            }

            id = R.id.iv_upload;
            ImageView ivUpload = rootView.findViewById(id);
            if (ivUpload == null) {
                break missingId;
            }

            id = R.id.tv_label_name;
            TextView tvLabelName = rootView.findViewById(id);
            if (tvLabelName == null) {
                break missingId;
            }

            id = R.id.tv_label_size;
            TextView tvLabelSize = rootView.findViewById(id);
            if (tvLabelSize == null) {
                break missingId;
            }

            // The root is cast only after all four lookups pass; a root of another class throws
            // ClassCastException here instead of the missing-view exception.
            return new ListviewTemplateListBinding((ShapeLinearLayout) rootView, ivHomeMyItemImg,
                    ivUpload, tvLabelName, tvLabelSize);
        }
        // For example, with iv_home_my_item_img and iv_upload present but tv_label_name missing,
        // id is R.id.tv_label_name and tv_label_size is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
