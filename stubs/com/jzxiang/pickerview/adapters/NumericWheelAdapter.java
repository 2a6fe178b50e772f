// Stand-in for jzxiang's pickerview (not served): the numbers min..max, each formatted and
// followed by a unit, for a WheelView.
package com.jzxiang.pickerview.adapters;

import android.content.Context;

import com.jzxiang.pickerview.config.PickerConfig;

public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String unit;
    private PickerConfig config;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String unit) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.unit = unit == null ? "" : unit;
    }

    /**
     * The config is kept but never read here, unlike the library, which styles its wheel text from
     * it.
     */
    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    public int getItemsCount() {
        return Math.max(maxValue - minValue + 1, 0);
    }

    public String getItemText(int index) {
        int value = minValue + index;
        return (format != null ? String.format(format, value) : Integer.toString(value)) + unit;
    }
}
