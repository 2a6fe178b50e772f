/*
 * Pages through chat bill records and shows them in a list grouped under date-key headers.
 * initData builds the adapter over the inherited billItems list, wires load-more to loadNextPage
 * and requests page one. loadData asks BillModel for 50 records of currentPage at queryTime and
 * routes the outcome to onBillsResult. Success goes to showBills, which flattens each page's
 * key-to-records maps into header and entry rows, and failure goes to onLoadFailed. The shared
 * currentPage counter decides whether a response replaces the list or extends it.
 */
package com.dratavan.erban.bills.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.ActivityBillsBinding;
import com.dratavan.erban.bills.adapter.ChatBillsAdapter;
import com.dratavan.erban.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.bills.bean.IncomeListInfo;
import com.dratavan.xchat_android_core.bills.result.IncomedResult;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import annotation.FragmentLayout;

@FragmentLayout(R.layout.activity_bills)
public class ChatBillsActivity extends BillBaseActivity<ActivityBillsBinding> {

    private ImageView ivGotoTop;

    /**
     * Advances currentPage before loading; onLoadFailed steps it back if this page fails.
     */
    private void loadNextPage(){
        currentPage++;
        loadData();
    }

    private void scrollToTop(View v){
        try {
            recyclerView.smoothScrollToPosition(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void onBillsResult(IncomedResult result, Throwable error) throws Throwable{
        if(error != null){
            onLoadFailed();
            showErrorToast(error.getMessage());
        }else{
            if (result != null && result.isSuccess()){
                showBills(result.getData());
            }else if(result != null){
                onLoadFailed();
                showErrorToast(result.getError());
            }
        }
    }

    /**
     * When a page after the first fails, the counter is decremented so the next load-more requests
     * that same page again, e.g. page 3 fails, currentPage returns to 2, and the retry increments
     * it back to 3.
     */
    private void onLoadFailed(){
        swipeRefreshLayout.setRefreshing(false);
        if(currentPage == 1){
            hideStatus();
        }else{
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    protected void initData(){
        super.initData();
        adapter = new ChatBillsAdapter(billItems);
        adapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            loadNextPage();
        });
        RecyclerViewNoBugLinearLayoutManager layout = new RecyclerViewNoBugLinearLayoutManager(context);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        showLoading();
        loadData();
    }

    @Override
    protected void initView(){
        super.initView();
        ivGotoTop = findViewById(R.id.iv_goto_top);
        ivGotoTop.setOnClickListener(this::scrollToTop);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadData(){
        // Requests pages of 50, the same figure showBills uses to decide whether more pages may
        // exist; bindToLifecycle ties the subscription to the activity's lifecycle.
        BillModel.get().getChatBills(currentPage, 50, queryTime).compose(bindToLifecycle())
                .subscribe(this::onBillsResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.menu_my_auction));
    }

    public void showBills(IncomeListInfo billInfo){
        swipeRefreshLayout.setRefreshing(false);
        if(billInfo != null){
            if(currentPage == 1){
                hideStatus();
                billItems.clear();
                adapter.setList(billItems);
            }else{
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> list = billInfo.getBillList();
            if(!list.isEmpty()){
                // start is the row count before this page, used to look up the last row already
                // loaded.
                int start = billItems.size();List<BillItemEntity> newList = new ArrayList<>();
                for(int i = 0; i < list.size(); i++){
                    Map<String, List<IncomeInfo>> map = list.get(i);
                    for(String key : map.keySet()){
                        List<IncomeInfo> incomeInfoList = map.get(key);
                        if(CollectionUtils.isEmpty(incomeInfoList)){
                            continue;
                        }
                        // A header row (type 1) is added for each non-empty key, except when the
                        // key equals the time of the last row loaded before this page; e.g. if
                        // page 1 ended with entries under key K and page 2 begins with K, those
                        // entries continue under the existing header.
                        if(start > 0){
                            if(!TextUtils.equals(billItems.get(start - 1).time, key)){
                                newList.add(new BillItemEntity(1, key));
                            }
                        }else{
                            newList.add(new BillItemEntity(1, key));
                        }
                        for(IncomeInfo info : incomeInfoList){
                            BillItemEntity inner = new BillItemEntity(2);
                            inner.mChatInComeInfo = info;
                            inner.time = key;
                            newList.add(inner);
                        }
                    }

                }
                // Load-more stays enabled only if page one produced at least 50 rows, and that
                // count includes header rows as well as records.
                if(currentPage == 1){
                    adapter.getLoadMoreModule().setEnableLoadMore(newList.size() >= 50);
                }
                adapter.addData(newList);
            }else{
                // An empty bill list shows the no-data view on page one and ends load-more on
                // later pages.
                if(currentPage == 1){
                    showNoData(getResources().getString(R.string.bill_no_data_text));
                }else{
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        }
    }

}
