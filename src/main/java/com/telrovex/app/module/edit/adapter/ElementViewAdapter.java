/*
 * Pages through views built by the caller, adding a page's view to the ViewPager when it is needed
 * and removing it when it leaves.
 */
package com.telrovex.app.module.edit.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the editor's element buttons.
 */
public class ElementViewAdapter extends PagerAdapter {
    private final ArrayList<View> pages;

    public ElementViewAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The view itself is the page key that instantiateItem returns, so identity decides the
        // match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view lets it be added again later, since a view that still has a parent
        // cannot be added.
        container.removeView((View) object);
    }
}
