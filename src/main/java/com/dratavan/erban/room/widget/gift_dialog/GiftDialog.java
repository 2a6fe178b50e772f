/*
 * Shows the room gift picker as a bottom sheet. initiate builds the indicator tabs and a ViewPager
 * of gift list fragments in the same order, with each fragment keyed by tab id in fragmentMap. It
 * then shows either the mic-member avatar row or the single recipient's nick and avatar. Picking a
 * tab moves the pager and passes the tab id to the presenter; swiping the pager moves the
 * indicator back. onViewCreated subscribes to EventBus and to chat-room events, and onDestroyView
 * undoes both. GiftDataEvent posts record the chosen gift or magic item in fields.
 */
package com.dratavan.erban.room.widget.gift_dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseBottomSheetDialogFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.room.widget.gift_dialog.fragment.GiftListFragment;
import com.dratavan.erban.room.widget.gift_dialog.fragment.NormalGiftListFragment;
import com.dratavan.erban.room.widget.gift_dialog.fragment.SpecialGiftListFragment;
import com.dratavan.erban.room.widget.gift_dialog.presenter.GiftDialogPresenter;
import com.dratavan.erban.ui.widget.GiftAvatarAdapter;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.erban.ui.widget.magicindicator.GiftIndicator;
import com.dratavan.erban.ui.widget.recyclerview.decoration.VerticalDecoration;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftTab;
import com.dratavan.xchat_android_core.gift.event.GiftDataEvent;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import app.image.ImageLoader;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import event.CloseGiftDialogEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import screen.ScreenUtil2;

import toast.ToastHelper;
import mvp.ToastView;

@CreatePresenter(GiftDialogPresenter.class)
public class GiftDialog extends BaseBottomSheetDialogFragment<Object, GiftDialogPresenter> implements GiftAvatarAdapter.OnAvatarClickListener, ToastView {

    @BindView(R.id.iv_top_bar)
    View topBar;
    @BindView(R.id.ll_dialog_bottom_gift)
    View root;
    //礼物
    @BindView(R.id.gridView)
    ViewPager gridView;
    @BindView(R.id.avatar_list)
    RecyclerView avatarList;
    @BindView(R.id.avatar)
    CircleImageView avatarImage;
    @BindView(R.id.nick)
    TextView nickText;
    @BindView(R.id.gift_indicator)
    GiftIndicator giftIndicator;
    /**
     * Pager pages, copied from fragmentMap's values, so page i is the fragment of the i-th key.
     */
    List<GiftListFragment> fragments;
    /**
     * Maps tab id to fragment. It is a LinkedHashMap, so iteration keeps the order in which tabs
     * were added; selectTab relies on this to turn a page index into a tab id.
     */
    Map<Integer, GiftListFragment> fragmentMap;
    /**
     * Recipient whose nick and avatar are loaded when the avatar row is not used. A value of 0
     * forces the avatar row when hasSpecialTab is set.
     */
    private long userId;
    private List<MicMemberInfo> micMembers;
    private boolean showAvatarList;
    @BindView(R.id.desc_layout)
    View descLayout;
    /**
     * Decides whether the tab at indicator index 2 is shown or hidden.
     */
    private boolean indicatorFlag;
    /**
     * Opens the dialog on indicator index 2 instead of 0.
     */
    private boolean preselectSpecial;
    /**
     * 是否有特殊礼物tab
     */
    private boolean hasSpecialTab;
    /**
     * 被选中的礼物
     */
    GiftInfo giftInfo ;
    /**
     * Set only from GiftDataEvent type 2. Other event types update giftInfo instead.
     */
    private MagicInfo magicInfo;
    /**
     * Chat-room event subscription made in onViewCreated and disposed in onDestroyView.
     */
    private Disposable eventDisposable;
    /**
     * 头像列表
     */
    GiftAvatarAdapter avatarAdapter;


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_gift_dialog;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        // Tab ids are 0, then 1 if present, then 2 and -1. fragmentMap is filled with the same
        // keys in the same order, so an indicator index equals a pager index. For example, without
        // the special tab the ids are [0, 2, -1], and index 1 means tab id 2.
        List<GiftTab> titles = new ArrayList<>();
        titles.add(new GiftTab(0, AppContextHolder.get().getString(R.string.md5_117f5cef32b47e71d81ccea3427ea46f), AppContextHolder.get().getString(R.string.md5_117f5cef32b47e71d81ccea3427ea46f)));
        if (hasSpecialTab) {
            titles.add(new GiftTab(1, AppContextHolder.get().getString(R.string.md5_fda1123281826d256743204bff77d504), AppContextHolder.get().getString(R.string.md5_fda1123281826d256743204bff77d504)));

        }
        titles.add(new GiftTab(2, AppContextHolder.get().getString(R.string.md5_66bfdeffb082b2ad144868b99216983d), AppContextHolder.get().getString(R.string.md5_66bfdeffb082b2ad144868b99216983d)));
        titles.add(new GiftTab(-1, AppContextHolder.get().getString(R.string.md5_4efe9aa0834ae3a4b89d33251b654d74), AppContextHolder.get().getString(R.string.md5_4efe9aa0834ae3a4b89d33251b654d74)));
        giftIndicator.setTabs(titles, ContextCompat.getColor(requireContext(),R.color.white_transparent_30), ContextCompat.getColor(requireContext(),R.color.white));
        // Each index the indicator emits goes to selectTab, which moves the pager and notifies the
        // presenter.
        giftIndicator.tabSelections().subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::selectTab);
        // Index 2 is a position, not a tab id: with the special tab it is id 2, and without it it
        // is id -1.
        if (preselectSpecial) {
            giftIndicator.setPosition(2);
        } else {
            giftIndicator.setPosition(0);
        }
        if (indicatorFlag) {
            giftIndicator.showTab(2);
        } else {
            giftIndicator.hideTab(2);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        avatarList.setLayoutManager(layoutManager);
        // Horizontal avatar row with 10dp spacing between items.
        avatarList.addItemDecoration(new VerticalDecoration(ScreenUtil2.dpToPx(requireContext(), 10.0), false, true));

        fragmentMap = new LinkedHashMap<>();
        fragmentMap.put(0, NormalGiftListFragment.newInstance());
        if (hasSpecialTab) {
            fragmentMap.put(1, SpecialGiftListFragment.newInstance(true));
        }
        fragmentMap.put(2, NormalGiftListFragment.newInstance());
        fragmentMap.put(-1, NormalGiftListFragment.newInstance());
        // Snapshot of the fragments in insertion order, so it lines up with the tab list above.
        fragments = new ArrayList<>(fragmentMap.values());
        // With this behavior only the visible page reaches RESUMED; the other loaded pages stop at
        // STARTED.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        gridView.setAdapter(adapter);
        // Keeps the indicator in step when the user swipes the pager instead of tapping a tab.
        gridView.addOnPageChangeListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                giftIndicator.setPosition(position);
            }
        });
        // The avatar row is shown only with the special tab and when showAvatarList is set or no
        // userId is given. The adapter is attached only if micMembers is non-empty; otherwise the
        // row stays empty.
        if (hasSpecialTab && (showAvatarList || userId == 0)) {
            avatarList.setVisibility(View.VISIBLE);
            descLayout.setVisibility(View.GONE);
            if (micMembers != null && micMembers.size() > 0) {
                avatarAdapter = new GiftAvatarAdapter(getContext());
                avatarAdapter.setMembers(micMembers);
                avatarAdapter.setOnAvatarClickListener(this);
                avatarList.setAdapter(avatarAdapter);
            }
        } else {
            avatarList.setVisibility(View.INVISIBLE);
            descLayout.setVisibility(View.VISIBLE);
            // Loads the single recipient's profile, which bindUserInfo renders into the
            // description area.
            UserModel.get().getUserInfo(userId)
                    .compose(RxHelper.bindContext(getContext()))
                    .subscribe(this::bindUserInfo);
        }
        if (hasSpecialTab) {
            // The charged flag is read from shared preferences and defaults to false. If charged,
            // the top bar is hidden and the drawable background is used. Otherwise the top bar is
            // shown, and tapping it closes the dialog.
            boolean hasCharged = (boolean) SharedPreferenceUtils.get("key_share_preference_had_charged", false);
            topBar.setVisibility(hasCharged ? View.GONE : View.VISIBLE);
            if (hasCharged) {
                root.setBackgroundResource(R.drawable.bg_dialog_room_gift);
            } else {
                root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_E60B0B0D));
            }
        }
    }

    @Override
    public void onAvatarClick(int position) {
        // Only scrolls the row to the tapped avatar; no selection state is kept here.
        avatarList.smoothScrollToPosition(position);
    }

    /**
     * The value is the pager index. It is mapped to the matching tab id in fragmentMap before
     * being passed to the presenter together with fragmentMap.
     */
    private void selectTab(Integer pageIndex) throws Throwable {
        gridView.setCurrentItem(pageIndex);
        // The key set is copied to a list to index it by position. For example, with the special
        // tab, page 1 becomes tab id 1.
        getMvpPresenter().onTabSelected(fragmentMap, new ArrayList<>(fragmentMap.keySet()).get(pageIndex));
    }

    private void bindUserInfo(UserInfo userInfo) throws Throwable {
        nickText.setText(NickFormatter.format(userInfo.getNick()));
        ImageLoader.loadDefault(userInfo.getAvatar(), avatarImage);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet is cancelable by back or outside touch, starts expanded and cannot be hidden
        // by dragging.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = ((BottomSheetDialog) dialog).getBehavior();
            bottomSheetBehavior.setSkipCollapsed(false);
            bottomSheetBehavior.setHideable(false);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any drag snaps the sheet back to expanded, so it cannot be swiped down. It
                    // closes only by cancel or by the top bar.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }

            });

        }
        return dialog;
    }

    private void handleRoomEvent(RoomEvent roomEvent) {
        // Only event code 36 produces a toast, using the event's message. All other codes are
        // ignored.
        switch (roomEvent.getEvent()) {
            case 36:
                toastMessage(roomEvent.getMessage());
                break;
            default:
                break;
        }
    }

    private void toastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void showToast(String msg) {
        // The ToastView callback, shown through ToastHelper against this fragment.
        ToastHelper.show(this, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onViewCreated, so the dialog stops receiving GiftDataEvent after
        // its view is gone.
        EventBus.getDefault().unregister(this);
        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
        // Empties the pager's backing list, so the adapter's getCount returns 0 from now on.
        fragments.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGiftDataEvent(GiftDataEvent giftDataEvent) {

        // Type 2 carries a magic item and every other type carries a gift. Only one field changes
        // per event, and the other keeps its last value.
        int type = giftDataEvent.getType();
        if (type == 2) {
            magicInfo = giftDataEvent.getMagicInfo();
        } else {
            giftInfo = giftDataEvent.getGiftInfo();
        }
    }

    @OnClick(R.id.iv_top_bar)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_top_bar) {
            // Posts CloseGiftDialogEvent before dismissing so other subscribers learn the dialog
            // is closing.
            EventBus.getDefault().post(new CloseGiftDialogEvent());
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscriptions start here and are undone in onDestroyView, so handlers run only while the
        // view exists.
        EventBus.getDefault().register(this);
        eventDisposable = ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .subscribe(this::handleRoomEvent);
    }
}
