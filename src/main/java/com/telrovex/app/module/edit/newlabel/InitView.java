package com.telrovex.app.module.edit.newlabel;

import com.telrovex.app.module.edit.activity.NewActivity;

/**
 * Hands the editor the views of its layout that it keeps in fields of its own.
 */
public class InitView {

    public InitView(NewActivity activity) {
        activity.tvProportion = activity.getBinding().titleLayout.tvProportion;
        activity.ceshi = activity.getBinding().ceshi;
    }
}
