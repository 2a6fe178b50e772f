/*
 * Hosts four tabs (recent contacts, friend, fans and attention lists) in a ViewPager driven by a
 * SlidingTabLayout, and can open a private chat on top of itself. onCreate binds the views, builds
 * the pager and subscribes to room events. On first creation only, it then launches
 * NimRoomP2PMessageActivity for an account passed through startPrivateChat. The screen closes on a
 * room event with code 2, an ExitRoomEvent, a RootViewClickEvent posted by the chat screen, or a
 * tap on its own root view.
 */
package com.dratavan.tutu.room_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.common.ViewPagerAdapter;
import com.dratavan.erban.decoration.widgets.CarTabAdapter;
import com.dratavan.erban.home.fragment.AttentionFragment;
import com.dratavan.erban.ui.im.friend.FriendListFragment;
import com.dratavan.erban.ui.relation.FansListFragment;
import com.dratavan.tutu.room_chat.fragment.RoomMsgRecentContactsFragment;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;

import ig.RootViewClickEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

public class RoomMsgActivity extends BaseActivity implements CarTabAdapter.OnTabClickListener {

    @BindView(R.id.view_indicator)
    SlidingTabLayout viewIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Read from the application context when the activity object is constructed; title i labels
     * fragment i of createFragments.
     */
    private String[] tabTitles = {AppContextHolder.getContext().getString(R.string.md5_ff692f04ace012504bc529e0a75f2bb4), AppContextHolder.getContext().getString(R.string.md5_59d29a3663b5647d4bc339fd3fa195aa),
            AppContextHolder.getContext().getString(R.string.md5_1c173c837882e4a435755601517b93c6), AppContextHolder.getContext().getString(R.string.md5_4c0a3ab48ef1af7edb8e77496363d457)};

    private String chatAccount;

    /**
     * The order fixes the tab positions: 0 recent contacts, 1 friends, 2 fans, 3 attention.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RoomMsgRecentContactsFragment.factory.newInstance());
        fragments.add(FriendListFragment.newInstance(5, false));
        fragments.add(FansListFragment.newInstanceWithType(5));
        fragments.add(AttentionFragment.newInstance(5));
        return fragments;
    }

    private static boolean isCloseRoomEvent(RoomEvent roomEvent) throws Throwable {
        return roomEvent.getEvent() == 2;
    }

    private void onRoomEventExit(RoomEvent roomEvent) throws Throwable {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomMsgActivity.class));
    }

    /**
     * The account travels in an extra that onCreate reads to open the chat.
     */
    public static void startPrivateChat(Context context, String account) {
        Intent intent = new Intent(context, RoomMsgActivity.class);
        intent.putExtra("key_private_chat_account", account);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarType() {
        return 3;
    }

    @SuppressLint("CheckResult")
    public void init() {
        // Keeps two pages on each side alive, so while tab 0 is shown the fragments at positions 1
        // and 2 are not destroyed.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles));
        viewIndicator.setViewPager(viewpager, tabTitles, this, createFragments());

        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter(RoomMsgActivity::isCloseRoomEvent)
                .subscribe(this::onRoomEventExit);
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    public void onTabSelected(int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_message);
        // Binding must come before init, which dereferences the pager and indicator fields.
        ButterKnife.bind(this);
        init();

        chatAccount = getIntent().getStringExtra("key_private_chat_account");
        // A non-null savedInstanceState means the activity is being recreated, so the chat is not
        // launched a second time.
        if (savedInstanceState == null && !TextUtils.isEmpty(chatAccount)) {
            NimRoomP2PMessageActivity.start(this, chatAccount);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitRoomEvent(ExitRoomEvent event) {
        finish();
    }

    /**
     * Posted by NimRoomP2PMessageActivity when its root is tapped, so this screen closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRootViewClicked(RootViewClickEvent event) {
        onViewClicked();
    }

    @OnClick(R.id.root_view)
    public void onViewClicked() {
        finish();
    }
}
