package com.telrovex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovex.app.R;

/**
 * Implementation of the FragmentFontLanguageBinding class.
 * This class handles the actual binding between the XML layout and the view objects.
 */
public class FragmentFontLanguageBindingImpl extends FragmentFontLanguageBinding {

    /**
     * Static includes provide references for included layouts.
     * Currently empty as this layout doesn't use <include> tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * SparseIntArray maps view IDs to their corresponding layout positions.
     * This is used for efficient lookup of views when binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starting at all bits set marks everything dirty until the first binding pass clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each id maps to a slot in the bindings array; slot 0 is the root, so the numbering
        // starts at 1.
        sViewsWithIds.put(R.id.view_top_divide, 1);
        sViewsWithIds.put(R.id.rl_default_font, 2);
        sViewsWithIds.put(R.id.tv_font2, 3);
        sViewsWithIds.put(R.id.iv_select_font, 4);
        sViewsWithIds.put(R.id.divide_line, 5);
        sViewsWithIds.put(R.id.view_divide, 6);
        sViewsWithIds.put(R.id.rv_recycler_view, 7);
    }

    public FragmentFontLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Eight slots: the root plus the seven views registered above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private FragmentFontLanguageBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slot indexes must match the numbers in the static block, e.g. slot 5 is divide_line
        // and slot 1 is view_top_divide.
        super(bindingComponent, view, 0, (View) bindings[5], (LinearLayout) bindings[0], (ImageView) bindings[4],
                (RelativeLayout) bindings[2], (RecyclerView) bindings[7], (TextView) bindings[3],
                (View) bindings[6], (View) bindings[1]);
        // The root's tag is cleared once mapBindings has read it, before setRootTag stores this
        // binding on the view.
        this.fontactivitylist.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Mark all binding expressions as dirty so that they get executed during the next binding pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because this layout has no binding expressions to track
            // separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Checks if any pending bindings exist.
     * @return true if there are pending bindings, false otherwise
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the dirty flags; this layout has no binding expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a binding pass only clears the flags.
            mDirtyFlags = 0;
        }
    }

    /**
     * Handles changes in observed fields.
     * @param localFieldId the identifier of the changed field
     * @param object the observed object
     * @param fieldId the id of the changed property
     * @return true if the binding should be invalidated
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never invalidates this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId, though nothing is stored.
        return true;
    }
}
