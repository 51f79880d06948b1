package com.telrovex.app.module.edit2.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the home tab; its job comes with a later step.
 */
public class NewActivityYY extends AppCompatActivity {
    /** The template handed over by the screen that starts this one. */
    public static String templateData;
}
