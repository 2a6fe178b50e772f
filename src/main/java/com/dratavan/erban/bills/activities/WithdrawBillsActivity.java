/*
 * Withdrawal bill screen: it adds a WithdrawBillsFragment to fragment_container and keeps a date
 * filter above it. Each bill type has its own selected time in timeByType, read through billType.
 * Picking a day or tapping today stores the time for the current type, refreshes the date text and
 * posts a DateSelectEvent with the time and type. Go-to-top posts a TopScrollEvent for the current
 * type and leaves the scrolling to subscribers.
 */
package com.dratavan.erban.bills.activities;

import android.util.SparseLongArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.ActivityWithdrawBillsBinding;
import com.dratavan.erban.base.BaseBindingActivity;
import com.dratavan.erban.bills.fragmemt.WithdrawBillsFragment;
import com.dratavan.xchat_android_library.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

import billevents.DateSelectEvent;
import billevents.TopScrollEvent;

import annotation.FragmentLayout;

@FragmentLayout(R.layout.activity_withdraw_bills)
public class WithdrawBillsActivity extends BaseBindingActivity<ActivityWithdrawBillsBinding> implements com.jzxiang.pickerview.listener.OnDateSetListener {

    private FrameLayout fragmentContainer;
    private TextView tvDate;
    private ImageView ivTodaySelect;
    private ImageView ivDateSelector;
    private ImageView ivGoToTop;
    private TimePickerDialog.Builder datePickerBuilder;

    private long selectedTime = System.currentTimeMillis();

    /**
     * Starts at 0, so the type-0 entry is the one shown and updated at first.
     */
    private int billType;
    /**
     * Holds the time for types 0 and 1, both seeded with the launch time. SparseLongArray.get
     * returns 0 for an absent key, so any other type would format time 0.
     */
    private SparseLongArray timeByType = new SparseLongArray(2);

    @Override
    protected int getStatusBarType() {
        return 4;
    }

    @Override
    protected void init() {
        if (needAddMask()) {
            addNightModeMask();
        }

        // initView must run before initData, because initData's updateDateText writes to tvDate,
        // which is null until it is found. Listeners are bound last, once the picker builder
        // exists.
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    private void initData() {
        initTitleBar(getString(R.string.bill_withdraw));
        WithdrawBillsFragment billsFragment = new WithdrawBillsFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container
                        , billsFragment, WithdrawBillsFragment.class.getName())
                .commit();

        timeByType.put(0, selectedTime);
        timeByType.put(1, selectedTime);
        updateDateText();
        // The builder is kept, and build() is called on each tap, so every dialog starts from
        // these settings. setCallBack(this) routes the chosen day to onDateSet.
        datePickerBuilder = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("日期选择")
                .setThemeColor(getResources().getColor(R.color.line_background))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setCallBack(this);
    }

    private void initView() {
        fragmentContainer = findViewById(R.id.fragment_container);
        tvDate = findViewById(R.id.tv_date);
        ivTodaySelect = findViewById(R.id.iv_today_select);
        ivDateSelector = findViewById(R.id.tv_selector_date);
        ivGoToTop = findViewById(R.id.iv_goto_top);
    }

    private void updateDateText() {
        tvDate.setText(DateUtils.formatDate(timeByType.get(billType), "yyyy-MM-dd"));
    }

    private void bindClickListeners() {
        ivDateSelector.setOnClickListener(this);
        ivTodaySelect.setOnClickListener(this);
        ivGoToTop.setOnClickListener(this);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // The picked time replaces selectedTime and the current type's entry before the text and
        // the event are updated, so the label and the subscribers agree.
        selectedTime = millSeconds;
        timeByType.put(billType, selectedTime);
        updateDateText();
        EventBus.getDefault().post(new DateSelectEvent(millSeconds, billType));
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_selector_date:
                datePickerBuilder.build()
                        .show(getSupportFragmentManager(), "year_month_day");

                break;
            case R.id.iv_today_select:
                // Today means the current moment, not midnight, so the event carries the time of
                // the tap.
                selectedTime = System.currentTimeMillis();
                timeByType.put(billType, selectedTime);
                updateDateText();
                EventBus.getDefault().post(new DateSelectEvent(selectedTime, billType));
                break;
            case R.id.iv_goto_top:
                EventBus.getDefault().post(new TopScrollEvent(billType));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (datePickerBuilder != null) {
            // Clearing the callback removes the builder's reference to this activity.
            datePickerBuilder.setCallBack(null);
            datePickerBuilder = null;
        }
    }
}
