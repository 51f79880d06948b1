package com.telrovex.app.module.edit.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the label editor; its job comes with a later step.
 */
public class PrintActivity extends AppCompatActivity {
    /** The label to print, a copy handed over by the editor. */
    public static com.telrovex.app.view.stv.core.Label printLabelInfo;
}
