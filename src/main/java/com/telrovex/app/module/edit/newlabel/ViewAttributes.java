/*
 * Builds the seven attribute panels once, each tagged with the element type it edits. For a
 * touched element it shows the panel matching the element's type by binding the element and
 * handing the panel's root id to the activity as the visible attribute layout. Any other type,
 * including pictures, goes to the activity's element-select view instead.
 */
package com.telrovex.app.module.edit.newlabel;

import com.telrovex.app.R;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.view.stv.core.Element;

/**
 * The attribute panels of the editor, one an element type, placed in its attribute area.
 */
public class ViewAttributes {
    private final NewActivity activity;
    public ElementAttribute textAttributes;
    public ElementAttribute b1DAttr;
    public ElementAttribute qrCodeAttr;
    public ElementAttribute tableAttr;
    public ElementAttribute timeAttr;
    public ElementAttribute lineAttr;
    public ElementAttribute rectAttr;

    public ViewAttributes(NewActivity activity) {
        this.activity = activity;
        // The second argument is the element type that show() routes to this panel; the line,
        // rectangle and time panels pass zeros for the other two.
        textAttributes = new ElementAttribute(activity, 1, 9633, 7533);
        b1DAttr = new ElementAttribute(activity, 2, 9962, 7532);
        qrCodeAttr = new ElementAttribute(activity, 3, 9961, 7531);
        tableAttr = new ElementAttribute(activity, 5, 9963, 7534);
        timeAttr = new ElementAttribute(activity, 9, 0, 0);
        lineAttr = new ElementAttribute(activity, 6, 0, 0);
        rectAttr = new ElementAttribute(activity, 7, 0, 0);
    }

    /** Shows the panel of the element's type with its attributes; pictures have none. */
    public void show(Element element) {
        ElementAttribute panel;
        switch (element.type) {
            case 1:
                panel = textAttributes;
                break;
            case 2:
                panel = b1DAttr;
                break;
            case 3:
                panel = qrCodeAttr;
                break;
            case 5:
                panel = tableAttr;
                break;
            case 6:
                panel = lineAttr;
                break;
            case 7:
                panel = rectAttr;
                break;
            case 9:
                panel = timeAttr;
                break;
            default:
                activity.showElementSelect();
                return;
        }
        panel.bindElement(element);
        // The activity gets only the root view's id and picks the layout to show by it.
        activity.setAttributeLayoutVisibility(panel.root.getId());
    }
}
