// Stand-in for ShapeView (not served by the registry): builds a GradientDrawable with a solid
// colour and corner radii and sets it as a view's background.
package com.hjq.shape.builder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {

    private final View view;
    private int solidColor = Color.TRANSPARENT;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;

    /**
     * Unlike ShapeView, which takes its start values from the view's shape XML attributes, this
     * stub starts only from a plain ColorDrawable background.
     */
    public ShapeDrawableBuilder(View view) {
        this.view = view;
        // Start from a plain colour background set in XML (android:background), if any.
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            solidColor = ((ColorDrawable) background).getColor();
        }
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomRightRadius = radius;
        bottomLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setTopRightRadius(float radius) {
        topRightRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        drawable.setCornerRadii(new float[] {
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius});
        view.setBackground(drawable);
    }
}
