package com.telrovex.app.uitls;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing of a two-column staggered grid: a margin at the outer edges, half a gap between the
 * columns on each side, and a gap below each item.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int columnGap;
    private final int rowGap;

    public StaggeredDividerItemDecoration(int edge, int columnGap, int rowGap) {
        this.edge = edge;
        this.columnGap = columnGap;
        this.rowGap = rowGap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean left = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
        outRect.set(left ? edge : columnGap / 2, 0, left ? columnGap / 2 : edge, rowGap);
    }
}
