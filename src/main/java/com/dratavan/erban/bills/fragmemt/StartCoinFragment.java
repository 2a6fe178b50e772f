/*
 * Shows one bill type's income or spending records as a paged list grouped under date headers.
 * initiate reads the bill_type argument, picks NoteOutBillAdapter for types "1" and "4" and
 * BillAdapter otherwise, wires load-more and the footer, then calls refresh. loadData asks the
 * presenter for 50 rows of the current page at the shared timestamp. The presenter answers through
 * showBills or showError, which replace the list on page 1 and append on later pages. The page
 * counter is shared by these calls and is stepped back when a later page fails, and a
 * ScrollTopEvent on the event bus scrolls the list to the top.
 */
package com.dratavan.erban.bills.fragmemt;

import events.ScrollTopEvent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.wallet.BillsView2;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.adapter.BillAdapter;
import com.dratavan.erban.bills.adapter.BillBaseAdapter;
import com.dratavan.erban.bills.adapter.NoteOutBillAdapter;
import com.dratavan.erban.bills.presenter.StartCoinFrgPresenter;
import com.dratavan.erban.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.erban.ui.widget.recyclerview.decoration.HorizontalDecoration;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.bills.bean.IncomeListInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 收入和支出页面
 */
@CreatePresenter(StartCoinFrgPresenter.class)
public class StartCoinFragment extends BaseBillsFragment<BillsView2, StartCoinFrgPresenter> implements BillsView2 {

    /**
     * Chosen in initiate by bill type; showBills, showError and loadMore all reach through it, so
     * it must exist before the first request.
     */
    private BillBaseAdapter billAdapter;
    /**
     * Defaults to "1" when no argument is given; it picks the adapter and is sent with each
     * request.
     */
    private String billType = "1";
    private boolean filterGift = false;

    /**
     * Page 1 makes showBills replace the list instead of appending to it.
     */
    private void refresh() {
        page = 1;
        showLoading();
        loadData();
    }

    /**
     * page is advanced before the request; showError steps it back if that page fails, so the next
     * load-more asks for the same page again.
     */
    private void loadMore() {
        page++;
        loadData();
    }

    /**
     * The type is stored under "bill_type", the key initiate reads back.
     */
    public static StartCoinFragment newInstance(String type) {
        StartCoinFragment fragment = new StartCoinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bill_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showBills(IncomeListInfo data) {
        // Runs for every result, so the spinner stops even when data is null; a null result
        // changes nothing else.
        swipeRefreshLayout.setRefreshing(false);
        if (data != null) {
            if (page == 1) {
                hideStatus();
                billItems.clear();
                billAdapter.setList(billItems);
            } else {
                billAdapter.getLoadMoreModule().loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> bills = data.getBillList();
            if (!bills.isEmpty()) {
                //刷新列表的开始位置
                int beginPos = billItems.size();
                // beginPos is taken once, so on later pages each group is compared with the last
                // row shown before this page; on page 1 it is 0 and the query-date check below is
                // used instead.
                List<BillItemEntity> items = new ArrayList<>();
                for (int i = 0; i < bills.size(); i++) {
                    Map<String, List<IncomeInfo>> map = bills.get(i);
                    for (String time : map.keySet()) {
                        List<IncomeInfo> mBillsList = map.get(time);
                        if (CollectionUtils.isEmpty(mBillsList)) {
                            continue;
                        }
                        //更新时间
                        if (beginPos > 0) {
                            //判断前面一天的最后一个时间和后面一天的第一个时间是否在同一天
                            if (!TextUtils.equals(billItems.get(beginPos - 1).time, time)) {
                                // Type 1 is a header row carrying the time; the type 2 rows below
                                // carry one record each.
                                items.add(new BillItemEntity(1, time));
                            }
                        } else {
                            // With an empty list, a header is added only when the group's day
                            // differs from the day of timestamp, both formatted with one pattern
                            // chosen by the cached login user's area.
                            String pattern;
                            //如果是中国地区，调整时间格式
                            if (UserModel.get().getCacheLoginUserInfo() != null
                                    && UserModel.get().getCacheLoginUserInfo().isChinaArea()) {
                                pattern = "yyyy-MM-dd";
                            } else {
                                pattern = "dd/MM/yyyy";
                            }
                            //列表为空时，比较查询日期和它的日期
                            String serverTime = DateUtils.formatDate(timestamp, pattern);
                            String itemTime = "";
                            try {
                                // Keys are read as millisecond timestamps written as text.
                                itemTime = DateUtils.formatDate(Long.valueOf(time), pattern);
                            } catch (NumberFormatException e) {
                                // A key that is not a number still gets a header here, and
                                // itemTime is set to serverTime so the check below does not add a
                                // second one.
                                items.add(new BillItemEntity(1, time));
                                itemTime = serverTime;
                            }
                            if (!TextUtils.equals(serverTime, itemTime)) {
                                items.add(new BillItemEntity(1, time));
                            }
                        }
                        //添加list
                        for (IncomeInfo income : mBillsList) {
                            // 开启过滤时只保留指定礼物名的记录
                            if (filterGift && !TextUtils.equals(AppContextHolder.getContext().getString(R.string.md5_e77836c99a78b447ad38856bdef54301),
                                    income.getGiftName())) {
                                continue;
                            }
                            // Filtered-out entries add no row, but their group header has already
                            // been added.
                            BillItemEntity entity = new BillItemEntity(2);
                            entity.mGiftInComeInfo = income;
                            entity.time = time;
                            items.add(entity);
                        }
                    }
                }
                // On page 1 this follows the clear, so page 1 replaces the list and later pages
                // extend it.
                billAdapter.addData(items);
                if (page == 1) {
                    // Only page 1 decides whether load-more stays on, counting header rows too: 50
                    // built rows keep it on, 49 turn it off. Later pages end it through
                    // loadMoreEnd when one comes back empty.
                    billAdapter.getLoadMoreModule().setEnableLoadMore(items.size() >= 50);
                }
            } else {
                if (page == 1) { //没有数据就显示没有数据的布局
                    // An empty first page swaps the list for the empty-state view.
                    showNoData(R.drawable.icon_common_failure, mContext.getString(R.string.tips_radish_record_empty));
                } else {
                    billAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void showError(String err) {
        // A first-page failure shows the network error view; a later page is undone so the next
        // load-more retries it.
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            billAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Read only while building rows in showBills. Rows already shown are not refiltered.
     */
    public void setFilterGift(boolean filterGift) {
        this.filterGift = filterGift;
    }

    @Override
    protected boolean getNoDataBgColorNightModeWhite() {
        //使用白色的背景
        return true;
    }

    @Override
    public void initiate() {
        super.initiate();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        setDateBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F8F9FB));
        Bundle arguments = getArguments();
        if (arguments != null) {
            billType = arguments.getString("bill_type", "1");
        }
        if (TextUtils.equals(billType, "1") || TextUtils.equals(billType, "4")) {
            NoteOutBillAdapter noteOutBillAdapter = new NoteOutBillAdapter(billItems);
            billAdapter = noteOutBillAdapter;
            noteOutBillAdapter.setBillType(billType);
        } else {
            BillAdapter adapter = new BillAdapter(billItems);
            billAdapter = adapter;
            adapter.setBillType(billType);
        }
        // The adapter must be built before refresh(), because showBills uses it.
        billAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        // The footer is added once here, below all rows.
        View footerView = View.inflate(getActivity(), R.layout.layout_bills_bottom, null);
        billAdapter.addFooterView(footerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDecoration(DensityUtils.dp2px(mContext, 10.0F), true, true));
        recyclerView.setAdapter(billAdapter);
        refresh();
    }

    @Override
    public void loadData() {
        // The 50 here must match the short-page check in showBills.
        getMvpPresenter().loadBillList(page, 50, timestamp, billType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void smoothSrcollToTopEvent(ScrollTopEvent event) {
        // Ignores the event once the list view is gone or when the event is null.
        if (recyclerView == null) {
            return;
        }
        if (event == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
