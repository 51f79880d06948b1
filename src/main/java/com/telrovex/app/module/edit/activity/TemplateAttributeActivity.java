package com.telrovex.app.module.edit.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the main screen; its job comes with a later step.
 */
public class TemplateAttributeActivity extends AppCompatActivity {
}
