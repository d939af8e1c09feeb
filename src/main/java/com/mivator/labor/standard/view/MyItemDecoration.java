/*
 * Item decoration that insets every item by half the given space on all four sides.
 */
package com.mivator.labor.standard.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目四周的间距
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MyItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops an odd remainder: space 9 gives 4 per side, so two neighbouring
        // items end up 8 apart.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
