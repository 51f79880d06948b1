package com.telrovex.app.view.stv.core;

import android.content.Context;

/**
 * An element of the label editor: lineWidth is in pixels of its scale, and setRenderScale keeps it
 * matched when the element is drawn at another resolution.
 */
public abstract class IndustryElement extends Element {
    protected transient Context context;
    public float lineWidth = 2f;

    protected IndustryElement(Context context, Label label, int type) {
        this.context = context;
        this.type = type;
        if (label != null) {
            scale = label.scale;
        }
    }

    /** Scales the pixel sizes that are not part of the footprint by rate. */
    public void setRenderScale(float rate) {
        lineWidth = lineWidth * rate;
    }
}
