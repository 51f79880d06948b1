/*
 * Binds the listview_empty_logo layout, whose LinearLayout root has no children referenced by id,
 * so the binding holds only that root.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class ListviewEmptyLogoBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ListviewEmptyLogoBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewEmptyLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewEmptyLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the LinearLayout root itself.
        View root = inflater.inflate(R.layout.listview_empty_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewEmptyLogoBinding bind(@NonNull View rootView) {
        // There are no child lookups here, so bind can fail only two ways: NullPointerException
        // for a null view, or ClassCastException from the cast below when the root is not a
        // LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ListviewEmptyLogoBinding((LinearLayout) rootView);
    }
}
