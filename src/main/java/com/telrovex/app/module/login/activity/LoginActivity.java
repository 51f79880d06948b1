package com.telrovex.app.module.login.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the main screen; its job comes with a later step.
 */
public class LoginActivity extends AppCompatActivity {
}
