package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeView;
import com.telrovex.app.R;

/**
 * View binding class for the bottom select templates dialog
 */
public final class DialogBottomSelectTemplatesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Industry templates title TextView
     */
    @NonNull
    public final TextView IndustryTemplates;

    /**
     * Close window ImageView
     */
    @NonNull
    public final ImageView ivCloseWindow;

    /**
     * Layout industry LinearLayoutCompat
     */
    @NonNull
    public final LinearLayoutCompat layoutIndustry;

    /**
     * Right top ShapeView
     */
    @NonNull
    public final ShapeView rightTop;

    /**
     * Template RecyclerView
     */
    @NonNull
    public final RecyclerView rvTemplate;

    /**
     * One class template RecyclerView
     */
    @NonNull
    public final RecyclerView rvTemplateOneClass;

    private DialogBottomSelectTemplatesBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView IndustryTemplates,
                                             @NonNull ImageView ivCloseWindow,
                                             @NonNull LinearLayoutCompat layoutIndustry,
                                             @NonNull ShapeView rightTop,
                                             @NonNull RecyclerView rvTemplate,
                                             @NonNull RecyclerView rvTemplateOneClass) {
        this.rootView = rootView;
        this.IndustryTemplates = IndustryTemplates;
        this.ivCloseWindow = ivCloseWindow;
        this.layoutIndustry = layoutIndustry;
        this.rightTop = rightTop;
        this.rvTemplate = rvTemplate;
        this.rvTemplateOneClass = rvTemplateOneClass;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the dialog_bottom_select_templates layout
     * @param inflater LayoutInflater used to inflate the layout
     * @return Binding object associated with the inflated layout
     */
    @NonNull
    public static DialogBottomSelectTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the dialog_bottom_select_templates layout
     * @param inflater LayoutInflater used to inflate the layout
     * @param parent Optional parent view for the layout
     * @param attachToParent Whether the inflated hierarchy should be attached to parent
     * @return Binding object associated with the inflated layout
     */
    @NonNull
    public static DialogBottomSelectTemplatesBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Passing parent with false lets its layout params apply to the root without attaching it
        // yet, so bind sees the layout root itself.
        View root = inflater.inflate(R.layout.dialog_bottom_select_templates, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws here; only pass true with a real parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views in the given layout to the DialogBottomSelectTemplatesBinding object
     * @param rootView Root view of the layout to bind
     * @return Binding object associated with the root view
     */
    @NonNull
    public static DialogBottomSelectTemplatesBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it
        int id;
        // Views are checked in this order, and only the first missing one is reported.
        missingId: {
            id = R.id.IndustryTemplates;
            TextView IndustryTemplates = rootView.findViewById(id);
            if (IndustryTemplates == null) {
                break missingId;
            }

            id = R.id.ivCloseWindow;
            ImageView ivCloseWindow = rootView.findViewById(id);
            if (ivCloseWindow == null) {
                break missingId;
            }

            id = R.id.layoutIndustry;
            LinearLayoutCompat layoutIndustry = rootView.findViewById(id);
            if (layoutIndustry == null) {
                break missingId;
            }

            id = R.id.right_top;
            ShapeView rightTop = rootView.findViewById(id);
            if (rightTop == null) {
                break missingId;
            }

            id = R.id.rvTemplate;
            RecyclerView rvTemplate = rootView.findViewById(id);
            if (rvTemplate == null) {
                break missingId;
            }

            id = R.id.rvTemplateOneClass;
            RecyclerView rvTemplateOneClass = rootView.findViewById(id);
            if (rvTemplateOneClass == null) {
                break missingId;
            }

            // The root of this layout must be a LinearLayout, or the cast throws
            // ClassCastException.
            return new DialogBottomSelectTemplatesBinding((LinearLayout) rootView, IndustryTemplates, ivCloseWindow,
                    layoutIndustry, rightTop, rvTemplate, rvTemplateOneClass);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Failing fast means callers never get a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
