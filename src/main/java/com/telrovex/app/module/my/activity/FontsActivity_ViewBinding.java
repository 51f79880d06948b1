/*
 * Connects FontsActivity's bound fields (title, check mark, tab strip, pager and management
 * button) and its two click handlers to the layout, and detaches them in unbind. The one-argument
 * constructor uses the window's decor view as the source. Clicks on iv_back and rl_default_font go
 * through debouncing listeners to onViewClicked.
 */
package com.telrovex.app.module.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telrovex.app.R;

public class FontsActivity_ViewBinding implements Unbinder {
    private FontsActivity target;

    /**
     * Keeps the iv_back view so that unbind can remove its listener.
     */
    private View ivBackView;

    /**
     * Keeps the rl_default_font view so that unbind can remove its listener.
     */
    private View rlDefaultFontView;

    public FontsActivity_ViewBinding(FontsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FontsActivity_ViewBinding(FontsActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has the wrong type, so the layout must keep
        // these five ids.
        target.tvBreakTitle = Utils.findRequiredViewAsType(source, R.id.tv_break_title, "field 'tvBreakTitle'", TextView.class);
        target.ivSelectFont = Utils.findRequiredViewAsType(source, R.id.iv_select_font, "field 'ivSelectFont'", ImageView.class);
        target.fontManagementTabLayout = Utils.findRequiredViewAsType(source, R.id.font_management_tabLayout, "field 'fontManagementTabLayout'", SlidingTabLayout.class);
        target.viewPagerFontManager = Utils.findRequiredViewAsType(source, R.id.viewPagerFontManager, "field 'viewPagerFontManager'", ViewPager.class);
        target.tvManagement = Utils.findRequiredViewAsType(source, R.id.tv_management, "field 'tvManagement'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener drops rapid repeated taps, so one burst of clicks calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_default_font, "method 'onViewClicked'");
        rlDefaultFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FontsActivity target = this.target;
        // Nulling target right after this check makes a second unbind call throw instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBreakTitle = null;
        target.ivSelectFont = null;
        target.fontManagementTabLayout = null;
        target.viewPagerFontManager = null;
        target.tvManagement = null;

        // Removing the listeners drops their references to the activity once bindings are cleared.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlDefaultFontView.setOnClickListener(null);
        rlDefaultFontView = null;
    }
}
