/*
 * Shows a user's gift wall as a fixed five-slot list in a RecyclerView. Arguments supply the user
 * id and a fragment type. The user object arrives through setUserInfo or the UserInfoUiMgr
 * callback, and both paths go through refreshUser, which drops repeated calls and fetches the gift
 * wall only when the type is 2. The fetched result is written into slots 3 and 4 of the shared
 * items list, and then the adapter redraws. If the wall is empty and the profile is not the
 * signed-in user's own, the fragment removes itself from its parent.
 */
package com.dratavan.erban.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.FragmentUserGiftBinding;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.user.activity.GiftWallDetailActivity;
import com.dratavan.erban.ui.user.adapter.UserGiftAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.GiftTitleInfo;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.bills.RadishGiftModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserInfoUiMgr;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserGiftFragment extends BaseFragment {

    private FragmentUserGiftBinding binding;

    private UserInfo userInfo;
    /**
     * Time in milliseconds of the last refresh that got through. Starting at 0 lets the first
     * refresh pass, because the current time is far past 2000 ms.
     */
    private long lastRefreshTime;
    private UserGiftAdapter adapter;
    /**
     * Set from the arguments, then overwritten by the uid of each user that refreshUser accepts.
     * Incoming user updates are matched against it, and the click targets use it.
     */
    private long userId = 0L;
    private int fragmentType = 0;
    /**
     * Backing list shared with the adapter. updateGiftWall edits its entries in place, so the list
     * must hold at least five items before any gift wall result arrives.
     */
    private List<UserInfoItem> items = new ArrayList<>();

    @SuppressLint("CheckResult")
    private void loadGiftWall(long uid) {
        // The callback receives either a result or an error, and a null result with no error
        // changes nothing. RxHelper.bindContext ties the request to the hosting activity.
        RadishGiftModel.get().getGiftWallList(uid)
                .compose(RxHelper.bindContext(getActivity()))
                .subscribe((t, throwable) -> {
                    if (throwable == null && t != null) {
                        updateGiftWall(t);
                    } else if (throwable != null) {
                        throwable.printStackTrace();
                    }
                });
    }

    public static UserGiftFragment newInstance(long userId, int fragmentType) {
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        args.putInt("fragmentType", fragmentType);
        UserGiftFragment fragment = new UserGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateGiftWall(GiftWallInfo info) {
        // Nothing is written until a user has been supplied. The trim that follows drops every
        // entry past index 4, so a list that has gained extra placeholders still has slots 3 and 4
        // as the two this method fills.
        if (userInfo == null) return;

        while (items.size() > 5) items.remove(5);
        // An empty wall still shows the title with a count of "0" when the profile is the
        // signed-in user's own; for anyone else the section is hidden by removing the fragment.
        if (CollectionUtils.isEmpty(info.getLightWalls())) {
            if (!AuthModel.get().isSelf(userId)) {
                // commitAllowingStateLoss lets the removal go through even after state has been
                // saved, since this runs from the network callback at any point after the request.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            GiftTitleInfo giftTitleInfo = new GiftTitleInfo();
            giftTitleInfo.setTitle(AppContextHolder.getContext().getString(R.string.md5_4bb11d60489635e7f281872415435cdb));
            giftTitleInfo.setTipId(R.drawable.ic_user_gift_tip);
            giftTitleInfo.setNum(String.valueOf(0));
            giftTitleInfo.setShowNum(true);
            giftTitleInfo.setShowMore(true);
            giftTitleInfo.setGiftNumber(info.getGiftCount());
            // Slot 3 becomes a type 2 entry carrying the title info, and slot 4 becomes a type 6
            // entry carrying only the user id.
            UserInfoItem userInfoItem = items.get(3);
            userInfoItem.setItemType(2);
            userInfoItem.setData(giftTitleInfo);
            userInfoItem = items.get(4);
            userInfoItem.setItemType(6);
            userInfoItem.setData(userId);
        } else {
            GiftTitleInfo giftTitleInfo = new GiftTitleInfo();
            giftTitleInfo.setTitle(AppContextHolder.getContext().getString(R.string.md5_4bb11d60489635e7f281872415435cdb));
            giftTitleInfo.setTipId(R.drawable.ic_user_gift_tip);
            // The shown count comes from getGiftNum, while setGiftNumber takes getGiftCount, so
            // the two values are read from different fields.
            giftTitleInfo.setNum(String.valueOf(info.getGiftNum()));
            giftTitleInfo.setShowNum(true);
            giftTitleInfo.setShowMore(true);
            giftTitleInfo.setGiftNumber(info.getGiftCount());
            UserInfoItem userInfoItem = items.get(3);
            userInfoItem.setItemType(2);
            userInfoItem.setData(giftTitleInfo);
            userInfoItem = items.get(4);
            // In the non-empty case, slot 4 carries the whole GiftWallInfo as a type 5 entry.
            userInfoItem.setItemType(5);
            userInfoItem.setData(info);
        }
        // Entries were changed in place rather than added, so a full data-set notification is
        // used.
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the user first so that initiate can pick it up later. The refresh itself runs only
     * when the view exists and has not been destroyed.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (isDestroyView) {
            return;
        }
        if (!mIsViewCreated) {
            return;
        }
        refreshUser(userInfo);
    }

    private void refreshUser(UserInfo info) {
        if (info == null) return;
        long cur = System.currentTimeMillis();
        // Ignore refreshes that come within two seconds of the previous one
        if (cur - lastRefreshTime < 2_000) return;

        // For example, a refresh at 10000 ms followed by one at 11500 ms is dropped (difference
        // 1500), while one at 12000 ms passes and becomes the new mark.
        lastRefreshTime = cur;
        userId = info.getUid();
        // Only fragment type 2 loads the gift wall. Other types record the user id and the time
        // but fetch nothing.
        if (fragmentType == 2) {
            loadGiftWall(userId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        binding = FragmentUserGiftBinding.inflate(inflater);
        // Registered here and unregistered in onDestroyView, so the registration matches the
        // view's lifetime.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @org.greenrobot.eventbus.Subscribe
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Updates from UserInfoUiMgr are routed to onUserInfoChanged.
        UserInfoUiMgr.get().register(this, this::onUserInfoChanged);
    }

    private void onUserInfoChanged(UserInfo userInfo) {
        // Only updates for the user this fragment shows are accepted, and they still pass through
        // the two-second throttle in refreshUser.
        if (userInfo != null && userInfo.getUid() == userId) {
            this.userInfo = userInfo;
            refreshUser(userInfo);
        }
    }

    private void fillPlaceholderItems() {
        // Each call appends five type 0 placeholders without clearing, which is why updateGiftWall
        // trims the list back to five.
        for (int i = 0; i < 5; i++) {
            UserInfoItem<Object> item = new UserInfoItem<>(0);
            items.add(item);
        }
    }

    @Override
    public void initiate() {
        // The placeholders must exist before the adapter is built and before refreshUser can lead
        // to updateGiftWall, which reads items 3 and 4.
        fillPlaceholderItems();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list does not take part in nested scrolling with an enclosing scrolling parent.
        binding.recyclerView.setNestedScrollingEnabled(false);

        adapter = new UserGiftAdapter(mContext, items);
        adapter.setUserId(userId);
        binding.recyclerView.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.btn_send_gift, R.id.view_more);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });
        // Covers a user that was set before the view existed, when setUserInfo returned early.
        refreshUser(userInfo);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_send_gift) {
            // The send-gift button opens a one-to-one chat with the shown user, passing the id as
            // a string, and records a statistics event.
            NimP2PMessageActivity.start(mContext, String.valueOf(userId));
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_PICK);
        }
        if (view.getId() == R.id.view_more) {
            // The more button opens the gift wall detail screen for the same user.
            GiftWallDetailActivity.Launcher.start(getContext(), userId);
        }
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if (arguments != null) {
            // A missing key defaults to 0, both for the user id and for the fragment type.
            userId = arguments.getLong("userId", 0);
            fragmentType = arguments.getInt("fragmentType", 0);
        }
    }


}
