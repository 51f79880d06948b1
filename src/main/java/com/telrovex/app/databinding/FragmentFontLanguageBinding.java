/*
 * Declares the data-binding base type for the fragment_font_language layout and holds typed
 * references to eight of its views. Every inflate and bind overload funnels into the
 * inflateInternal or bind helper of ViewDataBinding, passing that layout id. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent(). The view fields are set once in
 * the constructor.
 */
package com.telrovex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovex.app.R;

/**
 * Binding class for the fragment_font_language layout.
 * Extends ViewDataBinding to provide databinding functionality.
 */
public abstract class FragmentFontLanguageBinding extends ViewDataBinding {
    @NonNull
    public final View divideLine;

    /**
     * Holds the layout's root view; the subclass fills it from the root slot of its mapped-views
     * array.
     */
    @NonNull
    public final LinearLayout fontactivitylist;

    @NonNull
    public final ImageView ivSelectFont;

    @NonNull
    public final RelativeLayout rlDefaultFont;

    @NonNull
    public final RecyclerView rvRecyclerView;

    @NonNull
    public final TextView tvFont2;

    @NonNull
    public final View viewDivide;

    @NonNull
    public final View viewTopDivide;

    /**
     * Only subclasses call this. They pass the views they have already located by mapping the
     * layout, plus localFieldCount, which tells ViewDataBinding how many observable local fields
     * to track; the subclass passes 0.
     */
    protected FragmentFontLanguageBinding(Object bindingComponent,
                                        @NonNull View root,
                                        int localFieldCount,
                                        @NonNull View divideLine,
                                        @NonNull LinearLayout fontactivitylist,
                                        @NonNull ImageView ivSelectFont,
                                        @NonNull RelativeLayout rlDefaultFont,
                                        @NonNull RecyclerView rvRecyclerView,
                                        @NonNull TextView tvFont2,
                                        @NonNull View viewDivide,
                                        @NonNull View viewTopDivide) {
        // The super call must come first; it registers the binding component and root view before
        // the view fields are stored.
        super(bindingComponent, root, localFieldCount);
        this.divideLine = divideLine;
        this.fontactivitylist = fontactivitylist;
        this.ivSelectFont = ivSelectFont;
        this.rlDefaultFont = rlDefaultFont;
        this.rvRecyclerView = rvRecyclerView;
        this.tvFont2 = tvFont2;
        this.viewDivide = viewDivide;
        this.viewTopDivide = viewTopDivide;
    }

    @NonNull
    public static FragmentFontLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // Delegates with the default component; the overload below performs the cast to this type.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFontLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil, which picks the binding class by
        // layout id; the cast fails if that layout is not bound by a subclass of this class.
        return (FragmentFontLanguageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_font_language,
                root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFontLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and stays unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFontLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentFontLanguageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_font_language,
                null, false, component);
    }

    public static FragmentFontLanguageBinding bind(@NonNull View view) {
        // Binds an already inflated view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFontLanguageBinding bind(@NonNull View view, @Nullable Object component) {
        // This call goes to the static bind helper of ViewDataBinding, which takes a component, a
        // view and a layout id; it is not a recursive call to the overloads above.
        return (FragmentFontLanguageBinding) bind(component, view, R.layout.fragment_font_language);
    }
}
