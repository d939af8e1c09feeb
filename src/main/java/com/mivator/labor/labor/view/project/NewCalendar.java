/*
 * Shows one month as a six-week, Sunday-first grid of day numbers and colours each day by
 * attendance state. setCalendar moves curDate to the requested month and splits the eligible days
 * into checked days (isChecks) and unchecked ones (locks). It then re-renders. renderCalendar
 * builds 42 Date cells from curDate and hands them to CalendarAdapter, which reads curDate,
 * isChecks and locks while drawing each cell. Taps and long presses pass the cell's Date to the
 * public listener when one is set.
 */
package com.mivator.labor.labor.view.project;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.mivator.labor.R;
import com.velravex.labor.okhttp.util.LogUtils;
import com.mivator.labor.labor.view.home.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewCalendar extends LinearLayout {
    private static final String TAG = "NewCalendar";
    private NoScrollGridView grid;
    private String displayFormat;
    /**
     * Month being shown; only its year and month matter for rendering, and the adapter compares
     * each cell's month against it.
     */
    private Calendar curDate;
    /**
     * Day-of-month numbers (1-based) drawn with the light blue circle; setCalendar fills it from
     * the caller's checks.
     */
    private ArrayList<Integer> isChecks;
    /**
     * Day-of-month numbers in the eligible range that are absent from checks, drawn with the gray
     * circle.
     */
    private ArrayList<Integer> locks;

    /**
     * Optional; while null, taps do nothing and long presses are reported as not handled.
     */
    public NewCalendarListener listener;

    SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");

    public NewCalendar(Context context) {
        super(context);
        // curDate must exist before initControl, because initControl ends in renderCalendar, which
        // clones it.
        curDate = Calendar.getInstance();
        initControl(context, null);
    }

    public NewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        curDate = Calendar.getInstance();
        initControl(context, attrs);
        LogUtils.e(TAG, " initControl called! TWO");
    }

    public NewCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        curDate = Calendar.getInstance();
        initControl(context, attrs);
        LogUtils.e(TAG, " initControl called! THREE");
    }

    /**
     * Load control xml layout
     */
    private void initControl(Context context, AttributeSet attrs) {
        // Both lists are created before the first render because the adapter reads them for every
        // cell; they start empty, so the first draw marks no day.
        isChecks = new ArrayList<>();
        locks = new ArrayList<>();
        // bindControl assigns grid, so it has to run before renderCalendar sets the adapter on it.
        bindControl(context);

        bindControlEvent();

        // With a null AttributeSet, as from the one-argument constructor, no format is found and
        // the default below is used.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.NewCalendar);
        try {
            displayFormat = styledAttrs
                    .getString(R.styleable.NewCalendar_dateFormat);
            if (displayFormat == null) {
                displayFormat = "MMMM yyyy";
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the attribute
            // throws.
            styledAttrs.recycle();
        }

        renderCalendar();
    }


    /**
     * month is zero-based as in Calendar (0 = January), and checks must not be null because it is
     * logged before use. Example: if today is the 15th of the shown month, with checks [2, 5],
     * isChecks becomes [2, 5] and locks holds the other 13 days up to the 15th; later days stay
     * unmarked.
     */
    public void setCalendar(int year, int month, int day, ArrayList<Integer> checks) {

        curDate.set(year, month, day);
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // Today as yyyy.MM.dd, so characters 0-3 are the year and characters 8-9 the day of month
        // in the comparisons below.
        String date = simpleDateFormat.format(calendar.getTime());

        isChecks.clear();
        locks.clear();

        LogUtils.e("date", "checks:" + checks.toString());

        LogUtils.e("date", "year:" + year + "month:" + month + "day:" + day + " now.getTime().getMonth():" + Integer.parseInt(date.substring(0, 4)) + "-" + calendar.getTime().getMonth() + ":" + calendar.after(curDate));

        // Current month: only days from 1 up to today are split.
        if (calendar.getTime().getMonth() == month && Integer.parseInt(date.substring(0, 4)) == year) {
            LogUtils.e("date", "当前月");
            for (int i = 1; i <= Integer.parseInt(date.substring(8, 10)); i++) {
                if (checks.contains(i)) {
                    isChecks.add(i);
                } else {
                    locks.add(i);
                }
            }
        } else if ((calendar.getTime().getMonth() < month && Integer.parseInt(date.substring(0, 4)) == year) || Integer.parseInt(date.substring(0, 4)) < year) {
            // Later month than today: both lists stay empty, so no day gets a circle.
            LogUtils.e("date", "当前月之后");
        } else if ((calendar.getTime().getMonth() > month && Integer.parseInt(date.substring(0, 4)) == year) || Integer.parseInt(date.substring(0, 4)) > year) {
            // Earlier month: every day of that month, up to its real length of 28 to 31, is split
            // into checked and locked.
            LogUtils.e("date", "当前月之前");
            for (int i = 1; i <= curDate.getActualMaximum(Calendar.DATE); i++) {
                if (checks.contains(i)) {
                    isChecks.add(i);
                } else {
                    locks.add(i);
                }
            }
        }

        LogUtils.e("date", "isChecks:" + isChecks.toString());
        LogUtils.e("date", "locks:" + locks.toString());

        // Re-render so the new month and marks replace the previous adapter.
        renderCalendar();
    }

    /**
     * Display dates correctly in grid
     */
    private void renderCalendar() {
        ArrayList<java.util.Date> cells = new ArrayList<>();
        Calendar calendar = (Calendar) curDate.clone();

        // determine the cell for current month's beginning
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        LogUtils.e(TAG, sdf.format(calendar.getTime()));

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this counts the leading cells from
        // the previous month; a month starting on a Wednesday (4) gets 3, and the grid starts on
        // the Sunday before.
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        LogUtils.e(TAG, "---" + calendar.get(Calendar.DAY_OF_WEEK));
        // move calendar backwards to the beginning of the week
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);
        LogUtils.e(TAG, sdf.format(calendar.getTime()));
        // fill cells
        while (cells.size() < 42) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // A fresh adapter per render, so each call drops the previous cells.
        grid.setAdapter(new CalendarAdapter(getContext(), cells));
    }

    /**
     * Assign event handler to be passed needed information
     */
    private void bindControl(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.calendar_view, this, true);

        grid = this.findViewById(R.id.calendar_grid);
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                if (listener == null)
                    return false;

                // Items are the Date objects built in renderCalendar, so the cast holds.
                listener.onItemLongPress((Date) parent.getItemAtPosition(position));
                return true;
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemPress((Date) parent.getItemAtPosition(position));
                }
            }
        });

        LogUtils.e(TAG, " bindControl called! ");
    }

    private void bindControlEvent() {
    }

    public interface NewCalendarListener {
        void onItemLongPress(Date d);

        void onItemPress(Date date);
    }

    private class CalendarAdapter extends ArrayAdapter<java.util.Date> {
        // for view inflation
        private LayoutInflater inflater;

        public CalendarAdapter(Context context, ArrayList<java.util.Date> objects) {
            super(context, R.layout.calendar_text_day, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // day in question
            Date date = getItem(position);
            // Day of month, 1 to 31, used both as the label and to match against isChecks and
            // locks.
            int day = date.getDate();

            // today
            Date today = new Date();

            // inflate item if it does not exist yet
            if (view == null) {
                view = inflater.inflate(R.layout.calendar_text_day, parent, false);
            }

            CalendarTextView tvDate = (CalendarTextView) view;
            // set text
            tvDate.setText(String.valueOf(day));

            // set empty if date is in different month
            Calendar cal = (Calendar) curDate.clone();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // Neighbouring-month cells fail this test; comparing the month alone is enough because
            // 42 consecutive days cannot contain the same month of two different years.
            boolean inDisplayedMonth = date.getMonth() == curDate.getTime().getMonth();

            if (!inDisplayedMonth) {
                // An alpha byte of zero hides the number while keeping the cell in place.
                tvDate.setTextColor(Color.parseColor("#00999999"));
            } else {
                tvDate.setTextColor(Color.parseColor("#000000"));
                // set color for Saturday && Sunday
                if (position % 7 == 0 || position % 7 == 6) {
                    tvDate.setTextColor(Color.parseColor("#ff0000"));
                }
            }
            // Styles are applied in the order locks, isChecks, today, so a later rule overwrites
            // an earlier one on the same cell.
            for (int i = 0; i < locks.size(); i++) {
                if (date.getDate() == locks.get(i) && inDisplayedMonth) {
                    tvDate.setBackgroundResource(R.drawable.gray_circle);
                    tvDate.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            for (int i = 0; i < isChecks.size(); i++) {
                if (date.getDate() == isChecks.get(i) && inDisplayedMonth) {
                    tvDate.setBackgroundResource(R.drawable.light_blue_circle);
                    tvDate.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            // today
            if (inDisplayedMonth && today.getDate() == date.getDate() && today.getMonth() == date.getMonth()
                    && today.getYear() == date.getYear()) {
                // A checked today gets the dark blue circle; otherwise any lock styling is
                // replaced by a white background and black text.
                if (isChecks.contains(today.getDate())) {
                    tvDate.setBackgroundResource(R.drawable.blue_circle);
                    tvDate.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvDate.setBackgroundColor(Color.WHITE);
                    tvDate.setTextColor(Color.parseColor("#000000"));
                }
            }
            return view;
        }
    }
}
