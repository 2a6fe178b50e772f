/*
 * Shows gift records as a paged list grouped under time headers, with the record type read from
 * the "type_radish" argument (default 2). initiate builds a GiftRecordAdapter over billItems,
 * wires load-more and the footer, and calls refresh. loadData asks the presenter for 50 records of
 * the current page at selectedDate. Results arrive through showRecords, which rebuilds the list on
 * page 1 and appends on later pages, or through showError, which steps the page back after a
 * later-page failure.
 */
package com.dratavan.erban.bills.fragmemt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.constants.AppConstants;

import app.wallet.GiftRecordView;

import com.my.onichat.R;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.adapter.BillBaseAdapter;
import com.dratavan.erban.bills.adapter.GiftRecordAdapter;
import com.dratavan.erban.bills.presenter.GiftIncomePresenter;
import com.dratavan.erban.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.erban.ui.widget.recyclerview.decoration.HorizontalDecoration;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.GiftRecordInfo;
import com.dratavan.xchat_android_core.bills.bean.GiftRecordListInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@CreatePresenter(GiftIncomePresenter.class)
public class StartCoinGiftRecordFrg extends BaseBillsFragment<GiftRecordView, GiftIncomePresenter> implements GiftRecordView {

    private BillBaseAdapter billAdapter;
    /**
     * Read from "type_radish" in initiate and passed to both the adapter and each request.
     */
    private byte recordType = 2;

    private void refresh() {
        // Page 1 makes showRecords replace the list.
        page = 1;
        showLoading();
        loadData();
    }

    private void loadMore() {
        // page is advanced before the request and is stepped back if the load fails.
        page++;
        loadData();
    }

    @Override
    public void showRecords(GiftRecordListInfo info) {
        // Runs for every result; a null info only stops the spinner.
        swipeRefreshLayout.setRefreshing(false);
        if (info != null) {
            if (page == 1) {
                hideStatus();
                billItems.clear();
                billAdapter.setList(billItems);
            } else {
                billAdapter.getLoadMoreModule().loadMoreComplete();
            }
            List<Map<String, List<GiftRecordInfo>>> bills = info.getBillList();
            if (!bills.isEmpty()) {
                //刷新列表的开始位置
                int beginPos = billItems.size();
                // beginPos is taken once, so every group on a later page is compared with the last
                // row from before this page.
                List<BillItemEntity> items = new ArrayList<>();
                for (int i = 0; i < bills.size(); i++) {
                    Map<String, List<GiftRecordInfo>> map = bills.get(i);
                    for (String time : map.keySet()) {
                        List<GiftRecordInfo> mRecordsList = map.get(time);
                        if (CollectionUtils.isEmpty(mRecordsList)) {
                            continue;
                        }
                        //更新时间
                        if (beginPos > 0) {
                            //判断前面一天的最后一个时间和后面一天的第一个时间是否在同一天
                            if (!TextUtils.equals(billItems.get(beginPos - 1).time, time)) {
                                items.add(new BillItemEntity(1, time));
                            }
                        } else {
                            // On page 1 beginPos stays 0, so each non-empty group opens with its
                            // own header.
                            items.add(new BillItemEntity(1, time));
                        }
                        //添加list
                        for (GiftRecordInfo record : mRecordsList) {
                            // Each record row keeps its group's time, which lets the next page
                            // compare against the last row.
                            BillItemEntity entity = new BillItemEntity(2);
                            entity.mGiftRecordInfo = record;
                            entity.time = time;
                            items.add(entity);
                        }
                    }
                }
                // Load-more is set on the first page before the rows are added. 50 matches the page size in
                // loadData.
                if (page == 1) {
                    billAdapter.getLoadMoreModule().setEnableLoadMore(items.size() >= 50);
                }
                billAdapter.addData(items);
            } else {
                if (page == 1) { //没有数据就显示没有数据的布局
                    // An empty first page shows the shared empty text; an empty later page ends
                    // load-more instead.
                    showNoData(R.drawable.icon_common_failure, AppConstants.emptyText);
                } else {
                    billAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void showError(String err) {
        // Page 1 shows the network error view; later pages roll page back so the next load-more
        // asks for the same page.
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            billAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_gift_income;
    }

    @Override
    public void initiate() {
        super.initiate();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to 2 when the argument is absent, matching the field default.
            recordType = arguments.getByte("type_radish", (byte) 2);
        }
        // Built before the listener and refresh, since showRecords and showError use it.
        billAdapter = new GiftRecordAdapter(billItems, recordType);
        billAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        View footerView = View.inflate(getActivity(), R.layout.layout_bills_bottom, null);
        billAdapter.addFooterView(footerView);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.addItemDecoration(new HorizontalDecoration(DensityUtils.dp2px(mContext, 10.0F), true, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(billAdapter);
        refresh();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData() {
        // The answer comes back through showRecords or showError.
        getMvpPresenter().loadGiftStarRecord(page, 50, selectedDate, recordType);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
