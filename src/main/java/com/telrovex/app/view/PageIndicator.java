/*
 * Draws one dot per adapter page in a centred row, the pager's current item in the theme colour
 * and the rest grey; a page-selected listener redraws it as the pager moves.
 */
package com.telrovex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.telrovex.app.R;

/**
 * A dot for each page of a ViewPager, the current one in the theme colour.
 */
public class PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a pager with an adapter is set.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        // Dots are four radii apart and centred: height 16, width 100 and three pages give radius
        // 4 and centres at 34, 50 and 66.
        float start = getWidth() / 2f - (count - 1) * radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == pager.getCurrentItem() ? R.color.theme : R.color.black4));
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
