package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrovex.app.R;

/**
 * View Binding class for the dialog_download_missing_font.xml layout.
 * This class provides direct references to all views in the layout.
 */
public final class DialogDownloadMissingFontBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Cancel button
     */
    @NonNull
    public final TextView btnCancel;

    /**
     * Visual divider between UI elements
     */
    @NonNull
    public final View divideLine;

    /**
     * Progress bar showing the download progress
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Dialog title text view
     */
    @NonNull
    public final TextView title;

    /**
     * Text view displaying the font name
     */
    @NonNull
    public final TextView tvFontName;

    /**
     * Text view displaying the font number
     */
    @NonNull
    public final TextView tvFontNumber;

    private DialogDownloadMissingFontBinding(@NonNull LinearLayout rootView,
                                            @NonNull TextView btnCancel,
                                            @NonNull View divideLine,
                                            @NonNull ProgressBar progressBar,
                                            @NonNull TextView title,
                                            @NonNull TextView tvFontName,
                                            @NonNull TextView tvFontNumber) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.divideLine = divideLine;
        this.progressBar = progressBar;
        this.title = title;
        this.tvFontName = tvFontName;
        this.tvFontNumber = tvFontNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the dialog_download_missing_font layout without attaching to a parent view.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new DialogDownloadMissingFontBinding instance.
     */
    @NonNull
    public static DialogDownloadMissingFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the dialog_download_missing_font layout with optional parent view attachment.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to attach this layout to.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent view.
     * @return A new DialogDownloadMissingFontBinding instance.
     */
    @NonNull
    public static DialogDownloadMissingFontBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The false flag keeps root as the inflated layout root; attaching happens separately so
        // bind receives that root.
        View root = inflater.inflate(R.layout.dialog_download_missing_font, parent, false);
        if (attachToParent) {
            // Calling with true and a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views in the specified layout to the DialogDownloadMissingFontBinding.
     *
     * @param rootView The root view of the layout.
     * @return A new DialogDownloadMissingFontBinding instance.
     */
    @NonNull
    public static DialogDownloadMissingFontBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it
        int id;
        // Lookups run in field order; the first null stops the search and its id is reported
        // below.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.divide_line;
            View divideLine = rootView.findViewById(id);
            if (divideLine == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_font_name;
            TextView tvFontName = rootView.findViewById(id);
            if (tvFontName == null) {
                break missingId;
            }

            id = R.id.tv_font_number;
            TextView tvFontNumber = rootView.findViewById(id);
            if (tvFontNumber == null) {
                break missingId;
            }

            // Every field is non-null here; a non-LinearLayout root makes the cast throw.
            return new DialogDownloadMissingFontBinding((LinearLayout) rootView, btnCancel, divideLine,
                    progressBar, title, tvFontName, tvFontNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null so callers never handle a partly bound dialog.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
