/*
 * Holds direct references to the eleven child views of the dialog_zxing_hint layout, whose root
 * must be a LinearLayout. Both inflate overloads inflate that layout and hand the resulting tree
 * to bind. bind looks up each child by id in a fixed order, and either builds the binding or
 * throws naming the first id it could not find. The references are final, so callers read the
 * public fields instead of searching the tree themselves.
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

/**
 * Binding class for the dialog_zxing_hint layout
 */
public final class DialogZxingHintBinding implements ViewBinding {
    /**
     * The inflated layout's top-level view, exposed only through getRoot; bind fills it by casting
     * the view it was given to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Custom dialog cancel button
     */
    @NonNull
    public final TextView cancel;

    /**
     * Divider line
     */
    @NonNull
    public final View divideLine;

    /**
     * Content text
     */
    @NonNull
    public final TextView etContent;

    /**
     * Image view found under R.id.imag_layout; like every public field here, it is non-null
     * whenever bind returns normally.
     */
    @NonNull
    public final ImageView imagLayout;

    @NonNull
    public final ImageView imagLayoutYi;

    /**
     * Custom dialog confirmation button
     */
    @NonNull
    public final TextView sure;

    @NonNull
    public final TextView tvLayoutYi;

    @NonNull
    public final TextView tvOne;

    @NonNull
    public final TextView tvQr;

    @NonNull
    public final TextView tvText;

    /**
     * Dialog title
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling it.
     */
    private DialogZxingHintBinding(@NonNull LinearLayout rootView,
                                   @NonNull TextView cancel,
                                   @NonNull View divideLine,
                                   @NonNull TextView etContent,
                                   @NonNull ImageView imagLayout,
                                   @NonNull ImageView imagLayoutYi,
                                   @NonNull TextView sure,
                                   @NonNull TextView tvLayoutYi,
                                   @NonNull TextView tvOne,
                                   @NonNull TextView tvQr,
                                   @NonNull TextView tvText,
                                   @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.divideLine = divideLine;
        this.etContent = etContent;
        this.imagLayout = imagLayout;
        this.imagLayoutYi = imagLayoutYi;
        this.sure = sure;
        this.tvLayoutYi = tvLayoutYi;
        this.tvOne = tvOne;
        this.tvQr = tvQr;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the View return type of ViewBinding to LinearLayout, returning the same object that
     * was passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogZxingHintBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean the root gets no layout params from a parent and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogZxingHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, even when attachToParent is true: the parent still
        // supplies layout params for the root, but inflate then returns the layout's own root
        // rather than the parent, and that root is what bind needs.
        View root = inflater.inflate(R.layout.dialog_zxing_hint, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogZxingHintBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it
        int id;
        // Each step stores the id before looking it up, so when a lookup returns null and breaks
        // out of this block, id still names the missing view. For example, if et_content is
        // absent, cancel and divide_line are found, the third check breaks, and the message names
        // the et_content resource.
        missingId: {
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.divide_line;
            View divideLine = rootView.findViewById(id);
            if (divideLine == null) {
                break missingId;
            }

            id = R.id.et_content;
            TextView etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.imag_layout;
            ImageView imagLayout = rootView.findViewById(id);
            if (imagLayout == null) {
                break missingId;
            }

            id = R.id.imag_layout_yi;
            ImageView imagLayoutYi = rootView.findViewById(id);
            if (imagLayoutYi == null) {
                break missingId;
            }

            id = R.id.sure;
            TextView sure = rootView.findViewById(id);
            if (sure == null) {
                break missingId;
            }

            id = R.id.tv_layout_yi;
            TextView tvLayoutYi = rootView.findViewById(id);
            if (tvLayoutYi == null) {
                break missingId;
            }

            id = R.id.tv_one;
            TextView tvOne = rootView.findViewById(id);
            if (tvOne == null) {
                break missingId;
            }

            id = R.id.tv_qr;
            TextView tvQr = rootView.findViewById(id);
            if (tvQr == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the passed view itself to be a LinearLayout; any other root type
            // fails here with a ClassCastException instead of the message below.
            return new DialogZxingHintBinding((LinearLayout) rootView, cancel, divideLine, etContent,
                    imagLayout, imagLayoutYi, sure, tvLayoutYi, tvOne, tvQr, tvText, tvTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the error
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
