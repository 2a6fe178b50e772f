/*
 * Loads withdrawal records straight from BillModel and shows them as a paged list grouped under
 * time headers. requestBills fetches 50 rows of pageIndex at queryDate, bound to the fragment's
 * lifecycle, and onBillsResult routes the outcome to showBills or showError. Pull-to-refresh, the
 * empty-state retry click and a DateSelectEvent of type 0 all restart from page 1. Load-more
 * advances pageIndex, which showError steps back after a later-page failure. Event bus
 * subscriptions are live from onStart to onStop, and the empty state replaces the status_layout
 * container with a NoDataFragment.
 */
package com.dratavan.erban.bills.fragmemt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.constants.AppConstants;

import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.FragmentXrexylerviewBinding;
import com.dratavan.erban.base.BaseBindingFragment;
import com.dratavan.erban.bills.adapter.WithdrawBillsAdapter;
import com.dratavan.erban.common.NoDataFragment;
import com.dratavan.erban.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.erban.ui.widget.recyclerview.decoration.HorizontalDecoration;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.bills.bean.IncomeListInfo;
import com.dratavan.xchat_android_core.bills.result.IncomedResult;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import billevents.DateSelectEvent;

import billevents.TopScrollEvent;

import org.greenrobot.eventbus.ThreadMode;

import annotation.FragmentLayout;

@FragmentLayout(R.layout.fragment_xrexylerview)
public class WithdrawBillsFragment extends BaseBindingFragment<FragmentXrexylerviewBinding> {
    /**
     * Set in onFindViews from the binding; null until then.
     */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Captured in onCreate and used for the layout manager and item spacing in initiate.
     */
    private Context context;
    private WithdrawBillsAdapter adapter;
    /**
     * showBills clears it on page 1 and compares each new group with its last row.
     */
    private List<BillItemEntity> billItems = new ArrayList<>();

    protected int pageIndex = 1;
    /**
     * Starts at the current time; a DateSelectEvent of type 0 replaces it.
     */
    protected long queryDate = System.currentTimeMillis();

    /**
     * Used by pull-to-refresh; unlike the other restarts it does not show the loading view.
     */
    private void refresh() {
        this.pageIndex = 1;
        requestBills();
    }

    @SuppressLint("CheckResult")
    private void requestBills() {
        // bindToLifecycle ties the request to the fragment's lifecycle; the two-argument
        // subscriber receives either the result or the error.
        BillModel.get().getWithdrawBills(this.pageIndex, 50, this.queryDate)
                .compose(this.bindToLifecycle())
                .subscribe((data, throwable) -> onBillsResult(data, throwable));
    }

    private void loadMore() {
        // pageIndex is advanced before the request and is rolled back in showError when it fails.
        this.pageIndex++;
        this.requestBills();
    }

    /**
     * The error is checked first. A successful response passes its payload to showBills, a failed
     * one passes its error text to showError, and a null result with no error does nothing.
     */
    private void onBillsResult(IncomedResult data, Throwable throwable) throws Throwable {
        if (throwable != null) {
            showError(throwable.getMessage());
        } else if (data != null) {
            if (data.isSuccess()) {
                showBills(data.getData());
            } else {
                showError(data.getError());
            }
        }
    }

    public void showBills(IncomeListInfo list) {
        refreshLayout.setRefreshing(false);
        if (list != null) {
            if (pageIndex == 1) {
                hideStatus();
                billItems.clear();
                adapter.setList(billItems);
                // Load-more is switched back on for each first page, then turned off below if the
                // page is short.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> bills = list.getBillList();
            if (!bills.isEmpty()) {
                //刷新列表的开始位置
                int beginPos = billItems.size();
                // beginPos is fixed before the loop, so later pages compare every group with the
                // last row shown before this page.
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
                                items.add(new BillItemEntity(1, time));
                            }
                        } else {
                            // On page 1 beginPos stays 0, so each non-empty group gets its own
                            // header.
                            items.add(new BillItemEntity(1, time));
                        }
                        //添加list
                        for (IncomeInfo income : mBillsList) {
                            BillItemEntity entity = new BillItemEntity(2);
                            // Each row keeps its group's time so the next page can compare against
                            // it.
                            entity.mWithdrawInfo = income;
                            entity.time = time;
                            items.add(entity);
                        }
                    }
                }
                // Header rows count toward the 50: a first page that builds 30 rows turns
                // load-more off. On later pages a short page leaves it on, and only an empty page
                // ends it.
                if (items.size() < 50 && pageIndex == 1) {
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                }
                adapter.addData(items);
            } else {
                if (pageIndex == 1) { //没有数据就显示没有数据的布局
                    // An empty first page shows the empty view, whose click runs getLoadListener;
                    // an empty later page ends load-more.
                    showNoData(R.drawable.icon_common_failure, AppConstants.emptyText);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        }
    }

    public void showError(String error) {
        refreshLayout.setRefreshing(false);
        // The first page shows the network error view. Later pages mark the load-more footer
        // as failed and step pageIndex back so a retry asks for the same page.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            // Rolled back so the next load-more asks for the same page again.
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty or error view restarts at page 1 with the loading view
                // shown.
                pageIndex = 1;
                showLoading();
                requestBills();
            }
        };
    }

    @Override
    protected boolean getNoDataBgColorNightModeWhite() {
        return true;
    }

    @Override
    public void initiate() {
        // Created before any request, because showBills and showError use it.
        adapter = new WithdrawBillsAdapter(billItems);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        View footerView = View.inflate(getActivity(), R.layout.layout_bills_bottom, null);
        adapter.addFooterView(footerView);
        RecyclerViewNoBugLinearLayoutManager lm = new RecyclerViewNoBugLinearLayoutManager(context);
        recyclerView.addItemDecoration(new HorizontalDecoration(DensityUtils.dp2px(context, 10.0F), true, true));
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        // The first load shows the loading view and asks for page 1 at the current queryDate.
        showLoading();
        requestBills();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateInfoEvent(DateSelectEvent event) {
        // Only type 0 events apply to this list; a new date restarts at page 1.
        if (event != null && event.type == 0) {
            this.queryDate = event.time;
            this.pageIndex = 1;
            showLoading();
            requestBills();
        }
    }

    @Override
    public void onFindViews() {
        recyclerView = mBinding.recyclerView;
        refreshLayout = mBinding.swipeRefresh;
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so date and scroll events posted while
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopEvent(TopScrollEvent event) {
        if (event != null && event.type == 0) {
            // A null recyclerView or any other failure while scrolling is caught and printed.
            try {
                recyclerView.smoothScrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void showNoData(View parent, int resId, CharSequence text) {
        // Each guard returns without a view change: an invalid activity, no parent, or no
        // status_layout inside the parent.
        if (!checkActivityValid()) {
            return;
        }

        if (null == parent) {
            return;
        }
        View view = parent.findViewById(R.id.status_layout);

        if (null == view) {
            return;
        }

        // The new NoDataFragment gets this fragment's background choice and the page-1 retry
        // listener, and replaces whatever is in the container.
        if (view.getId() > 0) {
            NoDataFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, resId, text);
            fragment.setWhiteBackground(getNoDataBgColorNightModeWhite());
            fragment.setRootClickListener(getLoadListener());
            // commitAllowingStateLoss lets the swap run even after state has been saved, though it
            // may then be lost on restore.
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), fragment, "STATUS_TAG")
                    .commitAllowingStateLoss();
        }
    }
}
