/*
 * Paged list of gift records for the chosen day, requested with type 1 and shown under date
 * headers. Loading starts at page 1 on init, on a date change or on refresh, and each load-more
 * adds one page. The presenter answers through showRecords or showError. showRecords turns the
 * server's list of date-keyed maps into header rows (kind 1) and record rows (kind 2) and appends
 * them to the shared billItems. page is the only paging state, so showError rolls it back when a
 * load-more fails.
 */
package com.dratavan.erban.bills.fragmemt;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.my.onichat.R;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.adapter.BillBaseAdapter;
import com.dratavan.erban.bills.adapter.GiftRecordAdapter;
import com.dratavan.erban.bills.presenter.GiftOutputPresenter;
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

import app.wallet.GiftRecordView;

import app.constants.AppConstants;

@CreatePresenter(GiftOutputPresenter.class)
public class GiftOutputFragment extends BaseBillsFragment<GiftRecordView, GiftOutputPresenter> implements GiftRecordView {
    private BillBaseAdapter adapter;

    /**
     * Full reload that shows the loading state; initiate uses it for the first load.
     */
    private void reloadFirstPage() {
        page = 1;
        showLoading();
        loadData();
    }

    private void loadNextPage() {
        // Incremented before the request. showError undoes it if the page fails.
        page++;
        loadData();
    }

    @Override
    public void showRecords(GiftRecordListInfo data) {
        // Stops the pull-to-refresh spinner, whichever path started the load.
        swipeRefreshLayout.setRefreshing(false);
        if (data != null) {
            if (page == 1) {
                hideStatus();
                // Page 1 replaces everything: the list is cleared and handed to the adapter before
                // the new rows are added.
                billItems.clear();
                adapter.setList(billItems);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            List<Map<String, List<GiftRecordInfo>>> billList = data.getBillList();
            // Taken before this page is appended, so each key is compared only with the last row
            // already loaded. Example: the last loaded row has key K and this page has K in two
            // maps. The first K gets no header, but the second K does.
            int size = billItems.size();
            if (!billList.isEmpty()) {
                List<BillItemEntity> addList = new ArrayList<>();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<GiftRecordInfo>> stringListMap = billList.get(i);
                    Set<String> keys = stringListMap.keySet();
                    for (String key : keys) {
                        List<GiftRecordInfo> giftRecordInfos = stringListMap.get(key);
                        if (CollectionUtils.isEmpty(giftRecordInfos))
                            continue;
                        // a date header is skipped only when it continues the last loaded group
                        if (size > 0) {
                            if (!TextUtils.equals(billItems.get(size - 1).time, key)) {
                                addList.add(new BillItemEntity(1, key));
                            }
                        } else {
                            addList.add(new BillItemEntity(1, key));
                        }
                        for (GiftRecordInfo giftRecordInfo : giftRecordInfos) {
                            // Each record row also keeps its date key, so the next page can
                            // compare against it.
                            BillItemEntity billItemEntity = new BillItemEntity(2);
                            billItemEntity.time = key;
                            billItemEntity.mGiftRecordInfo = giftRecordInfo;
                            addList.add(billItemEntity);
                        }
                    }
                }
                if (page == 1) {
                    // Decided on the first page only, and header rows count toward the threshold.
                    // Example: 48 records under 2 dates make 50 rows and turn load-more on. 47
                    // records under 2 dates make 49 rows and leave it off.
                    adapter.getLoadMoreModule().setEnableLoadMore(addList.size() >= 50);
                }
                adapter.addData(addList);
            } else {
                // An empty page 1 shows the empty state. An empty later page marks load-more as
                // finished.
                if (page == 1) {
                    showNoData(R.drawable.icon_common_failure, AppConstants.emptyText);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
        // A failure on page 1 shows the network error screen. A failed later page steps page back,
        // for example from 3 to 2, so the next load-more asks for 3 again.
        if (page == 1) showNetworkErr();
        else {
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void initiate() {
        super.initiate();
        // The adapter holds the same billItems list that showRecords clears and refills.
        adapter = new GiftRecordAdapter(billItems, (byte) 1);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        adapter.addFooterView(View.inflate(getActivity(), R.layout.layout_bills_bottom, null));
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.addItemDecoration(new HorizontalDecoration(DensityUtils.dip2px(mContext, 10f), true, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The first load starts only after the adapter and layout manager are in place, because
        // showRecords writes to the adapter.
        reloadFirstPage();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData() {
        // The requested date is selectedDate. The page size 50 must match the threshold in
        // showRecords.
        getMvpPresenter().loadGiftStarRecord(page, 50, selectedDate, (byte) 1);
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
