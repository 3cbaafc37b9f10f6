/*
 * Builds a horizontal row of year, month and day wheels in code and passes the selected date to
 * the listener whenever any wheel changes. Wheel indexes are offsets: the year counts from
 * firstYear, and the month and day count from 1. createView must run before confirmSelection does
 * anything. A year or month change rebuilds the day wheel to fit that month's length.
 */
package com.torleza.uliaobao.Util;

import android.app.Activity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.torleza.uliaobao.Activity.Designer.OnWheelChangeListener;
import com.torleza.uliaobao.Activity.Designer.WheelView;
import com.torleza.uliaobao.Adapter.AbstractWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年/月/日三个滚轮的日期选择，选中日期以 yyyy-MM-dd 回调
 */
public class WheelDatePicker {
    /**
     * The year wheel covers this many years, ending with the current one.
     */
    private static final int YEARS = 5;
    private final Activity activity;
    private final LinearLayout container;
    private final DateSelectListener listener;
    private final int firstYear;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    public WheelDatePicker(Activity activity, LinearLayout container, DateSelectListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        // If the current year is Y, the wheel runs from Y-4 to Y.
        this.firstYear = Calendar.getInstance().get(Calendar.YEAR) - YEARS + 1;
    }

    public View createView() {
        Calendar today = Calendar.getInstance();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = addWheel(layout, new NumberAdapter(firstYear, YEARS, "年"), today.get(Calendar.YEAR) - firstYear);
        // Calendar.MONTH is zero-based, so it serves directly as the month wheel's index; the day
        // index is DAY_OF_MONTH minus one.
        monthWheel = addWheel(layout, new NumberAdapter(1, 12, "月"), today.get(Calendar.MONTH));
        // daysOfMonth reads yearWheel and monthWheel, so this must come after both exist.
        dayWheel = addWheel(layout, new NumberAdapter(1, daysOfMonth(), "日"), today.get(Calendar.DAY_OF_MONTH) - 1);
        OnWheelChangeListener changeListener = new OnWheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel != dayWheel) {
                    // Keeps the selected day but clamps it to the new month's last index: day 31
                    // (index 30) moving to a 30-day month becomes index 29.
                    int day = Math.min(dayWheel.getCurrentItem(), daysOfMonth() - 1);
                    dayWheel.setViewAdapter(new NumberAdapter(1, daysOfMonth(), "日"));
                    dayWheel.setCurrentItem(day);
                }
                confirmSelection();
            }
        };
        yearWheel.addChangingListener(changeListener);
        monthWheel.addChangingListener(changeListener);
        dayWheel.addChangingListener(changeListener);
        return layout;
    }

    private WheelView addWheel(LinearLayout layout, NumberAdapter adapter, int current) {
        WheelView wheel = new WheelView(activity);
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(5);
        wheel.setCurrentItem(current);
        // Width 0 with weight 1 splits the row evenly among the three wheels.
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Setting day 1 keeps the date valid in any month, so getActualMaximum returns that
        // month's length, for example 29 for February in a leap year.
        calendar.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 以滚轮当前的日期回调
     */
    public void confirmSelection() {
        // Null until createView has built the wheels.
        if (yearWheel == null) {
            return;
        }
        // Converts indexes to values: year index 2 gives firstYear+2, and month index 0 gives 01.
        listener.onDateSelected(String.format(Locale.CHINA, "%04d-%02d-%02d", firstYear + yearWheel.getCurrentItem(),
                monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1));
    }

    /**
     * 向下滑出并隐藏
     */
    public void animateOut() {
        if (container == null) {
            return;
        }
        // Moves the container down by its own height over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, container.getHeight());
        animation.setDuration(300);
        container.startAnimation(animation);
        container.setVisibility(View.GONE);
    }

    private class NumberAdapter extends AbstractWheelAdapter {
        private final int first;
        private final int count;
        private final String unit;

        NumberAdapter(int first, int count, String unit) {
            super(activity);
            this.first = first;
            this.count = count;
            this.unit = unit;
        }

        @Override
        public int getItemsCount() {
            return count;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Index 0 shows first: with first 1 and unit 月, index 11 shows 12月.
            return (first + index) + unit;
        }
    }
}
