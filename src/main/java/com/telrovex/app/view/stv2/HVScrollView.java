/*
 * Scrolls one oversized child in both directions by following a finger. The child is measured
 * unconstrained, so it keeps its full size. Each move event scrolls by the finger's travel since
 * the previous event, which lastX and lastY record.
 */
package com.telrovex.app.view.stv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose one child may be larger than it in both directions; a one-finger drag that does
 * not start on a view that handles it scrolls the child.
 */
public class HVScrollView extends FrameLayout {
    private float lastX;
    private float lastY;

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // UNSPECIFIED lets the child take whatever size it asks for, even larger than this frame,
        // and this is what leaves room to scroll.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            View child = getChildAt(0);
            // The scroll is clamped to between 0 and the overhang: a child 1000 wide in a 400-wide
            // frame allows 0 to 600, so a move from 590 by 30 stops at 600.
            int maxX = Math.max(0, child.getWidth() - getWidth());
            int maxY = Math.max(0, child.getHeight() - getHeight());
            scrollTo(Math.min(maxX, Math.max(0, (int) (getScrollX() + lastX - event.getX()))),
                    Math.min(maxY, Math.max(0, (int) (getScrollY() + lastY - event.getY()))));
        }
        lastX = event.getX();
        lastY = event.getY();
        // Claiming every event but ACTION_UP, ACTION_DOWN included, keeps the following move
        // events coming to this view.
        return super.onTouchEvent(event) || event.getActionMasked() != MotionEvent.ACTION_UP;
    }
}
