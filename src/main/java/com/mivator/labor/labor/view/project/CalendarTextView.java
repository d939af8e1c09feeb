/*
 * Text view for one calendar day, with centered text in a square cell.
 */
package com.mivator.labor.labor.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 日历中的一天，正方形居中显示
 */
public class CalendarTextView extends TextView {

    public CalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is reused as height, so a 100px wide cell is 100px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
