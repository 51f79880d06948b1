package com.telrovex.app.module.edit.activity;

import com.telrovex.app.module.edit2.activity.IdentificationResultActivity;

/**
 * The editor's screen for the text read from a picture: the same screen as
 * IdentificationResultActivity, whose binding it takes (imageContent in and out).
 */
public class PictureRecognitionActivity extends IdentificationResultActivity {
}
