/*
 * Wires the align panel's twelve buttons to three operations on the selected label elements:
 * align, spread and move. Each operation reads the selection again from the shared static label
 * view and rewrites left or top on those elements. It then records an undo entry and redraws
 * through done(). Locked elements are left out unless the label is in multi-select mode. Axis 0
 * means x (left and width) and axis 1 means y (top and height) throughout.
 */
package com.telrovex.app.module.edit.newlabel;

import android.view.View;
import android.widget.LinearLayout;

import com.telrovex.app.R;
import com.telrovex.app.databinding.LayoutAttrAlignYyBinding;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.view.stv.core.Element;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The align panel: lines the selected elements up with the label (one element) or with each other
 * (several), spreads three or more evenly, and moves them by a millimetre.
 */
public class AlignIndustryAttribute {
    private final NewActivity activity;

    public AlignIndustryAttribute(NewActivity activity, LinearLayout layoutAlignAttribute) {
        this.activity = activity;
        LayoutAttrAlignYyBinding binding = LayoutAttrAlignYyBinding.bind(layoutAlignAttribute);
        binding.imgAlignLeft.setOnClickListener(v -> align(0, 0));
        binding.imgAlignHorizontalCenter.setOnClickListener(v -> align(0, 1));
        binding.imgAlignRight.setOnClickListener(v -> align(0, 2));
        binding.imgAlignTop.setOnClickListener(v -> align(1, 0));
        binding.imgAlignVerticalCenter.setOnClickListener(v -> align(1, 1));
        binding.imgAlignBottom.setOnClickListener(v -> align(1, 2));
        binding.imgAlignHorizontalAverage.setOnClickListener(v -> spread(0));
        binding.imgAlignVerticalAverage.setOnClickListener(v -> spread(1));
        binding.imgMoveLeft.setOnClickListener(v -> move(-1, 0));
        binding.imgMoveRight.setOnClickListener(v -> move(1, 0));
        binding.imgMoveTop.setOnClickListener(v -> move(0, -1));
        binding.imgMoveBottom.setOnClickListener(v -> move(0, 1));
    }

    /** Shows the align panel. */
    public void bindElement() {
        activity.setAttributeLayoutVisibility(R.id.layoutAlignAttribute);
    }

    private List<Element> selected() {
        List<Element> list = new ArrayList<>();
        for (Element e : DrawArea.labelView.getLabel().elements) {
            // A locked element (isLock not 0) is included only while isMunSelect is 1.
            if (e.isselected && (e.isLock == 0 || DrawArea.labelView.getLabel().isMunSelect == 1)) {
                list.add(e);
            }
        }
        return list;
    }

    private void done() {
        // Saves the new positions as an undo entry, then redraws the label image.
        DrawArea.labelView.addRecord();
        DrawArea.labelView.refreshImage();
    }

    /**
     * Aligns along x (axis 0) or y (1): to the start (0), the centre (1) or the end (2) of the
     * label, or of the selection's bounds when several are selected.
     */
    public void align(int axis, int where) {
        List<Element> list = selected();
        if (list.isEmpty()) {
            return;
        }
        float from = 0;
        // With one element the target span is the whole label view, from 0 to its width or height
        // in view pixels.
        float to = axis == 0 ? DrawArea.labelView.getWidth() : DrawArea.labelView.getHeight();
        // With several elements the span is their bounding box: lefts 10 and 50 with widths 20 and
        // 30 give from 10 and to 80.
        if (list.size() > 1) {
            from = Float.MAX_VALUE;
            to = -Float.MAX_VALUE;
            for (Element e : list) {
                from = Math.min(from, start(e, axis));
                to = Math.max(to, start(e, axis) + size(e, axis));
            }
        }
        for (Element e : list) {
            // Centre puts each midpoint at (from + to) / 2: with span 0..100 and width 20 the
            // start is 40, and end gives 80.
            setStart(e, axis, where == 0 ? from : where == 1 ? (from + to - size(e, axis)) / 2 : to - size(e, axis));
        }
        done();
    }

    /** Spreads three or more selected elements so the gaps between them are equal. */
    private void spread(int axis) {
        List<Element> list = selected();
        // With two or fewer elements there are no inner gaps to even out, so it returns without
        // recording.
        if (list.size() < 3) {
            return;
        }
        // Sorting by start keeps the first element fixed and lays the rest out in their current
        // order.
        list.sort(Comparator.comparingDouble(e -> start(e, axis)));
        Element last = list.get(list.size() - 1);
        float used = 0;
        for (Element e : list) {
            used += size(e, axis);
        }
        // The free space between the first start and the last end is shared over size - 1 gaps:
        // starts 0, 30, 70 with widths 10, 10, 30 span 0..100, use 50, give gap 25 and new starts
        // 0, 35, 70.
        float gap = (start(last, axis) + size(last, axis) - start(list.get(0), axis) - used) / (list.size() - 1);
        float position = start(list.get(0), axis);
        for (Element e : list) {
            setStart(e, axis, position);
            position += size(e, axis) + gap;
        }
        done();
    }

    private void move(int dx, int dy) {
        // One step is the label scale times 8, the same factor the label's size uses; at scale 2
        // each press moves 16 pixels.
        float mm = DrawArea.labelView.getLabel().scale * 8;
        for (Element e : selected()) {
            e.left += dx * mm;
            e.top += dy * mm;
        }
        done();
    }

    private static float start(Element e, int axis) {
        return axis == 0 ? e.left : e.top;
    }

    private static float size(Element e, int axis) {
        return axis == 0 ? e.width : e.height;
    }

    private static void setStart(Element e, int axis, float value) {
        if (axis == 0) {
            e.left = value;
        } else {
            e.top = value;
        }
    }
}
