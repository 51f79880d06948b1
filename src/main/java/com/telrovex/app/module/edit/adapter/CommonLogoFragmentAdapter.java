/*
 * Pages through a prebuilt list of fragments, taking each page's title from the class entry at the
 * same index. The fragment count decides how many pages there are, so the two lists must line up.
 */
package com.telrovex.app.module.edit.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrovex.app.module.edit.bean.LogoClassificationGet;

import java.util.ArrayList;
import java.util.List;

/**
 * One logo list a page, titled with its class's name.
 */
public class CommonLogoFragmentAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final List<LogoClassificationGet.DataBean> data;

    public CommonLogoFragmentAdapter(Context context, FragmentManager manager, ArrayList<Fragment> fragments,
                                     List<LogoClassificationGet.DataBean> data) {
        super(manager);
        this.fragments = fragments;
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs a data entry at every fragment position; the title comes from the class name, not
        // from the fragment.
        return data.get(position).getClassification_name();
    }
}
