/*
 * Shows a user's description in a one-item RecyclerView and keeps it in step with the current
 * user. The user id comes from the arguments. ButterKnife binds the list in onCreateView, and
 * onFindViews builds the adapter and binds any stored user. Later users arrive through
 * setUserInfo, the UserInfoUiMgr callback or a login event, and all of them end in bindUserInfo.
 * AudioPlayerManager2 is paused and reset on pause, and released and reset on destroy.
 */
package com.dratavan.erban.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.ui.user.adapter.UserDesAdapter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.user.UserInfoUiMgr;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import player.AudioPlayerManager2;

public class UserInfoBasicFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and used to clear the bound view in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_desc)
    RecyclerView rvDesc;

    private UserDesAdapter adapter;
    private UserInfo userInfo;
    private long userId = 0L;
    private List<UserInfoItem> items = new ArrayList<>();

    public static UserInfoBasicFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        UserInfoBasicFragment fragment = new UserInfoBasicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void resetPlayerState() {
        AudioPlayerManager2.get().reset();
    }

    private void bindUserInfo(UserInfo info) {
        // Null users are ignored. Otherwise the fragment adopts the user's uid, so later updates
        // are matched against that id. This needs the adapter that onFindViews creates.
        if (info == null) return;
        userInfo = info;
        userId = info.getUid();
        adapter.setUserId(userId);
        adapter.setUserInfo(info);
    }

    private void resetItems() {
        items.clear();
        // The list always holds exactly one type 11 entry, and the adapter draws it from the user
        // info set on it.
        UserInfoItem userInfoItem = new UserInfoItem<>(11);
        items.add(userInfoItem);
    }

    private void onUserInfoUpdated(UserInfo info) {
        // Updates for any other uid are logged and otherwise ignored.
        if (info != null && info.getUid() == userId) {
            Log.i("UserInfoFragment", "onActivityCreated");
            bindUserInfo(info);
        } else {
            Log.i("UserInfoFragment", "onActivityCreated no");
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.tv_desc || viewId == R.id.view_holder_user_desc) {
            // Both the text and its container open the page from PageNavigator.openModifyInfo with
            // argument 1.
            PageNavigator.openModifyInfo(requireActivity(), 1);
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        Log.i("npe_trace", "1");
        // Stored before the view checks, so that onFindViews can bind it once the view exists.
        this.userInfo = userInfo;
        if (isDestroyView) {
            return;
        }
        if (!mIsViewCreated) {
            return;
        }
        bindUserInfo(userInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user_info_basic, container, false);
        // ButterKnife assigns rvDesc here, and onFindViews relies on it.
        unbinder = ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // On destroy, the player is released first and then reset.
        AudioPlayerManager2.get().release();
        resetPlayerState();

    }

    @Override
    public void onDestroyView() {
        Log.i("npe_trace", "2");
        EventBus.getDefault().unregister(this);
        // Clears rvDesc. A second unbind would throw, so this must run only once per view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onFindViews() {
        resetItems();

        adapter = new UserDesAdapter(mContext, items);
        adapter.setUserId(userId);
        // Child clicks are wired only when the shown id is the signed-in user's, so taps on other
        // profiles open nothing.
        boolean self = AuthModel.get().isSelf(userId);
        if (self) {
            adapter.addChildClickViewIds(com.my.onichat.R.id.view_holder_user_desc, com.my.onichat.R.id.tv_desc);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                onItemChildClick(adapter1, view, position);
            });
        }
        rvDesc.setLayoutManager(new LinearLayoutManager(mContext));
        rvDesc.setAdapter(adapter);
        // Binds a user that setUserInfo stored before the view existed.
        bindUserInfo(userInfo);
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if (arguments != null) {
            userId = arguments.getLong("userId", 0);
        }
    }

    @Override
    public void initiate() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        // With no cached login user there is nothing to switch to.
        if (UserModel.get().getCacheLoginUserInfo() == null) {
            return;
        }
        // After a login the fragment switches to the signed-in user, whatever id it was showing
        // before.
        userId = UserModel.get().getCacheLoginUserInfo().getUid();
        bindUserInfo(UserModel.get().getCacheLoginUserInfo());
    }

    @Override
    public void onPause() {
        super.onPause();

        AudioPlayerManager2.get().pause();
        resetPlayerState();

    }

    @Subscribe
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Updates from UserInfoUiMgr go to onUserInfoUpdated.
        UserInfoUiMgr.get().register(this, this::onUserInfoUpdated);
    }


}
