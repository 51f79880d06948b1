package com.telrovex.app.module.home.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the home tab; its job comes with a later step.
 */
public class TemplateDetailsActivity extends AppCompatActivity {
    /** The template handed over by the screen that starts this one. */
    public static String templateData;
}
