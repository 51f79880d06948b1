package com.telrovex.app.module.edit2.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the main screen; its job comes with a later step.
 */
public class TemplateAttributeActivityYY extends AppCompatActivity {
}
