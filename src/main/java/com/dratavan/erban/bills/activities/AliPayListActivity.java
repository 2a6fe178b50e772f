/*
 * Lists the user's Alipay accounts from WithdrawModel and reloads them on every onResume, so an
 * account added in BinderAlipayActivity appears on return. The EXTRA_WITHDRAW flag, read once in
 * onCreate, decides what a tap does. A long press stores the row in selected and opens the delete
 * confirmation. The static onFirstDialogOk, onSecondDialogOk and onWithdrawDialogOk take the
 * activity as an argument and run its model calls bound to its lifecycle. A delete reloads the
 * list, and choosing the account to use closes the screen.
 */
package com.dratavan.erban.bills.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;

import events.RefreshAliRecordEvent;

/**
 * The user's Alipay accounts. Opened from the withdrawal, a tap asks to withdraw to that account
 * and makes it the one in use; opened from the records, a tap shows that account's records. A long
 * press deletes an account (a second confirmation for the one in use); the add button binds a new one.
 */
public class AliPayListActivity extends BaseActivity {
    /**
     * Intent extra; when it is missing it counts as false, which is the records mode.
     */
    private static final String EXTRA_WITHDRAW = "withdraw";

    private final BaseRecyclerViewAdapter<WithdrawInfo> adapter = new BaseRecyclerViewAdapter<WithdrawInfo>(R.layout.item_ali_pay_account) {
        @Override
        protected void convert(BaseViewHolder helper, WithdrawInfo item) {
            // The in-use label shows only for the account whose getUsed is true.
            helper.setText(R.id.tv_user_number, item.getAliAccount())
                    .setText(R.id.tv_nick, item.getAliName())
                    .setGone(R.id.tv_used, !item.getUsed());
        }
    };
    /**
     * Row of the last long press, read by onFirstDialogOk and onSecondDialogOk; it is null before
     * any long press.
     */
    private WithdrawInfo selected;

    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean withdraw) {
        context.startActivity(new Intent(context, AliPayListActivity.class).putExtra(EXTRA_WITHDRAW, withdraw));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_list);
        initTitleBar(getString(R.string.alipay_account_list));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        boolean withdraw = getIntent().getBooleanExtra(EXTRA_WITHDRAW, false);
        adapter.setOnItemClickListener((a, view, position) -> {
            WithdrawInfo info = adapter.getData().get(position);
            if (withdraw) {
                getDialogManager().showOkCancelDialog(getString(R.string.use_alipay_account, info.getAliAccount()),
                        new AliPayWithdrawOkListener(this, info));
            } else {
                // In records mode, the chosen account goes to subscribers of RefreshAliRecordEvent
                // and the screen closes.
                EventBus.getDefault().post(new RefreshAliRecordEvent(info.getAliAccount()));
                finish();
            }
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            selected = adapter.getData().get(position);
            getDialogManager().showOkCancelDialog(getString(R.string.delete_alipay_account, selected.getAliAccount()),
                    new AliPayFirstOkListener(this));
            // Returning true consumes the long press, so the item click does not follow it.
            return true;
        });
        findViewById(R.id.tv_add).setOnClickListener(v -> BinderAlipayActivity.start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    private void loadList() {
        // bindToLifecycle ends a load started in onResume at onPause; a failure shows its message.
        WithdrawModel.get().getUserAliList()
                .compose(bindToLifecycle())
                .subscribe(adapter::setList, e -> toast(e.getMessage()));
    }

    /** Deleting: the account in use asks once more. */
    public static void onFirstDialogOk(AliPayListActivity activity) {
        // The account in use needs a second confirmation, and any other is deleted at once.
        if (activity.selected.getUsed()) {
            activity.getDialogManager().showOkCancelDialog(activity.getString(R.string.delete_used_alipay_account),
                    new AliPaySecondOkListener(activity));
        } else {
            onSecondDialogOk(activity);
        }
    }

    public static void onSecondDialogOk(AliPayListActivity activity) {
        // The used flag goes along with the account, and on success the list is loaded again.
        WithdrawModel.get().deleteAliPlay(activity.selected.getAliAccount(), activity.selected.getUsed())
                .compose(activity.bindToLifecycle())
                .subscribe(s -> activity.loadList(), e -> activity.toast(e.getMessage()));
    }

    /** The account becomes the one withdrawals go to, and the withdrawal screen shows it again. */
    public static void onWithdrawDialogOk(AliPayListActivity activity, WithdrawInfo info) {
        // On success this list closes; an error leaves it open and shows the message.
        WithdrawModel.get().usedAliPlay(info.getId(), info.getAliAccount(), info.getAliName())
                .compose(activity.bindToLifecycle())
                .subscribe(s -> activity.finish(), e -> activity.toast(e.getMessage()));
    }
}
