/*
 * Builds a single-choice list from StaticVariable's language list, with each row showing its
 * entry's string resource. The stored index decides which row starts checked. A tap stores the
 * tapped position, applies it through MultiLanguageUtils and closes the screen.
 */
package com.telrovex.app.module.my.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrovex.app.R;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.module.my.bean.Language;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.uitls.languagelib.MultiLanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app languages with the current one checked; a pick is stored under SP_MultiLanguage,
 * applied, and the screen closes.
 */
public class LanguageManagementActivity extends BKBaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_language_management;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.language);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        List<String> names = new ArrayList<>();
        // Row positions follow the order of getLanguageList, and the stored value is a position,
        // not a language code; reordering that list changes which language a stored index means.
        for (Language language : StaticVariable.getLanguageList()) {
            names.add(getString(language.getName()));
        }
        ListView list = findViewById(R.id.lv_language);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // With nothing stored, the default 0 checks the first entry.
        list.setItemChecked(SharePreUtil.getInt(SharePreUtil.MULTI_LANGUAGE, 0), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position is stored before applyLanguage runs. The application context is passed
            // rather than this activity, which finishes right after.
            SharePreUtil.putInt(SharePreUtil.MULTI_LANGUAGE, position);
            MultiLanguageUtils.applyLanguage(getApplicationContext());
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}
