// Stand-in for flavienlaurent's datetimepicker (not served): only the listener type the callers
// implement; no time picker is opened by them.
package com.sleepbot.datetimepicker.time;

public class TimePickerDialog {
    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }
}
