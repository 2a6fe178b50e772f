/*
 * Shared base for the bill list pages. It finds the date bar, list and refresh views, and shows
 * the chosen date in the date text. A date pick, a tap on the today button or a pull-to-refresh
 * each reset paging to page 1 and then call the subclass's loadData. Subclasses own the adapter
 * and the paging: they read page, selectedDate or timestamp to build a request, and they fill
 * billItems when results arrive. initPickers writes the date text, so onFindViews must have set
 * dateText before initiate runs.
 */
package com.dratavan.erban.bills.fragmemt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.my.onichat.R;
import com.dratavan.erban.base.AbstractMvpPresenter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.wallet.dialog.DatePickerDialog;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import picker.SwitchStateListener;

import kotlin.Unit;

import mvp.ToastView;

public abstract class BaseBillsFragment<V extends ToastView, P extends AbstractMvpPresenter<V>> extends BaseMvpFragment<V, P>
        implements View.OnClickListener, SwitchStateListener {
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Page number of the next request, counted from 1. Every reload path resets it to 1, and
     * subclasses increment it for load-more.
     */
    protected int page = 1;

    protected TimePickerDialog.Builder timePickerDialog;
    /**
     * Day to load records for, in epoch milliseconds. It starts at the time the fragment is
     * constructed.
     */
    protected long selectedDate = System.currentTimeMillis();
    /**
     * Rows behind the subclass adapter. Subclasses clear and refill them when page 1 arrives.
     */
    protected List<BillItemEntity> billItems = new ArrayList<>();

    private View dateLayout;

    /**
     * 选择日期View
     */
    private TextView dateText;

    /**
     * 回到今天
     */
    private ImageView todaySelectView;

    /**
     * 选择日期控件
     */
    private ImageView dateSelectView;

    /**
     * Holds the last value passed to updateDateText, so it matches the date on screen.
     * RadishGiftFragment builds its requests from this field.
     */
    protected long timestamp;
    private DatePickerDialog datePickerDialog;

    /**
     * Adapts the DatePickerDialog callback, whose result type is Kotlin Unit, to onDateSet. The
     * picker argument is null because no TimePickerDialog is involved, and null is returned as the
     * Unit result.
     */
    private Unit onDateSelected(Long selectedDate) {
        onDateSet(null, selectedDate);
        return null;
    }


    /**
     * 选择时间控件初始化
     */
    protected void initPickers() {
        // Shows the current date before any selection. This dereferences dateText, so the views
        // must already be found.
        updateDateText(System.currentTimeMillis());

        // Builder for a year-month-day wheel picker that reports back to onDateSet on this
        // fragment.
        timePickerDialog = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId(getString(R.string.date_picker))
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.confirm))
                .setThemeColor(getResources().getColor(R.color.line_background))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setCallBack(this);

        datePickerDialog = new DatePickerDialog(requireContext());
        datePickerDialog.setOnDateSelectedListener(date -> onDateSelected(date));
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The order matters: selectedDate, the text and timestamp are updated and page is reset
        // before loadData reads them.
        selectedDate = millseconds;
        updateDateText(millseconds);
        page = 1;
        showLoading();
        loadData();
    }

    public abstract void loadData();

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_gift_income;
    }

    @Override
    public void initiate() {
        initPickers();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_today_select) {
            page = 1;
            // Resets both the requested day and the displayed date, including timestamp, to now.
            updateDateText(selectedDate = System.currentTimeMillis());
            showLoading();
            loadData();
        } else if (v.getId() == R.id.tv_selector_date) {
            datePickerDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callbacks that point back at this fragment, so the dialogs stop referencing
        // it once it is destroyed.
        if (timePickerDialog != null) {
            timePickerDialog.setCallBack(null);
            timePickerDialog = null;
        }
        if (datePickerDialog != null) {
            datePickerDialog.setOnDateSelectedListener(null);
        }
    }

    @Override
    public void onFindViews() {
        dateText = mView.findViewById(R.id.tv_date);
        recyclerView = mView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh);
        todaySelectView = mView.findViewById(R.id.iv_today_select);
        dateSelectView = mView.findViewById(R.id.tv_selector_date);
        dateLayout = mView.findViewById(R.id.rly_date);
    }

    @Override
    public void onSetListener() {
        todaySelectView.setOnClickListener(this);
        dateSelectView.setOnClickListener(this);

        // Reloads page 1 without showLoading, because the refresh spinner is already visible.
        // Subclasses stop the spinner when results arrive.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadData();
        });
    }

    /**
     * 更新当前选择的日期
     *
     * @param millseconds 时间戳
     */
    protected void updateDateText(long millseconds) {
        this.timestamp = millseconds;
        // Uses a day-first format with slashes unless the cached login user is in the China area,
        // which switches to year-month-day. With no cached user the default format stays.
        String format = "dd/MM/yyyy";
        if (UserModel.get().getCacheLoginUserInfo() != null) {
            if (UserModel.get().getCacheLoginUserInfo().isChinaArea()) {
                format = "yyyy-MM-dd";
            }
        }
        dateText.setText(DateUtils.format(millseconds, format));
    }

    /**
     * Does nothing until onFindViews has found the date bar.
     */
    protected void setDateBackgroundColor(int color) {
        if (dateLayout != null) {
            dateLayout.setBackgroundColor(color);
        }
    }
}
