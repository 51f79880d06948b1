package com.telrovex.app.module.tubeprinter.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The label editor of the tube printers.
 */
public class TubePrinterLabelEditActivity extends AppCompatActivity {
}
