/*
 * Shows the followed-user (attention) list in a paged, pull-to-refresh RecyclerView. Pages are
 * fetched through the presenter's loadAttentionList(page), and results come back in
 * onAttentionListLoaded or onLoadFailed. The page field holds the next page to request and is
 * shared by the refresh, load-more and event paths. Refresh and a non-text LikeResultEvent both
 * reset it to 1. Row taps either enter the room the followed user is in or open that user's
 * profile. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.dratavan.erban.ui.relation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.ui.relation.adapter.AttentionListAdapter;
import com.dratavan.erban.ui.relation.presenter.AttentionListPresenter;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import views.AttentionListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import parentmode.ParentModeChangedEvent;
import app.likeevent.LikeResultEvent;

/**
 * 关注页面
 */
@CreatePresenter(AttentionListPresenter.class)
public class AttentionListActivity extends BaseMvpActivity<AttentionListView, AttentionListPresenter> implements AttentionListView {

    private AttentionListAdapter adapter;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by refresh and onPraise, and
     * moves forward only after a non-empty page arrives.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttentionListAdapter();
        // These ids must be registered before the adapter reports child clicks on them;
        // onItemChildClick then tells them apart by view id.
        adapter.addChildClickViewIds(R.id.tv_find_him, R.id.tv_send, R.id.rly);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        View empty = LayoutInflater.from(this).inflate(R.layout.fragment_no_data_large_iv, null);
        // The adapter shows this layout in place of rows whenever its data list is empty.
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);

        // Puts the layout into the refreshing state; the onRefresh callback below answers it by
        // loading page 1.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Callback onRefresh restarts from page 1, so the response replaces the list instead of
            // appending to it.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getMvpPresenter().loadAttentionList(page);
            }

            // Callback onLoadMore requests the stored page, which holds the next page still to fetch.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getMvpPresenter().loadAttentionList(page);
            }
        });

    }

    /**
     * Reads the entry from the adapter field, not from the parameter of the same name, then
     * dispatches on which child view was tapped.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AttentionInfo info = this.adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.tv_find_him) {
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            // A missing cached user counts as not in parent mode. In parent mode the event is
            // posted instead of entering any room.
            if (userInfo != null && userInfo.isParentMode()) {
                EventBus.getDefault().post(new ParentModeChangedEvent());
                return;
            }
            // If the followed user is not in a room, the tap does nothing.
            if (info.getUserInRoom() != null) {
                AVRoomActivity.openRoomWithFollow(this, info.getUserInRoom().getUid(), 1, info.uid, info.nick);
            }
        } else if (id == R.id.rly) {
            UserCenterActivity.Companion.start(this, info.getUid());
        }
    }

    /**
     * The page argument is the page this response belongs to and shadows the field. Both
     * indicators are finished because either refresh or load-more may have started the request.
     */
    @Override
    public void onAttentionListLoaded(List<AttentionInfo> info,int page) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // An empty page 1 clears the list; any other empty page changes neither the list nor page,
        // so the next b callback asks for the same page again.
        if (CollectionUtils.isEmpty(info)) {
            if (page == 1) {
                adapter.setList(info);
            }
            return;
        }
        // Page 1 replaces the list so a refresh drops stale rows; later pages append.
        if (page == 1) {
            adapter.setList(info);
        } else {
            adapter.addData(info);
        }
        // Advances the field by one, not from the argument. For example, after page 1 loads the
        // field becomes 2, so the next onLoadMore requests page 2.
        this.page ++;
    }

    /**
     * Stops both indicators and toasts the message. The page field is left unchanged, so the next
     * load-more retries the same page.
     */
    @Override
    public void onLoadFailed(Throwable error) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        ToastUtils2.show(error.getMessage());
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, AttentionListActivity.class));
    }

    /**
     * The content view must be set before initTitleBar and initView, because both look up views in
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_attention);
        initTitleBar(getString(R.string.my_attention));
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it touches the adapter through the load callback. Text-only
     * like events are ignored; any other event reloads page 1, and onAttentionListLoaded then
     * replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(LikeResultEvent event) {
        if (event.isTextEvent()) {
            return;
        }
        page = 1;
        getMvpPresenter().loadAttentionList(page);
    }
}
