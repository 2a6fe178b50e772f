/*
 * Shows the fans list in a paged, pull-to-refresh RecyclerView fed by the presenter's
 * loadFansList(page). Responses arrive in onFansListLoaded, which sets the shared page field to
 * the response page plus one. The integer read from the "key_type" argument decides what a row tap
 * does. Type 0 opens the profile, type 4 hands the fan to a hosting SelectFriendActivity, and type
 * 5 opens a chat or the interactive notice. Tapping the follow icon of an unfollowed fan sends a
 * like request and flips its status on success. EventBus events reload the list, toast text like
 * results, or update one fan's remark in place.
 */
package com.dratavan.erban.ui.relation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.ui.relation.adapter.FansViewAdapter;
import com.dratavan.erban.ui.relation.presenter.FansListPresenter;
import com.dratavan.tutu.room_chat.activity.NimRoomP2PMessageActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;

import views.FansListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.constants.AppConstants;

import event.RemarkNickEvent;

import app.likeevent.LikeResultEvent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

/***
 * 粉丝模块
 */
@CreatePresenter(FansListPresenter.class)
public class FansListFragment extends BaseMvpFragment<FansListView, FansListPresenter> implements FansListView {

    /**
     * Set only when the host activity is a SelectFriendActivity. Otherwise it stays null and
     * shareToSelectFriend does nothing.
     */
    private SelectFriendActivity selectFriendActivity;

    public static FansListFragment newInstance() {
        return new FansListFragment();
    }

    /**
     * Stores the type under "key_type", which onInitArguments reads back. newInstance sets no
     * arguments, so type stays 0.
     */
    public static FansListFragment newInstanceWithType(int type) {
        FansListFragment fragment = new FansListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private FansViewAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;
    /**
     * Row-click mode. Values 0, 4 and 5 have row actions; any other value makes row taps do
     * nothing. The value is also passed to the adapter.
     */
    private int type = 0;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_smart_refresh_list;
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        // Without arguments, type keeps its default of 0; Bundle.getInt also returns 0 when the
        // key is absent.
        if (arguments != null) {
            type = arguments.getInt("key_type");
        }
    }

    /**
     * Loads page 1 through autoRefresh only when the IM login is already done. Otherwise it starts
     * the NIM login and requests no data here. The empty view is attached only if onSetListener
     * has already created the adapter.
     */
    @Override
    public void initiate() {
        page = 1;
        if(AuthModel.get().isImLogin()){
            refreshLayout.autoRefresh();
        }else{
            AuthModel.get().nimSdkLogin();
        }
        View empty = getLayoutInflater().inflate(R.layout.fragment_no_data_large_iv, null);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (adapter != null)
            adapter.setEmptyView(empty);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivity = (SelectFriendActivity) activity;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSetListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; rows come from onFansListLoaded.
        adapter = new FansViewAdapter(null);
        adapter.setAttentionType(type);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadPage();
            }
        });
        adapter.addChildClickViewIds(R.id.tv_send, R.id.rly, R.id.attention_img);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FansInfo info = this.adapter.getItem(position);
        int id = view.getId();

        if (id == R.id.attention_img) {
            // Only a fan not yet followed gets a follow request; tapping an already followed fan
            // opens the profile instead. bindToLifecycle ties the request to this fragment's
            // lifecycle.
            if (!info.isStatus()) {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_CONTACTS_FOLLOW_FANS, "关注粉丝");
                FansLikeModel.getInstance().likeUser(info.getUid(), true)
                        .compose(bindToLifecycle())
                        .subscribe((text, throwable) -> {
                            if (throwable == null) {
                                // On success the local status flips from unfollowed to followed
                                // and only that row is redrawn. On failure the error is printed
                                // and the status is left as it was.
                                info.setStatus(!info.isStatus());
                                adapter.notifyItemChanged(position);
                            } else {
                                throwable.printStackTrace();
                            }
                        });
            } else {
                UserCenterActivity.Companion.start(getContext(), info.getUid());
            }

        } else if (id == R.id.rly) {
            if (type == 0) {
                UserCenterActivity.Companion.start(getContext(), info.getUid());
            } else if (type == 4) {
                shareToSelectFriend(info);
            } else if(type == 5){
                // A fan whose uid equals AppConstants.idThird opens the interactive notice page
                // instead of a one-to-one chat.
                if(AppConstants.idThird==info.getUid()){
                    PageNavigator.openInteractiveNotice(getContext());
                }else{
                    NimRoomP2PMessageActivity.start(getActivity(),String.valueOf(info.getUid()));
                }
            }
        } else if (id == R.id.tv_send) {
            shareToSelectFriend(info);
        }
    }

    /**
     * Passes the uid as a string with the avatar and nick to the host's selection.
     */
    private void shareToSelectFriend(FansInfo info) {
        if (selectFriendActivity != null) {
            selectFriendActivity.confirmSelection(String.valueOf(info.getUid()),info.getAvatar(),info.getNick());
        }
    }


    /**
     * A null response only stops the indicators and leaves page unchanged. Otherwise page 1
     * replaces the list and later pages append. The next page comes from the response page: a
     * response for page 3 sets page to 4, even when its list is empty.
     */
    @Override
    public void onFansListLoaded(FansListInfo info, int page) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if (info == null) return;
        if (page == 1) {
            adapter.setList(info.getFansList());
        } else {
            adapter.addData(info.getFansList());
        }
        this.page = page + 1;
    }

    /**
     * Requests whatever page the field currently holds; callers set it to 1 first for a refresh.
     */
    private void loadPage() {
        getMvpPresenter().loadFansList(page);
    }

    @Override
    public void onLoadFailed(Throwable error) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if (error != null) {
            toast(error.getMessage());
        }
    }

    /**
     * Any login-user info update restarts the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        page = 1;
        loadPage();
    }

    /**
     * Registered for the events handled below; the matching unregister is in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(LikeResultEvent event) {
        // Dismisses whatever dialog the dialog manager shows; only text events also show a toast.
        getDialogManager().dismissDialog();
        if (event.isTextEvent()) {
            toast(event.getText());
        }
    }

    /**
     * Scans the loaded rows for the first fan with the event's uid. It sets the remark on that
     * entry and redraws just that row. With no match, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkNickEvent(RemarkNickEvent event) {
        List<FansInfo> fansInfos = adapter.getData();
        for (int i = 0; i < fansInfos.size(); i++) {
            if (fansInfos.get(i).getUid() == event.getUid()) {
                fansInfos.get(i).setUserRemark(event.getRemark());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
