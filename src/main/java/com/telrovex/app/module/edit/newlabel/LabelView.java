/*
 * Draws a label on white: first an optional background bitmap stretched to the view's bounds, then
 * each element in list order. Touches become selection, dragging and zoom. Every event goes to the
 * pinch detector first, which passes its scale factor to DrawArea.zoom, and events with more than
 * one pointer stop there. A down on an element selects it and opens its panel through
 * DrawArea.showAttributes. Moves shift the selected unlocked elements, and an up after any shift
 * stores an undo snapshot through addRecord.
 */
package com.telrovex.app.module.edit.newlabel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.Label;

import java.util.List;

/**
 * The label being edited: draws its background and elements; a touch selects the element under
 * it (or adds it to the selection in multi-select), a drag moves the selected unlocked elements,
 * a pinch zooms.
 */
@SuppressLint("ViewConstructor")
public class LabelView extends View {
    private final NewActivity activity;
    private final DrawArea drawArea;
    private final Label label;
    private final ScaleGestureDetector zoom;
    /** Background drawn under the elements, or null. */
    public Bitmap currentLabelImage;
    public String excelFileName;
    /** The element last touched, whose panel is shown. */
    public Element currentTouchElement;
    /**
     * Position of the previous handled single-pointer event. Each move is measured from it, so it
     * is refreshed at the end of every event that gets past the down check.
     */
    private float lastX;
    private float lastY;
    /**
     * Set when a move shifted at least one element since the last down; only then does the up
     * record an undo step.
     */
    private boolean moved;

    public LabelView(NewActivity activity, DrawArea drawArea, Label label) {
        super(activity);
        this.activity = activity;
        this.drawArea = drawArea;
        this.label = label;
        zoom = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                drawArea.zoom(detector.getScaleFactor());
                return true;
            }
        });
    }

    public Label getLabel() {
        return label;
    }

    /** Keeps the elements as they are now for undo. */
    public void addRecord() {
        // The snapshot is the JSON of the elements after the change. Adding it clears the redo
        // list, because the stored redo steps no longer follow from the new state.
        DrawArea.revokeList.add(Util.convertElements2Json(label.elements));
        DrawArea.redoList.clear();
        activity.refreshRedoAndRevokeStatus();
    }

    public void cancelAllElementSelected() {
        for (Element element : label.elements) {
            element.isselected = false;
        }
        invalidate();
    }

    /** Redraws the label after its elements changed. */
    public void refreshImage() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (currentLabelImage != null) {
            canvas.drawBitmap(currentLabelImage, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        for (Element element : label.elements) {
            element.draw(canvas, false);
        }
    }

    private Element elementAt(float x, float y) {
        List<Element> elements = label.elements;
        // Walks from the end because later elements are drawn over earlier ones, so the topmost
        // box under the point wins; points on an edge count as inside.
        for (int i = elements.size() - 1; i >= 0; i--) {
            Element e = elements.get(i);
            if (x >= e.left && x <= e.left + e.width && y >= e.top && y <= e.top + e.height) {
                return e;
            }
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        zoom.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Element touched = elementAt(event.getX(), event.getY());
                if (touched == null) {
                    // Returning false on a down outside every element means the rest of this
                    // gesture is not delivered to this view, so nothing moves and no record is
                    // made.
                    return false;
                }
                if (label.isMunSelect == 1) {
                    touched.isselected = !touched.isselected;
                } else if (!touched.isselected) {
                    cancelAllElementSelected();
                    touched.isselected = true;
                }
                currentTouchElement = touched;
                drawArea.showAttributes(touched);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a down at (100, 50) then a move to (112, 47) gives dx 12 and dy -3,
                // added to each selected element whose isLock is 0.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                for (Element e : label.elements) {
                    if (e.isselected && e.isLock == 0) {
                        e.left += dx;
                        e.top += dy;
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    addRecord();
                }
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }
}
