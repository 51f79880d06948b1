package com.telrovex.app.module.edit.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the label editor; its job comes with a later step.
 */
public class LocalExcelFileActivity extends AppCompatActivity {
}
