/*
 * Shows a full-screen bottom sheet that lists the users queued for a room's mic on three pages:
 * everyone, female and male. Each page is a RecyclerView inside a ViewPager, and all three share
 * one pull-to-refresh layout. A refresh resets three shared page counters and reloads every list
 * through MicQueueModel, while load-more fetches only the visible page. Every response also
 * rewrites the waiting count and the join button from the caller's queue position, which is kept
 * in myQueuePos. The join button applies for or cancels a spot in the queue. An invite click picks
 * a free seat by gender and calls inviteUpMic; on success it cancels that user's queue entry,
 * which reloads every list.
 */
package com.dratavan.erban.room.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.erban.avroom.adapter.MicQueueAdapter;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.count_down_timer.MicCountDownTimerManager;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.MicQueueModel;
import com.dratavan.xchat_android_core.room.queuing_mic.bean.RespQueuingMicListInfo;
import com.dratavan.xchat_android_core.room.util.MicUtils;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.bean.BaseInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import event.BlindDateDialogEvent;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import logging.Logger;

/**
 * Serves as the invite listener for all three adapters, so a click in any of the lists arrives at
 * onInviteClick.
 */
public class MicQueueDialog extends BottomSheetDialog implements MicQueueAdapter.OnInviteClickListener {
    @BindView(R.id.tv_join_tips)
    TextView tvJoinTips;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * These tab indices match the page order in recyclerViews and the cases used in onPageSelected
     * and onLoadMore. noPosition is the queue position that means "not queued".
     */
    public final int tabAll = 0;
    public final int tabFemale = 1;
    public final int tabMale = 2;
    public final int noPosition = -1;
    /**
     * Built once in initViews in the order all, female, male, and reused by the pager, which only
     * attaches and detaches these views.
     */
    private List<RecyclerView> recyclerViews;
    private MicQueueAdapter allAdapter;
    private MicQueueAdapter femaleAdapter;
    private MicQueueAdapter maleAdapter;
    /**
     * Holds only the latest invite subscription; a new invite replaces the reference, and cancel
     * disposes whatever it holds at that moment.
     */
    private Disposable inviteDisposable;
    
    /**
     * Next page to request for each list, starting at 1. reloadAll resets all three, and a load
     * callback advances its counter only when the page came back non-empty.
     */
    private AtomicInteger allPage = new AtomicInteger(1);
    private AtomicInteger malePage = new AtomicInteger(1);
    private AtomicInteger femalePage = new AtomicInteger(1);

    // 自己的排队位置，-1 表示未排队
    private volatile int myQueuePos = noPosition;

    /**
     * Kept for string lookups, layout inflation and the window service.
     */
    private Context context;

    public MicQueueDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialogDimFalse);
        this.context = context;
    }

    @OnClick({R.id.tv_join, R.id.img_close, R.id.tv_help, R.id.tv_all, R.id.tv_female, R.id.tv_male})
    @SuppressLint("CheckResult")
    public void onClick(View view) {
        // The join button toggles: with no queue position it applies, otherwise it cancels the
        // current user's own application.
        int id = view.getId();
        if (id == R.id.img_close) {
            dismiss();
        }  else if (id == R.id.tv_help) {
            // The help link hands off through an event bus post and then closes this sheet.
            EventBus.getDefault().post(new BlindDateDialogEvent());
            dismiss();
        } else if (id == R.id.tv_all) {
            if (viewPager != null) viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_female) {
            if (viewPager != null) viewPager.setCurrentItem(1);
        } else if (id == R.id.tv_male) {
            if (viewPager != null) viewPager.setCurrentItem(2);
        } else if (id == R.id.tv_join) {
            if (myQueuePos == noPosition) {
                applyForQueue();
            } else {
                cancelApplyForQueue(AuthModel.get().getCurrentUid());
            }
        }
    }

    @SuppressLint("CheckResult")
    protected void applyForQueue() {
        // Applies with the current user's uid; onApplyResult handles the outcome.
        MicQueueModel.get()
                .applyForQueuing(AuthModel.get().getCurrentUid())
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((queuingMicListInfo, throwable) -> onApplyResult(queuingMicListInfo, throwable));
    }

    /**
     * On success this shows a toast, reloads every list from page 1 and sets the button from the
     * returned position. On failure nothing happens, so the button keeps its previous state.
     */
    private void onApplyResult(RespQueuingMicListInfo queuingMicListInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            ToastUtils2.showToast(context.getString(R.string.apply_queuing_success));
            reloadAll();
            updateJoinButton(queuingMicListInfo.getMyPos());
        }
    }

    @SuppressLint("CheckResult")
    protected void cancelApplyForQueue(long uid) {
        // Also called after a successful invite to remove the invited user, so uid is not always
        // the current user.
        MicQueueModel.get().cancelApplyForQueuing(AvRoomDataManager.get().getRoomUid(), uid)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((queuingMicListInfo, throwable) -> onCancelApplyResult(uid, queuingMicListInfo, throwable));
    }

    private void onCancelApplyResult(long uid, RespQueuingMicListInfo queuingMicListInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            // The toast appears only when the current user cancelled their own spot, not when an
            // invite removed someone else.
            if (Objects.equals(AuthModel.get().getCurrentUid(), uid)) {
                ToastUtils2.showToast(context.getString(R.string.cancel_apply_queuing_success));
            }
            reloadAll();
            updateJoinButton(queuingMicListInfo.getMyPos());
        }
    }

    /**
     * Resetting the counters first makes each callback see page 1, so it replaces its list and
     * ends the refresh instead of appending.
     */
    private void reloadAll() {
        allPage.set(1);
        malePage.set(1);
        femalePage.set(1);
        loadAllQueue();
        loadFemaleQueue();
        loadMaleQueue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mic_join);

        ButterKnife.bind(this);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        // Stretches the sheet's window to fill the screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // A back press or an outside touch cancels the dialog, which runs the cancel override
        // below.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    @Override
    public void cancel() {
        // Disposing here drops a pending invite, so its result callback does not run after the
        // sheet has been cancelled.
        super.cancel();
        if (inviteDisposable != null) {
            inviteDisposable.dispose();
            inviteDisposable = null;
        }
    }

    @SuppressLint("CheckResult")
    private void loadAllQueue() {
        // Each of the three loads asks for 20 entries at its list's current page for this room's
        // uid.
        MicQueueModel.get()
                .loadMicQueueList(AvRoomDataManager.get().getRoomUid(), allPage.get(), 20)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((resp, throwable) -> onAllQueueLoaded(resp, throwable));
    }

    @SuppressLint("CheckResult")
    private void loadFemaleQueue() {
        MicQueueModel.get()
                .loadMicQueueFemaleList(AvRoomDataManager.get().getRoomUid(), femalePage.get(), 20)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((resp, throwable) -> onFemaleQueueLoaded(resp, throwable));
    }

    @SuppressLint("CheckResult")
    private void loadMaleQueue() {
        MicQueueModel.get()
                .loadMicQueueMaleList(AvRoomDataManager.get().getRoomUid(), malePage.get(), 20)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((resp, throwable) -> onMaleQueueLoaded(resp, throwable));
    }

    /**
     * The three load callbacks share this shape. Each one rewrites the join button and the waiting
     * count, so whichever of the parallel responses arrives last decides what is shown.
     */
    private void onAllQueueLoaded(RespQueuingMicListInfo directorList, Throwable throwable) throws Throwable {
        if (throwable == null) {
            updateJoinButton(directorList.getMyPos());
            List<UserInfo> list = directorList.getQueue();
            tvJoinTips.setText(getContext().getString(R.string.wait_join_number, directorList.getCount()));
            // Page 1 replaces the list and ends a refresh; later pages append and end a load-more.
            // For example, if page 1 returns 20 users, the counter becomes 2 and the next
            // load-more asks for page 2. An empty page leaves the counter unchanged, so the same
            // page is requested again.
            if (allPage.get() == 1) {
                allAdapter.setList(list);
                smartRefreshLayout.finishRefresh();
            } else {
                allAdapter.addData(list);
                smartRefreshLayout.finishLoadMore();
            }
            if (!CollectionUtils.isEmpty(list)) {
                allPage.incrementAndGet();
            }
        } else if (allPage.get() == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Same flow as onAllQueueLoaded, applied to the female adapter and its counter.
     */
    private void onFemaleQueueLoaded(RespQueuingMicListInfo femaleList, Throwable throwable) throws Throwable {
        if (throwable == null) {
            updateJoinButton(femaleList.getMyPos());
            List<UserInfo> list = femaleList.getQueue();
            tvJoinTips.setText(getContext().getString(R.string.wait_join_number, femaleList.getCount()));
            if (femalePage.get() == 1) {
                femaleAdapter.setList(list);
                smartRefreshLayout.finishRefresh();
            } else {
                femaleAdapter.addData(list);
                smartRefreshLayout.finishLoadMore();
            }
            if (!CollectionUtils.isEmpty(list)) {
                femalePage.incrementAndGet();
            }
        } else if (femalePage.get() == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Same flow as onAllQueueLoaded, applied to the male adapter and its counter.
     */
    private void onMaleQueueLoaded(RespQueuingMicListInfo maleList, Throwable throwable) throws Throwable {
        if (throwable == null) {
            updateJoinButton(maleList.getMyPos());
            List<UserInfo> list = maleList.getQueue();
            tvJoinTips.setText(getContext().getString(R.string.wait_join_number, maleList.getCount()));
            if (malePage.get() == 1) {
                maleAdapter.setList(list);
                smartRefreshLayout.finishRefresh();
            } else {
                maleAdapter.addData(list);
                smartRefreshLayout.finishLoadMore();
            }
            if (!CollectionUtils.isEmpty(list)) {
                malePage.incrementAndGet();
            }
        } else if (malePage.get() == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void initViews() {
        // The count reads zero until the first response arrives.
        tvJoinTips.setText(getContext().getString(R.string.wait_join_number, 0));
        recyclerViews = new ArrayList<>();
        allAdapter = new MicQueueAdapter();
        femaleAdapter = new MicQueueAdapter();
        maleAdapter = new MicQueueAdapter();
        allAdapter.setOnInviteClickListener(this);
        femaleAdapter.setOnInviteClickListener(this);
        maleAdapter.setOnInviteClickListener(this);
        // Each adapter gets its own inflated empty view, because a view can have only one parent.
        allAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_blind_date_join, null));
        femaleAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_blind_date_join, null));
        maleAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_empty_blind_date_join, null));
        recyclerViews.add(createRecyclerView(allAdapter));
        recyclerViews.add(createRecyclerView(femaleAdapter));
        recyclerViews.add(createRecyclerView(maleAdapter));
        smartRefreshLayout.setEnableLoadMore(true);
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the RecyclerView itself as the page key, which isViewFromObject then
                // matches by identity.
                container.addView(recyclerViews.get(position));
                return recyclerViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; it stays in recyclerViews for the next instantiateItem.
                container.removeView(recyclerViews.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return super.getPageTitle(position);
            }


            @Override
            public int getCount() {
                return recyclerViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        };
        viewPager.setAdapter(mPagerAdapter);
        // Shows the selected tab label at full opacity and dims the other two to half.
        viewPager.addOnPageChangeListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case tabAll:
                        tvAll.setAlpha(1f);
                        tvFemale.setAlpha(0.5f);
                        tvMale.setAlpha(0.5f);
                        break;
                    case tabFemale:
                        tvAll.setAlpha(0.5f);
                        tvFemale.setAlpha(1f);
                        tvMale.setAlpha(0.5f);
                        break;
                    case tabMale:
                        tvAll.setAlpha(0.5f);
                        tvFemale.setAlpha(0.5f);
                        tvMale.setAlpha(1f);
                        break;
                }
            }
        });

        viewPager.setCurrentItem(0);
        smartRefreshLayout.autoRefresh();

        smartRefreshLayout.setOnRefreshListener((l) -> onRefresh(l));
        smartRefreshLayout.setOnLoadMoreListener((l) -> onLoadMore(l));

        // Non-managers get the not-queued button state up front, though show hides the button
        // again right after the first onCreate.
        if (!AvRoomDataManager.get().isManager()) {
            updateJoinButton(noPosition);
        }
    }

    private void onRefresh(RefreshLayout l) {
        reloadAll();
    }

    private void onLoadMore(RefreshLayout l) {
        // Load-more fetches only the visible tab. The other lists keep their counters until their
        // own load-more or a refresh.
        switch (viewPager.getCurrentItem()) {
            case tabAll:
                loadAllQueue();
                break;
            case tabFemale:
                loadFemaleQueue();
                break;
            case tabMale:
                loadMaleQueue();
                break;
        }
    }

    private RecyclerView createRecyclerView(MicQueueAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * For example, queuePos 0 marks the user as queued in the shared room data, presses the button
     * and labels it as cancel. queuePos -1 clears the flag and shows the join label. Every update
     * hides the button for room managers and super admins.
     */
    private void updateJoinButton(int queuePos) {
        myQueuePos = queuePos;
        AvRoomDataManager.get().myIsInQueue = queuePos > noPosition;
        boolean isNormal = queuePos == noPosition;
        boolean isRoomAdmin = AvRoomDataManager.get().isManager() || SuperAdminUtil.isSuperAdmin();
        tvJoin.setVisibility(isRoomAdmin ? View.GONE : View.VISIBLE);
        tvJoin.setPressed(!isNormal);
        tvJoin.setText(isNormal ? R.string.now_join : R.string.cancel_join);
    }

    @Override
    public void onInviteClick(UserInfo userInfo, final int micPosition) {
        inviteUser(userInfo, micPosition);
    }

    private void inviteUser(UserInfo userInfo, final int micPosition) {
        // Walks keys 0 through size-1 of the shared seat map, skipping missing entries and
        // ignoring keys above 7. A seat is free when it has no member. Keys 0, 1, 4 and 5 form one
        // group; keys 2, 3, 6 and 7 form the other.
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        List<Integer> leftPosList = new ArrayList<>();
        List<Integer> rightPosList = new ArrayList<>();
        // 分两组收集空闲麦位
        for (int index = 0; index < mMicQueueMemberMap.size(); index++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(index);
            if (roomQueueInfo != null) {
                if (index == 0 || index == 1 || index == 4 || index == 5) {
                    if (roomQueueInfo.mChatRoomMember == null) {
                        leftPosList.add(index);
                    }
                }
                if (index == 2 || index == 3 || index == 6 || index == 7) {
                    if (roomQueueInfo.mChatRoomMember == null) {
                        rightPosList.add(index);
                    }
                }
            }
        }

        // Stays Integer.MIN_VALUE when no free seat matches or the gender is neither 1 nor 2; the
        // value is checked before any invite is sent.
        int myPos = Integer.MIN_VALUE;

        // 按性别决定优先使用哪一组空闲麦位
        if (userInfo.getGender() == 2) {
            // Gender 2 takes the first free seat in the 0/1/4/5 group and gender 1 the first in
            // the 2/3/6/7 group, each falling back to the other group. For example, with only
            // seats 1 and 3 free, gender 2 gets 1 and gender 1 gets 3. With only seat 3 free, both
            // get 3.
            if (!leftPosList.isEmpty()) {
                myPos = leftPosList.get(0);
            } else if (!rightPosList.isEmpty()) {
                myPos = rightPosList.get(0);
            }
        }
        if (userInfo.getGender() == 1) {
            if (!rightPosList.isEmpty()) {
                myPos = rightPosList.get(0);
            } else if (!leftPosList.isEmpty()) {
                myPos = leftPosList.get(0);
            }
        }
        if (MicUtils.isValidMicPosition(myPos)) {
            // The uid is captured so the success path can cancel this user's queue application.
            final long currentUid = userInfo.getUid();
            inviteDisposable = inviteUpMic(new BaseInfo(userInfo.getUid(), userInfo.getNick()), myPos)
                    .subscribe((__, throwable) -> onInviteResult(currentUid, __, throwable));
        } else {
            ToastUtils2.showToast(AppContextHolder.get().getString(R.string.md5_2a1772ce7824b4a9f40fcaa52623dd41));
        }
    }

    /**
     * The Single's value is ignored. Success removes the invited user from the queue, which
     * reloads the lists; failure shows the error text as a toast.
     */
    private void onInviteResult(long currentUid, String s, Throwable throwable) throws Throwable {
        if (throwable == null) {
            cancelApplyForQueue(currentUid);
        } else {
            ToastUtils2.showToast(throwable.getMessage());
        }
    }

    @Override
    public void show() {
        // On a first show, super.show runs onCreate, so initViews has already set the button.
        // Hiding it here overrides that, and the button stays hidden until a queue response calls
        // updateJoinButton.
        super.show();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
        if (tvJoin != null) {
            tvJoin.setVisibility(View.GONE);
        }
    }

    /**
     * A user already on a mic fails at once with an error. A user the room data treats as owner is
     * placed directly on the seat. Anyone else is sent an invite message, and the result is the
     * seat number as text; for example, seat 3 yields "3".
     */
    public Single<String> inviteUpMic(BaseInfo info, final int micPosition) {
        final long userId = info.getUid();
        if (AvRoomDataManager.get().isOnMic(userId)) {
            return Single.error(new Throwable(AppContextHolder.get().getString(R.string.md5_d4936f9c859b38b23bd4cc0cd1ff3bbc)));
        } else {
            if (AvRoomDataManager.get().isOwner(userId)) {
                // On success this logs and hands the seat to the countdown manager; a failure is
                // logged and passed on to the subscriber.
                return ChatRoomManager.getModel().upMicroPhone(micPosition, String.valueOf(userId), String.valueOf(AvRoomDataManager.get().getRoomId()), true)
                        .doOnSuccess(new Consumer<String>() {
                            @Override
                            public void accept(String data) throws Exception {
                                Logger.info("MicQueueDialog", "用户上麦成功：" + userId);
                                MicCountDownTimerManager.getInstance().requestUpMic(micPosition);
                            }
                        })
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.error("MicQueueDialog", "用户上麦失败：" + userId + ", error:" + throwable.getMessage());
                            }
                        });
            }
            return ChatRoomManager.getInstance().sendInviteMicRequestMsg(new BaseInfo(userId), micPosition)
                    .flatMap(message -> wrapInviteResult(micPosition, message))
                    .doOnError(error -> logInviteError(error));
        }
    }

    /**
     * The sent message is discarded; only the seat number is reported.
     */
    private static SingleSource<String> wrapInviteResult(int micPosition, ChatRoomMessage message) throws Throwable {
        return Single.just(String.valueOf(micPosition));
    }

    /**
     * Only logs the failure. doOnError passes the error on, so onInviteResult still shows it as a
     * toast.
     */
    private static void logInviteError(Throwable error) throws Throwable {
        Logger.error("MicQueueDialog", "send invite mic msg failed: " + error.getMessage());
    }
}
