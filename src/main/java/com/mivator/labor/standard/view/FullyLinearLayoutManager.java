/*
 * Vertical linear layout manager whose list measures to the full height of all its items and
 * refuses vertical scrolling, leaving scrolling to an enclosing container.
 */
package com.mivator.labor.standard.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 ScrollView 中的列表：高度包住全部条目，滚动交给外层
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
