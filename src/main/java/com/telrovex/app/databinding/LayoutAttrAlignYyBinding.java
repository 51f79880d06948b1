/*
 * Binds the layout_attr_align_yy layout, a LinearLayout root with twelve ImageViews. inflate
 * builds the tree, and bind resolves all twelve by id in the order of the fields, throwing a
 * NullPointerException that names the first one missing. layoutRoot is not looked up: it is the
 * root itself, so it and getRoot return one object. Instances come only from bind through the
 * private constructor, so a binding either has every field non-null or is never created.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class LayoutAttrAlignYyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView imgAlignBottom;

    public final ImageView imgAlignHorizontalAverage;

    public final ImageView imgAlignHorizontalCenter;

    public final ImageView imgAlignLeft;

    public final ImageView imgAlignRight;

    public final ImageView imgAlignTop;

    public final ImageView imgAlignVerticalAverage;

    public final ImageView imgAlignVerticalCenter;

    public final ImageView imgMoveBottom;

    public final ImageView imgMoveLeft;

    public final ImageView imgMoveRight;

    public final ImageView imgMoveTop;

    /**
     * Refers to the root LinearLayout, not a child; bind sets it from the same cast as rootView.
     */
    public final LinearLayout layoutRoot;

    /**
     * The parameters follow the field order, twelve ImageViews and then layoutRoot. bind passes
     * them by position, and all twelve share the ImageView type, so reordering one list without
     * the other swaps views with no compile error.
     */
    private LayoutAttrAlignYyBinding(LinearLayout rootView, ImageView imgAlignBottom,
            ImageView imgAlignHorizontalAverage, ImageView imgAlignHorizontalCenter,
            ImageView imgAlignLeft, ImageView imgAlignRight, ImageView imgAlignTop,
            ImageView imgAlignVerticalAverage, ImageView imgAlignVerticalCenter,
            ImageView imgMoveBottom, ImageView imgMoveLeft, ImageView imgMoveRight,
            ImageView imgMoveTop, LinearLayout layoutRoot) {
        this.rootView = rootView;
        this.imgAlignBottom = imgAlignBottom;
        this.imgAlignHorizontalAverage = imgAlignHorizontalAverage;
        this.imgAlignHorizontalCenter = imgAlignHorizontalCenter;
        this.imgAlignLeft = imgAlignLeft;
        this.imgAlignRight = imgAlignRight;
        this.imgAlignTop = imgAlignTop;
        this.imgAlignVerticalAverage = imgAlignVerticalAverage;
        this.imgAlignVerticalCenter = imgAlignVerticalCenter;
        this.imgMoveBottom = imgMoveBottom;
        this.imgMoveLeft = imgMoveLeft;
        this.imgMoveRight = imgMoveRight;
        this.imgMoveTop = imgMoveTop;
        this.layoutRoot = layoutRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAttrAlignYyBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach; the root's layout
        // attributes then get no LayoutParams until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAttrAlignYyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is always the LinearLayout root that
        // bind casts; attaching through the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.layout_attr_align_yy, parent, false);
        // Requires a non-null parent; the root joins it after inflation and before the children
        // are resolved.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAttrAlignYyBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its id.
        int id;
        missingId: {
            // Each lookup sets id before calling findViewById, so whenever a break happens, id
            // holds exactly the id that failed.
            id = R.id.imgAlignBottom;
            ImageView imgAlignBottom = rootView.findViewById(id);
            if (imgAlignBottom == null) {
                break missingId;
            }

            id = R.id.imgAlignHorizontalAverage;
            ImageView imgAlignHorizontalAverage = rootView.findViewById(id);
            if (imgAlignHorizontalAverage == null) {
                break missingId;
            }

            id = R.id.imgAlignHorizontalCenter;
            ImageView imgAlignHorizontalCenter = rootView.findViewById(id);
            if (imgAlignHorizontalCenter == null) {
                break missingId;
            }

            id = R.id.imgAlignLeft;
            ImageView imgAlignLeft = rootView.findViewById(id);
            if (imgAlignLeft == null) {
                break missingId;
            }

            id = R.id.imgAlignRight;
            ImageView imgAlignRight = rootView.findViewById(id);
            if (imgAlignRight == null) {
                break missingId;
            }

            id = R.id.imgAlignTop;
            ImageView imgAlignTop = rootView.findViewById(id);
            if (imgAlignTop == null) {
                break missingId;
            }

            id = R.id.imgAlignVerticalAverage;
            ImageView imgAlignVerticalAverage = rootView.findViewById(id);
            if (imgAlignVerticalAverage == null) {
                break missingId;
            }

            id = R.id.imgAlignVerticalCenter;
            ImageView imgAlignVerticalCenter = rootView.findViewById(id);
            if (imgAlignVerticalCenter == null) {
                break missingId;
            }

            id = R.id.imgMoveBottom;
            ImageView imgMoveBottom = rootView.findViewById(id);
            if (imgMoveBottom == null) {
                break missingId;
            }

            id = R.id.imgMoveLeft;
            ImageView imgMoveLeft = rootView.findViewById(id);
            if (imgMoveLeft == null) {
                break missingId;
            }

            id = R.id.imgMoveRight;
            ImageView imgMoveRight = rootView.findViewById(id);
            if (imgMoveRight == null) {
                break missingId;
            }

            // The last child lookup; once it succeeds, all twelve ImageViews are known to be
            // non-null.
            id = R.id.imgMoveTop;
            ImageView imgMoveTop = rootView.findViewById(id);
            if (imgMoveTop == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, this cast throws ClassCastException rather than
            // the missing-view exception, because no break is taken.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            return new LayoutAttrAlignYyBinding((LinearLayout) rootView, imgAlignBottom,
                    imgAlignHorizontalAverage, imgAlignHorizontalCenter, imgAlignLeft,
                    imgAlignRight, imgAlignTop, imgAlignVerticalAverage, imgAlignVerticalCenter,
                    imgMoveBottom, imgMoveLeft, imgMoveRight, imgMoveTop, layoutRoot);
        }
        // For example, if imgMoveLeft is absent, the nine lookups before it pass, id is
        // R.id.imgMoveLeft, and getResourceName gives its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
