/*
 * Connects FontActivity's bound fields and its two click handlers to the layout, and detaches them
 * again in unbind. The one-argument constructor uses the window's decor view as the source. Clicks
 * on iv_back and rl_default_font go through debouncing listeners to onViewClicked.
 */
package com.telrovex.app.module.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrovex.app.R;

public class FontActivity_ViewBinding implements Unbinder {
    private FontActivity target;

    /**
     * Keeps the iv_back view so that unbind can remove its listener.
     */
    private View ivBackView;

    /**
     * Keeps the rl_default_font view so that unbind can remove its listener.
     */
    private View rlDefaultFontView;

    public FontActivity_ViewBinding(FontActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FontActivity_ViewBinding(FontActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // layout changes must keep these ids.
        target.tvBreakTitle = Utils.findRequiredViewAsType(source, R.id.tv_break_title, "field 'tvBreakTitle'", TextView.class);
        target.ivSelectFont = Utils.findRequiredViewAsType(source, R.id.iv_select_font, "field 'ivSelectFont'", ImageView.class);
        target.rvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'rvRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        FontActivity target = this.target;
        // Nulling target right after this check makes a second unbind call throw instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBreakTitle = null;
        target.ivSelectFont = null;
        target.rvRecyclerView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlDefaultFontView.setOnClickListener(null);
        rlDefaultFontView = null;
    }
}
