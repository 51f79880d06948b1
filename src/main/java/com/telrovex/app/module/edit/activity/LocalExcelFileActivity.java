/*
 * Once the storage read permission callback runs, walks the whole external storage tree,
 * collecting every file whose name ends in xls, xlsx or csv, and lists their names. A list
 * position indexes straight into the same collected files, so a tap returns that file's name and
 * path as the result and closes the screen.
 */
package com.telrovex.app.module.edit.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;
import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The .xls, .xlsx and .csv files on the device's storage; a tap returns the file's name and path.
 */
public class LocalExcelFileActivity extends BKBaseActivity {
    /**
     * Filled in walk order; the adapter's names are built from it in the same order, which keeps
     * list positions aligned with these files.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_local_excel_file;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.local_excel_files);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ListView list = findViewById(R.id.lv_files);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("name", files.get(position).getName())
                    .putExtra("path", files.get(position).getPath()));
            finish();
        });
    }

    @Override
    protected void initData() {
        XXPermissions.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE).request((permissions, all) -> {
            findFiles(Environment.getExternalStorageDirectory());
            List<String> names = new ArrayList<>();
            for (File file : files) {
                names.add(file.getName());
            }
            ((ListView) findViewById(R.id.lv_files)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        });
    }

    private void findFiles(File folder) {
        File[] children = folder.listFiles();
        // listFiles gives null for a folder it cannot read or a path that is not a folder, so that
        // entry is skipped instead of failing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findFiles(child);
            } else if (child.getName().toLowerCase(Locale.ROOT).matches(".+\\.(xls|xlsx|csv)")) {
                files.add(child);
            }
        }
    }
}
