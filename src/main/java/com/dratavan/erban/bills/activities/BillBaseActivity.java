package com.dratavan.erban.bills.activities;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseBindingActivity;
import com.dratavan.erban.bills.adapter.BillBaseAdapter;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for a paged bill list screen: the layout's swipe_refresh and recyclerView, the rows, and
 * the page (1-based) and day (queryTime) that loadData asks for.
 */
public abstract class BillBaseActivity<V extends ViewDataBinding> extends BaseBindingActivity<V> {
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected BillBaseAdapter adapter;
    protected List<BillItemEntity> billItems = new ArrayList<>();
    protected int currentPage = 1;
    protected long queryTime = System.currentTimeMillis();

    @Override
    protected void init() {
        initView();
        initData();
    }

    protected void initView() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /** Pull-to-refresh starts over at page 1. */
    protected void initData() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            loadData();
        });
    }

    protected abstract void loadData();

    protected void showErrorToast(String error) {
        toast(error);
    }
}
