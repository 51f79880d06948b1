/*
 * Binds the item_option_mylogo layout, whose root is a RelativeLayout, to three named children: an
 * ImageView, a WHFrameLayout and a ShapeImageView. The inflate overloads create the tree and defer
 * to bind, which resolves the children in a fixed order and throws a NullPointerException naming
 * the first missing id; otherwise it returns a binding whose final fields never change.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeImageView;
import com.telrovex.app.R;
import com.telrovex.app.view.WHFrameLayout;

public final class ItemOptionMylogoBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView LogoIcon;

    /**
     * The field and its type share a name; Java reads the name as the type in declarations and as
     * this field in expressions, so code that uses it must keep that in mind.
     */
    public final WHFrameLayout WHFrameLayout;

    public final ShapeImageView myLogoDelete;

    private ItemOptionMylogoBinding(RelativeLayout rootView, ImageView LogoIcon,
            WHFrameLayout WHFrameLayout, ShapeImageView myLogoDelete) {
        this.rootView = rootView;
        this.LogoIcon = LogoIcon;
        this.WHFrameLayout = WHFrameLayout;
        this.myLogoDelete = myLogoDelete;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOptionMylogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOptionMylogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind gets the inflated root itself rather than the
        // parent, which inflate would return when attaching; a true flag with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.item_option_mylogo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOptionMylogoBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.LogoIcon;
            ImageView LogoIcon = rootView.findViewById(id);
            if (LogoIcon == null) {
                break missingId;
            }

            id = R.id.WHFrameLayout;
            WHFrameLayout WHFrameLayout = rootView.findViewById(id);
            if (WHFrameLayout == null) {
                break missingId;
            }

            id = R.id.my_logo_delete;
            ShapeImageView myLogoDelete = rootView.findViewById(id);
            if (myLogoDelete == null) {
                break missingId;
            }

            // The cast to RelativeLayout is the only check on the root's type; a root of another
            // class fails here with ClassCastException after all three lookups succeed.
            return new ItemOptionMylogoBinding((RelativeLayout) rootView, LogoIcon, WHFrameLayout,
                    myLogoDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
