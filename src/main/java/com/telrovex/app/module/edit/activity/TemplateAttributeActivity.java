/*
 * Collects a label's name, size, direction, paper, mirror, density and Excel file, then either
 * hands them back to the editor that opened it (type 1) or opens a fresh editor on an empty label.
 * Direction, paper, mirror and density step through fixed cycles on each tap and are redrawn by
 * showChoices, and the Excel pick comes back through onActivityResult. The rows travel through the
 * static excelDataSource, serialized into NewActivity.tExcelContent on confirm.
 */
package com.telrovex.app.module.edit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.module.tubeprinter.utils.TubeToast;
import com.telrovex.app.uitls.AppUtil;
import com.telrovex.app.uitls.NumberUtil;
import com.telrovex.app.uitls.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A label's name, size, print settings and Excel file. Started with action 1 it opens the editor
 * on a new label; started by the editor (type 1) it returns the settings to it.
 */
public class TemplateAttributeActivity extends BKBaseActivity {
    /** The Excel rows chosen here for the label, handed back to the editor. */
    public static List<List<String>> excelDataSource = new ArrayList<>();

    /**
     * 0 to 3, an index into print_directions.
     */
    private int direction;
    /**
     * 0 to 2, an index into paper_types and one less than the pageTypeInt extra.
     */
    private int paper;
    /**
     * 0 to 2, an index into mirror_types.
     */
    private int mirror;
    /**
     * 1 to 15; it starts at 6 and is not taken from the intent.
     */
    private int density = 6;
    private String excelName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_template_attribute;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.label_settings);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        Intent intent = getIntent();
        // Type 1 means the editor started this screen, so its current values fill the fields, with
        // 50 by 30 and page type 1 as defaults.
        if (intent.getIntExtra("type", 0) == 1) {
            ((EditText) findViewById(R.id.et_name)).setText(intent.getStringExtra("templateNameString"));
            ((EditText) findViewById(R.id.et_width)).setText(String.valueOf(intent.getIntExtra("templateWidthInt", 50)));
            ((EditText) findViewById(R.id.et_height)).setText(String.valueOf(intent.getIntExtra("templateHeightInt", 30)));
            direction = intent.getIntExtra("printDirectInt", 0);
            // pageTypeInt counts from 1 while paper counts from 0: pageTypeInt 3 gives paper 2,
            // and 0 or less is held at 0.
            paper = Math.max(0, intent.getIntExtra("pageTypeInt", 1) - 1);
            mirror = intent.getIntExtra("mirrorLabelType", 0);
            excelName = intent.getStringExtra("tExcelName");
        } else {
            // A new label starts with no rows, so rows left over from an earlier label are
            // dropped.
            excelDataSource.clear();
        }
        findViewById(R.id.tv_direction).setOnClickListener(v -> {
            direction = (direction + 1) % 4;
            showChoices();
        });
        findViewById(R.id.tv_paper).setOnClickListener(v -> {
            paper = (paper + 1) % 3;
            showChoices();
        });
        findViewById(R.id.tv_mirror).setOnClickListener(v -> {
            mirror = (mirror + 1) % 3;
            showChoices();
        });
        findViewById(R.id.tv_density).setOnClickListener(v -> {
            // Steps from 1 to 15 and wraps: 6 becomes 7, and 15 becomes 1.
            density = density % 15 + 1;
            showChoices();
        });
        // 2424 is the request code that onActivityResult checks for the Excel choice.
        findViewById(R.id.tv_excel).setOnClickListener(v -> startActivityForResult(
                new Intent(this, ExcelListActivity.class).putExtra("type", 1), 2424));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        showChoices();
    }

    private void showChoices() {
        ((TextView) findViewById(R.id.tv_direction)).setText(getResources().getStringArray(R.array.print_directions)[direction]);
        ((TextView) findViewById(R.id.tv_paper)).setText(getResources().getStringArray(R.array.paper_types)[paper]);
        ((TextView) findViewById(R.id.tv_mirror)).setText(getResources().getStringArray(R.array.mirror_types)[mirror]);
        ((TextView) findViewById(R.id.tv_density)).setText(String.valueOf(density));
        ((TextView) findViewById(R.id.tv_excel)).setText(TextUtils.isEmpty(excelName) ? getString(R.string.no_excel_file_chosen) : excelName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves excelName as it was.
        if (requestCode == 2424 && resultCode == RESULT_OK) {
            excelName = data.getStringExtra("name");
            showChoices();
        }
    }

    private void confirm() {
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        int width = NumberUtil.convertInt(((EditText) findViewById(R.id.et_width)).getText().toString());
        int height = NumberUtil.convertInt(((EditText) findViewById(R.id.et_height)).getText().toString());
        if (TextUtils.isEmpty(name)) {
            TubeToast.show(R.string.template_name_cannot_be_empty);
            return;
        }
        // Both sizes must be positive; the name check runs first, so an empty name is reported
        // before a bad size.
        if (width <= 0 || height <= 0) {
            TubeToast.show(R.string.please_enter_label_size);
            return;
        }
        // Starts from every incoming extra, so anything the editor passed that this screen does
        // not set goes back unchanged, and the puts below override the rest. Density and series
        // are sent as strings, the machine id as a one-element int array.
        Intent settings = new Intent().putExtras(getIntent())
                .putExtra("templateNameString", name)
                .putExtra("templateWidthInt", width)
                .putExtra("templateHeightInt", height)
                .putExtra("printDirectInt", direction)
                .putExtra("pageTypeInt", paper + 1)
                .putExtra("mirrorLabelType", mirror)
                .putExtra("printDestiny", String.valueOf(density))
                .putExtra("series", String.valueOf(SharePreUtil.getSeriesId()))
                .putExtra("arrayModel", new int[]{NumberUtil.convertInt(SharePreUtil.getMachineId())})
                .putExtra("templateVersion", AppUtil.TEMPLATE_VERSION)
                .putExtra("tExcelName", excelName);
        // No rows give an empty string, not a JSON "[]".
        NewActivity.tExcelContent = excelDataSource.isEmpty() ? "" : gson.toJson(excelDataSource);
        if (getIntent().getIntExtra("type", 0) == 1) {
            setResult(RESULT_OK, settings.putExtra("type", 1));
            finish();
        } else {
            // A new label opens with an empty element list, no background, an empty lid and type
            // 0.
            NewActivity.templateData = "[]";
            NewActivity.backgroundImage = "";
            startActivity(settings.setClass(this, editorClass()).putExtra("type", 0).putExtra("lid", ""));
        }
    }

    /** The editor that a new label opens in. */
    protected Class<? extends NewActivity> editorClass() {
        // Subclasses can return another NewActivity subclass to open new labels in a different
        // editor.
        return NewActivity.class;
    }

    @Override
    protected void initData() {
    }
}
