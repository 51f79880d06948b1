package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.shape.view.ShapeTextView;
import com.telrovex.app.R;

/**
 * A view binding for the bottom sheet dialog used for selecting a logo.
 * This binding class provides references to all the UI components within the dialog.
 */
public final class DialogBottomSelectLogoBinding implements ViewBinding {
    /**
     * The root is kept private and exposed only through getRoot, so callers cannot swap it after
     * binding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Button for upload action
     */
    @NonNull
    public final Button btnUpload;

    /**
     * Container for fragment views
     */
    @NonNull
    public final RelativeLayout fragmentContainer;

    /**
     * Image view for the close button
     */
    @NonNull
    public final ImageView ivCloseWindow;

    /**
     * Text view for "my logo management" option
     */
    @NonNull
    public final ShapeTextView myLogoManage;

    /**
     * Relative layout for upload view
     */
    @NonNull
    public final RelativeLayout rlUpload;

    /**
     * Tab layout for logo categories
     */
    @NonNull
    public final SlidingTabLayout tabLayout;

    /**
     * View pager for logo content
     */
    @NonNull
    public final ViewPager vpViewPager;

    private DialogBottomSelectLogoBinding(@NonNull LinearLayout rootView,
                                         @NonNull Button btnUpload,
                                         @NonNull RelativeLayout fragmentContainer,
                                         @NonNull ImageView ivCloseWindow,
                                         @NonNull ShapeTextView myLogoManage,
                                         @NonNull RelativeLayout rlUpload,
                                         @NonNull SlidingTabLayout tabLayout,
                                         @NonNull ViewPager vpViewPager) {
        this.rootView = rootView;
        this.btnUpload = btnUpload;
        this.fragmentContainer = fragmentContainer;
        this.ivCloseWindow = ivCloseWindow;
        this.myLogoManage = myLogoManage;
        this.rlUpload = rlUpload;
        this.tabLayout = tabLayout;
        this.vpViewPager = vpViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout using the provided layout inflater.
     * @param inflater the layout inflater
     * @return a new instance of this binding
     */
    @NonNull
    public static DialogBottomSelectLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout using the provided layout inflater and root view.
     * @param inflater the layout inflater
     * @param root the root view
     * @param attachToRoot whether to attach the inflated layout to the root view
     * @return a new instance of this binding
     */
    @NonNull
    public static DialogBottomSelectLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // The layout is always inflated with attachToRoot false so the returned view is the
        // layout's own root, not the parent; attaching is done by hand below.
        View view = inflater.inflate(R.layout.dialog_bottom_select_logo, root, false);
        if (attachToRoot) {
            // If attachToRoot is true, root must be non-null or this throws; the one-argument
            // overload always passes null with false.
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the views in the specified layout to this binding.
     * @param rootView the root view of the layout
     * @return a new instance of this binding
     */
    @NonNull
    public static DialogBottomSelectLogoBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id to report it
        int id;
        // Each lookup sets id first, so when a view is missing the break leaves id holding the
        // first id that was not found, in the order listed here.
        missingId: {
            id = R.id.btn_upload;
            Button btnUpload = rootView.findViewById(id);
            if (btnUpload == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            RelativeLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.ivCloseWindow;
            ImageView ivCloseWindow = rootView.findViewById(id);
            if (ivCloseWindow == null) {
                break missingId;
            }

            id = R.id.myLogoManage;
            ShapeTextView myLogoManage = rootView.findViewById(id);
            if (myLogoManage == null) {
                break missingId;
            }

            id = R.id.rl_upload;
            RelativeLayout rlUpload = rootView.findViewById(id);
            if (rlUpload == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            SlidingTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.vpViewPager;
            ViewPager vpViewPager = rootView.findViewById(id);
            if (vpViewPager == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout; any other root type
            // fails here with ClassCastException.
            return new DialogBottomSelectLogoBinding((LinearLayout) rootView, btnUpload, fragmentContainer,
                    ivCloseWindow, myLogoManage, rlUpload, tabLayout, vpViewPager);
        }
        // The resource name turns the numeric id into a readable name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException rather than returning a partial
        // binding, so every public field is non-null once bind returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
