/*
 * Shows a bottom sheet where the user picks a gift, magic item, lucky bag, red bag or store entry
 * and sends it, either in a private chat or to members of a voice room. After onCreate inflates
 * the binding, init builds the tabs and starts the list requests. updateGiftPage then renders the
 * current giftType from cached lists: buildGiftPages turns the data into pages of eight tiles, and
 * setupPager puts those pages into a ViewPager. Tapping a tile runs selectItem, which sets
 * selectedItem, selectedGift or selectedMagic, and runs updateBottomBar, which picks sendMode, the
 * buttons, the count rules and the balance shown. The send buttons read that shared state, hand
 * the gift to a GiftSendListener or call a model directly, and re-enable the button when the
 * callback returns. EventBus is registered in onCreate and unregistered on detach, and the
 * detached flag stops late async results from touching the views.
 */
package com.dratavan.erban.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.my.onichat.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.DialogBottomGiftBinding;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.bralavan.melrevik.red_bag.dialog.SendRedBagDialog;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.box.activity.BlindBoxMatchActivity;
import com.dratavan.erban.box.activity.BlindBoxMatchShopActivity;
import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.erban.home.adapter.BannerAdapter;
import com.dratavan.erban.ui.gift.adapter.GiftLevelAdapter;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.dialog.ManualQuantityDialog;
import com.dratavan.erban.ui.widget.recyclerview.decoration.VerticalDecoration;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.event.FailReasonEvent;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftListInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftTab;
import com.dratavan.xchat_android_core.gift.data.GiftDataManager;
import com.dratavan.xchat_android_core.gift.event.SendGiftSuccessEvent;
import com.dratavan.xchat_android_core.gift.event.TriggerRelationHeadWearEffectEvent;
import com.dratavan.xchat_android_core.gift.event.UpdateKnapEvent;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo;
import com.dratavan.xchat_android_core.magic.exception.MagicOutOfDateException;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.RoomSendLevelGiftEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.room.relationship.CoupleCardMsgManager;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationGiftBannerInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.room.relationship.data.RelationshipHeadWearEffectDataManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.FirstCharge;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.FreezeException;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.bindinglist.MultiTypeAdapter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.ScreenUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.DialogManager;

import event.ShowFirstChargeEvent;

import giftitem.FeatureItem;
import giftitem.FirstChargeItem;
import giftitem.GiftItemView;
import giftitem.MagicItem;

import griditem.GridItem;
import griditem.SelectableItem;

import app.image.ImageLoader;
import app.image.ImageLoader2;

import com.zyyoona7.popup.EasyPopup;

import screen.ScreenUtil2;

import app.ui.tab.NoOpTabListener;
import app.ui.tab.TabItem;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * The dialog is its own click listener for every clickable view in the layout, and it also listens
 * for taps in the recipient avatar strip.
 */
@Deprecated
public class GiftDialog extends BottomSheetDialog implements View.OnClickListener, GiftAvatarAdapter.OnAvatarClickListener {
    private Context context;
    /**
     * A value of 0 means no specific recipient. In room mode, the send paths then use the avatar
     * selection; a positive value names a single user.
     */
    private long targetUid;
    /**
     * Computed once in the constructor. Together with targetUid it decides whether room sends go
     * to the selected mic members or straight to the one target.
     */
    private boolean targetOnMic;
    /**
     * Filled once in the constructor from the room's mic queue. Later mic changes do not reach
     * this list while the dialog is open.
     */
    private List<MicMemberInfo> micMembers;
    /**
     * False selects the private-chat send paths. True adds the country, store and magic tabs, the
     * rolling banner and the avatar strip.
     */
    private boolean isRoomMode;
    /**
     * When true, init opens the last tab and sets giftType to 6.
     */
    private boolean startOnTabSix;
    private boolean showAll;
    /**
     * Null until onCreate inflates it. Every view helper in this class dereferences it, so none of
     * them may run before onCreate.
     */
    private DialogBottomGiftBinding binding;
    /**
     * Remembers whether setupBanner showed the rolling banner, so setPageVisibility can bring it
     * back after the level-rules page closes.
     */
    private boolean hasLevelBanner;
    private EasyPopup countPopup;
    private EasyPopup helpPopup;
    private EasyPopup luckyBagCountPopup;
    /**
     * Set by updateBanner and read by setPageVisibility to restore the gift banner image when
     * leaving the rules page.
     */
    private boolean hasBanner;
    /**
     * A snapshot of the wallet, refreshed on UpdateWalletInfoEvent. While it is null, the balance
     * helpers update only the tip text and leave the balance text unchanged.
     */
    private WalletInfo walletInfo;
    /**
     * The raw nickname of targetUid. It is filled asynchronously by onUserInfoLoaded, so a send
     * made before that arrives passes null as the nick.
     */
    private String nick;
    private GiftLevelAdapter levelGiftAdapter;
    /**
     * True while the selected gift shows level progress views. setPageVisibility reads it to
     * re-show them after the rules page.
     */
    private boolean levelMode;
    /**
     * Maps tab positions to gift types. Positions and types differ when the country tab is absent,
     * for example position 4 then holds type 5.
     */
    private List<GiftTab> giftTabs;
    /**
     * -1 is the backpack, 0 to 4 are gift lists read from GiftDataManager, 5 is the store entry
     * page and 6 is the magic page.
     */
    private int giftType = 0;  // 礼物的类型
    private List<MagicInfo> magicList;
    /**
     * Built lazily once by buildFeatureItems and reused each time the store tab opens.
     */
    private List<List<GridItem>> featurePages;
    /**
     * The pages rendered for the current gift list. onReceiveGiftKnapMsg edits them in place, and
     * upDateLevelGiftInfo rebuilds them.
     */
    private List<List<GridItem>> allGiftPages;
    private List<GiftInfo> giftList;
    private DialogManager dialogHelper;
    private MagicInfo selectedMagic;
    private GiftInfo selectedGift;
    /**
     * Set as a side effect of buildGiftPages when a first-charge tile is built, and again when
     * such a tile is selected. It is cleared when a gift or magic tile is chosen.
     */
    private FirstCharge firstCharge;
    /**
     * Compared by identity in onItemChosen, so tapping the tile that is already selected does
     * nothing.
     */
    private GridItem selectedItem;
    /**
     * Starts at 1. updateBottomBar forces it back to 1 when the current value does not fit the
     * newly selected gift kind.
     */
    private int giftCount = 1;
    /**
     * -1 until a tile is chosen. Then 0 is first charge, 1 is a gift, 2 is magic, 3 is a lucky bag
     * and 4 is a red bag. sendSingle and updateSendLabel dispatch on this value.
     */
    private int sendMode = -1;
    private GiftSendListener sendListener;
    private GiftAvatarAdapter avatarAdapter;
    /**
     * Set in onDetachedFromWindow. Async callbacks check it before touching views.
     */
    private boolean detached;
    /**
     * The room-event subscription opened in onCreate and disposed on detach.
     */
    private Disposable chatEventSubscription;
    private final int messageLimit = 50; // 发表白礼物的留言限制长度
    /**
     * Orders members by ascending mic position, so the room-owner entry at position -1 comes
     * first. It is used only in blind-date mode.
     */
    private Comparator<MicMemberInfo> micComparator;
    /**
     * 0 means the recharge text opens the wallet. 1 means it opens the task center.
     * showGoldBalance and showRadishBalance set it.
     */
    private int tipsMode = 0;
    // Recipient of the last relation banner request.
    private long relationBannerUid;

    /**
     * Opens the dialog outside room mode, on the first tab. showAll is passed as true.
     */
    public GiftDialog(Context context, long targetUid) {
        this(context, targetUid, false, false, true);
    }

    /**
     * The dialog does not send ordinary gifts itself. It gathers the gift, recipients, count and
     * message, and hands them to this listener together with a callback that re-enables the
     * matching button.
     */
    public interface GiftSendListener {
        /**
         * sendAll is true only when the avatar adapter's select mode is 0. drawInput is the value
         * from getMessageInput, and lucky-bag sends always pass null for it.
         */
        void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> chooseMemberList, int giftNumSelected, String drawInput, int currentGiftType, boolean sendAll, SendGiftCallback callBack);

        /**
         * Called only from the private-chat branch of sendMagicAction. Room sends of magic go
         * through MagicModel directly.
         */
        void onSendMagicBtnClick(MagicInfo magicInfo, long targetUid, SendGiftCallback callBack);
    }

    /**
     * The listener must call exactly one of these methods, or the button stays in its disabled
     * "sending" state.
     */
    public interface SendGiftCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * Handles the result of a single magic send to an off-mic room target. It returns early once
     * detached, so a late result does not touch views that are gone. It re-enables the button in
     * both cases, then shows an error toast or records a one-recipient statistic.
     */
    private void onMagicSent(MagicResponseInfo result, Throwable throwable) throws Throwable {
        if (detached) return;
        resetMagicButton();
        if (throwable != null) {
            ToastUtils2.showToast(throwable.getMessage());
        } else {
            // 统计房间道具点击赠送
            Map<String, String> map = new HashMap<>();
            map.put("memberCount", "1");
            map.put("magicId", String.valueOf(selectedMagic.getMagicId()));
            StatisticManager.Instance().onEvent(
                    StatisticsProtocol.Event.EVENT_ROOM_GIFT_CLICK_GIVING,
                    map);
        }
    }


    public GiftDialog(Context context, long targetUid, boolean mIsRoomMode) {
        this(context, targetUid, mIsRoomMode, false);
    }

    public GiftDialog(Context context, long targetUid, boolean mIsRoomMode, boolean startOnTabSix) {
        this(context, targetUid, mIsRoomMode, startOnTabSix, false);
    }

    /**
     * Only fields and the mic member list are set up here. Views are built later in onCreate,
     * because binding does not exist until then.
     */
    public GiftDialog(Context context, long targetUid, boolean isRoomMode,
                      boolean startOnTabSix, boolean showAll) {
        super(context, R.style.bottom_sheet_dialog);
        // This must be assigned before buildMicMembers is called below, because buildMicMembers
        // sorts with it in blind-date mode.
        this.micComparator = (micMember1, micMember2) -> compareMicPosition(micMember1, micMember2);
        // itemSelectListener is final, so it is assigned here. setupPager attaches it to every
        // page adapter.
        this.itemSelectListener = this::onItemChosen;
        this.context = context;
        this.targetUid = targetUid;
        this.micMembers = new ArrayList<>();
        // Built with the constructor's targetUid, so the matching mic member starts out selected
        // in the avatar strip.
        micMembers.addAll(buildMicMembers(targetUid));  // 构建麦序成员信息
        this.isRoomMode = isRoomMode;
        this.startOnTabSix = startOnTabSix;
        this.showAll = showAll;
        // Read once. If the target later joins or leaves the mic, the dialog keeps its original
        // routing.
        targetOnMic = AvRoomDataManager.get().checkIsOnMicByAccount(String.valueOf(this.targetUid));
    }

    public void setSendListener(GiftSendListener sendListener) {
        this.sendListener = sendListener;
    }

    // 布局控件 按钮点击
    @Override
    public void onClick(View v) {
        // Each clickable view routes here by id. Every branch either changes the displayed page,
        // starts a send, or leaves the dialog for another screen.
        int id = v.getId();
        if (id == R.id.img_back) {  // 返回上一页
            setPageVisibility(false);
        } else if (id == R.id.v_bag_pack) {  // 背包 -1礼物类型
            giftType = -1;
            updateGiftPage(giftType);
        } else if (id == R.id.btn_sendMagic) {
            sendMagicAction();
        } else if (id == R.id.btn_send) {
            sendGiftAction();
        } else if (id == R.id.btn_send_single) {
            sendSingle();
        } else if (id == R.id.gift_number_layout) {
            onGiftNumberClick();
        } else if (id == R.id.tv_reload) { // 重新加载礼物
            // Re-requests the list for whatever giftType is current. loadGifts shows the loading
            // state first.
            loadGifts();
        } else if (id == R.id.tv_recharge) {
            // tipsMode comes from the last balance shown: gold leads to the wallet and radish
            // leads to the task center. The dialog is dismissed afterwards whatever the mode.
            switch (tipsMode) {
                case 0:
                    // 跳转钱包
                    MyWalletViewPagerActivity.start(getContext());
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_GIFT_FIRST_CHARGE_MANY_GIFT);
                    break;
                case 1:
                    // 跳转任务中心
                    CommonWebViewActivity.start(context, UriProvider.getTaskCenter());
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_GIFT_DO_THE_TASK);
                    break;
            }
            dismiss();
        } else if (id == R.id.iv_gift_banner) {
            onBannerClick();
        } else if (id == R.id.tv_show_rules) {
            showLevelRules();
        } else if (id == R.id.img_help) {
            // The help popup is created on first use and kept for later taps.
            if (helpPopup == null) {
                helpPopup = new EasyPopup(context)
                        .setContentView(R.layout.dialog_level_gift_help)
                        .setWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_170))
                        .setFocusAndOutsideEnable(true)
                        .apply();
            }
            helpPopup.showAtAnchorView(binding.helpImage, 2, 4, DensityUtils.dip2px(1), DensityUtils.dip2px(4));


        } else if (id == R.id.tv_first_charge) {
            // The first-charge screen is opened by whoever handles ShowFirstChargeEvent. The
            // dialog only posts the event and closes.
            EventBus.getDefault().post(new ShowFirstChargeEvent());
            dismiss();
        }

    }

    // 根据当前的发送模式处理单独的发送按钮
    private void sendSingle() {
        // The single send button serves several tile kinds, so the action depends on the sendMode
        // that updateBottomBar set last. The value -1 matches no case and does nothing.
        // onGetFailReasonEvent also calls this method to resend after a confirmation.
        switch (sendMode) {
            case 0:
                // First charge only proceeds when a first-charge record was captured while the
                // pages were built or the tile was selected.
                if (firstCharge != null) {
                    EventBus.getDefault().post(new ShowFirstChargeEvent());
                    dismiss();
                }
                break;
            case 1:
                sendGiftAction();
                break;
            case 2:
                sendMagicAction();
                break;
            case 3:
                sendLuckyBagAction();
                break;
            case 4:
                sendRedBag();
                break;
        }
    }

    /**
     * The checks run in order: no selected gift, then an expired banner, then the couple-matching
     * flow. Only a gift that passes all three opens its banner URL.
     */
    private void onBannerClick() {
        if (selectedGift == null) {
            return;
        }
        if (selectedGift.isBannerExpired()) {
            ToastHelper.showToast(context,
                    AppContextHolder.getContext().getString(R.string.md5_cdae1c3ba322b8e1ff9cda2d96222f73));
            return;
        }
        // A couple-matching banner needs the cached login user. Users who already have a lover are
        // refused. Anchors go to the match screen, and everyone else goes to the shop screen.
        if (selectedGift.isCoupleMatchingGift()) {
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            if (userInfo == null) {
                return;
            }
            if (userInfo.hasLover()) {
                ToastHelper.showToast(context,
                        context.getString(R.string.you_are_already_in_a_relationship_and_can_not_join));
                return;
            }
            if (userInfo.isAnchorOrUnionAnchor()) {
                BlindBoxMatchActivity.start(context);
            } else {
                BlindBoxMatchShopActivity.start(context);
            }
            return;
        }
        if (selectedGift != null && !TextUtils.isEmpty(selectedGift.getBannerSkipUrl())) {
            CommonWebViewActivity.start(getContext(), selectedGift.getBannerSkipUrl());
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateBanner(@Nullable GiftInfo giftInfo) {
        binding.giftBannerImage.setVisibility(View.GONE);
        binding.giftBannerPrice.setVisibility(View.GONE);
        binding.giftBannerIcon.setVisibility(View.GONE);

        // 新人价
        updateNewUserPrice(giftInfo);

        // 情侣送礼
        updateCoupleBanner(giftInfo);

        // A gift counts as having a banner when either the normal banner or the level banner URL
        // is set. Such gifts switch the panel to a solid background colour.
        if (giftInfo != null && (!TextUtils.isEmpty(giftInfo.getBanner())
                || !TextUtils.isEmpty(giftInfo.getLevelBanner()))) {
            binding.dialogLayout.setBackgroundColor(
                    context.getResources().getColor(R.color.color_F2150E26));

            binding.giftBannerImage.setVisibility(View.VISIBLE);
            hasBanner = true;

            int levelNextNum = giftInfo.getNextLevelNum();
            // Level gifts with a positive next-level target show progress. A level gift whose
            // target is 0 falls to the plain banner branch, and the check also keeps the
            // percentage below from dividing by zero.
            if (giftInfo.isLevelGift() && levelNextNum > 0) { // 等级礼物
                ImageLoader2.loadImage(binding.giftBannerImage, giftInfo.getLevelBanner());
                levelMode = true;
                showLevelViews();

                int levelSendNum = giftInfo.getLevelSendedNum();
                // Below the maximum level, the tip shows the level being worked towards. At the
                // maximum level, it shows the current and maximum levels instead.
                if (giftInfo.getCurrentLevel() != giftInfo.getMaxLevel()) {
                    binding.levelTipsText.setText(context.getString(
                            R.string.text_gift_upgrade_progress, giftInfo.getSendedLevel()));
                } else {
                    binding.levelTipsText.setText(context.getString(
                            R.string.text_gift_max_level_progress,
                            giftInfo.getCurrentLevel(), giftInfo.getMaxLevel()));
                }

                binding.levelProgressText.setText(levelSendNum + "/" + String.valueOf(levelNextNum));
                // An integer percentage. For example, 3 sent towards a target of 10 gives 3*100/10
                // = 30, and 7 of 9 gives 77.
                int progress = levelSendNum * 100 / levelNextNum;
                binding.levelProgress.setProgress(progress);
                ImageLoader2.loadImage(binding.levelGiftImage, giftInfo.getGiftUrl());
            } else {
                ImageLoader2.loadImage(binding.giftBannerImage, giftInfo.getBanner());
                binding.giftBannerIcon.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(binding.giftBannerIcon, giftInfo.getGiftUrl());
                levelMode = false;
                hideLevelViews();
            }
        } else {
            // Without any banner, the level views are hidden and the default drawable background
            // comes back.
            hasBanner = false;
            levelMode = false;
            hideLevelViews();
            binding.dialogLayout.setBackgroundResource(R.drawable.bg_dialog_room_gift);
        }
    }


    /**
     * 新用户折扣
     *
     * @param giftInfo
     */
    private void updateNewUserPrice(GiftInfo giftInfo) {

        // Only couple-matching gifts show a price here. Without a new-user price, the plain gold
        // price is shown. With one, the discount icon appears and the new price is followed by the
        // original price, struck through in the white_alpha_60 colour.
        if (giftInfo != null && giftInfo.isCoupleMatchingGift()) {
            binding.giftBannerPrice.setVisibility(View.VISIBLE);

            GiftInfo.NewUserPrice newUserPrice = giftInfo.getGiftPriceNewUser();
            if (newUserPrice == null) {
                binding.newUserDiscountImage.setVisibility(View.GONE);
                binding.giftBannerPrice.setText(context.getString(R.string.how_much_gold, giftInfo.getGoldPrice()));
            } else {
                ImageLoader2.loadImage(binding.newUserDiscountImage, newUserPrice.getNewUserDiscountIcon());
                binding.newUserDiscountImage.setVisibility(View.VISIBLE);
                SpanUtils.with(binding.giftBannerPrice)
                        .append(newUserPrice.getNewUserPrice() + AppContextHolder.getContext().getString(R.string.md5_dd32f44b91a8b5fc8a9156574dedf280))
                        .append(context.getString(R.string.text_gift_price, giftInfo.getGoldPrice()))
                        .setForegroundColor(ContextCompat.getColor(context, R.color.white_alpha_60))
                        .setStrikethrough()
                        .create();
            }
        } else {
            binding.newUserDiscountImage.setVisibility(View.GONE);
        }
    }


    /**
     * 情侣送礼
     *
     * @param giftInfo
     */
    @SuppressLint("CheckResult")
    private void updateCoupleBanner(GiftInfo giftInfo) {
        // Only couple gifts with a banner request relation pricing. Other gifts hide the banner
        // gift name.
        if (giftInfo != null && giftInfo.isCoupleGift()) {
            if (TextUtils.isEmpty(giftInfo.getBanner())) {
                return;
            }
            // Without a fixed target, the recipient comes from the avatar strip. More than one
            // selected member clears the selection and shows a toast, and no member means no
            // request. In both cases nothing is fetched.
            long reallyTargetUid = targetUid;
            if (reallyTargetUid == 0) {
                if (avatarAdapter == null) {
                    return;
                } else {
                    List<MicMemberInfo> selectedMemberList = avatarAdapter.getSelectedMembers();
                    if (selectedMemberList.size() > 1) {
                        // 关系礼物只能送给一个人
                        ToastHelper.showToast(context,
                                context.getString(R.string.relation_gifts_can_only_be_given_by_one_person));
                        avatarAdapter.clearSelection();
                        return;
                    }
                    if (selectedMemberList.isEmpty()) {
                        return;
                    } else {
                        reallyTargetUid = selectedMemberList.get(0).getUid();
                    }
                }
            }

            // Stored before the request starts, because showRelationBanner reads it when the
            // response arrives.
            relationBannerUid = reallyTargetUid;
            // Bound to the context's lifecycle through RxHelper.bindContext. The result or error
            // is shown by the two handlers below.
            RelationshipModel.getInstance()
                    .relationGiftBannerInfo(AuthModel.get().getCurrentUid(), reallyTargetUid, giftInfo.getGiftId())
                    .compose(RxHelper.bindContext(context))
                    .subscribe(relationGiftBannerInfo -> {
                        showRelationBanner(relationGiftBannerInfo);
                    }, throwable -> {
                        showError(throwable);
                    });
        } else {
            binding.bannerGiftName.setVisibility(View.GONE);
        }
    }

    /**
     * 显示关系礼物的折扣信息
     *
     * @param relationGiftBannerInfo
     */
    private void showRelationBanner(RelationGiftBannerInfo relationGiftBannerInfo) throws Throwable {
        // discount is scaled by ten for display. For example, 0.75 becomes 7.5, and a full price
        // of 1.0 becomes exactly 10. Since the value is a float, concatenation prints it as "7.5"
        // or "8.0".
        float discount = relationGiftBannerInfo.getDiscount();
        float discountTenths = discount * 10; //礼物折扣 10为原价 小于10后面为x.x折

        // -1 leaves the price view hidden, as updateBanner left it.
        if (relationGiftBannerInfo.getDiscount() == -1) {
            return;
        }
        binding.giftBannerPrice.setVisibility(View.VISIBLE);

        int goldSize = context.getResources().getDimensionPixelSize(R.dimen.sp_10);
        // At full price, no discount figure is shown, only the description and the price.
        if (discountTenths == 10) {
            SpanUtils.with(binding.giftBannerPrice)
                    .append(AppContextHolder.getContext().getString(R.string.md5_a949ade81ce53b1f101c6e567bd9401b)).setFontSize(goldSize)
                    .append(relationGiftBannerInfo.getDesc()).setFontSize(goldSize).setForegroundColor(ContextCompat.getColor(context, R.color.color_FFD48A))
                    .append(AppContextHolder.getContext().getString(R.string.md5_3a918c4cd46d61dd081e9d9ca3048201) + relationGiftBannerInfo.getPrice() + AppContextHolder.getContext().getString(R.string.md5_dd32f44b91a8b5fc8a9156574dedf280)).setFontSize(goldSize)
                    .create();
        } else {
            // The wording differs depending on whether the banner's recipient is already the user's
            // lover. Both variants show the discount in tenths and the price.
            if (UserModel.get().isLover(relationBannerUid)) {
                SpanUtils.with(binding.giftBannerPrice)
                        .append(AppContextHolder.getContext().getString(R.string.md5_a949ade81ce53b1f101c6e567bd9401b)).setFontSize(goldSize)
                        .append(relationGiftBannerInfo.getDesc()).setFontSize(goldSize).setForegroundColor(ContextCompat.getColor(context, R.color.color_FFD48A))
                        .append(AppContextHolder.getContext().getString(R.string.md5_5f1977f6c9a75492f43946f705e0c310)).setFontSize(goldSize)
                        .append(discountTenths + AppContextHolder.getContext().getString(R.string.md5_325258ac325e1da656431ea3c99718e0)).setFontSize(goldSize).setForegroundColor(ContextCompat.getColor(context, R.color.color_FFD48A))
                        .append(relationGiftBannerInfo.getPrice() + AppContextHolder.getContext().getString(R.string.md5_dd32f44b91a8b5fc8a9156574dedf280)).setFontSize(goldSize)
                        .create();
            } else {
                SpanUtils.with(binding.giftBannerPrice)
                        .append(AppContextHolder.getContext().getString(R.string.md5_a949ade81ce53b1f101c6e567bd9401b)).setFontSize(goldSize)
                        .append(relationGiftBannerInfo.getDesc()).setFontSize(goldSize).setForegroundColor(ContextCompat.getColor(context, R.color.color_FFD48A))
                        .append(AppContextHolder.getContext().getString(R.string.md5_e73e5553ef78d8ea9278fdb958191ded)).setFontSize(goldSize)
                        .append(discountTenths + AppContextHolder.getContext().getString(R.string.md5_325258ac325e1da656431ea3c99718e0)).setFontSize(goldSize).setForegroundColor(ContextCompat.getColor(context, R.color.color_FFD48A))
                        .append(relationGiftBannerInfo.getPrice() + AppContextHolder.getContext().getString(R.string.md5_dd32f44b91a8b5fc8a9156574dedf280)).setFontSize(goldSize)
                        .create();
            }
        }
    }

    /**
     * Shows the message of the failed relation banner request as a toast.
     */
    private void showError(Throwable throwable) throws Throwable {
        ToastHelper.showToast(context, throwable.getMessage());
    }

    /**
     * The caller must have checked selectedGift for null. Confession gifts return the trimmed text
     * even when it is empty. Propaganda gifts fall back to a default message when the input is
     * empty. All other gifts send null.
     */
    private String getMessageInput() {
        String text = binding.giftMessageEdit.getText().toString().trim();

        if (selectedGift.isConfessionGift()) {
            return text;
        } else if (selectedGift.isPropaganda()) {
            return TextUtils.isEmpty(text) ? getContext().getString(R.string.tips_input_gift_message) : text;
        }
        return null;
    }


    /**
     * Called on every gift selection. Both visible branches clear the text, so a message typed for
     * one gift is never carried over to another.
     */
    private void updateMessageInput(@Nullable GiftInfo info) {
        if (info == null) {
            binding.giftMessageEdit.setVisibility(View.GONE);
            binding.messageLengthText.setVisibility(View.GONE);
            return;
        }

        if(info.isPropaganda()) {
            binding.giftMessageEdit.setVisibility(View.VISIBLE);
            binding.giftMessageEdit.setHint(R.string.hints_tips_gift_message);
            binding.giftMessageEdit.setText("");
            binding.messageLengthText.setVisibility(View.GONE);
            return;
        }
        //表白礼物
        if (info.isConfessionGift()) {
            binding.giftMessageEdit.setVisibility(View.VISIBLE);
            binding.giftMessageEdit.setHint(R.string.hints_tips_gift_message_confession_gift);
            binding.giftMessageEdit.setText("");
            binding.messageLengthText.setVisibility(View.VISIBLE);
            // Starts the counter at 0 of messageLimit. The TextWatcher in init keeps it up to
            // date.
            binding.messageLengthText.setText(getContext().getString(R.string.progressbar_value, 0, messageLimit));
        } else {
            binding.giftMessageEdit.setVisibility(View.GONE);
            binding.messageLengthText.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty defaultText keeps the current label; init passes null. The text is visible
     * when the user's first-charge flag is set or the radish tip mode is active.
     */
    private void updateCoinTip(String defaultText) {
        boolean isFirstCharge = UserModel.get().getFirstCharge().isCharge();

        if (!TextUtils.isEmpty(defaultText)) {
            binding.rechargeText.setText(defaultText);
        }

        if (isFirstCharge || tipsMode == 1) {
            binding.rechargeText.setVisibility(View.VISIBLE);
        } else {
            binding.rechargeText.setVisibility(View.GONE);
        }

    }

    /**
     * Only the red bag mode changes the label. All other single-button modes read as a plain send.
     */
    private void updateSendLabel() {
        String sendText;
        if (sendMode == 4) {
            sendText = getContext().getString(R.string.gift_dialog_send_red_bag);
        } else {
            sendText = getContext().getString(R.string.gift_dialog_send);
        }
        binding.btnSendSingle.setText(sendText);
    }

    /**
     * Used by the store tab, whose tiles open the store instead of being sent.
     */
    private void hideSendButtons() {
        binding.btnSendMagic.setVisibility(View.GONE);
        binding.btnSendSingle.setVisibility(View.GONE);
        binding.sendContainer.setVisibility(View.GONE);
        binding.btnSend.setVisibility(View.GONE);
        binding.giftNumberLayout.setVisibility(View.GONE);
        binding.giftNumberText.setVisibility(View.GONE);
        binding.giftNumberOptionsImage.setVisibility(View.GONE);
    }

    /**
     * The magic tab offers only the magic send button, with no count picker.
     */
    private void showMagicPage() {  // 只显示道具的发送按钮
        binding.btnSendMagic.setVisibility(View.VISIBLE);
        binding.btnSendSingle.setVisibility(View.GONE);
        binding.sendContainer.setVisibility(View.GONE);
        binding.btnSend.setVisibility(View.GONE);
        binding.giftNumberLayout.setVisibility(View.GONE);
        binding.giftNumberText.setVisibility(View.GONE);
        binding.giftNumberOptionsImage.setVisibility(View.GONE);
    }

    /**
     * true replaces the gift panel with the level-rules list and makes the panel layout fully
     * transparent. false restores the banners from hasBanner and hasLevelBanner, and restores the
     * level views from levelMode, which updateBanner and setupBanner maintain.
     */
    private void setPageVisibility(boolean showGiftTab) {  // 切换等级礼物规则页
        if (showGiftTab) {
            binding.backImage.setVisibility(View.VISIBLE);
            binding.rulesImage.setVisibility(View.VISIBLE);
            binding.ruleTitleText.setVisibility(View.VISIBLE);
            binding.helpImage.setVisibility(View.VISIBLE);
            binding.levelList.setVisibility(View.VISIBLE);
            binding.giftBannerImage.setVisibility(View.GONE);
            binding.rollImage.setVisibility(View.GONE);
            binding.dialogLayout.setAlpha(0f);  // 透明度
            hideLevelViews();
        } else {
            binding.backImage.setVisibility(View.GONE);
            binding.rulesImage.setVisibility(View.GONE);
            binding.ruleTitleText.setVisibility(View.GONE);
            binding.helpImage.setVisibility(View.GONE);
            binding.levelList.setVisibility(View.GONE);
            binding.giftBannerImage.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
            binding.rollImage.setVisibility(hasLevelBanner ? View.VISIBLE : View.GONE);
            binding.dialogLayout.setAlpha(1.0f);
            if (levelMode) {
                showLevelViews();
            } else {
                hideLevelViews();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void showLevelRules() {
        setPageVisibility(true);
        if (levelGiftAdapter == null) {
            levelGiftAdapter = new GiftLevelAdapter();
            levelGiftAdapter.setEmptyView(R.layout.fragment_no_data_large_iv);
            binding.levelList.setLayoutManager(new LinearLayoutManager(context));
            binding.levelList.setAdapter(levelGiftAdapter);
        }

        GiftModel.get().getLevelGiftList()
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((list, throwable) -> onLevelGiftLoaded(list, throwable));
    }

    /**
     * On error the stack trace is printed and the adapter keeps whatever it already showed,
     * possibly its empty view.
     */
    private void onLevelGiftLoaded(List list, Throwable throwable) throws Throwable {
        if (throwable == null) {
            levelGiftAdapter.setList(list);
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * 请求道具列表
     * @return
     */
    @NonNull
    private Disposable requestMagicList() {
        // The returned disposable is not kept by the callers shown. Results are stored in
        // magicList whichever tab is open.
        return MagicModel.get().getRemoteMagicList()
                .compose(RxHelper.bindContext(getContext()))
                .subscribe(magicInfos -> {
                    onMagicListLoaded(magicInfos);
                });

    }

    /**
     * The magic tab may already be on screen and empty when the list arrives, so it is re-rendered
     * only if giftType is still 6.
     */
    private void onMagicListLoaded(List<MagicInfo> magicInfos) throws Throwable {
        this.magicList = magicInfos;

        if (giftType == 6) {
            updateGiftPage(6);
        }
    }

    /**
     * index is the position value carried by the FeatureData tile: 2, 1 or 7 from
     * buildFeatureItems.
     */
    private void openDecorationStore(int index) {
        DecorationStoreActivity.startWithPosition(context,
                AuthModel.get().getCurrentUid(), index);
    }

    /**
     * Reports a failed list load as a toast. The current page is left as it is.
     */
    private void onLoadError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        ToastHelper.showToast(context, throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    private List<GiftTab> buildGiftTabs() {
        List<GiftTab> tabs = new ArrayList<>();
        tabs.add(new GiftTab(0, AppContextHolder.getContext().getString(R.string.gift_tab_common)));
        tabs.add(new GiftTab(1, AppContextHolder.getContext().getString(R.string.md5_fda1123281826d256743204bff77d504)));
        tabs.add(new GiftTab(2, AppContextHolder.getContext().getString(R.string.md5_eefd831645b66f7168b6575192b36bf0)));
        tabs.add(new GiftTab(3, AppContextHolder.getContext().getString(R.string.gift_tab_privileges)));
        GiftDataManager.getInstance().clearSpecialGiftList();
        GiftModel.get().requestGiftInfoList(1)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe(giftListInfo -> onGiftListLoaded(giftListInfo), throwable -> onLoadError(throwable));
        GiftModel.get().requestGiftInfoList(2).compose(RxHelper.bindContext(getContext())).subscribe();
        GiftModel.get().requestGiftInfoList(3).compose(RxHelper.bindContext(getContext())).subscribe();
        GiftModel.get().requestGiftInfoList(4).compose(RxHelper.bindContext(getContext())).subscribe();
        // The country tab (type 4), the store tab (type 5) and the magic tab (type 6) exist only in room mode. The country
        // tab is added only for English-area users.
        if (isRoomMode) {
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            if (userInfo != null && userInfo.isEnglishArea()) {
                tabs.add(new GiftTab(4, AppContextHolder.getContext().getString(R.string.gift_tab_country)));
                GiftModel.get().requestGiftInfoList(5).compose(RxHelper.bindContext(getContext())).subscribe();
            }
            tabs.add(new GiftTab(5, AppContextHolder.getContext().getString(R.string.gift_tab_store)));
            // the magic page (type 6), last: with the country tab, tab six
            tabs.add(new GiftTab(6, AppContextHolder.getContext().getString(R.string.gift_tab_magic)));
            requestMagicList();
        }
        return tabs;
    }

    /**
     * 初始化控件和数据
     */
    @SuppressLint("CheckResult")
    private void init() {
        binding.rechargeText.setOnClickListener(this);
        binding.reloadText.setOnClickListener(this);
        binding.showRulesText.setOnClickListener(this);
        binding.giftNumberLayout.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);
        binding.giftBannerImage.setOnClickListener(this);
        binding.btnSendMagic.setOnClickListener(this);
        binding.btnSendSingle.setOnClickListener(this);
        binding.bagPackView.setOnClickListener(this);
        binding.backImage.setOnClickListener(this);
        binding.helpImage.setOnClickListener(this);
        binding.rulesImage.setOnClickListener(this);
        showGiftPage(); // 显示加载中
        startArrowAnimation();  // 开启转圈动画
        setupCountPopup();
        giftTabs = buildGiftTabs();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (GiftTab giftTab : giftTabs) {
            tabEntities.add(new TabItem(giftTab.getSelectedTitle()));
        }
        binding.giftTabLayout.setTabData(tabEntities);
        // Outside room mode the last tab is the type-3 tab, while giftType is still set to 6.
        if (startOnTabSix) {
            giftType = 6;
            binding.giftTabLayout.setCurrentTab(giftTabs.size() - 1);
        } else { // 显示第一个
            binding.giftTabLayout.setCurrentTab(0);
        }

        // Couple matching overrides either start choice: tab position 2 and its type, which is 2.
        if (AvRoomDataManager.get().isCoupleMatching()) {
            giftType = giftTabs.get(2).getType();
            binding.giftTabLayout.setCurrentTab(2);
        }
        // Set after the initial setCurrentTab calls, so those calls cannot reach it. Later taps
        // map the position through giftTabs, because positions shift when the country tab is
        // absent.
        binding.giftTabLayout.setOnTabSelectListener(new NoOpTabListener() {
            @Override
            public void onTabSelect(int pos) {
                giftType = giftTabs.get(pos).getType();
                updateGiftPage(giftType);
            }
        });

        binding.indicator.setVisibility(View.INVISIBLE); // 隐藏
        updateCoinTip(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.avatarList.setLayoutManager(layoutManager);
        binding.avatarList.addItemDecoration(new VerticalDecoration(ScreenUtil2.dp2px(context, 10), false, true));
        binding.emptyLayout.setVisibility(View.GONE); // 空

        // Read before the first render, so the first bottom bar can show a balance.
        walletInfo = PayModel.get().getCurrentWalletInfo();
        // The first render comes from whatever is cached. If the cache is empty, the failed or
        // empty state shows until a list response re-renders the page.
        updateGiftPage(giftType);

        // 房间内，目标在麦上或没有指定目标时显示麦上成员
        if (isRoomMode && (targetOnMic || targetUid == 0)) {
            binding.avatarList.setVisibility(View.VISIBLE);
            binding.nickText.setVisibility(View.GONE);
            binding.avatar.setVisibility(View.GONE);

            // The adapter is created only when there are members. Otherwise avatarAdapter stays
            // null, and the send paths treat that as no recipient selected.
            if (micMembers != null && micMembers.size() > 0) {
                avatarAdapter = new GiftAvatarAdapter(getContext());
                avatarAdapter.setMembers(micMembers);
                avatarAdapter.setOnAvatarClickListener(this);
                binding.avatarList.setAdapter(avatarAdapter);
            }
        } else {
            // Outside that case, a positive targetUid shows that one user's avatar and nickname,
            // and no target hides both.
            binding.avatarList.setVisibility(View.GONE);
            binding.nickText.setVisibility(targetUid > 0 ? View.VISIBLE : View.GONE);
            binding.avatar.setVisibility(targetUid > 0 ? View.VISIBLE : View.GONE);

            if (targetUid > 0) {
                // Loads the target's profile. onUserInfoLoaded keeps the raw nickname for sends
                // and displays a formatted one.
                UserModel.get().getUserInfo(targetUid)  // 查找用户
                        .compose(RxHelper.bindContext(context))
                        .subscribe(this::onUserInfoLoaded);
            }
        }

        //输入文字限制
        binding.giftMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is counted after trimming. Replacing text inside afterTextChanged
                // runs the watcher again, and that second pass sees at most 50 characters, so it
                // stops. For example, 53 characters lose their last 3.
                int length = s.toString().trim().length();
                // Propaganda overflow also disables btnSend. It stays disabled until
                // resetSendButton or updateBottomBar enables it again.
                if (selectedGift.isPropaganda() && length > messageLimit) {
                    ToastUtils2.showToast(getContext().getString(R.string.tips_input_gift_message_limit, messageLimit));
                    binding.btnSend.setEnabled(false);
                    s.replace(messageLimit, length, "");
                }
                if (selectedGift.isConfessionGift()) {
                    binding.messageLengthText.setText(getContext().getString(R.string.progressbar_value, length, messageLimit));
                    if (length > messageLimit) { // 表白礼物
                        // 截断前50个字符
                        s.replace(messageLimit, length, "");
                    }
                }
            }
        });

        // Runs after the first render, so its background choice wins over the one updateBanner set
        // when the dialog opens.
        setupBanner();

        // Created last. It is only used by later user actions, send results and EventBus events.
        dialogHelper = new DialogManager(context);

    }

    /**
     * The rolling banner appears only in room mode. It is skipped when the charged preference is
     * set, when there is no banner info, or when the banner list is empty. Each case restores the
     * default background and clears hasLevelBanner.
     */
    private void setupBanner() {
        if (!isRoomMode) return;

        boolean charged = (boolean) SharedPreferenceUtils.get("key_share_preference_had_charged", false);
        HomeBannerInfo bannerInfo = AvRoomDataManager.get().getGiftBannerInfo();

        if (charged || bannerInfo == null || bannerInfo.getFirstPageBannerVos().isEmpty()) {
            binding.dialogLayout.setBackgroundResource(R.drawable.bg_dialog_room_gift);
            binding.rollImage.setVisibility(View.GONE);
            hasLevelBanner = false;
            return;
        }

        binding.dialogLayout.setBackgroundColor(
                context.getResources().getColor(R.color.color_0B0B0D));
        binding.rollImage.setVisibility(View.VISIBLE);
        hasLevelBanner = true;

        BannerAdapter bannerAdapter = new BannerAdapter(bannerInfo.getFirstPageBannerVos(), getContext(), binding.rollImage);
        bannerAdapter.setCornerRadius(0);
        bannerAdapter.setBannerType(3);
        binding.rollImage.setAdapter(bannerAdapter);

        binding.rollImage.setAnimationDurtion(500);  // 动画
        // A single banner gets no dot indicator. With more than one banner, the selected dot is
        // drawn as a white 9x4dp pill and the others as 4x4dp dots in a translucent colour.
        if (bannerInfo.getFirstPageBannerVos() == null || bannerInfo.getFirstPageBannerVos().size() <= 1) {
            binding.rollImage.setHintView(null);
        } else {
            binding.rollImage.setHintView(new ColorPointHintView(getContext(), -1, getContext().getResources().getColor(R.color.color_66FFFFFF)) {
                @Override
                public Drawable makeFocusDrawable() {  // 选中的指示点
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    drawable.setCornerRadius(Util.dip2px(getContext(), 2));
                    drawable.setSize(Util.dip2px(getContext(), 9), Util.dip2px(getContext(), 4));
                    return drawable;
                }

                @Override
                public Drawable makeNormalDrawable() { // 未选中的指示点
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(getContext().getResources().getColor(R.color.color_66FFFFFF));
                    drawable.setCornerRadius(Util.dip2px(getContext(), 2));
                    drawable.setSize(Util.dip2px(getContext(), 4), Util.dip2px(getContext(), 4));
                    return drawable;
                }
            });
        }
    }

    /**
     * The five level-progress views are always shown or hidden together.
     */
    private void showLevelViews() {
        binding.levelGiftImage.setVisibility(View.VISIBLE);
        binding.levelTipsText.setVisibility(View.VISIBLE);
        binding.levelProgressText.setVisibility(View.VISIBLE);
        binding.showRulesText.setVisibility(View.VISIBLE);
        binding.levelProgress.setVisibility(View.VISIBLE);
    }

    private void hideLevelViews() {

        binding.levelGiftImage.setVisibility(View.GONE);
        binding.levelTipsText.setVisibility(View.GONE);
        binding.levelProgressText.setVisibility(View.GONE);
        binding.showRulesText.setVisibility(View.GONE);
        binding.levelProgress.setVisibility(View.GONE);
    }

    /**
     * Disabled while a send is in flight, so repeated taps do not send twice. resetSendButton
     * undoes it.
     */
    private void disableSendButton() {
        binding.btnSend.setEnabled(false);
        binding.btnSend.setText(R.string.gift_dialog_sending);
    }

    private void disableMagicButton() {
        binding.btnSendMagic.setEnabled(false);
        binding.btnSendMagic.setText(R.string.gift_dialog_sending_magic);
    }

    private void disableGiftSendButton() {
        binding.btnSendSingle.setEnabled(false);
        binding.btnSendSingle.setText(R.string.gift_dialog_sending);
    }

    /**
     * Called on every exit from sendGiftAction and from the listener callbacks. Without it the
     * button would stay disabled and read "sending".
     */
    private void resetSendButton() {
        binding.btnSend.setText(R.string.gift_dialog_send);
        binding.btnSend.setEnabled(true);
    }

    /**
     * Called from async results. onMagicSent checks detached before calling it.
     */
    protected void resetMagicButton() {
        binding.btnSendMagic.setText(R.string.gift_dialog_send_magic);
        binding.btnSendMagic.setEnabled(true);
    }

    /**
     * Guarded because the lucky-bag callbacks may arrive after the dialog has left the window.
     */
    protected void resetGiftSendButton() {
        if (detached) {
            return;
        }
        binding.btnSendSingle.setText(R.string.gift_dialog_send);
        binding.btnSendSingle.setEnabled(true);
    }

    /**
     * A failed list request shows the failed state with its reload control, whatever tab is
     * current.
     */
    private void onGiftListError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        showEmptyState();
    }

    /**
     * type was captured when the request was made. A response for a tab the user has already left
     * is ignored. An empty list shows the empty message after the page is rendered.
     */
    private void onGiftListInfo(int type, GiftListInfo info) throws Throwable {
        if (type != giftType) {
            return;
        }

        updateGiftPage(giftType);

        if (info.getGift().isEmpty()) {
            // 提示没有该类礼物
            showKnapsackEmpty();
        }

    }

    /**
     * Errors always show the failed state. Successful results re-render only if the backpack is
     * still the current page.
     */
    private void onKnapsackLoaded(int type, List giftInfos, Throwable throwable) throws Throwable {
        if (throwable == null) {
            if (type != giftType) {
                return;
            }
            updateGiftPage(giftType);
        } else {
            showEmptyState();
        }
    }

    /**
     * Ignores its argument and re-renders the current giftType from the cache.
     */
    private void onGiftListLoaded(GiftListInfo giftList) throws Throwable {
        updateGiftPage(giftType);
    }

    @SuppressLint("CheckResult")
    private void loadGifts() {
        showGiftPage();
        int type = giftType;

        if (type == 6) {   // 道具页面
            requestMagicList();
            return;
        }

        if (type == -1) {  //  背包礼物
            GiftModel.get().requestKnapsackGiftInfoList()
                    .compose(RxHelper.bindContext(getContext()))
                    .subscribe((giftInfos, throwable) -> onKnapsackLoaded(type, giftInfos, throwable));
            return;
        }

        // The room uid is sent only in room mode with a positive uid. Otherwise it is null.
        String roomUid = isRoomMode && AvRoomDataManager.get().getRoomUid() > 0 ?
                String.valueOf(AvRoomDataManager.get().getRoomUid()) : null;
        int param = 1; // 普通礼物
        if (type == 1) {
            param = 2;
        } else if (type == 2) {
            param = 3;
        } else if (type == 3) {
            param = 4;
        } else if (type == 4) {
            param = 5;  // 国家礼物
        }
        GiftModel.get().requestGiftInfoList(roomUid, param)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe(
                        giftListInfo -> onGiftListInfo(type, giftListInfo),
                        throwable -> onGiftListError(throwable)
                );
    }

    /**
     * 把数据按每页的个数分页并转成列表项
     *
     * @param data
     * @param isPayment 是否背包礼物
     * @param pageSize
     * @param selectedIndex 默认选中的位置
     * @param <T>
     * @return
     */
    private <T> List<List<GridItem>> buildGiftPages(Context context, List<T> data, boolean isPayment, int pageSize, int selectedIndex) {
        List<List<GridItem>> gifts = new ArrayList<>();
        if (CollectionUtils.isEmpty(data)) {
            return gifts;
        }

        for (int i = 0; i < data.size(); i++) {
            List<GridItem> page;
            if (i % pageSize == 0) {
                gifts.add(page = new ArrayList<>());
            } else {
                page = gifts.size() > 0 ? gifts.get(gifts.size() - 1) : null;
            }

            SelectableItem selectableItem = null;
            if (data.get(i) instanceof GiftInfo) {  // 普通礼物
                GiftInfo giftInfo = (GiftInfo) data.get(i);
                // A gift with consume type 3 is replaced by a first-charge tile built from the
                // user's first-charge record. That record is also stored in this.firstCharge. The
                // tile is added here directly, so the generic add below does not add it a second
                // time.
                if (giftInfo.getConsumeType() == 3) {
                    FirstCharge firstCharge = UserModel.get().getFirstCharge();
                    SelectableItem firstChargeItem = createFirstChargeItem(context, firstCharge, i == selectedIndex);
                    page.add(firstChargeItem); // 首充
                    this.firstCharge = (FirstCharge) firstChargeItem.data;
                } else {
                    selectableItem = createGiftItem(context, giftInfo, i == selectedIndex, isPayment);
                }
            } else if (data.get(i) instanceof MagicInfo) {
                MagicInfo magicInfo = (MagicInfo) data.get(i);
                selectableItem = createMagicItem(context, magicInfo, i == selectedIndex);
            }

            // Store tiles are never marked as selected.
            if (data.get(i) instanceof FeatureItem.FeatureData) {
                FeatureItem.FeatureData featureData = (FeatureItem.FeatureData) data.get(i);
                selectableItem = createFeatureItem(context, featureData);
            }

            if (selectableItem != null && page != null) {
                page.add(selectableItem);
            }
        }
        return gifts;
    }

    private static FirstChargeItem createFirstChargeItem(Context context, FirstCharge firstCharge, boolean selected) {
        return new FirstChargeItem(context, firstCharge, selected);
    }

    private static GiftItemView createGiftItem(Context context, GiftInfo giftInfo, boolean selected, boolean isPayment) {
        return new GiftItemView(context, giftInfo, selected, isPayment);
    }

    private static MagicItem createMagicItem(Context context, MagicInfo magicInfo, boolean selected) {
        return new MagicItem(context, magicInfo, selected);
    }

    private static FeatureItem createFeatureItem(Context context, FeatureItem.FeatureData featureData) {
        return new FeatureItem(context, featureData);
    }

    /**
     * An empty page list returns early and leaves the previous pager as it was. When payment is
     * true, no tile is preselected and the bottom bar shows the gold balance. Otherwise the tile
     * at (initPage, selectedIndex) becomes selectedItem, and it must be the tile that
     * buildGiftPages marked as selected.
     */
    private void setupPager(List<List<GridItem>> gifts, int initPage, int selectedIndex, boolean payment) {
        if (CollectionUtils.isEmpty(gifts)) {
            return;
        }

        binding.indicator.setPageCount(gifts.size());
        binding.indicator.setSelectedPage(initPage);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.giftPager.setVisibility(View.VISIBLE);
        binding.indicator.setVisibility(gifts.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        // RecyclerViews are kept per position for the lifetime of this pager adapter. destroyItem
        // only detaches them, so a page that is scrolled back into view reuses its view.
        SparseArray<RecyclerView> recyclerViews = new SparseArray<>();

        if (payment) {
            selectedItem = null;
        } else {
            selectedItem = gifts.get(initPage).get(selectedIndex);
        }

        updateBottomBar(selectedItem);
        binding.giftPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return gifts.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView recyclerView;
                MultiTypeAdapter adapter;
                if (recyclerViews.get(position) == null) {
                    recyclerView = new RecyclerView(context);
                    recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    );

                    // Four columns, so an eight-item page fills two rows.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    adapter = new MultiTypeAdapter(4, true);
                    recyclerView.setAdapter(adapter);
                    recyclerViews.put(position, recyclerView);
                } else {
                    recyclerView = recyclerViews.get(position);
                    adapter = (MultiTypeAdapter) recyclerView.getAdapter();
                }
                // Each instantiation refills the adapter from the page list, so edits made to
                // allGiftPages show up when a page is recreated.
                adapter.clearData();
                adapter.addData((List) gifts.get(position));
                adapter.setOnItemSelectedListener(itemSelectListener);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                RecyclerView recyclerView = recyclerViews.get(position);
                ((MultiTypeAdapter) recyclerView.getAdapter()).getCache().clear();
                container.removeView(recyclerView);
            }

        });
        // The indicator is moved only when there is more than one page, because a single page
        // hides it.
        binding.giftPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (gifts.size() > 1) {
                    binding.indicator.setSelectedPage(position);
                }
            }
        });

        // Moves to initPage, for example to the page of an upgraded level gift.
        binding.giftPager.setCurrentItem(initPage);
    }

    /**
     * Attached to every page adapter in setupPager. Tile taps from all pages arrive at
     * onItemChosen.
     */
    private final MultiTypeAdapter.OnItemSelectedListener itemSelectListener;

    /**
     * Tapping the selected tile again is ignored. This also avoids clearing its message input.
     */
    private void onItemChosen(GridItem gridItem) {
        if (gridItem == selectedItem) {
            return;
        }

        selectItem(gridItem);
    }

    /**
     * Every tile built by buildGiftPages is a SelectableItem, so both casts hold. The old tile is
     * unmarked before the new one is marked, so only one tile is highlighted at a time.
     */
    private void selectItem(GridItem newSelectedItem) {
        if (newSelectedItem == null) {
            return;
        }
        if (selectedItem != null) {
            SelectableItem oldSelectable = (SelectableItem) selectedItem;
            oldSelectable.selected.set(false);
        }
        SelectableItem newSelectable = (SelectableItem) newSelectedItem;
        newSelectable.selected.set(true);

        if (newSelectedItem instanceof GiftItemView) {
            GiftInfo gift = ((GiftItemView) newSelectedItem).data;
            selectedGift = gift;
            updateMessageInput(gift);
            updateBanner(gift);
            firstCharge = null;
            boolean isMultipleSelected = avatarAdapter != null && avatarAdapter.hasMultipleSelected(); // 多选
            // Relationship gifts and cards go to one person only. If several avatars are already
            // selected, the selection is cleared.
            if ((gift.isRelationshipGift() || gift.isRelationshipCard()) && isMultipleSelected) {
                ToastHelper.showToast(context,
                        context.getString(R.string.relation_gifts_can_only_be_given_by_one_person));
                avatarAdapter.clearSelection();
            }
        } else if (newSelectedItem instanceof MagicItem) {
            selectedMagic = ((MagicItem) newSelectedItem).data;
            firstCharge = null;
        } else if (newSelectedItem instanceof FirstChargeItem) {
            selectedGift = null;
            firstCharge = ((FirstChargeItem) newSelectedItem).data;
        }

        // A store tile opens the store, and it still becomes selectedItem for the bottom bar.
        if (newSelectedItem instanceof FeatureItem) {
            openDecorationStore(((FeatureItem) newSelectedItem).data.getPosition()); // 进入商城
        }

        selectedItem = newSelectedItem;

        updateBottomBar(newSelectedItem);
    }

    /**
     * Chooses sendMode, the buttons and the balance shown for a tile. A null tile only resets the
     * tip and shows the gold balance, and sendMode keeps its old value.
     */
    private void updateBottomBar(GridItem gridItem) {
        tipsMode = 0;
        if (gridItem == null) {
            showGoldBalance(); // 显示金币数量
        } else {
            boolean multiple;
            if (gridItem instanceof GiftItemView) {
                GiftInfo giftInfo = ((GiftItemView) gridItem).data;
                // Gift type 11 uses red bag mode with the single send button.
                if (giftInfo.getGiftType() == 11) {
                    sendMode = 4;
                    showRelationSendButtons();
                } else if (giftInfo.isLuckyBag()) {
                    sendMode = 3;
                    showGiftSendButtons();
                    // Lucky bags offer only the counts 1, 5 and 10, so any other count, such as
                    // 66, returns to 1. Sending to several recipients also forces a count of 1.
                    if (giftCount != 1 && giftCount != 5 && giftCount != 10) {
                        selectCount(1);
                    }

                    multiple = avatarAdapter != null && avatarAdapter.hasMultipleSelected();
                    if (multiple) {
                        selectCount(1); // 选中1个

                    }
                } else if (giftInfo.isCoupleMatchingGift()) {
                    // Couple-matching gifts are always sent one at a time, with the single button.
                    sendMode = 1;
                    showRelationSendButtons();
                    selectCount(1);
                } else {
                    sendMode = 1;
                    showGiftSendButtons();
                    // A count of 5 exists only in the lucky-bag list. Moving from a lucky bag with
                    // a count of 5 to an ordinary gift resets the count to 1.
                    if (giftCount == 5) {
                        selectCount(1);
                    }
                }

                binding.btnSend.setEnabled(true);
                // Consume type 1 shows gold and 2 shows radish. Any other type disables sending
                // and shows the update-needed text in place of the balance.
                int consumeType = giftInfo.getConsumeType();
                switch (consumeType) {
                    case 1:
                        showGoldBalance();
                        break;
                    case 2:
                        showRadishBalance();
                        break;
                    default:
                        binding.btnSend.setEnabled(false);
                        showUpdateNeeded();
                        break;
                }
            }
            if (gridItem instanceof MagicItem) {
                sendMode = 2;
                MagicInfo magicInfo = ((MagicItem) gridItem).data;
                binding.btnSendMagic.setEnabled(true);
                int consumeType = magicInfo.getConsumeType();
                switch (consumeType) {
                    case 1:
                        showGoldBalance();
                        break;
                    case 2:
                        showRadishBalance();
                        break;
                    default:
                        binding.btnSendMagic.setEnabled(false);
                        showUpdateNeeded();
                        break;
                }
            }
            // A first-charge tile uses the single button. sendSingle then opens the first-charge
            // flow.
            if (gridItem instanceof FirstChargeItem) {
                sendMode = 0;
                showRelationSendButtons();
                binding.btnSend.setEnabled(true);
                showGoldBalance();
            }
        }
    }

    /**
     * 显示礼物为空
     */
    private void showKnapsackEmpty() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.loadFailedLayout.setVisibility(View.GONE);
        binding.giftPager.setVisibility(View.INVISIBLE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.noDataText.setText(giftType == -1 ? R.string.text_gift_knapsack_empty : R.string.md5_d3e484e71e704ebed57a90ac67bdd509);
        updateMessageInput(null);
        binding.indicator.setVisibility(View.INVISIBLE);
    }

    /**
     * The failed state keeps the reload control visible. That control calls loadGifts for the
     * current tab.
     */
    private void showEmptyState() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.loadFailedLayout.setVisibility(View.VISIBLE);
        binding.giftPager.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        updateMessageInput(null);
        binding.indicator.setVisibility(View.GONE);
    }

    /**
     * Shows only the loading layout. The pager keeps its visibility until a render or an error
     * changes it.
     */
    private void showGiftPage() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.loadFailedLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    private void showGiftGrid() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.loadFailedLayout.setVisibility(View.GONE);
        binding.giftPager.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.indicator.setVisibility(View.VISIBLE);
    }

    /**
     * Sets tipsMode to 0, so the recharge text leads to the wallet. The balance is cast to int,
     * which drops any fraction.
     */
    private void showGoldBalance() {
        tipsMode = 0;
        updateCoinTip(context.getText(R.string.charge).toString());
        if (walletInfo == null) {  // 钱包信息
            return;
        }
        binding.coinImage.setImageResource(R.drawable.ic_coin_gold);
        binding.goldText.setText(String.valueOf((int)walletInfo.getGoldNum())); // 余额
        binding.goldText.setTextColor(context.getResources().getColor(R.color.color_FBE16D));
    }

    /**
     * Sets tipsMode to 1, so the recharge text leads to the task center. It shows the mcoinNum
     * balance instead of gold.
     */
    private void showRadishBalance() {
        tipsMode = 1;
        updateCoinTip(context.getString(R.string.text_gift_radish_obtain_tips));

        if (walletInfo == null) {
            return;
        }

        binding.coinImage.setImageResource(R.drawable.ic_coin_silver);
        binding.goldText.setText(String.valueOf((int)walletInfo.mcoinNum));
        binding.goldText.setTextColor(context.getResources().getColor(R.color.color_grey_eaeaea));

    }

    /**
     * Replaces the balance with the update-needed text and hides the recharge tip for tiles whose
     * consume type this code does not handle.
     */
    private void showUpdateNeeded() {
        binding.rechargeText.setVisibility(View.GONE);
        binding.goldText.setText(context.getText(R.string.text_need_update));
    }

    /**
     * Used for red bags, couple-matching gifts and first charge. All three use one button with no
     * count picker.
     */
    private void showRelationSendButtons() {
        binding.btnSendMagic.setVisibility(View.GONE);
        binding.btnSendSingle.setVisibility(View.VISIBLE);
        binding.sendContainer.setVisibility(View.GONE);
        binding.btnSend.setVisibility(View.GONE);
        binding.giftNumberLayout.setVisibility(View.GONE);
        binding.giftNumberText.setVisibility(View.GONE);
        binding.giftNumberOptionsImage.setVisibility(View.GONE);
        updateSendLabel();
    }


    private void showGiftSendButtons() {
        binding.btnSendMagic.setVisibility(View.GONE);
        binding.btnSendSingle.setVisibility(View.GONE);
        binding.sendContainer.setVisibility(View.VISIBLE);
        binding.btnSend.setVisibility(View.VISIBLE);
        binding.giftNumberLayout.setVisibility(View.VISIBLE);
        binding.giftNumberText.setVisibility(View.VISIBLE);
        binding.giftNumberOptionsImage.setVisibility(View.VISIBLE);
    }

    /**
     * The central renderer for a tab. Types 6 and 5 get their own pages. Other types read their
     * list from GiftDataManager. A null list shows the failed state, and an empty list shows the
     * empty state. Otherwise the first gift is selected on page 0.
     */
    private void updateGiftPage(int type) {
        binding.bagPackIndicatorImage.setVisibility(type == -1 ? View.VISIBLE : View.INVISIBLE);
        binding.bagPackImage.setImageResource(type == -1 ? R.drawable.ic_gift_dialog_bag_pack_selected : R.drawable.ic_gift_dialog_bag_pack);
        if (type == 6) {
            showLuckyBagPage();
            return;
        }

        // The store page has no sending, so selectedGift is cleared and all send buttons are
        // hidden.
        if (type == 5) {  // 商城入口
            if (CollectionUtils.isEmpty(featurePages)) {
                buildFeatureItems();
            }
            selectedGift = null;
            setupPager(featurePages, 0, 0, true);
            showGiftGrid();
            updateMessageInput(null);
            updateBanner(null);
            hideSendButtons();
            return;
        }

        showGiftGrid();
        showGiftSendButtons();  // 显示发送礼物
        selectedMagic = null;
        switch (type) {
            // The backpack is not a tab in giftTabs. The tab indicator animation is turned off
            // before the tab layout is given position -1.
            case -1:
                giftList = GiftDataManager.getInstance().getBackpackGiftList(); // 背包礼物
                binding.giftTabLayout.setIndicatorAnimEnable(false);
                binding.giftTabLayout.setCurrentTab(type);
                break;
            case 0:
                giftList = GiftDataManager.getInstance().getNormalGiftList();
                break;  // 普通礼物
            case 1:
                giftList = GiftDataManager.getInstance().getSpecialGiftList();
                break;
            case 2:
                giftList = GiftDataManager.getInstance().getRelationGiftList();
                break;
            case 3:
                giftList = GiftDataManager.getInstance().getPrivilegesGiftList();
                break;
            case 4:
                giftList = GiftDataManager.getInstance().getCountryGiftList();
                break; // 国家礼物
        }

        if (giftList == null) {
            showEmptyState();
            return;
        }

        if (giftList.isEmpty()) {
            // 礼物列表为空了
            showKnapsackEmpty();
            return;
        }

        // The default selection is index 0. This matches the selectedIndex passed to
        // buildGiftPages and setupPager below.
        selectedGift = giftList.get(0);

        updateMessageInput(selectedGift);  // 显示留言
        updateBanner(selectedGift);
        // Pages of eight tiles. The payment flag passed to the tiles is true only for the
        // backpack.
        allGiftPages = buildGiftPages(context, giftList, type == -1, 8, 0);
        setupPager(allGiftPages, 0, 0, false);

    }

    /**
     * Renders the magic list on the magic tab, with the first magic item selected. An empty or
     * missing list shows the empty state.
     */
    private void showLuckyBagPage() {
        showMagicPage();
        selectedGift = null;
        if (CollectionUtils.isEmpty(magicList)) {
            showKnapsackEmpty();
            return;
        }
        showGiftGrid();
        selectedMagic = magicList.get(0);
        setupPager(buildGiftPages(context, magicList, false, 8, 0), 0, 0, false);
        updateBanner(null);
        updateMessageInput(null);
    }

    /**
     * Shown when a magic send fails for lack of balance. OK opens the wallet, and cancel does
     * nothing.
     */
    private void showRechargeDialog() {
        dialogHelper.showOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_02d9819ddaaaeb1b7b22b12608c7e5ca),
                AppContextHolder.getContext().getString(R.string.md5_7775986172b33feee55d8fdf948b1d23),
                AppContextHolder.getContext().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721),
                AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), true, new DialogManager.OnMayBeLetterDialogClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOk() {
                        // 充值
                        openWalletPage();
                    }
                });
    }

    /**
     * 获取房间麦序成员信息
     * @param targetUid
     * @return
     */
    private List<MicMemberInfo> buildMicMembers(long targetUid) {
        List<MicMemberInfo> micMemberList = new ArrayList<>();

        SparseArray<RoomQueueInfo> micQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (micQueueMemberMap == null)
            micQueueMemberMap = new SparseArray<>();

        for (int i = 0; i < micQueueMemberMap.size(); i++) {
            MicMemberInfo micMember = new MicMemberInfo();
            RoomQueueInfo roomQueueInfo = micQueueMemberMap.get(micQueueMemberMap.keyAt(i));
            ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
            if (chatRoomMember == null ||
                    TextUtils.isEmpty(chatRoomMember.getNick()) ||
                    TextUtils.isEmpty(chatRoomMember.getAvatar()) || AvRoomDataManager.get().isOwner(chatRoomMember.getUserId())) {
                // 空位或自己则跳过
                continue;
            }
            // The member matching the constructor's target starts out selected.
            if (Objects.equals(targetUid,chatRoomMember.getUserId())) {
                micMember.setSelected(true);
            }

            if (!AvRoomDataManager.get().is8MicRoom() && (!AvRoomDataManager.get().is12MicRoom()) && AvRoomDataManager.get().isRoomOwner(chatRoomMember.getUserId())) {
                micMember.setRoomOwnner(true);
            }

            micMember.setNick(chatRoomMember.getNick());
            micMember.setAvatar(chatRoomMember.getAvatar());
            micMember.setMicPosition(micQueueMemberMap.keyAt(i));
            micMember.setUid(chatRoomMember.getUserId());
            micMember.setGender(roomQueueInfo.gender);

            micMemberList.add(micMember);
        }

        if (!AvRoomDataManager.get().is8MicRoom() && (!AvRoomDataManager.get().is12MicRoom())&& !AvRoomDataManager.get().isRoomOwner()) {
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            micMemberInfo.setRoomOwnner(true);
            micMemberInfo.setNick(AvRoomDataManager.get().nick);
            RoomInfo roomInfo = AvRoomDataManager.get().getCurrentRoom();
            // The room avatar is preferred. The manager's stored avatar is used when the room has
            // none.
            if (roomInfo != null && roomInfo.getAvatar() != null) {
                micMemberInfo.setAvatar(roomInfo.getAvatar());
            } else {
                micMemberInfo.setAvatar(AvRoomDataManager.get().avatar);
            }
            micMemberInfo.setMicPosition(-1);
            micMemberInfo.setUid(AvRoomDataManager.get().getRoomUid());
            micMemberInfo.setGender(AvRoomDataManager.get().gender);
            micMemberList.add(0, micMemberInfo);
        }

        if (AvRoomDataManager.get().isBlindDateMode()) {
            Collections.sort(micMemberList, micComparator);
        }
        return micMemberList;
    }

    // 赠送道具
    @SuppressLint("CheckResult")
    protected void sendMagicAction() {
        sendMode = 2;
        disableMagicButton();
        if (!AuthModel.get().isImLogin()) {
            ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.md5_ff0fb56f1be29647217b7f1efc05a279));
            resetMagicButton();
            return;
        }

        if(selectedMagic == null) {
            resetMagicButton();
            return;
        }

        if (!isRoomMode) {
            MagicInfo magicInfo = selectedMagic;
            if (sendListener == null) {
                AbsNimLog.e("GiftDialog", "giftDialogBtnClickListener is null, sending magic to someone in private chat");
                return;
            }

            sendListener.onSendMagicBtnClick(magicInfo, targetUid, new SendGiftCallback() {
                @Override
                public void onSuccess() {
                    resetMagicButton();
                }

                @Override
                public void onFailure() {
                    resetMagicButton();
                }
            });
            return;
        }

        if (targetOnMic || targetUid <= 0) {
            // No avatar adapter, or no mic members at all: the dialog shows a toast and closes,
            // because there is no one to choose.
            if (avatarAdapter == null || micMembers.size() == 0) {
                ToastUtils2.showShort(AppContextHolder.getContext().getString(R.string.md5_bfdcf862d729757aa2da31197c1a1c58));
                resetMagicButton();
                dismiss();
                return;
            }

            final List<MicMemberInfo> selectedMembers = avatarAdapter.getSelectedMembers();

            if (selectedMembers == null || CollectionUtils.isEmpty(selectedMembers)) {
                ToastUtils2.showShort(AppContextHolder.getContext().getString(R.string.md5_bf280b2652b9aa22cd405cab1262a33c));
                resetMagicButton();
                return;
            }

            // The count is always 1. sendAll is true when the avatar select mode is 0. The
            // statistic records how many members received the item.
            sendMagicToMic(selectedMagic, 1, selectedMembers, avatarAdapter.getSelectMode() == 0, new SendGiftCallback() {
                @Override
                public void onSuccess() {
                    // 统计房间道具赠送点击
                    Map<String, String> map = new HashMap<>();
                    map.put("memberCount", String.valueOf(selectedMembers.size()));
                    map.put("magicId", String.valueOf(selectedMagic.getMagicId()));
                    StatisticManager.Instance().onEvent(
                            StatisticsProtocol.Event.EVENT_ROOM_GIFT_CLICK_GIVING,
                            map);
                    resetMagicButton();
                }

                @Override
                public void onFailure() {
                    resetMagicButton();
                }
            });
        } else {
            // An off-mic target receives the item through a single-target request. Its result goes
            // to onMagicSent.
            MagicModel.get().sendCommonSingleMagic(selectedMagic.getMagicId(), 1, targetUid, false)
                    .compose(RxHelper.bindContext(getContext()))
                    .subscribe((result, throwable) -> onMagicSent(result, throwable));
        }
    }

    @SuppressLint("CheckResult")
    private void sendMagicToMic(MagicInfo magicInfo, int count, List<MicMemberInfo> members, boolean sendAll, SendGiftCallback callback) {
        List<Long> targetUids = new ArrayList<>();
        for (MicMemberInfo member : members) {
            targetUids.add(member.getUid());
        }
        MagicModel.get().sendCommonMagic(magicInfo.getMagicId(), count, targetUids, sendAll)
                .subscribe((result, throwable) -> onMagicToMicResult(callback, targetUids, result, throwable));
    }

    /**
     * A non-null result counts as success. After the callback, a headwear effect event is posted
     * if any recipient has a relation on the mic. Lack of balance opens the recharge dialog. Every
     * other error shows its message. The callback always learns the outcome.
     */
    private void onMagicToMicResult(SendGiftCallback callback, List<Long> targetUids, MagicResponseInfo result, Throwable throwable) throws Throwable {
        if (result != null) {
            if (callback != null) {
                callback.onSuccess();
            }
            System.out.println("\u53d1\u9001\u6210\u529f");
            if (RelationshipHeadWearEffectDataManager.getInstance().hadRelationUserOnMic(targetUids)) {
                EventBus.getDefault().post(new TriggerRelationHeadWearEffectEvent(targetUids));
            }
        } else {
            if (throwable instanceof BalanceNotEnoughExeption) {
                showRechargeDialog();
            } else if (throwable instanceof MagicOutOfDateException) {
                ToastUtils2.showToast(throwable.getMessage());
            } else if (throwable instanceof FreezeException) {
                ToastUtils2.showToast(throwable.getMessage());
            } else {
                throwable.printStackTrace();
                ToastUtils2.showToast(throwable.getMessage());
            }
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    // 赠送礼物
    @SuppressLint("CheckResult")
    protected void sendGiftAction() {
        disableSendButton();
        if (!AuthModel.get().isImLogin()) {
            ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.md5_ff0fb56f1be29647217b7f1efc05a279));
            resetSendButton();
            return;
        }
        if (selectedGift == null || sendListener == null) {
            resetSendButton();
            return;
        }

        String message;
        boolean fromKnapsackGift = giftType == -1;
        message = getMessageInput();
        if (!isRoomMode) { // 私聊

            List<MicMemberInfo> singleMic = new ArrayList<>();
            MicMemberInfo micMember = new MicMemberInfo();
            micMember.setUid(targetUid);
            micMember.setNick(nick);
            singleMic.add(micMember);

            // Relationship cards and gifts in private chat bypass the listener and go through
            // sendRelationCard. The dialog closes right away, because any confirmation is shown as
            // a separate dialog.
            if (selectedGift.isRelationshipCard() || selectedGift.isRelationshipGift()) {
                sendRelationCard(targetUid, nick, fromKnapsackGift);
                dismiss();
                return;
            }

            GiftSendListener sendListener = this.sendListener;
            if (sendListener == null) {
                AbsNimLog.e("GiftDialog", "giftDialogBtnClickListener is null, sending gift to someone in private chat");
                // 清空
                binding.giftMessageEdit.setText("");
                return;
            }

            sendListener.onSendGiftBtnClick(selectedGift, singleMic, giftCount, message, giftType, false, new SendGiftCallback() {
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new SendGiftSuccessEvent());
                    resetSendButton();
                }

                @Override
                public void onFailure() {
                    resetSendButton();
                }
            });

            // The message is cleared as soon as the send is handed off, without waiting for the
            // callback.
            binding.giftMessageEdit.setText("");

        } else { //房间

            if (targetOnMic || targetUid <= 0) { // 送给麦上选中的成员
                GiftAvatarAdapter adapter = this.avatarAdapter;
                // Nothing selected: with no mic members at all, the dialog shows a toast and
                // closes. Otherwise a toast asks the user to choose recipients.
                if (adapter == null || adapter.getSelectedMembers().size() <= 0) {
                    if (micMembers.size() == 0) {  // 为空
                        ToastUtils2.showShort(AppContextHolder.getContext().getString(R.string.md5_bfdcf862d729757aa2da31197c1a1c58));
                        resetSendButton();
                        dismiss();
                        return;
                    }

                    ToastUtils2.showShort(AppContextHolder.getContext().getString(R.string.md5_363fab4d13089be957702662c7b16c3d));
                    resetSendButton();
                    return;
                }

                final List<MicMemberInfo> selectedMembers = adapter.getSelectedMembers();
                // Each recipient gets giftCount items, so the backpack must hold count ×
                // recipients. For example, a count of 10 for 3 members needs 30, and owning 25
                // blocks the send.
                if (fromKnapsackGift && giftCount * selectedMembers.size() > selectedGift.getCount()) {  // 背包礼物数量不足
                    ToastUtils2.showShort(AppContextHolder.getContext().getString(R.string.md5_b996774c1d225c2c13d61e3ffd2fc732));
                    resetSendButton();
                    return;
                }

                if (selectedGift.isRelationshipCard() || selectedGift.isRelationshipGift()) {
                    // A relationship gift goes to the first selected member. onAvatarClick and
                    // selectItem keep the selection to one member for these gifts.
                    MicMemberInfo micMemberInfo = selectedMembers.get(0);
                    sendRelationCard(micMemberInfo.getUid(), micMemberInfo.getNick(), fromKnapsackGift);
                    dismiss();
                    return;
                }

                GiftSendListener sendListener = this.sendListener;
                if (sendListener == null) {
                    AbsNimLog.e("GiftDialog", "giftDialogBtnClickListener is null, sending gift to mic member");
                    binding.giftMessageEdit.setText("");
                    return;
                }

                sendListener.onSendGiftBtnClick(selectedGift, selectedMembers, giftCount, message, giftType, adapter.getSelectMode() == 0, new SendGiftCallback() {
                    @Override
                    public void onSuccess() {
                        // 统计房间礼物赠送点击
                        Map<String, String> map = new HashMap<>();
                        map.put("memberCount", String.valueOf(selectedMembers.size()));
                        map.put("giftId", String.valueOf(selectedGift.getGiftId()));
                        StatisticManager.Instance().onEvent(
                                StatisticsProtocol.Event.EVENT_ROOM_GIFT_CLICK_GIVING,
                                map);
                        EventBus.getDefault().post(new SendGiftSuccessEvent());
                        resetSendButton();
                        // Gifts that trigger a banner also close the dialog once the send
                        // succeeds.
                        if (selectedGift.isTriggerBanner()){
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        resetSendButton();
                    }
                });

                binding.giftMessageEdit.setText("");

            } else { // 送给不在麦上的指定用户
                // A target that is not on the mic receives the gift as a one-member list built
                // from targetUid.
                List<MicMemberInfo> singleMic = new ArrayList<>();
                MicMemberInfo micMember = new MicMemberInfo();
                micMember.setUid(targetUid);
                singleMic.add(micMember);

                if (selectedGift.isRelationshipCard() || selectedGift.isRelationshipGift()) {
                    sendRelationCard(targetUid, nick, fromKnapsackGift);
                    dismiss();
                    return;
                }

                GiftSendListener sendListener = this.sendListener;
                if (sendListener == null) {
                    AbsNimLog.e("GiftDialog", "giftDialogBtnClickListener is null, sending gift to someone not on mic");
                    // 清空
                    binding.giftMessageEdit.setText("");
                    return;
                }

                sendListener.onSendGiftBtnClick(selectedGift, singleMic, giftCount, message, giftType, false, new SendGiftCallback() {
                    @Override
                    public void onSuccess() {
                        // 统计房间礼物赠送点击
                        Map<String, String> map = new HashMap<>();
                        map.put("memberCount", "1"); // 1代表送礼人数
                        map.put("giftId", String.valueOf(selectedGift.getGiftId()));
                        StatisticManager.Instance().onEvent(
                                StatisticsProtocol.Event.EVENT_ROOM_GIFT_CLICK_GIVING,
                                map);
                        EventBus.getDefault().post(new SendGiftSuccessEvent());
                        resetSendButton();

                        if (selectedGift.isTriggerBanner()){
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        resetSendButton();
                    }
                });

                binding.giftMessageEdit.setText("");
            }

        }
    }

    // 通过单独的发送按钮赠送福袋礼物
    private void sendLuckyBagAction() {
        sendMode = 3;
        disableGiftSendButton();
        if (!AuthModel.get().isImLogin()) {
            ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.md5_ff0fb56f1be29647217b7f1efc05a279));
            resetGiftSendButton();
            return;
        }

        if (!isRoomMode) { // 私聊
            List<MicMemberInfo> singleMic = new ArrayList<>();
            MicMemberInfo micMember = new MicMemberInfo();
            micMember.setUid(targetUid);
            micMember.setNick(nick);
            singleMic.add(micMember);

            GiftSendListener sendListener = this.sendListener;
            if (sendListener == null) {
                resetGiftSendButton();
                return;
            }

            sendListener.onSendGiftBtnClick(selectedGift, singleMic, giftCount, null, giftType, false, new SendGiftCallback() {
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new SendGiftSuccessEvent());
                    resetGiftSendButton();
                }

                @Override
                public void onFailure() {
                    resetGiftSendButton();
                }
            });
            return;
        }

        if (!targetOnMic && targetUid > 0) { // 送给不在麦上的指定用户
            List<MicMemberInfo> singleMic = new ArrayList<>();
            MicMemberInfo micMember = new MicMemberInfo();
            micMember.setUid(targetUid);
            singleMic.add(micMember);

            GiftSendListener sendListener = this.sendListener;
            if (sendListener == null) {
                resetGiftSendButton();
                binding.giftMessageEdit.setText("");
                AbsNimLog.e("GiftDialog", "giftDialogBtnClickListener is null, sending gift to someone not on mic");
                return;
            }

            sendListener.onSendGiftBtnClick(selectedGift, singleMic, giftCount, null, giftType, false, new SendGiftCallback() {
                @Override
                public void onSuccess() {
                    Map<String, String> map = new HashMap<>();
                    map.put("memberCount", String.valueOf(singleMic.size()));
                    map.put("giftId", String.valueOf(selectedGift.getGiftId()));
                    StatisticManager.Instance().onEvent(
                            StatisticsProtocol.Event.EVENT_ROOM_GIFT_CLICK_GIVING,
                            map);
                    EventBus.getDefault().post(new SendGiftSuccessEvent());
                    resetGiftSendButton();
                }

                @Override
                public void onFailure() {
                    resetGiftSendButton();
                }
            });
            binding.giftMessageEdit.setText("");
            return;
        }

        GiftAvatarAdapter adapter = this.avatarAdapter;
        if (adapter != null && adapter.getSelectedMembers().size() > 0) { // 送给麦上选中的成员
            final List<MicMemberInfo> selectedMembers = adapter.getSelectedMembers();
            // The same backpack check as for ordinary gifts: giftCount × recipients must not
            // exceed the owned count.
            if (giftType == -1 && giftCount * selectedMembers.size() > selectedGift.getCount()) {  // 背包礼物数量不足
                ToastUtils2.showShort(AppContextHolder.getContext().getString(R.string.md5_b996774c1d225c2c13d61e3ffd2fc732));
                resetGiftSendButton();
                return;
            }

            GiftSendListener sendListener = this.sendListener;
            if (sendListener == null) {
                resetGiftSendButton();
                binding.giftMessageEdit.setText("");
                AbsNimLog.e("GiftDialog", "giftDialogBtnClickListener is null, sending gift to mic member");
                return;
            }

            sendListener.onSendGiftBtnClick(selectedGift, selectedMembers, giftCount, null, giftType, adapter.getSelectMode() == 0, new SendGiftCallback() {
                @Override
                public void onSuccess() {
                    Map<String, String> map = new HashMap<>();
                    map.put("memberCount", String.valueOf(selectedMembers.size()));
                    map.put("giftId", String.valueOf(selectedGift.getGiftId()));
                    StatisticManager.Instance().onEvent(
                            StatisticsProtocol.Event.EVENT_ROOM_GIFT_CLICK_GIVING,
                            map);
                    EventBus.getDefault().post(new SendGiftSuccessEvent());
                    resetGiftSendButton();
                }

                @Override
                public void onFailure() {
                    resetGiftSendButton();
                }
            });
            binding.giftMessageEdit.setText("");
            return;
        }

        // No one selected and no mic members at all: the dialog shows a toast and closes.
        // Otherwise the toast below asks the user to choose recipients.
        if (micMembers.size() == 0) {
            ToastUtils2.showShort(AppContextHolder.getContext().getString(R.string.md5_bfdcf862d729757aa2da31197c1a1c58));
            resetGiftSendButton();
            dismiss();
            return;
        }

        ToastUtils2.showShort(AppContextHolder.getContext().getString(R.string.md5_363fab4d13089be957702662c7b16c3d));
        resetGiftSendButton();
    }

    /**
     * Red bags are sent from their own dialog. This dialog only opens it and closes.
     */
    private void sendRedBag() {
        new SendRedBagDialog(getContext()).show();
        dismiss();
    }


    /**
     * Re-enables the send button at once, because the rest of this flow runs through dialogs and
     * network calls. The gift type decides which relation type to look for: 7 maps to 2, 8 to 3, 9
     * to 4, 10 to 5, and 5 or 6 to 1. Any other type keeps 0.
     */
    private void sendRelationCard(long targetUid, String targetNick, boolean fromKnapsackGift) {
        resetSendButton();
        int loveType = 0;
        // 根据礼物类型确定对应的关系类型
        switch (selectedGift.getGiftType()) {
            case 7:
                loveType = 2;
                break;
            case 8:
                loveType = 3;
                break;
            case 9:
                loveType = 4;
                break;
            case 10:
                loveType = 5;
                break;
            case 5:
                loveType = 1;
                break;
            case 6:
                loveType = 1;
                break;
        }

        // Relies on a cached login user. With no relations at all, the confirmation is always
        // shown first.
        List<Relationship> userRelationVoList = UserModel.get().getCacheLoginUserInfo().getRelationVos();
        if (CollectionUtils.isEmpty(userRelationVoList)) {

            showConfirmCardTips(targetUid, targetNick, fromKnapsackGift);
        } else {
            for (Relationship r : userRelationVoList) {
                // A relation of the same type with the same user skips the confirmation.
                if (r.getRelationType() == loveType && targetUid == r.getRelationUid()) {
                    // 已经有这个关系，直接赠送
                    giveGift(targetUid, fromKnapsackGift);
                    return;
                }
            }

            showConfirmCardTips(targetUid, targetNick, fromKnapsackGift);
        }
    }

    private void giveGift(long targetUid, boolean fromPackage) {
        // Backpack items go through sendRelationshipCard, other items through
        // sendRelationshipGift.
        if (fromPackage) {
            // Both paths pass the current giftCount. The relationship gift path always passes 1 as
            // its last argument.
            sendRelationshipCard(targetUid, selectedGift, giftCount);
        } else {
            sendRelationshipGift(targetUid, selectedGift, giftCount, 1);
        }
    }

    /**
     * The confirmation text comes from GiftInfo.getCardTips for the selected gift and the target's
     * nickname. Only OK sends.
     */
    private void showConfirmCardTips(long targetUid, String targetNick, boolean fromKnapsackGift) {
        dialogHelper.showOkCancelDialog(GiftInfo.getCardTips(selectedGift, targetNick),
                context.getString(R.string.text_i_confirm),
                context.getString(R.string.text_think_again),
                new DialogManager.OnLetterDialogClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOk() {
                        giveGift(targetUid, fromKnapsackGift);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendRelationshipCard(long targetUid, GiftInfo defaultGift, int defaultGiftNumSelected) {
        RelationshipModel.getInstance().sendRelationshipCard(targetUid, defaultGift.getGiftId())
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((result, throwable) -> onRelationCardResult(targetUid, defaultGift, defaultGiftNumSelected, result, throwable));
    }

    /**
     * 赠送关系卡的结果
     * @param targetUid
     * @param defaultGift
     * @param defaultGiftNumSelected
     * @param result
     * @param throwable
     * @throws Throwable
     */
    private void onRelationCardResult(long targetUid, GiftInfo defaultGift, int defaultGiftNumSelected, RelationshipCardSendResult result, Throwable throwable) throws Throwable {
        if (throwable != null) {
            ToastUtils2.showToast(throwable.getMessage());
            throwable.printStackTrace();
        } else {
            if (result.isCode() && !result.isRenewal()) {
                CoupleCardMsgManager.getInstance().sendCoupleCardMsg(targetUid, result, defaultGift, defaultGiftNumSelected);
            }

            if (!result.isCode()) { // 错误
                dialogHelper.showOkDialog(result.getDesc());
            }
        }
    }


    @Override
    public void onAvatarClick(int pos) {
        binding.avatarList.smoothScrollToPosition(pos);

        if (selectedItem instanceof GiftItemView) {

            GiftInfo giftInfo = ((GiftItemView) selectedItem).data;
            boolean multiSelected = avatarAdapter.hasMultipleSelected();

            // A lucky bag with a count above 1 cannot go to several people. The click is replayed
            // on the same item view to undo the selection it just made.
            if (giftInfo.isLuckyBag() && giftCount > 1 && multiSelected) {
                ToastHelper.showToast(context,
                        AppContextHolder.getContext().getString(R.string.md5_51b89da90a2a06144f2ca5ab3599a925));
                View itemView = binding.avatarList.getLayoutManager().findViewByPosition(pos);
                avatarAdapter.onClick(itemView); // 取消这次的选中
                return;
            }
            // Relationship gifts go to one person, so the tapped avatar is toggled back.
            if ((giftInfo.isRelationshipGift() || giftInfo.isRelationshipCard()) && multiSelected) {
                ToastHelper.showToast(context,
                        context.getString(R.string.relation_gifts_can_only_be_given_by_one_person));
                avatarAdapter.toggleSelection(pos);
            } else {
                // The banner and the bottom bar are refreshed for the same tile, so the count
                // rules and the couple banner see the new recipient selection.
                updateBanner(giftInfo);
                updateBottomBar(selectedItem);
            }
        }
    }

    /**
     * The arrow turns 180 degrees when a popup opens in onGiftNumberClick and another 180 when it
     * is dismissed. It therefore ends where it started, for example 0 to 180 to 360.
     */
    private void rotateGiftNumberArrow() {
        binding.giftNumberOptionsImage.animate().rotationBy(180).start();
    }

    private void rotateCountPopupArrow() {
        binding.giftNumberOptionsImage.animate().rotationBy(180).start();
    }

    /**
     * Receives the value confirmed in the manual-quantity dialog and closes that dialog.
     */
    private void onCountPopupSelected(ManualQuantityDialog manualQuantityDialog, int result) {
        selectCount(result);
        manualQuantityDialog.dismiss();
    }

    /**
     * Dismisses both popups, whichever one is showing. Both must already have been built by
     * setupCountPopup.
     */
    private void selectCount(int result) {
        this.giftCount = result;
        binding.giftNumberText.setText(String.valueOf(result));
        countPopup.dismiss();
        luckyBagCountPopup.dismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupCountPopup() {
        // -1000 表示手动输入数量的那一项
        BaseMultiTypeDelegate<Integer> multiTypeDelegate = new BaseMultiTypeDelegate<Integer>() {
            @Override
            public int getItemType(@NonNull List<? extends Integer> list, int position) {
                return list.get(position) == -1000 ? 1 : 0;
            }
        };

        multiTypeDelegate.addItemType(0, R.layout.item_gift_dialog_gift_count);
        multiTypeDelegate.addItemType(1, R.layout.item_gift_dialog_gift_count_footer);

        View countView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_count, null);
        RecyclerView countList = (RecyclerView) countView.findViewById(R.id.rv_gift_count);
        countList.setLayoutManager(new LinearLayoutManager(context));
        GiftCountAdapter countAdapter = new GiftCountAdapter();
        countAdapter.setMultiTypeDelegate(multiTypeDelegate);
        countAdapter.setOnItemClickListener((adapter, view, position) -> onCountItemClick(countAdapter, adapter, view, position));
        countList.setAdapter(countAdapter);

        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null && userInfo.isEnglishArea()) {
            countAdapter.setList(List.of(1, 7, 17, 77, 177, 1777, -1000));
        } else {
            countAdapter.setList(List.of(1, 10, 66, 99, 188, 520, 1314, -1000));
        }
        // UNSPECIFIED lets the list report its natural size, which then becomes the popup's
        // height.
        countView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        View footerView = LayoutInflater.from(context).inflate(R.layout.item_gift_dialog_gift_count_footer, null);
        footerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The width must fit the footer row plus 14dp. The larger of this value and the list's
        // measured width is used.
        int width = (int) (footerView.getMeasuredWidth() + context.getResources().getDimension(R.dimen.dp_14));

        countPopup = new EasyPopup(getContext())
                .setContentView(countView)
                .setFocusAndOutsideEnable(true)
                .setWidth(Math.max(width, countView.getMeasuredWidth()))
                .setHeight(countView.getMeasuredHeight())
                .apply();
        countAdapter.notifyDataSetChanged();
        countPopup.setOnDismissListener(this::rotateGiftNumberArrow);


        // 福袋礼物的数量选择
        View luckeyCountView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_count, null);
        RecyclerView luckeyCountList = (RecyclerView) luckeyCountView.findViewById(R.id.rv_gift_count);
        luckeyCountList.setLayoutManager(new LinearLayoutManager(context));
        GiftCountAdapter luckeyCountAdapter = new GiftCountAdapter();
        luckeyCountAdapter.setMultiTypeDelegate(multiTypeDelegate);

        luckeyCountList.setAdapter(luckeyCountAdapter);
        List<Integer> strings = List.of(1, 5, 10);
        luckeyCountAdapter.setList(strings);
        luckeyCountAdapter.setOnItemClickListener((adapter, view, position) -> onCountListSelected(strings, adapter, view, position));
        luckeyCountView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        luckyBagCountPopup = new EasyPopup(getContext())
                .setContentView(luckeyCountView)
                .setHeight(luckeyCountView.getMeasuredHeight())
                .setWidth(luckeyCountView.getMeasuredWidth())
                .setFocusAndOutsideEnable(true)
                .apply();
        luckyBagCountPopup.setOnDismissListener(this::rotateCountPopupArrow);
    }

    /**
     * Takes the count from the fixed lucky-bag list at the tapped position.
     */
    private void onCountListSelected(List<Integer> strings, BaseQuickAdapter adapter, View view, int position) {
        selectCount(strings.get(position));
    }
    /**
     * The sentinel row opens the manual-quantity dialog and closes the popup. Any other row
     * applies its value directly.
     */
    private void onCountItemClick(GiftCountAdapter countAdapter, BaseQuickAdapter adapter, View view, int position) {
        Integer item = countAdapter.getData().get(position);
        if (item == -1000) { // 手动输入数量
            final ManualQuantityDialog manualQuantityDialog = new ManualQuantityDialog(context);
            manualQuantityDialog.setOnQuantityConfirmListener(result -> onCountPopupSelected(manualQuantityDialog, result));
            manualQuantityDialog.show();
            countPopup.dismiss();
        } else {
            selectCount(item);
        }
    }

    // 显示数量选择框
    private void onGiftNumberClick() {
        GridItem coral = selectedItem;
        if (coral == null) {
            return;
        }
        GiftInfo giftInfo = ((GiftItemView) coral).data;
        if (giftInfo.isLuckyBag()) {
            GiftAvatarAdapter adapter = this.avatarAdapter;
            if (adapter != null && adapter.hasMultipleSelected()) {
                ToastHelper.showToast(context,
                        AppContextHolder.getContext().getString(R.string.md5_6736016890851d71f9a58a7844f1d2fa));
                return;
            }
        }

        EasyPopup popup = giftInfo.isLuckyBag() ? luckyBagCountPopup : countPopup;
        binding.giftNumberOptionsImage.animate().rotationBy(180).start();
        // Shown against the count layout, shifted 11dp upwards.
        popup.showAtAnchorView(binding.giftNumberLayout, 1, 3, 0, -ScreenUtil2.dp2px(context, 11));
    }

    // 注册事件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(true);
        binding = DialogBottomGiftBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init();

        FrameLayout bottomSheet = (FrameLayout) findViewById(carbon.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(ScreenUtils.getScreenHeight(context));
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.dimAmount = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        window.setAttributes(attributes);

        // Disposed in onDetachedFromWindow.
        chatEventSubscription = ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .subscribe(roomEvent -> onRoomEvent(roomEvent));
    }

    /**
     * Assumes the dialog's context is a BaseActivity; the cast fails otherwise.
     */
    private void toast(String msg) {
        BaseActivity baseActivity = (BaseActivity) getContext();
        baseActivity.toast(msg);
    }

    /**
     * Room event 36 shows its message. All other events are ignored.
     */
    private void onRoomEvent(RoomEvent roomEvent) {
        if (roomEvent.getEvent() == 36) {
            toast(roomEvent.getMessage());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);

        if (chatEventSubscription != null) {
            chatEventSubscription.dispose();
            chatEventSubscription = null;
        }
        detached = true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFailReasonEvent(FailReasonEvent failReasonEvent) {
        switch (failReasonEvent.getCode()) {
            case 20001:
            case 20003:
            case 20004:
                dialogHelper.showConfirmDialog(failReasonEvent.getMessage(), getContext().getString(R.string.dialog_text_confirm_send),
                        new DialogManager.OnBuyReminderDialogClickListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onOk() {
                                // 确认后再次发送
                                sendSingle();
                            }
                        });
                break;
            case 20002:
            case 20006:
            case 20007:
                dialogHelper.showMessageDialog(failReasonEvent.getMessage());
                break;
            case 20005:
                // 实名认证
                dialogHelper.showConfirmDialog(buildCertificationText(), getContext().getString(R.string.go_to_certification),
                        new DialogManager.OnBuyReminderDialogClickListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onOk() {
                                openRealNameVerify();
                            }
                        });
                break;
        }

    }

    /*
     * 实名认证提示，最后4个字高亮
     */
    private SpannableStringBuilder buildCertificationText() {
        String tips = getContext().getString(R.string.tips_need_to_certification);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tips);
        int colorEnd = tips.length();
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getContext(), R.color.app_color)), (colorEnd - 4), colorEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    private void openRealNameVerify() {
        // 打开实名认证
        CommonWebViewActivity.start(getContext(), UriProvider.getTutuRealNamePage());
    }

    /**
     * The raw nickname is kept for sends, and a formatted version is displayed.
     */
    private void onUserInfoLoaded(UserInfo userInfo) throws Throwable {
        nick = userInfo.getNick();
        binding.nickText.setText(NickFormatter.format(userInfo.getNick()));
        ImageLoader.loadCircleDefault(userInfo.getAvatar(), binding.avatar);
    }

    // 礼物数量选择列表
    static class GiftCountAdapter extends BaseDelegateMultiAdapter<Integer, BaseViewHolder> {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, @NonNull Integer item) {
            if (item == -1000) { // 手动输入
                return;
            }

            holder.setText(R.id.tv_count, Integer.toString(item));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletInfo(GetWalletInfoEvent eventFirstCharge) {
        updateCoinTip(context.getText(R.string.charge).toString());
    }


    // 背包礼物送出后更新剩余数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGiftKnapMsg(UpdateKnapEvent event) {

        GiftModel.get().requestKnapsackGiftInfoList()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(getContext()))
                .subscribe();
        if (giftType == -1) {
            int selectedGiftId = event.getGiftId();
            int giftNumber = event.getSendNumber(); // 发送数量
            if (CollectionUtils.isEmpty(allGiftPages)) {
                return;
            }
            boolean findGift = false;

            for (List<GridItem> currentPageGifts : allGiftPages) {
                Iterator<GridItem> iterator = currentPageGifts.iterator();
                while (iterator.hasNext()) {
                    GridItem item = iterator.next();
                    if (!(item instanceof GiftItemView)) continue;
                    GiftItemView giftView = (GiftItemView) item;
                    if (giftView.data.getGiftId() == selectedGiftId) {
                        int remainCount = Math.max(giftView.data.getCount() - giftNumber, 0);
                        if (remainCount > 0) {
                            giftView.data.setCount(remainCount);
                            giftView.refresh();
                        } else {
                            iterator.remove();
                            findGift = true;
                        }
                        // Stops scanning the current page after the first match. The outer loop
                        // still walks the remaining pages.
                        break;
                    }
                }
            }

            if (findGift) {
                // Rebuilt with no preselected tile, so the bottom bar falls back to the gold
                // balance. Pages are not re-split, so a page may now hold fewer than eight tiles.
                setupPager(allGiftPages, 0, 0, true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GiftModel.get().requestKnapsackGiftInfoList()
                .compose(RxHelper.bindContext(getContext()))
                .subscribe();
    }

    // 获取钱包的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent updateWalletInfoEvent) {
        walletInfo = PayModel.get().getCurrentWalletInfo();
        updateBottomBar(selectedItem);
    }

    /**
     * 商城入口：座驾、头饰和第三项
     */
    private void buildFeatureItems() {
        ArrayList<FeatureItem.FeatureData> featureDataList = new ArrayList<>();
        featureDataList.add(new FeatureItem.FeatureData(R.drawable.img_gift_dialog_ride, context.getString(R.string.md5_332ee66e94ebb428d850a05c484527b7), 2));
        featureDataList.add(new FeatureItem.FeatureData(R.drawable.img_gift_dialog_head_wear, context.getString(R.string.head_wear), 1));
        featureDataList.add(new FeatureItem.FeatureData(R.drawable.img_gift_dialog_floatiing, context.getString(R.string.md5_aabaef060da55a6705ce0ccf16f9b27d), 7));
        featurePages = buildGiftPages(context, featureDataList, false, 8, 0);
    }

    /**
     * Returns the sign of the position difference. For example, -1 against 3 gives -4, which
     * becomes -1, so the owner entry sorts first.
     */
    private static int compareMicPosition(MicMemberInfo micMember1, MicMemberInfo micMember2) {
        return Integer.compare(micMember1.getMicPosition() - micMember2.getMicPosition(), 0);
    }

    /**
     * Spins the loading image around its centre, one turn per second at constant speed. A repeat
     * count of -1 repeats it without end.
     */
    private void startArrowAnimation() {
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        binding.loadingImage.startAnimation(animation);
    }

    @SuppressLint("CheckResult")
    public void sendRelationshipGift(long targetUid, GiftInfo defaultGift, int defaultGiftNumSelected, int loveType) {
        List<Long> targetUids = new ArrayList<>();
        targetUids.add(targetUid);
        RelationshipModel.getInstance().sendRelationshipGift(AuthModel.get().getCurrentUid(), targetUids, AvRoomDataManager.get().getRoomUid(),
                defaultGift.getGiftId(), defaultGiftNumSelected, isRoomMode ? 1 : 2, loveType, false, null, null)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((result, throwable) -> onRelationGiftResult(result, throwable));
    }

    /**
     * Errors show as a toast. A response with a failing code shows its description in a dialog.
     * Success needs no further action here.
     */
    private void onRelationGiftResult(RelationshipCardSendResult result, Throwable throwable) throws Throwable {
        if (throwable != null) {
            ToastUtils2.showToast(throwable.getMessage());
            throwable.printStackTrace();
        } else {
            if (!result.isCode()) {
                dialogHelper.showOkDialog(result.getDesc());
            }
        }
    }

    private void openWalletPage() {
        MyWalletViewPagerActivity.start(context);
    }

    /**
     * 等级礼物升级后刷新列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateLevelGiftInfo(RoomSendLevelGiftEvent event) {

        if (this.giftType != 1 || !this.isRoomMode || CollectionUtils.isEmpty(allGiftPages)) {
            return;
        }
        GiftInfo targetGift = event.getInfo();
        List<GiftInfo> levelGiftInfoList = GiftDataManager.getInstance().getSpecialGiftList();

        if (CollectionUtils.isEmpty(levelGiftInfoList)) {
            return;
        }

        for (int index = 0; index < levelGiftInfoList.size(); index++) {
            GiftInfo giftInfo = levelGiftInfoList.get(index);
            // The event applies only when it carries a newer timestamp. Older or equal data never
            // overwrites the cached gift.
            if (targetGift.getGiftId() == giftInfo.getGiftId() && targetGift.getTimestamp() > giftInfo.getTimestamp()) {
                levelGiftInfoList.set(index, targetGift);
                // The edited list is stored again under 2 after the old special list has been
                // cleared.
                GiftDataManager.getInstance().clearSpecialGiftList();
                GiftDataManager.getInstance().cacheGift(2, levelGiftInfoList);

                int selectedPage = binding.indicator.getSelectedPage();
                int selectedIndex = 0;
                if (selectedGift.getGiftId() == targetGift.getGiftId()) {
                    selectedGift = targetGift;

                    // Moves to the page holding the gift and converts the absolute index to a
                    // position within it: index 10 gives page 1, position 2.
                    selectedPage = index / 8;
                    selectedIndex = index % 8; // 在当前页中的位置
                }

                // buildGiftPages takes an absolute index, so page and position are recombined:
                // page 1, position 2 gives 1*8 + 2 = 10.
                allGiftPages = buildGiftPages(context, levelGiftInfoList, false, 8, selectedPage * 8 + selectedIndex);
                setupPager(allGiftPages, selectedPage, selectedIndex, false);
                // Runs the selection side effects again for the rebuilt tile: banner, message
                // input and bottom bar.
                selectItem(selectedItem);
                // Looks for the live page view that holds the selected tile and refreshes only
                // that row.
                for (int i = 0; i < binding.giftPager.getChildCount(); i++) {
                    RecyclerView recyclerView = (RecyclerView) binding.giftPager.getChildAt(i);
                    MultiTypeAdapter giftAdapter = (MultiTypeAdapter) recyclerView.getAdapter();
                    if (giftAdapter == null || !giftAdapter.getData().contains(selectedItem)) {
                        continue;
                    }
                    giftAdapter.getData().set(selectedIndex, selectedItem);
                    giftAdapter.notifyItemChanged(selectedIndex);
                    return;
                }
                return;

            }
        }
    }

}
