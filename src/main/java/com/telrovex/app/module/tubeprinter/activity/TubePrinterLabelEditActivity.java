package com.telrovex.app.module.tubeprinter.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The label editor of the tube printers; its job comes with a later step.
 */
public class TubePrinterLabelEditActivity extends AppCompatActivity {
}
