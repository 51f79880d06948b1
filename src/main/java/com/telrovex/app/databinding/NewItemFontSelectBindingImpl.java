package com.telrovex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of a font row of the font picker (new_item_font_select), the same as a listviewfonts
 * row.
 */
public class NewItemFontSelectBindingImpl extends ListviewfontsBindingImpl {

    public NewItemFontSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view);
    }
}
