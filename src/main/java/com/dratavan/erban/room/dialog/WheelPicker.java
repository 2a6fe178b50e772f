/*
 * Drives up to five cascading numeric wheels (year, month, day, hour, minute) inside one parent
 * view. A TimeRepository built from the PickerConfig supplies each unit's allowed range, given the
 * higher units already chosen. Construction binds the wheels, hides the ones the picker type
 * leaves out, fills each wheel from year down to minute and selects the config's default time. A
 * change on a wheel rebuilds the adapters of every lower unit and notifies the optional
 * OnTimeChangeListener. Each selected value is computed as the wheel index plus the minimum of
 * that unit's current range.
 */
package com.dratavan.erban.room.dialog;

import android.content.Context;
import android.view.View;

import com.jzxiang.pickerview.wheel.WheelView;
import com.my.onichat.R;

import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.data.source.TimeRepository;
import com.jzxiang.pickerview.wheel.OnWheelChangedListener;

import java.util.Calendar;

public class WheelPicker {
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    // 所有的wheel都放到一个view里
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    NumericWheelAdapter yearAdapter;
    NumericWheelAdapter monthAdapter;
    NumericWheelAdapter dayAdapter;
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;

    /**
     * Shared config. While useDefaultLabels is false, the adapter builders overwrite its mYear,
     * mMonth, mDay, mHour and mMinute labels with empty strings, so any other user of this config
     * sees the blank labels too.
     */
    com.jzxiang.pickerview.config.PickerConfig options;
    /**
     * Computes the minimum and maximum of each unit from the config, given the higher units
     * already selected.
     */
    TimeRepository calculator;
    Context context;

    /**
     * Single optional callback, replaced by setOnTimeChangeListener; when it is null, change
     * events are not reported.
     */
    private OnTimeChangeListener changeListener;

    /**
     * Starts false and is not changed in this class, so every adapter is built with a blank unit
     * label.
     */
    private boolean useDefaultLabels = false;

    public interface OnTimeChangeListener {
        void onChange();
    }

    /**
     * The parent must contain wheels with the ids year, month, day, hour and minute. setUp runs
     * immediately, so the picker is fully populated once construction returns.
     */
    public WheelPicker(View parent, com.jzxiang.pickerview.config.PickerConfig options) {
        this.options = options;
        this.calculator = new TimeRepository(options);
        this.context = parent.getContext();
        setUp(parent);
    }

    //==================================
    //  init views
    //==================================
    public void setUp(View parent) {
        // The steps run from the largest unit down because each update reads the selections of the
        // units above it, and the preceding steps have just positioned those wheels.
        bindWheels(parent);
        initYearWheel();
        updateMonthWheel();
        updateDayWheel();
        updateHourWheel();
        updateMinuteWheel();
    }


    void bindWheels(View parent) {
        yearWheel = parent.findViewById(R.id.year);
        monthWheel = parent.findViewById(R.id.month);
        dayWheel = parent.findViewById(R.id.day);
        hourWheel = parent.findViewById(R.id.hour);
        minuteWheel = parent.findViewById(R.id.minute);

        // Wheels that the picker type leaves out are hidden; the default case, for any other type,
        // keeps all five wheels shown.
        switch (options.mType) {
            case YEAR_MONTH_DAY:
                com.jzxiang.pickerview.utils.Utils.hideViews(hourWheel, minuteWheel);
                break;

            case YEAR_MONTH:
                com.jzxiang.pickerview.utils.Utils.hideViews(dayWheel, hourWheel, minuteWheel);
                break;

            case MONTH_DAY_HOUR_MIN:
                com.jzxiang.pickerview.utils.Utils.hideViews(yearWheel);
                break;

            case HOURS_MINS:
                com.jzxiang.pickerview.utils.Utils.hideViews(yearWheel, monthWheel, dayWheel);
                break;

            case YEAR:
                com.jzxiang.pickerview.utils.Utils.hideViews(monthWheel, dayWheel, hourWheel, minuteWheel);
                break;

            default:
                break;
        }

        // Each wheel triggers its own rebuild plus every lower one, so a year change rebuilds the
        // month, day, hour and minute adapters. The minute wheel gets no listener. Each attached
        // listener calls onChange, so one year change can notify the callback four times.
        yearWheel.addChangingListener(yearChangeListener);
        yearWheel.addChangingListener(monthChangeListener);
        yearWheel.addChangingListener(dayChangeListener);
        yearWheel.addChangingListener(hourChangeListener);
        monthWheel.addChangingListener(monthChangeListener);
        monthWheel.addChangingListener(dayChangeListener);
        monthWheel.addChangingListener(hourChangeListener);
        dayWheel.addChangingListener(dayChangeListener);
        dayWheel.addChangingListener(hourChangeListener);
        hourWheel.addChangingListener(hourChangeListener);
    }

    void initYearWheel() {
        int start = calculator.getMinYear();
        int end = calculator.getMaxYear();
        // range
        if (!useDefaultLabels) options.mYear = "";
        yearAdapter = new NumericWheelAdapter(context, start, end, "%02d", options.mYear);
        yearAdapter.setConfig(options);
        yearWheel.setViewAdapter(yearAdapter);
        // current value
        int year = calculator.getDefaultCalendar().year;
        // The index is the offset from the first year: with a range starting at 2020 and a default
        // of 2024, item 4 is selected.
        yearWheel.setCurrentItem(year - start);
    }

    //==================================
    //  update views
    //==================================
    void updateDayWheel() {
        // The adapter is rebuilt first so that the index set below falls within the new range.
        updateDayAdapter();

        int year = getSelectedYear();
        int month = getSelectedMonth();
        int start = calculator.getMinDay(year, month);

        //update selected position
        int day = calculator.getDefaultCalendar().day;
        // Example: if days start at 1 and the default day is 15, index 14 is selected.
        dayWheel.setCurrentItem(day - start);
        // Cyclic wrapping comes from the config and is applied to the month, day, hour and minute
        // wheels, but not to the year wheel.
        dayWheel.setCyclic(options.cyclic);
    }

    void updateHourWheel() {
        updateHourAdapter();

        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        int start = calculator.getMinHour(year, month, day);
        //update selected position
        int hour = calculator.getDefaultCalendar().hour;
        hourWheel.setCurrentItem(hour - start);
        hourWheel.setCyclic(options.cyclic);
    }

    void updateMinuteWheel() {
        updateMinuteAdapter();

        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        int hour = getSelectedHour();
        // The minute range's start depends on all four higher selections, so it can only be read
        // once those wheels are positioned.
        int start = calculator.getMinMinute(year, month, day, hour);

        //update selected position
        int minute = calculator.getDefaultCalendar().minute;
        minuteWheel.setCurrentItem(minute - start);
        minuteWheel.setCyclic(options.cyclic);
    }

    void updateMonthWheel() {
        updateMonthAdapter();

        int year = getSelectedYear();
        int start = calculator.getMinMonth(year);
        int month = calculator.getDefaultCalendar().month;
        // Example: if the selected year's months start at 3 and the default month is 5, index 2 is
        // chosen.
        monthWheel.setCurrentItem(month - start);
        monthWheel.setCyclic(options.cyclic);
    }


    //==================================
    //  listeners
    //==================================
    OnWheelChangedListener yearChangeListener = (wheel, oldValue, newValue) -> {
        // Stores the new index and rebuilds the month range for the newly selected year; the other
        // listeners attached to the same wheel rebuild the lower units.
        selectedYear = newValue;
        updateMonthAdapter();
        if (changeListener != null) {
            changeListener.onChange();
        }
    };

    OnWheelChangedListener monthChangeListener = (wheel, oldValue, newValue) -> {
        selectedMonth = newValue;
        updateDayAdapter();
        if (changeListener != null) {
            changeListener.onChange();
        }
    };

    OnWheelChangedListener dayChangeListener = (wheel, oldValue, newValue) -> {
        selectedDay = newValue;
        updateHourAdapter();
        if (changeListener != null) {
            changeListener.onChange();
        }
    };

    /**
     * Hour changes affect only the minutes, so this listener rebuilds the minute adapter and
     * records no value.
     */
    OnWheelChangedListener hourChangeListener = (wheel, oldValue, newValue) -> {
        updateMinuteAdapter();
        if (changeListener != null) {
            changeListener.onChange();
        }
    };

    //==================================
    //  wheel adapters
    //==================================
    void updateMonthAdapter() {
        // A wheel whose visibility is GONE for this picker type is skipped and keeps the adapter
        // it already had.
        if (monthWheel.getVisibility() == View.GONE)
            return;

        int year = getSelectedYear();
        int start = calculator.getMinMonth(year);
        int end = calculator.getMaxMonth(year);
        if (!useDefaultLabels) options.mMonth = "";

        monthAdapter = new NumericWheelAdapter(context, start, end, "%02d", options.mMonth);
        monthAdapter.setConfig(options);
        monthWheel.setViewAdapter(monthAdapter);

        // over bounds
        if (calculator.isMinYear(year)) {
            // In the earliest allowed year the month range can start later, so an index no longer
            // maps to the same month. Jumping to index 0 without animation selects the first
            // allowed month.
            monthWheel.setCurrentItem(0, false);
        }
    }

    void updateDayAdapter() {
        if (dayWheel.getVisibility() == View.GONE)
            return;


        int year = getSelectedYear();
        int month = getSelectedMonth();

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) + yearWheel.getCurrentItem());
        c.set(Calendar.MONTH, month);

        int end = calculator.getMaxDay(year, month);
        int start = calculator.getMinDay(year, month);
        if (!useDefaultLabels) options.mDay = "";

        dayAdapter = new NumericWheelAdapter(context, start, end, "%02d", options.mDay);
        dayAdapter.setConfig(options);
        dayWheel.setViewAdapter(dayAdapter);

        // over bounds
        if (calculator.isMinMonth(year, month)) {
            // The same reset applies within the earliest allowed month, but here it is animated.
            dayWheel.setCurrentItem(0, true);
        }

        int count = dayAdapter.getItemsCount();
        // Clamp for shorter months: if day 31 sat at index 30 and the new month has 30 items,
        // index 29 is selected.
        if (dayWheel.getCurrentItem() >= count) {
            dayWheel.setCurrentItem(count - 1, true);
        }
    }

    void updateHourAdapter() {
        if (hourWheel.getVisibility() == View.GONE)
            return;


        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        int start = calculator.getMinHour(year, month, day);
        int end = calculator.getMaxHour(year, month, day);
        if (!useDefaultLabels) options.mHour = "";

        hourAdapter = new NumericWheelAdapter(context, start, end, "%02d", options.mHour);
        hourAdapter.setConfig(options);
        hourWheel.setViewAdapter(hourAdapter);

        // over bounds
        if (calculator.isMinDay(year, month, day)) {
            // Within the earliest allowed day the hour range can start later, so the selection
            // returns to the first allowed hour.
            hourWheel.setCurrentItem(0, false);
        }
    }

    void updateMinuteAdapter() {
        if (minuteWheel.getVisibility() == View.GONE)
            return;

        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        int hour = getSelectedHour();
        int start = calculator.getMinMinute(year, month, day, hour);
        int end = calculator.getMaxMinute(year, month, day, hour);
        if (!useDefaultLabels) options.mMinute = "";

        minuteAdapter = new NumericWheelAdapter(context, start, end, "%02d", options.mMinute);
        minuteAdapter.setConfig(options);
        minuteWheel.setViewAdapter(minuteAdapter);

        // over bounds
        if (calculator.isMinHour(year, month, day, hour)) {
            // Within the earliest allowed hour the selection likewise returns to the first allowed
            // minute.
            minuteWheel.setCurrentItem(0, false);
        }
    }


    //==================================
    //  getters
    //==================================
    public int getSelectedYear() {
        // Example: index 4 with a minimum year of 2020 gives 2024.
        return yearWheel.getCurrentItem() + calculator.getMinYear();
    }

    public int getSelectedMonth() {
        int year = getSelectedYear();
        // The month minimum depends on the selected year, so each getter recomputes every higher
        // unit; getSelectedMinute therefore walks the whole chain again.
        return monthWheel.getCurrentItem() + calculator.getMinMonth(year);
    }

    public int getSelectedDay() {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        return dayWheel.getCurrentItem() + calculator.getMinDay(year, month);
    }

    public int getSelectedHour() {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        return hourWheel.getCurrentItem() + calculator.getMinHour(year, month, day);
    }

    public int getSelectedMinute() {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        int hour = getSelectedHour();
        return minuteWheel.getCurrentItem() + calculator.getMinMinute(year, month, day, hour);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        changeListener = listener;
    }
}
