// Stand-in for jzxiang's pickerview (not served): the range each wheel offers, given the fields
// picked above it and the picker's minimum and maximum moments (months 1-12).
package com.jzxiang.pickerview.data.source;

import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.WheelCalendar;

import java.util.Calendar;

public class TimeRepository {
    static final int NO_MIN_YEAR = 1970;
    static final int NO_MAX_YEAR = 2100;

    private final PickerConfig config;
    private final WheelCalendar min;
    private final WheelCalendar max;

    public TimeRepository(PickerConfig config) {
        this.config = config;
        this.min = config.mMinCalendar;
        this.max = config.mMaxCalendar;
    }

    public int getMinYear() {
        return min.isNoRange() ? NO_MIN_YEAR : min.year;
    }

    public int getMaxYear() {
        return max.isNoRange() ? NO_MAX_YEAR : max.year;
    }

    public int getMinMonth(int year) {
        return isMinYear(year) ? min.month : 1;
    }

    public int getMaxMonth(int year) {
        return isMax(year) ? max.month : 12;
    }

    public int getMinDay(int year, int month) {
        return isMinMonth(year, month) ? min.day : 1;
    }

    public int getMaxDay(int year, int month) {
        if (isMax(year) && max.month == month) {
            return max.day;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getMinHour(int year, int month, int day) {
        return isMinDay(year, month, day) ? min.hour : 0;
    }

    public int getMaxHour(int year, int month, int day) {
        return isMax(year) && max.month == month && max.day == day ? max.hour : 23;
    }

    public int getMinMinute(int year, int month, int day, int hour) {
        return isMinHour(year, month, day, hour) ? min.minute : 0;
    }

    public int getMaxMinute(int year, int month, int day, int hour) {
        return isMax(year) && max.month == month && max.day == day && max.hour == hour ? max.minute : 59;
    }

    public boolean isMinYear(int year) {
        return !min.isNoRange() && min.year == year;
    }

    public boolean isMinMonth(int year, int month) {
        return isMinYear(year) && min.month == month;
    }

    public boolean isMinDay(int year, int month, int day) {
        return isMinMonth(year, month) && min.day == day;
    }

    public boolean isMinHour(int year, int month, int day, int hour) {
        return isMinDay(year, month, day) && min.hour == hour;
    }

    public WheelCalendar getDefaultCalendar() {
        return config.mCurrentCalendar;
    }

    private boolean isMax(int year) {
        return !max.isNoRange() && max.year == year;
    }
}
