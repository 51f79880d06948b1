/*
 * Maps layout resource ids to generated data-binding classes for four font-related layouts. The
 * static block fills INTERNAL_LAYOUT_ID_LOOKUP, turning R.layout ids into the local constants 1 to
 * 4. getDataBinder translates the id, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding. getLayoutId runs the reverse
 * direction, from tag string to R.layout id, through InnerLayoutIdLookup. collectDependencies
 * returns one extra mapper, the base adapters one.
 */
package com.telrovex.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrovex.app.databinding.FragmentFontLanguageBindingImpl;
import com.telrovex.app.databinding.ListviewfontsBindingImpl;
import com.telrovex.app.databinding.NewItemFontSelectBindingImpl;
import com.telrovex.app.databinding.SelectFontDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTFONTLANGUAGE = 1;
    private static final int LAYOUT_LISTVIEWFONTS = 2;
    private static final int LAYOUT_NEWITEMFONTSELECT = 3;
    private static final int LAYOUT_SELECTFONTDIALOG = 4;
    /**
     * Keys are R.layout ids and values are the local constants. SparseIntArray.get returns 0 for a
     * missing key, so the constants start at 1 and 0 can mean "not one of ours".
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    /**
     * Binding-variable id to name table. Only id 0, "_all", is present, so convertBrIdToString
     * returns null for any other id.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            sKeys = new SparseArray<>(1);
            sKeys.put(0, "_all");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
        // A layout outside the four yields 0, and null is returned before the view is touched.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A mapped layout whose root has no tag throws RuntimeException. A tag other than the
        // exact expected string throws IllegalArgumentException instead of returning null.
        Object tag = view.getTag();
        if (tag != null) {
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTFONTLANGUAGE:
                    if ("layout/fragment_font_language_0".equals(tag)) {
                        return new FragmentFontLanguageBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_font_language is invalid. Received: " + tag);
                case LAYOUT_LISTVIEWFONTS:
                    if ("layout/listviewfonts_0".equals(tag)) {
                        return new ListviewfontsBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for listviewfonts is invalid. Received: " + tag);
                case LAYOUT_NEWITEMFONTSELECT:
                    if ("layout/new_item_font_select_0".equals(tag)) {
                        return new NewItemFontSelectBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for new_item_font_select is invalid. Received: " + tag);
                case LAYOUT_SELECTFONTDIALOG:
                    if ("layout/select_font_dialog_0".equals(tag)) {
                        return new SelectFontDialogBindingImpl(mapperComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for select_font_dialog is invalid. Received: " + tag);
                default:
                    return null;
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
        // Multi-root variant. No layout here has a multi-root case, so a mapped id with a tagged
        // first view still yields null; only an untagged first view throws.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag returns 0, matching the missing-key value of the SparseIntArray
        // lookup. For example, "layout/listviewfonts_0" returns R.layout.listviewfonts.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        // This static block sits below the field declaration, so INTERNAL_LAYOUT_ID_LOOKUP already
        // exists when it runs. Both run at class initialization, before any getDataBinder call.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_font_language, LAYOUT_FRAGMENTFONTLANGUAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listviewfonts, LAYOUT_LISTVIEWFONTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_item_font_select, LAYOUT_NEWITEMFONTSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_font_dialog, LAYOUT_SELECTFONTDIALOG);
    }

    /**
     * As a separate nested class, its HashMap is built only on first access from getLayoutId, not
     * when the outer class loads.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            sKeys = new HashMap<>(4);
            sKeys.put("layout/fragment_font_language_0", R.layout.fragment_font_language);
            sKeys.put("layout/listviewfonts_0", R.layout.listviewfonts);
            sKeys.put("layout/new_item_font_select_0", R.layout.new_item_font_select);
            sKeys.put("layout/select_font_dialog_0", R.layout.select_font_dialog);
        }
    }
}
