package com.telrovex.app.module.edit2.activity;

import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.activity.TemplateAttributeActivity;

/**
 * The label-settings screen under the other series' themes: a new label opens in NewActivityYY.
 */
public class TemplateAttributeActivityYY extends TemplateAttributeActivity {

    @Override
    protected Class<? extends NewActivity> editorClass() {
        return NewActivityYY.class;
    }
}
