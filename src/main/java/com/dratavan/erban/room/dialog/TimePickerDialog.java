/*
 * Shows a bottom sheet date picker built from a PickerConfig through Builder, create and
 * buildDialog, which store the settings before the sheet is shown. When onCreate runs, it binds
 * the views with ButterKnife, sizes the window, and initViews creates the WheelPicker over the
 * container. In week mode, each wheel change recomputes the Monday-to-Sunday range of the picked
 * date into startDate and endDate. Confirm builds a timestamp from the wheels' date, hour and
 * minute, passes it and the week range to the TimeSelectListener, and then dismisses.
 */
package com.dratavan.erban.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jzxiang.pickerview.data.Type;
import com.my.onichat.R;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.Calendar;

import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.WheelCalendar;

/**
 * 自定义日期选择器 dialog
 *
 */
public class TimePickerDialog extends BottomSheetDialog {

    /**
     * When true, the week labels are shown and kept current. When false, startDate and endDate
     * stay null.
     */
    private boolean weekMode;
    PickerConfig options;
    /**
     * Zero or a negative value means "now", which initViews substitutes.
     */
    private long initialMillis;
    private TimeSelectListener listener;
    private long selectedMillis;
    /**
     * The yyyy-MM-dd labels of the week's Monday and Sunday, also passed to the listener on
     * confirm.
     */
    private String startDate, endDate;

    private WheelPicker pickerView;
    private Unbinder unbinder;
    @BindView(R.id.container)
    View container;
    /**
     * These three views are not bound by ButterKnife. initViews looks them up only in week mode,
     * so they stay null otherwise, and updateWeekLabels returns early before touching them.
     */
    RelativeLayout weekGroup;
    TextView weekFirstDay;
    TextView weekLastDay;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.tv_cancel)
    TextView cancel;
    @BindView(R.id.tv_sure)
    TextView sure;
    @BindView(R.id.tv_title)
    TextView title;

    public TimePickerDialog(Context context) {
        super(context, R.style.Dialog_NoTitle);
    }

    /**
     * Package-level factory used by Builder.build, and it simply delegates to buildDialog.
     */
    static TimePickerDialog create(Context context, PickerConfig options, long
            initialMillis, boolean weekMode) {
        return buildDialog(context, options, initialMillis, weekMode);
    }

    /**
     * 初始化界面控件的显示数据
     */
    private void initViews() {
        cancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        sure.setTextColor(ContextCompat.getColor(getContext(), R.color.app_color));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1a1a1a));
        // The week views are looked up only in week mode, matching the early return in
        // updateWeekLabels.
        if (weekMode) {
            weekGroup = (RelativeLayout) findViewById(R.id.rl_week_group);
            weekFirstDay = (TextView) findViewById(R.id.tv_week_first_day);
            weekLastDay = (TextView) findViewById(R.id.tv_week_last_day);
            weekGroup.setVisibility(View.VISIBLE);
        }
        title.setText(options.mTitleString);
        cancel.setText(options.mCancelString);
        sure.setText(options.mSureString);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // WheelPicker is created from the same PickerConfig, so its wheels follow the title, type
        // and current calendar the Builder set.
        pickerView = new WheelPicker(container, options);
        Calendar calendar = Calendar.getInstance();
        if (initialMillis <= 0) initialMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(initialMillis);
        // Fills the week labels for the initial date before the user touches a wheel.
        updateWeekLabels(calendar);
        // A single Calendar is reused for every wheel change. Only year, month and day are
        // overwritten, so the time of day stays at the moment of creation.
        final Calendar copyCalendar = Calendar.getInstance();
        pickerView.setOnTimeChangeListener(() -> updateDateFromPicker(copyCalendar));
    }

    /**
     * Must run before onCreate, because initViews reads all three values. buildDialog guarantees
     * this order.
     */
    private void setup(PickerConfig options, long initialMillis, boolean weekMode) {
        this.options = options;
        this.initialMillis = initialMillis;
        this.weekMode = weekMode;
    }

    /**
     * 选择时间后更新至一周标签分组
     */
    private void updateDateFromPicker(Calendar calendar) {
        int year = pickerView.getSelectedYear();
        int month = pickerView.getSelectedMonth();
        int day = pickerView.getSelectedDay();
        calendar.set(Calendar.YEAR, year);
        // Calendar months count from 0, so the wheel's month is reduced by 1. For example, a
        // selected month of 3, March, becomes 2.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        updateWeekLabels(calendar);
    }

    /**
     * 创建dialog
     *
     * @param context       上下文
     * @param options       日期选择器的属性配置
     * @param initialMillis 初始时间
     * @return TimePickerDialog
     */
    private static TimePickerDialog buildDialog(Context context, PickerConfig options, long
            initialMillis,
                                                boolean weekMode) {
        TimePickerDialog dialog = new TimePickerDialog(context);
        dialog.setup(options, initialMillis, weekMode);
        return dialog;
    }

    /**
     * 根据传递进来的日期，计算所在这一周的周一到周日
     */
    private void updateWeekLabels(Calendar calendar) {
        if (!weekMode) return;
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        long fistDayTimeMillis;
        // DAY_OF_WEEK is 1 for Sunday, so Monday is 6 days back. Otherwise Monday is (dayOfWeek −
        // 2) days back, so Wednesday (4) goes back 2 days.
        if (dayOfWeek == 1) {//今天周日
            fistDayTimeMillis = calendar.getTimeInMillis() - (7 - dayOfWeek)
                    * 86400000L;
        } else {
            fistDayTimeMillis = calendar.getTimeInMillis() - (dayOfWeek - 2)
                    * 86400000L;
        }
        // Sunday is always Monday plus 6 days, which keeps the range to seven days.
        startDate = DateUtils.formatDate(fistDayTimeMillis, "yyyy-MM-dd");
        weekFirstDay.setText(startDate);
        // 本周的最后一天是周日
        endDate = DateUtils.formatDate(fistDayTimeMillis + 6 * 86400000L,
                "yyyy-MM-dd");
        weekLastDay.setText(endDate);
    }

    public void setListener(@Nullable TimeSelectListener listener) {
        this.listener = listener;
    }

    void confirm() {
        Calendar calendar = Calendar.getInstance();
        // clear() first resets every field, so seconds and milliseconds are zero and the timestamp
        // depends only on the wheel values.
        calendar.clear();
        calendar.set(Calendar.YEAR, pickerView.getSelectedYear());
        // Same month shift as in updateDateFromPicker, because Calendar months count from 0.
        calendar.set(Calendar.MONTH, pickerView.getSelectedMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, pickerView.getSelectedDay());
        calendar.set(Calendar.HOUR_OF_DAY, pickerView.getSelectedHour());
        calendar.set(Calendar.MINUTE, pickerView.getSelectedMinute());
        selectedMillis = calendar.getTimeInMillis();
        // When weekMode is off, startDate and endDate are still null here.
        if (listener != null)
            listener.onTimeSelected(selectedMillis, startDate, endDate);
        dismiss();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            dismiss();

        } else if (i == R.id.tv_sure) {
            confirm();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_custom_time_picker);
        // Binds the annotated views and the click handler. This must happen before initViews,
        // which uses cancel, sure, title, toolbar and container.
        unbinder = ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();

        // Attaches the sheet to the bottom at full width and content height. The soft keyboard is
        // always hidden while it is shown.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            // 弹出时始终隐藏软键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the ButterKnife bindings when the dialog stops. unbinder is null if onCreate
        // never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface TimeSelectListener {
        void onTimeSelected(long timestamp, String startDate, String endDate);
    }

    public static class Builder {
        boolean weekMode;
        PickerConfig options;
        long initialMillis;

        public Builder() {
            // Each Builder starts with a fresh PickerConfig, which all the setters below modify.
            options = new PickerConfig();
        }

        public TimePickerDialog build(Context context) {
            return TimePickerDialog.create(context, options, initialMillis, weekMode);
        }

        public Builder setInitialMillis(long initialMillis) {
            this.initialMillis = initialMillis;
            // Sets both the dialog's initial time and the config's current calendar, so the wheels
            // and the week labels start from the same moment.
            options.mCurrentCalendar = new WheelCalendar(initialMillis);
            return this;
        }

        public Builder setPickerColor(int color) {
            options.mThemeColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            options.mTitleString = title;
            return this;
        }

        public Builder setType(Type type) {
            options.mType = type;
            return this;
        }

        public Builder setMinYear(int minYear) {
            options.mWheelTVNormalColor = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            options.mWheelTVSelectorColor = maxYear;
            return this;
        }

        /**
         * Turns on the Monday-to-Sunday labels and their inclusion in the confirm callback.
         */
        public Builder setWeekMode(boolean weekMode) {
            this.weekMode = weekMode;
            return this;
        }
    }
}
