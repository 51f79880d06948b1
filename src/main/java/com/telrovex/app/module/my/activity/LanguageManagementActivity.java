package com.telrovex.app.module.my.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the main screen; its job comes with a later step.
 */
public class LanguageManagementActivity extends AppCompatActivity {
}
