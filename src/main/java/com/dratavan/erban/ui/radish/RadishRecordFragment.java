/*
 * Shows a paged list of bill records for one radishType, grouped under date headers in a
 * RecyclerView. initiate reads the type from the arguments, wires the adapter's load-more to
 * loadNextPage and calls refreshData. loadData asks RadishRecordFrgPresenter for the current page
 * at 50 items, and the presenter answers through onRecordListLoaded or onLoadFailed. The page
 * counter is shared: refreshData resets it to 1, loadNextPage raises it before the request, and
 * onLoadFailed undoes that raise.
 */
package com.dratavan.erban.ui.radish;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.my.onichat.R;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.adapter.BillBaseAdapter;
import com.dratavan.erban.bills.fragmemt.BaseBillsFragment;
import com.dratavan.erban.radish.adapter.RadishRecordAdapter;
import com.dratavan.erban.radish.presenter.RadishRecordFrgPresenter;
import com.dratavan.erban.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.erban.ui.widget.recyclerview.decoration.HorizontalDecoration;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.RadishRecordInfo;
import com.dratavan.xchat_android_core.bills.bean.RadishRecordListInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import view.RadishRecordFrgView;

/**
 * 萝卜的账单页面
 */
@CreatePresenter(RadishRecordFrgPresenter.class)
public class RadishRecordFragment extends BaseBillsFragment<RadishRecordFrgView, RadishRecordFrgPresenter>
        implements RadishRecordFrgView {

    private BillBaseAdapter adapter;
    /**
     * Stays 2 when there are no arguments or they lack the "type_radish" key.
     */
    private byte radishType = 2;

    private void refreshData() {
        page = 1;
        showLoading();
        loadData();
    }

    private void loadNextPage() {
        page = page + 1;
        loadData();
    }

    /**
     * The type travels in the arguments bundle under "type_radish", so initiate can read it back
     * after the fragment is recreated.
     */
    public static Fragment newInstance(byte radishType) {
        Fragment fragment = new RadishRecordFragment();
        Bundle args = new Bundle();
        args.putByte("type_radish", radishType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onLoadFailed(String errMsg) {
        // A failed first page replaces the whole page. A failed later page steps page back, marks
        // load-more as failed and keeps the rows already shown.
        if (page == 1) {
            showNetworkErr();
        } else {
            page = page - 1;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void initiate() {
        super.initiate();

        setDateBackgroundColor(ContextCompat.getColor(mContext, R.color.app_bg_color));
        Bundle args = getArguments();
        if (args != null) {
            radishType = args.getByte("type_radish", (byte) 2);
        }

        // The adapter is given billItems, the same list that onRecordListLoaded clears on page 1.
        adapter = new RadishRecordAdapter(billItems, radishType);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDecoration(DensityUtils.dip2px(mContext, 10.0F), true, true));
        recyclerView.setAdapter(adapter);

        refreshData();
    }

    @Override
    public void loadData() {
        getMvpPresenter().loadRecords(page, 50, timestamp, radishType);
    }

    @Override
    public void onRecordListLoaded(RadishRecordListInfo record) {
        // A null record only stops the refresh spinner. Page, rows and status view are left as
        // they were.
        swipeRefreshLayout.setRefreshing(false);
        if (record == null) {
            return;
        }

        if (page == 1) {
            hideStatus();
            // 清空数据
            billItems.clear();
            adapter.setList(billItems);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        List<Map<String, List<RadishRecordInfo>>> map = record.getBillList();
        if (!map.isEmpty()) {   //有新数据
            // This is read before any rows are added, so each date group in this response is
            // compared with the last row shown before it, not with headers added earlier in the
            // same response. On page 1 it is 0 after the clear, so every group gets a header.
            int billItemLength = billItems.size();
            List<BillItemEntity> itemEntities = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                Map<String, List<RadishRecordInfo>> maps = map.get(i);
                Set<String> time = maps.keySet();
                for (String times : time) {
                    List<RadishRecordInfo> bills = maps.get(times);
                    if (CollectionUtils.isEmpty(bills)) {
                        continue;
                    }

                    // Example: if the last shown row has time T and this page holds group T, its
                    // records continue under the existing header instead of getting a second T
                    // header.
                    if (billItemLength > 0) {  //与已有最后一条日期相同时不再添加日期头
                        BillItemEntity imEntity = billItems.get(billItemLength - 1);
                        if (!TextUtils.equals(imEntity.time, times)) {
                            itemEntities.add(new BillItemEntity(1, times));
                        }
                    } else {
                        itemEntities.add(new BillItemEntity(1, times));
                    }

                    for (RadishRecordInfo info : bills) {
                        BillItemEntity itemEntity = new BillItemEntity(2);
                        itemEntity.mRadishRecordInfo = info;

                        itemEntity.time = times;
                        itemEntities.add(itemEntity);
                    }
                }
            }
            // The count includes header rows: a first page with 30 records over 3 dates gives 33
            // entries, so load-more is switched off. Later short pages leave it on, and loading
            // ends only when a later page comes back empty.
            if (itemEntities.size() < 50) {
                if (page == 1) {
                    //这里把底部的“加载完毕”隐藏掉
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                }
            }
            adapter.addData(itemEntities);
        } else if (page == 1) {
            showNoData(R.drawable.icon_common_failure, mContext.getString(R.string.tips_radish_record_empty));
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
