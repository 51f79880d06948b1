/*
 * Adds both tab fragments to one container at once, then switches between them with show and hide
 * rather than replace, so a hidden fragment keeps its state. TAB_IDS and fragments are parallel
 * arrays: the text view at index i selects the fragment at index i.
 */
package com.telrovex.app.module.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.module.my.fragment.CommonProblemFragment;
import com.telrovex.app.module.my.fragment.HardwareInstructionsFragment;

/**
 * The tutorials: the teaching page and the printer's hardware picture, one tab each.
 */
public class TeachActivity extends BKBaseActivity {
    private static final int[] TAB_IDS = {R.id.tab_common_problem, R.id.tab_hardware_instructions};
    /**
     * Must keep the same order and length as TAB_IDS.
     */
    private final Fragment[] fragments = {new CommonProblemFragment(), new HardwareInstructionsFragment()};

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_teach;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.teach);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The lambda needs a final copy of the loop index to capture.
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(tab));
            transaction.add(R.id.fl_container, fragments[i]);
        }
        // commitNow adds the fragments synchronously, so showTab's separate transaction hides and
        // shows fragments that are already added.
        transaction.commitNow();
        // Tab 0 starts selected.
        showTab(0);
    }

    private void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this, i == tab ? R.color.theme : R.color.black3));
            // Exactly one fragment is shown. The selected tab's text gets the theme colour and the
            // others black3.
            if (i == tab) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    protected void initData() {
    }
}
