package com.telrovex.app.module.template.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrovex.app.R;
import com.telrovex.app.module.edit.activity.TemplateAttributeActivity;
import com.telrovex.app.module.edit2.activity.TemplateAttributeActivityYY;
import com.telrovex.app.uitls.ScanCodeUtils;
import com.telrovex.app.uitls.SharePreUtil;

/**
 * Scan-code modelling: scans a code, then opens a new label as the home tab's new label does, on
 * the label settings of the current theme. Its editor takes the code (extra "result") as its own
 * scan button's, offering it as a text, barcode or QR code element.
 */
public class ScanCodeModelingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ScanCodeUtils.startScan(this, 9634);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Class<?> settings = SharePreUtil.getTheme() == R.style.AppTheme
                    ? TemplateAttributeActivity.class : TemplateAttributeActivityYY.class;
            startActivity(new Intent(this, settings).putExtras(data).putExtra("action", 1));
        }
        finish();
    }
}
