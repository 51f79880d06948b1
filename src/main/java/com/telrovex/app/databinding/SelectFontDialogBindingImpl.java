/*
 * Fills the font dialog binding in one pass over the view tree: mapBindings collects the views
 * whose ids are in sViewsWithIds into an array, and the private constructor hands those slots to
 * the fields. With no variables or expressions, rebinding has nothing to do, and every variable is
 * accepted.
 */
package com.telrovex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.telrovex.app.R;

public class SelectFontDialogBindingImpl extends SelectFontDialogBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its array slot. The constructor reads slots 1 to 3, which is why
        // mapBindings is asked for 4 entries.
        sViewsWithIds.put(R.id.font_management_tabLayout, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.viewPagerFontManager, 3);
    }

    public SelectFontDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private SelectFontDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (SlidingTabLayout) bindings[1], (ImageView) bindings[2],
                (ViewPager) bindings[3]);
        setRootTag(view);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, so a setVariable call never reports an unknown variable, yet it
        // changes nothing.
        return true;
    }
}
