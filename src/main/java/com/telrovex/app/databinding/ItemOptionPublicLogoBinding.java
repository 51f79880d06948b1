/*
 * Gives typed access to the item_option_public_logo layout, a FrameLayout root with one required
 * ImageView. inflate builds the tree and passes it to bind, which throws a NullPointerException
 * naming LogoIcon if that child is absent and otherwise wraps the root and the image in a binding.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

public final class ItemOptionPublicLogoBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView LogoIcon;

    private ItemOptionPublicLogoBinding(FrameLayout rootView, ImageView LogoIcon) {
        this.rootView = rootView;
        this.LogoIcon = LogoIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOptionPublicLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOptionPublicLogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the root by hand means bind always gets the inflated
        // FrameLayout, not the parent that inflate would return when attaching.
        View root = inflater.inflate(R.layout.item_option_public_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOptionPublicLogoBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.LogoIcon;
            ImageView LogoIcon = rootView.findViewById(id);
            if (LogoIcon == null) {
                break missingId;
            }

            return new ItemOptionPublicLogoBinding((FrameLayout) rootView, LogoIcon);
        }
        // Reached only through the break, with id set to R.id.LogoIcon, the single lookup here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
