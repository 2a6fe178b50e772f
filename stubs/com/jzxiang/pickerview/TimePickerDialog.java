// Stand-in for jzxiang's TimePickerDialog (com.jzxiang.pickerview, not served): a dialog
// fragment that shows Android's date and/or time pickers for its Type, starting at the current
// millis, and hands the picked moment to its OnDateSetListener when the sure button is pressed.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private PickerConfig config = new PickerConfig();
    private DatePicker datePicker;
    private TimePicker timePicker;

    private static TimePickerDialog newInstance(PickerConfig config) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.config = config;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        WheelCalendar current = config.mCurrentCalendar;
        Type type = config.mType;
        // Every type but HOURS_MINS gets Android's whole date picker, so YEAR, YEAR_MONTH and
        // MONTH_DAY_HOUR_MIN still show year, month and day, unlike the library, whose wheels show
        // only the fields the type names.
        if (type != Type.HOURS_MINS) {
            datePicker = new DatePicker(requireContext());
            datePicker.updateDate(current.year, current.month - 1, current.day);
            if (!config.mMinCalendar.isNoRange()) {
                datePicker.setMinDate(millis(config.mMinCalendar));
            }
            if (!config.mMaxCalendar.isNoRange()) {
                datePicker.setMaxDate(millis(config.mMaxCalendar));
            }
            content.addView(datePicker);
        }
        if (type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN) {
            timePicker = new TimePicker(requireContext());
            timePicker.setIs24HourView(true);
            timePicker.setHour(current.hour);
            timePicker.setMinute(current.minute);
            content.addView(timePicker);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(config.mTitleString)
                .setView(content)
                .setPositiveButton(config.mSureString, (dialog, which) -> onSure())
                .setNegativeButton(config.mCancelString, null)
                .create();
    }

    private void onSure() {
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(millis(config.mCurrentCalendar));
        if (datePicker != null) {
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            picked.set(Calendar.MINUTE, timePicker.getMinute());
        }
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        if (config.mCallBack != null) {
            config.mCallBack.onDateSet(this, picked.getTimeInMillis());
        }
    }

    private static long millis(WheelCalendar time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.year, time.month - 1, time.day, time.hour, time.minute);
        return calendar.getTimeInMillis();
    }

    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setType(Type type) {
            config.mType = type;
            return this;
        }

        public Builder setTitleStringId(String title) {
            config.mTitleString = title;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            config.mCancelString = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            config.mSureString = sure;
            return this;
        }

        /**
         * The theme color and both wheel text colors are stored in the config but never read in
         * this stub, unlike the library, which draws its wheels in them.
         */
        public Builder setThemeColor(int color) {
            config.mThemeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            config.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            config.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            config.mCurrentCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            config.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(config);
        }
    }
}
