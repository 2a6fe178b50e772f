/*
 * Shows the current user's blacklist in a refreshable list, with a remove button on each row.
 * Pull-to-refresh, the presenter's onLoadEmpty callback and UserBlacklistChangedEvent all go
 * through loadData. loadData requests page 1 from BlackListManagePresenter when the IM login is
 * active; otherwise it starts an IM login and ends the refresh. Results replace the adapter's
 * whole list, since load-more is disabled. ButterKnife binding and EventBus registration are set
 * up in onCreateView and undone in onDestroyView.
 */
package com.dratavan.erban.home.fragment;

import events.UserBlacklistChangedEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.im.avtivity.BlackListAdapter;
import com.dratavan.erban.ui.im.avtivity.BlackListManagePresenter;
import com.dratavan.erban.ui.im.avtivity.BlackListView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 黑名单列表
 */
@CreatePresenter(BlackListManagePresenter.class)
public class BlackListManageFragment extends BaseMvpFragment<BlackListView, BlackListManagePresenter> implements BlackListView {
    /**
     * Set in onCreateView only when the root view exists; it is used to clear the bound views in
     * onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private BlackListAdapter adapter;

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tv_remove) {
            // The position is checked against the current data size before reading, and a null
            // user is ignored.
            if (position < adapter.getData().size()) {
                UserInfo userInfo = adapter.getData().get(position);
                if (userInfo == null) return;

                // A statistics event is recorded for each remove tap before the removal request is
                // sent.
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_CONTACTS_BLACKLIST_REMOVE,
                        "点击移除联系人-黑名单用户按钮的总次数");

                //移出黑名单
                getMvpPresenter().removeFromBlacklist(String.valueOf(userInfo.getUid()));
            }
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    public static BlackListManageFragment newInstance() {
        Bundle args = new Bundle();

        BlackListManageFragment fragment = new BlackListManageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Presenter callback that shows the removal tip and then reloads page 1 through loadData.
     */
    @Override
    public void onLoadEmpty() {
        toast(R.string.tips_remove_black_list);
        loadData();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_black_list_manage;
    }

    @Override
    public void initiate() {
        adapter = new BlackListAdapter();
        adapter.addChildClickViewIds(R.id.tv_remove);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_no_data_large_iv, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.no_data_text);
        emptyText.setText(R.string.blacklist_is_empty);
        adapter.setEmptyView(emptyView);
        // Load-more is turned off, so only page 1 is ever requested and the list is replaced as a
        // whole.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstantState) {
        // The base class inflates the root. ButterKnife binds the annotated fields only when a
        // root is returned.
        View root = super.onCreateView(inflater, viewGroup, savedInstantState);
        if (root != null) {
            unbinder = ButterKnife.bind(this, root);
        }

        // Paired with the unregister in onDestroyView, so blacklist change events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Null when binding was skipped because onCreateView had no root.
        if (unbinder != null) {
            unbinder.unbind();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadError(Throwable throwable) {
        // Null-checked because the field is cleared when the view is unbound.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        toast(getString(R.string.load_failed_for_blacklist));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void requestBlackListData(UserBlacklistChangedEvent blacklistChangedEvent) {
        loadData();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    public void loadData() {
        // Without an IM login, no request is made. An IM login is started, the spinner is stopped,
        // and the existing list is left as is until the next refresh or event.
        if (!AuthModel.get().isImLogin()) {
            AuthModel.get().nimSdkLogin();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            return;
        }

        getMvpPresenter().loadBlackList(1);
    }

    @Override
    public void showUserList(List<UserInfo> users, int page) {
        // 刷新结束
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }

        // The adapter is created in initiate, so results arriving before that are dropped after
        // the spinner is stopped.
        if (adapter == null) return;

        adapter.setList(users);
    }
}
