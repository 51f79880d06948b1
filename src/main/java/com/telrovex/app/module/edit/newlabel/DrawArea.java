package com.telrovex.app.module.edit.newlabel;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.telrovex.app.R;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.view.stv.core.Barcode1DIndustryElement;
import com.telrovex.app.view.stv.core.Barcode2DIndustryElement;
import com.telrovex.app.view.stv.core.Element;
import com.telrovex.app.view.stv.core.ImageIndustryElement;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.app.view.stv.core.LineIndustryElement;
import com.telrovex.app.view.stv.core.RectIndustryElement;
import com.telrovex.app.view.stv.core.TableIndustryElement;
import com.telrovex.app.view.stv.core.TextIndustryElement;
import com.telrovex.app.view.stv.core.TimeIndustryElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's drawing area: the label view in the page frame, its zoom, and what the editor's
 * buttons do to the elements. Each change is recorded in the undo list, which keeps the starting
 * state as its first entry.
 */
public class DrawArea {
    public static LabelView labelView;
    public static List<String> revokeList = new ArrayList<>();
    public static List<String> redoList = new ArrayList<>();

    /** The zoom: 1 fits the label to the screen. */
    public float scalingRatio = 1f;
    /** The page frame that holds the label view; new elements are centred in it. */
    public View mPageFa;
    private final NewActivity activity;

    public DrawArea(NewActivity activity) {
        this.activity = activity;
        mPageFa = activity.getBinding().pageFram;
    }

    public void createLabelView(Label label) {
        labelView = new LabelView(activity, this, label);
        ((RelativeLayout) mPageFa).removeAllViews();
        ((RelativeLayout) mPageFa).addView(labelView);
        refreshLabelView(label);
    }

    /**
     * Fits the label's size to the screen at the zoom and brings the elements to the new scale.
     */
    public void refreshLabelView(Label label) {
        View box = activity.getBinding().layoutLabelViewContainer;
        // The frame's parent pads the label on each side: the label fits the space inside it.
        View pad = (View) mPageFa.getParent();
        float fit = Math.min((box.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight()) / (label.Width * 8),
                (box.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom()) / (label.Height * 8));
        float scale = (fit > 0 ? fit : 1f) * scalingRatio;
        for (Element e : label.elements) {
            Util.toScale(e, scale);
        }
        label.scale = scale;
        labelView.setLayoutParams(new RelativeLayout.LayoutParams((int) (label.Width * 8 * scale), (int) (label.Height * 8 * scale)));
        labelView.invalidate();
    }

    /** Changes the zoom by factor, between a fifth and four times. */
    void zoom(float factor) {
        zoomTo(Math.max(0.2f, Math.min(4f, scalingRatio * factor)));
    }

    /** Shows the label at the given zoom and writes it in the title bar. */
    public void zoomTo(float ratio) {
        scalingRatio = ratio;
        activity.getBinding().titleLayout.tvProportion.setText(String.format("%.1fX", scalingRatio));
        refreshLabelView(labelView.getLabel());
    }

    /** Adds an element of the type (a picture for 4 and 8) at the centre, selected. */
    public void addSingleView(int type, Bitmap bitmap) {
        Label label = labelView.getLabel();
        float w = labelView.getWidth() > 0 ? labelView.getWidth() : label.Width * 8 * label.scale;
        float h = labelView.getHeight() > 0 ? labelView.getHeight() : label.Height * 8 * label.scale;
        float size = Math.min(w, h);
        Element element;
        switch (type) {
            case 1:
                element = new TextIndustryElement(activity, activity.getString(R.string.default_text), label, size / 4);
                break;
            case 2:
                element = new Barcode1DIndustryElement(activity, "123456789012", 0, label, size / 8);
                break;
            case 3:
                element = new Barcode2DIndustryElement(activity, "https://example.com", label, size);
                break;
            case 5:
                element = new TableIndustryElement(activity, label, 2, 2, w / 4, h / 6);
                break;
            case 6:
                element = new LineIndustryElement(activity, label, w / 2);
                break;
            case 7:
                element = new RectIndustryElement(activity, label, w / 3, h / 3);
                break;
            case 9:
                element = new TimeIndustryElement(activity, label, size / 6);
                break;
            default:
                element = new ImageIndustryElement(activity, label, type, bitmap, w / 3);
                break;
        }
        element.left = (w - element.width) / 2;
        element.top = (h - element.height) / 2;
        if (label.isMunSelect == 0) {
            labelView.cancelAllElementSelected();
        }
        element.isselected = true;
        label.AddElement("", element);
        showAttributes(element);
        labelView.addRecord();
        labelView.refreshImage();
    }

    /** Shows the panel of the touched element. */
    void showAttributes(Element element) {
        labelView.currentTouchElement = element;
        activity._viewAttributes.show(element);
    }

    private void restore(String elements) {
        Label label = labelView.getLabel();
        label.elements = Util.convertJson2Elements(activity, label, elements);
        cancelElSelectedAndShowMenu();
        labelView.refreshImage();
    }

    public boolean canRevoke() {
        return revokeList.size() > 1;
    }

    public boolean canRedo() {
        return !redoList.isEmpty();
    }

    public void reVoke() {
        if (canRevoke()) {
            redoList.add(revokeList.remove(revokeList.size() - 1));
            restore(revokeList.get(revokeList.size() - 1));
        }
    }

    public void reDo() {
        if (canRedo()) {
            revokeList.add(redoList.remove(redoList.size() - 1));
            restore(revokeList.get(revokeList.size() - 1));
        }
    }

    private List<Element> selected() {
        List<Element> selected = new ArrayList<>();
        for (Element e : labelView.getLabel().elements) {
            if (e.isselected) {
                selected.add(e);
            }
        }
        return selected;
    }

    /** Moves each selected element one layer towards the top (step 1) or the bottom (-1). */
    private void moveLayer(int step) {
        List<Element> elements = labelView.getLabel().elements;
        List<Element> selected = selected();
        if (selected.isEmpty()) {
            return;
        }
        for (Element e : step > 0 ? reversed(selected) : selected) {
            int from = elements.indexOf(e);
            int to = Math.max(0, Math.min(elements.size() - 1, from + step));
            elements.remove(from);
            elements.add(to, e);
        }
        labelView.addRecord();
        labelView.refreshImage();
    }

    private static List<Element> reversed(List<Element> list) {
        List<Element> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    public void layerToUp() {
        moveLayer(1);
    }

    public void layerToDown() {
        moveLayer(-1);
    }

    public void deleteView() {
        List<Element> selected = selected();
        if (!selected.isEmpty()) {
            labelView.getLabel().elements.removeAll(selected);
            cancelElSelectedAndShowMenu();
            labelView.addRecord();
            labelView.refreshImage();
        }
    }

    /** Turns the mirror copy of the touched element on or off. */
    public void setElementMirror() {
        Element element = labelView.currentTouchElement;
        if (element != null) {
            element.isMirror = !element.isMirror;
            labelView.addRecord();
            labelView.refreshImage();
        }
    }

    /** Adds a copy of each selected element, a little down and right, and selects the copies. */
    public void copyView() throws CloneNotSupportedException {
        List<Element> selected = selected();
        if (selected.isEmpty()) {
            return;
        }
        Label label = labelView.getLabel();
        for (Element e : selected) {
            Element copy = e.clone();
            copy.left += 16;
            copy.top += 16;
            e.isselected = false;
            label.AddElement("", copy);
            labelView.currentTouchElement = copy;
        }
        labelView.addRecord();
        labelView.refreshImage();
    }

    /** Locks the selected elements, or unlocks them when the touched one is locked. */
    public void lockView() {
        Element touched = labelView.currentTouchElement;
        int lock = touched != null && touched.isselected && touched.isLock == 1 ? 0 : 1;
        for (Element e : selected()) {
            e.isLock = lock;
        }
        activity.getBinding().topivLock.setSelected(lock == 1 && !selected().isEmpty());
        labelView.addRecord();
        labelView.refreshImage();
    }

    /** Turns multi-select on or off. */
    public void munSelectView() {
        Label label = labelView.getLabel();
        label.isMunSelect = label.isMunSelect == 1 ? 0 : 1;
        activity.getBinding().topivMultselect.setSelected(label.isMunSelect == 1);
    }

    public void cancelElSelectedAndShowMenu() {
        labelView.cancelAllElementSelected();
        activity.showElementSelect();
    }
}
