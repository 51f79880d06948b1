/*
 * Declares the three views of the font picker dialog as fields of a data binding. The Impl
 * subclass finds those views and passes them to this constructor.
 */
package com.telrovex.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.telrovex.app.R;

public abstract class SelectFontDialogBinding extends ViewDataBinding {
    @NonNull
    public final SlidingTabLayout fontManagementTabLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ViewPager viewPagerFontManager;

    protected SelectFontDialogBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                                      @NonNull SlidingTabLayout fontManagementTabLayout, @NonNull ImageView ivClose,
                                      @NonNull ViewPager viewPagerFontManager) {
        super(bindingComponent, root, localFieldCount);
        this.fontManagementTabLayout = fontManagementTabLayout;
        this.ivClose = ivClose;
        this.viewPagerFontManager = viewPagerFontManager;
    }

    public static SelectFontDialogBinding bind(@NonNull View view) {
        // The mapper that DataBindingUtil loads picks the binding class for select_font_dialog.
        // The cast fails if the view belongs to a layout bound to another class.
        return (SelectFontDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.select_font_dialog);
    }
}
