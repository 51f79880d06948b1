package com.telrovex.app.module.tubeprinter.action;

import android.view.View;

/**
 * Click handling of a screen: its own onClick, or a given listener, for a set of views.
 */
public interface ClickAction extends View.OnClickListener {

    @Override
    default void onClick(View view) {
    }

    default void setOnClickListener(View... views) {
        setOnClickListener(this, views);
    }

    default void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
