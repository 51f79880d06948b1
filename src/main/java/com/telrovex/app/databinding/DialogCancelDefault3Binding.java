package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

/**
 * Binding class for the dialog_cancel_default3 layout.
 * This class provides access to all views in the layout.
 */
public final class DialogCancelDefault3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * TextView for displaying the message in the dialog
     */
    @NonNull
    public final TextView backMessage;

    /**
     * TextView for displaying the title in the dialog
     */
    @NonNull
    public final TextView backTitle;

    /**
     * TextView for the cancel button
     */
    @NonNull
    public final TextView btnCancel;

    /**
     * TextView for the confirm button
     */
    @NonNull
    public final TextView btnConfirm;

    /**
     * Divider line view
     */
    @NonNull
    public final View divideLine;

    private DialogCancelDefault3Binding(@NonNull LinearLayout rootView,
                                       @NonNull TextView backMessage,
                                       @NonNull TextView backTitle,
                                       @NonNull TextView btnCancel,
                                       @NonNull TextView btnConfirm,
                                       @NonNull View divideLine) {
        this.rootView = rootView;
        this.backMessage = backMessage;
        this.backTitle = backTitle;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.divideLine = divideLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the dialog_cancel_default3 layout.
     * @param inflater The LayoutInflater used to inflate the layout
     * @return A new DialogCancelDefault3Binding instance
     */
    @NonNull
    public static DialogCancelDefault3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the dialog_cancel_default3 layout.
     * @param inflater The LayoutInflater used to inflate the layout
     * @param parent The parent ViewGroup
     * @param attachToParent Whether to attach the inflated layout hierarchy to parent
     * @return A new DialogCancelDefault3Binding instance
     */
    @NonNull
    public static DialogCancelDefault3Binding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, which bind needs
        // to cast to LinearLayout.
        View root = inflater.inflate(R.layout.dialog_cancel_default3, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views in the specified layout to the DialogCancelDefault3Binding.
     * @param rootView The root view of the layout
     * @return A new DialogCancelDefault3Binding instance
     */
    @NonNull
    public static DialogCancelDefault3Binding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it
        int id;
        // id always holds the id being looked up, so after a break it names the missing view.
        missingId: {
            id = R.id.back_message;
            TextView backMessage = rootView.findViewById(id);
            if (backMessage == null) {
                break missingId;
            }

            id = R.id.back_title;
            TextView backTitle = rootView.findViewById(id);
            if (backTitle == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            TextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.divide_line;
            View divideLine = rootView.findViewById(id);
            if (divideLine == null) {
                break missingId;
            }

            // Only reached when all five views were found; the root must be a LinearLayout.
            return new DialogCancelDefault3Binding((LinearLayout) rootView, backMessage, backTitle,
                    btnCancel, btnConfirm, divideLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
