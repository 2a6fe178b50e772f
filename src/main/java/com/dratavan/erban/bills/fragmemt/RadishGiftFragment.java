/*
 * Paged list of radish gift records for the displayed day. It uses the same page-1 reset,
 * load-more and date-header grouping as GiftOutputFragment. The radish type comes from the
 * "type_radish" argument and is passed both to the adapter and to each request. Requests are built
 * from timestamp, the date last written to the date text.
 */
package com.dratavan.erban.bills.fragmemt;

import android.os.Bundle;
import android.text.TextUtils;

import com.my.onichat.R;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.adapter.BillBaseAdapter;
import com.dratavan.erban.bills.adapter.GiftRecordAdapter;
import com.dratavan.erban.bills.presenter.RadishGiftPresenter;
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
import java.util.Set;

import app.wallet.RadishGiftView;

import app.constants.AppConstants;

@CreatePresenter(RadishGiftPresenter.class)
public class RadishGiftFragment extends BaseBillsFragment<RadishGiftView, RadishGiftPresenter> implements RadishGiftView {
    private BillBaseAdapter adapter;
    /**
     * Used when the arguments carry no "type_radish". GiftBillFrg creates this fragment without
     * arguments, so there it stays 2.
     */
    private byte radishType = 2;

    private void reloadFirstPage() {
        page = 1;
        showLoading();
        loadData();
    }

    private void loadNextPage() {
        // Incremented before the request. showError undoes it on failure.
        page++;
        loadData();
    }

    @Override
    public void showError(String msg) {
        if (page == 1) showNetworkErr();
        else {
            // Rolls back the page increment, so retrying load-more asks for the same page.
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void initiate() {
        super.initiate();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read before the adapter is created, because the adapter takes radishType.
            radishType = arguments.getByte("type_radish", (byte) 2);
        }
        adapter = new GiftRecordAdapter(billItems, radishType);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.addItemDecoration(new HorizontalDecoration(DensityUtils.dip2px(mContext, 10f), true, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        reloadFirstPage();
    }

    @Override
    public void loadData() {
        // Requests with timestamp rather than selectedDate. onDateSet and the today button set
        // both to the same value.
        getMvpPresenter().loadRadishRecord(page, 50, timestamp, radishType);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showRadishGifts(GiftRecordListInfo data) {
        // Stops the pull-to-refresh spinner, whichever path started the load.
        swipeRefreshLayout.setRefreshing(false);
        if (data != null) {
            if (page == 1) {
                hideStatus();
                // Page 1 clears the shared list and hands it to the adapter before the new rows
                // are added.
                billItems.clear();
                adapter.setList(billItems);
            } else adapter.getLoadMoreModule().loadMoreComplete();
            List<Map<String, List<GiftRecordInfo>>> billList = data.getBillList();
            if (!billList.isEmpty()) {
                // Taken before appending, so headers are compared only with the last row from
                // earlier pages.
                int size = billItems.size();
                List<BillItemEntity> addList = new ArrayList<>();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<GiftRecordInfo>> stringListMap = billList.get(i);
                    Set<String> keys = stringListMap.keySet();
                    for (String key : keys) {
                        List<GiftRecordInfo> giftRecordInfos = stringListMap.get(key);
                        if (CollectionUtils.isEmpty(giftRecordInfos)) continue;

                        // a date header is skipped only when it continues the last loaded group
                        if (size > 0) {
                            if (!TextUtils.equals(billItems.get(size - 1).time, key)) {
                                addList.add(new BillItemEntity(1, key));
                            }
                        } else addList.add(new BillItemEntity(1, key));

                        for (GiftRecordInfo giftRecordInfo : giftRecordInfos) {
                            BillItemEntity billItemEntity = new BillItemEntity(2);
                            billItemEntity.mGiftRecordInfo = giftRecordInfo;
                            billItemEntity.time = key;
                            addList.add(billItemEntity);
                        }
                    }
                }
                if (page == 1) {
                    // Decided on page 1 only, and header rows count: 49 records under 1 date make
                    // 50 rows and turn load-more on.
                    adapter.getLoadMoreModule().setEnableLoadMore(addList.size() >= 50);
                }
                adapter.addData(addList);
            } else {
                // An empty first page shows the empty state. An empty later page marks load-more
                // as finished.
                if (page == 1) showNoData(R.drawable.icon_common_failure, AppConstants.emptyText);
                else adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

}
