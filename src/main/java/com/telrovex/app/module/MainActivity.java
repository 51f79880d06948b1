/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing
 * instead of replacing, so a tab keeps its fragment once built. Tab indices 0, 1 and 2 line up
 * with TAB_IDS and with the fragment class chosen on first use.
 */
package com.telrovex.app.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.module.home.fragment.NewHomeFragment;
import com.telrovex.app.module.my.fragment.MyFragment;
import com.telrovex.app.module.template.fragment.TemplateFragment;

/**
 * The main screen: home, templates and "my" tabs behind a bottom tab bar. The extra type_data is
 * the tab to open first.
 */
public class MainActivity extends BKBaseActivity {
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_template, R.id.tab_my};
    /**
     * Slot i holds tab i's fragment, and stays null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(tab));
        }
        // A value outside 0 to 2 matches no tab: no fragment is created, every existing one is
        // hidden and every tab label gets the unselected colour.
        showTab(getIntent().getIntExtra("type_data", 0));
    }

    private void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            TextView tabView = findViewById(TAB_IDS[i]);
            tabView.setTextColor(ContextCompat.getColor(this, i == tab ? R.color.theme : R.color.black3));
            // The first visit to a tab adds its new fragment; later visits only toggle the
            // visibility of fragments already added.
            if (i == tab && fragments[i] == null) {
                fragments[i] = i == 0 ? new NewHomeFragment() : i == 1 ? new TemplateFragment() : new MyFragment();
                transaction.add(R.id.fl_container, fragments[i]);
            } else if (fragments[i] != null) {
                if (i == tab) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // commitNow applies the adds, shows and hides before returning, so the next tap works on
        // fragments that are already in place.
        transaction.commitNow();
    }

    @Override
    protected void initData() {
    }
}
