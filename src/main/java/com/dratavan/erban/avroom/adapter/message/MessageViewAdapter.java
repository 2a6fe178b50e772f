/*
 * Shows the messages of a chat room in a RecyclerView, one row per ChatRoomMessage, and turns each
 * message into coloured, partly clickable text. getItemViewType reads the message type and the
 * attachment's second code to pick a view type, and onCreateViewHolder inflates the matching
 * holder. onBindViewHolder passes each message to bindMessage, which hands some kinds to the
 * holder's own bindMessage and routes the rest by message type, and for custom messages by the
 * attachment's first and second codes, to the private bind methods here. Those methods write
 * spanned text into the holder's tvContent. Tapping a nick posts a ShowUserDialogEvent on EventBus
 * or opens a dialog, and tapping the whole bubble goes to onClick, which reads the message back
 * from the view's tag.
 */
package com.dratavan.erban.avroom.adapter.message;

import ad.ClickTipEvent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.ext.SpannableFormatKt;
import com.evveza.im.business.chatroom.constant.ChatRoomNotifyType;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomNotification;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.evveza.im.business.message.entity.IMMessage;
import com.evveza.im.business.message.entity.MsgAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagSettlementAttachment;
import com.bralavan.melrevik.core.red_bag.bean.RedBagCalResult;
import com.bralavan.melrevik.red_bag.dialog.RoomRedBagDetailDialog;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.erban.box.viewholder.CoupleRoomGuideHolder;
import com.dratavan.erban.room.pk.adapter.message.PkResultViewHolder;
import com.dratavan.erban.room.team_battle.adapter.message.TeamBattleResultViewHolder;
import com.dratavan.erban.ui.widget.UserInfoDialog;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.game.attachment.RoomGameMsgAttachment;
import com.dratavan.xchat_android_core.game.bean.GameRoomMsgContent;
import com.dratavan.xchat_android_core.game.bean.GameRoomMsgContentFormat;
import com.dratavan.xchat_android_core.game.bean.GameRoomMsgInfo;
import com.dratavan.xchat_android_core.game.event.WatChRoomPartyGameEvent;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiver;
import com.dratavan.xchat_android_core.gift.bean.LuckyBagReceiverInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.FaceAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftBatchAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LuckyBagAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MagicCommonAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MatchingInvitationCompletedAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomAitUserAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomFollowOwnerAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomGameTopNoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomNoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomRedPacketAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomTipAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NotifyMessContentInfo;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceiver;
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.attachment.RoomBanTextAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomLevelUpAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomBanTextInfo;
import com.dratavan.xchat_android_core.room.bean.RoomBoxNotifyInfo;
import com.dratavan.xchat_android_core.room.bean.RoomLevelUpInfo;
import com.dratavan.xchat_android_core.room.bean.RoomMessageViewNoticeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomQueueMsgData;
import com.dratavan.xchat_android_core.room.bean.RoomTipInfo;
import com.dratavan.xchat_android_core.room.event.H5EventTipsClickEvent;
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_core.room.pk.attachment.RoomPkAttachment;
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo;
import com.dratavan.xchat_android_core.room.pk.bean.PkMsgInfo;
import com.dratavan.xchat_android_core.room.team_battle.attachment.RoomTeamBattleAttachment;
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.room.util.VipBubbleMgr;
import com.dratavan.xchat_android_core.user.UserNickHelper;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import app.util.GiftNameFormatter;
import gh.RoundBackgroundSpan;
import app.constants.AppConstants;
import span.ColorClickableSpan;
import superadmin.SuperAdminMessages;
import yd.GiftLabelFormatter;
import screen.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * 类名: 聊天室消息的显示列表
 */

public class MessageViewAdapter extends RecyclerView.Adapter<MessageViewHolder> implements View.OnClickListener {
    /**
     * Holds the list given to setData as-is, with no copy, so getItemCount and onBindViewHolder
     * read the caller's list directly. It stays null until setData runs, so setData must be called
     * before the RecyclerView asks for items.
     */
    private List<ChatRoomMessage> messages;
    /**
     * Context from the constructor; used to resolve colours and drawables, to build UserInfoDialog
     * and RoomRedBagDetailDialog, and to open another room from a PK message.
     */
    private Context context;
    /**
     * Colour ints are resolved once in the constructor, so each bind reuses them instead of
     * looking up resources every time a row is bound.
     */
    private int whiteColor;

    /**
     * Gold is used for every nick and for highlighted parts such as the gift name and count in PK
     * results.
     */
    private int goldColor;

    /**
     * Yellow marks emphasised values: the prize count, the noble name, the car name on entry, and
     * the fixed prefix of welcome and hint messages.
     */
    private int yellowColor;
    /**
     * Bubble paddings in pixels; resetBubble and applyVipBubble both apply them, so the default
     * bubble and a VIP bubble keep the same inner spacing.
     */
    private int bubbleHorizontalPadding;
    private int bubbleVerticalPadding;
    /**
     * Pixel size of the small badges (new user, official) drawn before a nick.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Height that the system notification icon in noble messages is scaled to; its width is
     * derived from the drawable's own aspect ratio.
     */
    private int textIconHeight;
    /**
     * Face image sizes used in bindFaceMessage: defaultFaceSize is the normal square edge, and
     * smallFaceSize is the narrower width for one special face.
     */
    private int smallFaceSize;
    private int defaultFaceSize;
    /**
     * baseIconSize is the base from which faceRatioSize is derived in the constructor.
     */
    private int baseIconSize;
    private int faceRatioSize;
    /**
     * Edge length in pixels for gift, lucky bag and magic images placed inline in the text.
     */
    private int giftImageSize;

    /**
     * Turns every colour and dp size into final pixel values once, so the bind methods only read
     * fields. The dp values pass through ScreenUtil2.dip2px, so the pixel results depend on the
     * device density.
     */
    public MessageViewAdapter(Context context) {
        this.context = context;
        whiteColor = ContextCompat.getColor(context, R.color.white);
        // whiteTransparentColor is declared at the end of the class but assigned here with the
        // other colours; it is the default colour for secondary text in most binders.
        whiteTransparentColor = ContextCompat.getColor(context, R.color.white_transparent_50);
        goldColor = ContextCompat.getColor(context, R.color.color_FFD463);
        yellowColor = ContextCompat.getColor(context, R.color.color_FFEA7F);
        bubbleHorizontalPadding = ScreenUtil2.dip2px(context, 11f);
        bubbleVerticalPadding = ScreenUtil2.dip2px(context, 6f);
        iconWidth = ScreenUtil2.dip2px(context, 15f);
        iconHeight = ScreenUtil2.dip2px(context, 15);
        textIconHeight = ScreenUtil2.dip2px(context, 14);
        smallFaceSize = ScreenUtil2.dip2px(context, 22);
        defaultFaceSize = ScreenUtil2.dip2px(context, 30);
        baseIconSize = ScreenUtil2.dip2px(context, 15);
        // Integer arithmetic keeps a 114:45 ratio against baseIconSize; for example, if
        // baseIconSize comes out as 45 px, this gives 45 * 114 / 45 = 114 px, and the division
        // runs last, so fractions are cut off.
        faceRatioSize = baseIconSize * 114 / 45;
        giftImageSize = ScreenUtil2.dip2px(context, 35);
    }

    //<editor-fold desc=" custom message">
    private void bindQueueAuthMessage(TextView view, RoomQueueMsgAttachment customAttachment) {
        if (customAttachment == null) {
            return;
        }
        final RoomQueueMsgData queueMsgData = customAttachment.getRoomQueueMsgData();
        if (queueMsgData == null)
            return;
        String handleNick = UserNickHelper.getNick(queueMsgData.getHandleNick(), queueMsgData.getHandleUid());
        // The target uid is a string in RoomQueueMsgData, so it is parsed to a long only for the
        // nick fallback, while the click handler below posts the raw string as the account.
        String nick = UserNickHelper.getNick(queueMsgData.getTargetNick(), NumberParseUtils.toLong(queueMsgData.getUid()));
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendSpans(nick, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(queueMsgData.getUid()));
                    }
                })
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_33884aaa6c8d982fbd84d484a29050e3), new ForegroundColorSpan(whiteTransparentColor))
                .appendSpans(handleNick, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(queueMsgData.getHandleUid())));
                    }
                })
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_ba83acb43efa635b02e5ba8611b0b6f9), new ForegroundColorSpan(whiteTransparentColor));
        // setOnClickListener(null) removes the adapter listener that bindMessage attached, so taps
        // reach only the clickable spans; LinkMovementMethod is what lets a TextView send taps to
        // ClickableSpans at all.
        view.setText(builder.getText());
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same layout as the queue messages: target nick, connecting text, handler nick, and then the
     * mute description supplied by the server. Both uids are longs here and are turned into
     * strings for the dialog event.
     */
    private void bindBanTextMessage(TextView view, RoomBanTextAttachment customAttachment) {
        RoomBanTextInfo tips = customAttachment.getBanTextInfo();
        if (tips == null) {
            return;
        }
        String handleNick = UserNickHelper.getNick(tips.getHandleNick(), tips.getHandleUid());
        String nick = UserNickHelper.getNick(tips.getTargetNick(), tips.getTargetUid());
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendSpans(nick, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(tips.getTargetUid())));
                    }
                })
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_33884aaa6c8d982fbd84d484a29050e3), new ForegroundColorSpan(whiteTransparentColor))
                .appendSpans(handleNick, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(tips.getHandleUid())));
                    }
                })
                .appendSpan(tips.getMuteDesc(), new ForegroundColorSpan(whiteTransparentColor));
        view.setText(builder.getText());
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Picks how to draw a tip message by comparing its text with known constants. A text equal to
     * the gift_effects string is not shown as-is but replaced by the system hint. The room intro
     * (the prompt text or any text containing the intro tag) and any other text are drawn white,
     * and the banner text is drawn gold.
     */
    private void bindTipTextMessage(ChatRoomMessage message, TextView tvContent) {
        // The tip path resets the bubble here itself, because bindMessage calls this method
        // directly and not through bindCustomMessage.
        resetBubble(tvContent);
        if (Objects.equals(BasicConfig.INSTANCE.getString(R.string.gift_effects), message.getText())){
            bindSystemHintMessage(tvContent);
        } else if (Objects.equals(AppConstants.promptText, message.getText()) || message.getText().contains(IMNetEaseManager.ROOM_INTRO_TAG)) {
            //如果是房间简介
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvContent.setText(message.getText());
        }   else if (Objects.equals(AppConstants.bannerText, message.getText())) {
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_FFD463));
            tvContent.setText(message.getText());
        }else {
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvContent.setText(message.getText());
        }
    }

    /**
     * Box prize line: prefix, winner nick in gold, box type, prize name in white. The nick gets a
     * trailing space so that it does not run into the box type text.
     */
    private void bindBoxPrizeMessage(ChatRoomMessage message, TextView view) {
        RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        RoomBoxNotifyInfo tips = attachment.getBoxNotifyInfo();
        if (tips == null) {
            return;
        }
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_7b3e75ee2f774f8e07e4018cf374db2b), new ForegroundColorSpan(whiteTransparentColor))
                .appendSpan(UserNickHelper.getNick(tips.getNick(), tips.getUid()) + " ", new ForegroundColorSpan(goldColor))
                .appendSpan(tips.getBoxTypeStrToLanguage(), new ForegroundColorSpan(whiteTransparentColor))
                .appendSpan(tips.getPrizeNameToLanguage(), new ForegroundColorSpan(Color.WHITE));
        // The count is shown only for more than one prize; a prize number of 3 adds " x3 " in
        // yellow, and a single prize shows no count.
        if (tips.getPrizeNum() > 1) {
            builder.appendSpan(" x" + tips.getPrizeNum() + " ", new ForegroundColorSpan(yellowColor));
        }
        view.setText(builder.getText());
    }

    /**
     * 红包通知
     */
    private void bindRedPacketNotice(ChatRoomMessage message, TextView view) {
        final NotifyMessContentInfo notifyInfo = ((RoomRedPacketAttachment) message.getAttachment()).getContentInfo();
        if (notifyInfo == null) {
            return;
        }
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view);
        String content =  GiftNameFormatter.getLocalizedName(notifyInfo.getNotifyMessContentCn(),notifyInfo.getNotifyMessContentTw(),notifyInfo.getNotifyMessContent());
        if (!TextUtils.isEmpty(content)) {
            builder.appendSpan(content, new ForegroundColorSpan(whiteTransparentColor));
        }
        if (!TextUtils.isEmpty(notifyInfo.getNotifyUrl())) {
            builder.appendSpans(AppContextHolder.getContext().getString(R.string.md5_ddb229d2421ecf78f76e946cb4dfa974), new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new H5EventTipsClickEvent(notifyInfo));
                }
            });
        }
        view.setText(builder.getText());
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the "invitation rejected" sentence from a formatted string resource and then colours
     * the nick inside it. The nick is found with lastIndexOf, so if the same text also appears
     * earlier in the template, the last occurrence is the one coloured and made clickable.
     */
    private void bindRejectMicMessage(TextView view, RoomQueueMsgAttachment attachment) {
        if (attachment == null) {
            return;
        }
        final RoomQueueMsgData data = attachment.getRoomQueueMsgData();
        if (data == null) {
            return;
        }
        // Despite its name, handleNick holds the handler's uid as a string; it is the account the
        // click posts, while nickname is the text shown.
        final String handleNick = String.valueOf(data.getHandleUid());
        String nickname = UserNickHelper.getNick(data.getHandleNick(), data.getHandleUid());
        String content = AppContextHolder.getContext().getString(R.string.invite_mic_reject_text, nickname);
        int offsetStart = content.lastIndexOf(nickname);
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view);
        builder.appendText(content)
                .setSpan(new ForegroundColorSpan(goldColor), offsetStart, offsetStart + nickname.length())
                .setSpan(new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(handleNick));
                    }
                }, offsetStart, offsetStart + nickname.length());
        view.setText(builder.getText());
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds each nick as its own spanned string carrying a gold ClickableSpan, and then lets
     * formatWithDefaultLocale place the two into the kick-off template in order (target first,
     * handler second), so the spans travel with the inserted text instead of being located by
     * index afterwards.
     */
    private void bindKickOffMicMessage(TextView view, RoomQueueMsgAttachment attachment) {
        if (attachment == null) {
            return;
        }
        final RoomQueueMsgData data = attachment.getRoomQueueMsgData();
        if (data == null) {
            return;
        }
        String handleNick = UserNickHelper.getNick(data.getHandleNick(), data.getHandleUid());
        long target = NumberParseUtils.toLong(data.getUid());
        String nick = UserNickHelper.getNick(data.getTargetNick(), target);

        // ColorClickableSpan is given goldColor and false here, so the colour comes from the
        // clickable span itself and no separate ForegroundColorSpan is added.
        SpannableStringBuilder sOwner = new MessageView.SpanBuilder(view).appendSpan(nick, new ColorClickableSpan(goldColor, false) {
            @Override
            public void onClick(@NonNull View widget) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(data.getUid()));
            }
        }).getText();
        SpannableStringBuilder sHandle = new MessageView.SpanBuilder(view).appendSpan(handleNick, new ColorClickableSpan(goldColor, false) {
            @Override
            public void onClick(@NonNull View widget) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(data.getHandleUid())));
            }
        }).getText();

        view.setText(SpannableFormatKt.formatWithDefaultLocale(view.getContext().getText(R.string.room_kick_off_mic_seat_tips), sOwner, sHandle));
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Queue invite line with the same nick-text-nick-text shape as bindQueueAuthMessage; only the
     * final string resource differs.
     */
    private void bindQueueInviteMessage(TextView view, RoomQueueMsgAttachment attachment) {
        if (attachment == null) {
            return;
        }
        final RoomQueueMsgData queueMsgData = attachment.getRoomQueueMsgData();
        if (queueMsgData == null)
            return;

        String handleNick = UserNickHelper.getNick(queueMsgData.getHandleNick(), queueMsgData.getHandleUid());
        String nick = UserNickHelper.getNick(queueMsgData.getTargetNick(), NumberParseUtils.toLong(queueMsgData.getUid()));
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendSpans(nick, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(queueMsgData.getUid()));
                    }
                })
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_33884aaa6c8d982fbd84d484a29050e3), new ForegroundColorSpan(whiteTransparentColor))
                .appendSpans(handleNick, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(queueMsgData.getHandleUid())));
                    }
                })
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_41d736979425a7311b274b8f3a0ef3d4), new ForegroundColorSpan(whiteTransparentColor));
        view.setText(builder.getText());
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 福袋礼物消息
     */
    private void bindLuckyBagMessage(TextView libraryImage, LuckyBagAttachment customAttachment, ChatRoomMessage message) {
        final LuckyBagReceiverInfo receiverInfo = customAttachment.getReceiverInfo();
        String sender = UserNickHelper.getNick(receiverInfo.getNick(), receiverInfo.getUid());
        // The new-user flag is read once from the message, so the same badge (or none) comes
        // before the sender on every line.
        boolean showNewBubble = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(libraryImage);
        for (GiftReceiver giftReceiveInfo : receiverInfo.getTargetUsers()) {
            final GiftInfo giftInfo = giftReceiveInfo.getGift();
            if (giftInfo == null) {
                continue;
            }
            String receiver = UserNickHelper.getNick(giftReceiveInfo.getNick(), giftReceiveInfo.getUid());
            builder
                    .appendDrawable(showNewBubble ? drawable : null, iconWidth, iconHeight)
                    .appendSpans(sender, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            String account = String.valueOf(receiverInfo.getUid());
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(account));
                        }
                    })
                    .appendSpan(AppContextHolder.getContext().getString(R.string.md5_1289196f67341e7c614632b6726b762f), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)))
                    .appendSpans(receiver + " ", new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(giftReceiveInfo.getUid())));
                        }
                    })
                    .appendSpan(GiftNameFormatter.getLocalizedName(receiverInfo.getLuckyBagName(),receiverInfo.getLuckyBagNameTw(),receiverInfo.getLuckyBagNameEn()), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)))
                    .appendImage(receiverInfo.getLuckyBagPic(), giftImageSize, giftImageSize)
                    .appendText(", ")
                    .appendSpans(giftReceiveInfo.getNick(), new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(giftReceiveInfo.getUid())));
                        }
                    })
                    .appendText(AppContextHolder.getContext().getString(R.string.md5_d9d3a69c7679063760790401f690b740))
                    .appendImage(giftInfo.getGiftUrl(), giftImageSize, giftImageSize)
                    .appendSpan(" x1", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)))
                    .appendText("(" + GiftLabelFormatter.format(context, giftInfo) + ")")
                    .appendText("\n");
        }
        // 将最后一个"\n"删除
        SpannableStringBuilder spannable = builder.getBuilder();
        // Removes only the trailing newline; with two drawn receivers the text ends "...\n...\n"
        // and becomes "...\n...". If every receiver was skipped the builder is empty and the
        // length check keeps delete from running on an empty range.
        if (spannable.length() > 0) {
            spannable.delete(spannable.length() - 1, spannable.length());
        }
        libraryImage.setText(builder.getText());
        libraryImage.setOnClickListener(null);
        libraryImage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Legacy batch gift line: sender, text, every receiver's nick followed by a comma, then the
     * gift image and " X" plus the count. Each receiver nick is clickable and opens that
     * receiver's dialog.
     */
    @Deprecated
    private void bindGiftBatchMessage(TextView view, GiftBatchAttachment customAttachment, ChatRoomMessage message) {
        final MultiGiftReceiveInfo customAttachInfo = customAttachment.getMultiGiftReceiveInfo();
        final GiftInfo giftInfo = customAttachInfo.getGift();
        String sender = UserNickHelper.getNick(customAttachInfo.getNick(), customAttachInfo.getUid());
        boolean isNewNum = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendDrawable(isNewNum ? drawable : null, iconWidth, iconHeight)
                .appendSpans(sender, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String account = String.valueOf(customAttachInfo.getUid());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(account));
                    }
                })
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_1289196f67341e7c614632b6726b762f), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)));
        for (UserInfo receiveInfo : customAttachInfo.getTargetUsers()) {
            builder.appendSpans(UserNickHelper.getNick(receiveInfo.getNick(), receiveInfo.getUid()), new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(receiveInfo.getUid())));
                }
            }).appendText(",");
        }
        // 将最后一个","删除
        SpannableStringBuilder spannable = builder.getBuilder();
        // Drops the comma added after the last receiver: receivers A and B give "A,B," and become
        // "A,B". The image and count are then appended after the trimmed text.
        spannable.delete(spannable.length() - 1, spannable.length());
        // A null gift gives an empty image URL, so the count is still shown even without a gift
        // picture.
        String Url = giftInfo == null ? "" : giftInfo.getGiftUrl();
        builder.appendImage(Url, giftImageSize, giftImageSize)
                .appendSpan(" X" + customAttachInfo.getGiftNum(), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)));
        view.setText(builder.getText());
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Magic line: returns early if the response info is null or has no receivers. One receiver
     * gives "to X" with that receiver's own new-user badge. Several receivers give either one
     * whole-mic phrase or a comma list of clickable nicks. The magic icon, count and optional
     * effect text follow.
     */
    private void bindMagicMessage(TextView view, MagicCommonAttachment customAttachment, ChatRoomMessage message) {
        final MagicResponseInfo customAttachInfo = customAttachment.getMagicResponeInfo();
        if (customAttachInfo == null) {
            return;
        }
        final List<MagicReceiver> receiveInfos = customAttachInfo.getTargetUsers();
        if (CollectionUtils.isEmpty(receiveInfos)) {
            return;
        }
        String sender = UserNickHelper.getNick(customAttachInfo.getNick(), customAttachInfo.getUid());
        boolean isPlayEffect = customAttachInfo.isPlayEffect();
        Drawable drawable = null;
        // Unlike the lucky bag path, the new-user check here is scoped to a specific uid: the
        // sender from message.getFrom() here, and the receiver's uid further down.
        boolean isNewNum = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message, String.valueOf(message.getFrom()));
        if (isNewNum) {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);
        }
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendDrawable(isNewNum ? drawable : null, iconWidth, iconHeight)
                .appendSpans(sender, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String account = String.valueOf(customAttachInfo.getUid());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(account));
                    }
                });
        if (receiveInfos.size() == 1) {
            final MagicReceiver magicReceiver = receiveInfos.get(0);
            // A null first receiver stops the method before setText, so the partly built text is
            // never shown and the view keeps the empty text set by resetBubble.
            if (magicReceiver == null) {
                return;
            }
            String receive = UserNickHelper.getNick(magicReceiver.getNick(), magicReceiver.getUid());
            Drawable finalDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);
            boolean receiverIsNew = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message, String.valueOf(magicReceiver.getUid()));
            builder.appendSpan(AppContextHolder.getContext().getString(R.string.md5_ef8c6bf8656f6e6aa1b80ae86fa73627), new ForegroundColorSpan(whiteColor))
                    .appendDrawable(receiverIsNew ? finalDrawable : null, iconWidth, iconHeight)
                    .appendSpans(receive, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(magicReceiver.getUid())));
                        }
                    })
                    .appendSpan(AppContextHolder.getContext().getString(R.string.md5_332383d722cd666d716e1f36c055ae4f), new ForegroundColorSpan(whiteColor));
        } else {
            // With several receivers and the whole-mic flag set, a single phrase replaces the
            // list, so no nicks and no trailing comma are produced on that path.
            if (customAttachInfo.isWholeMic()) {
                builder.appendSpan(AppContextHolder.getContext().getString(R.string.md5_41c8f9910e1b840bd7195d2a081f9c6c), new ForegroundColorSpan(whiteColor));
            } else {
                builder.appendSpan(AppContextHolder.getContext().getString(R.string.md5_ef8c6bf8656f6e6aa1b80ae86fa73627), new ForegroundColorSpan(whiteColor));
                for (MagicReceiver receiveInfo : receiveInfos) {
                    builder.appendSpans(UserNickHelper.getNick(receiveInfo.getNick(), receiveInfo.getUid()), new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(receiveInfo.getUid())));
                        }
                    }).appendText(",");
                }
                // 将最后一个","删除
                SpannableStringBuilder spannable = builder.getBuilder();
                // Same trailing-comma trim as the batch gift list: "A,B," becomes "A,B" before the
                // closing text is added.
                spannable.delete(spannable.length() - 1, spannable.length());
                builder.appendSpan(AppContextHolder.getContext().getString(R.string.md5_332383d722cd666d716e1f36c055ae4f), new ForegroundColorSpan(whiteColor));
            }
        }
        // The icon is looked up in MagicModel by magic id; a missing entry or an empty icon gives
        // an empty URL, so the count and effect text still render.
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(customAttachInfo.getGiftMagicId());
        String magicIcon = magicInfo == null || TextUtils.isEmpty(magicInfo.getMagicIcon()) ? "" : magicInfo.getMagicIcon();
        builder.appendImage(magicIcon, giftImageSize, giftImageSize)
                .appendSpan(" X" + customAttachInfo.getGiftMagicNum(), new ForegroundColorSpan(whiteColor))
                .appendSpan(isPlayEffect ? AppContextHolder.getContext().getString(R.string.md5_4d1c02e935d1330b15d4d87da1b1b051) : "", new ForegroundColorSpan(whiteColor))
                .appendSpan(isPlayEffect ? AppContextHolder.getContext().getString(R.string.md5_2bf5fa3d24ddbea5090ab4ca72a5fc6e) : "", new ForegroundColorSpan(goldColor));

        view.setText(builder.getText());
        view.setOnClickListener(null);
        view.setMovementMethod(new LinkMovementMethod());
    }

    /**
     * Draws each sender's face results as images, one sender per line. An entry is skipped when it
     * has no result indexes or when DynamicFaceModel does not know its face id. When there are
     * several results, a newline follows the colon so the images start on their own line.
     */
    private void bindFaceMessage(TextView view, FaceAttachment customAttachment, ChatRoomMessage message) {
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view);
        List<FaceReceiveInfo> giftInfoList = customAttachment.getFaceReceiveInfos();
        for (int index = 0; index < giftInfoList.size(); index++) {
            FaceReceiveInfo faceInfo = giftInfoList.get(index);
            FaceInfo faceSrc = DynamicFaceModel.get().findFaceInfoById(faceInfo.getFaceId());
            if (faceInfo.getResultIndexes() == null || faceInfo.getResultIndexes().size() <= 0 || Objects.isNull(faceSrc)) {
                continue;
            }
            String sender = UserNickHelper.getNick(faceInfo.getNick(), faceInfo.getUid());
            // The new-user flag is read from the message, not per entry, so every entry in one
            // message gets the same badge choice.
            boolean isShowNewBubble = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
            Drawable drawable = null;
            if (isShowNewBubble) {
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);
            }
            MessageView.SpanBuilder faceFull = builder
                    .appendDrawable(drawable, iconWidth, iconHeight)
                    .appendSpan(sender, new ForegroundColorSpan(whiteTransparentColor))
                    .appendSpan(": " + (faceInfo.getResultIndexes().size() > 1 ? "\n" : ""), new ForegroundColorSpan(whiteTransparentColor));
            //更新表情规格
            int originWidth = defaultFaceSize;
            // Each result index picks one image through getFacePath(idx), so a face with three
            // results draws three images in a row.
            int originHeight = defaultFaceSize;
            for (Integer idx : faceInfo.getResultIndexes()) {
                // The face matched by id 17 or the name shaizi keeps the default width and
                // shortens its height; with defaultFaceSize at 90 px, the height becomes (int)(90
                // / 1.36) = 66 px.
                if (faceSrc.getId() == 17 || "shaizi".equals(faceSrc.getENName())) {
                    originHeight = (int) (originWidth / 1.36f);
                }
                // The face matched by id 24 or the name pukepai uses the narrower width and a
                // taller height; with smallFaceSize at 66 px, the height becomes (int)(66 / 0.7) =
                // 94 px.
                if (faceSrc.getId() == 24 || "pukepai".equals(faceSrc.getENName())) {
                    originWidth = smallFaceSize;
                    originHeight = (int) (originWidth / 0.7f);
                }
                builder.appendImage(faceSrc.getFacePath(idx), originWidth, originHeight);
            }
            // Entries are separated by a newline except after the entry at the last list index.
            String splitEnd = (giftInfoList.size() - 1 == index) ? "" : "\n";
            builder.appendText(splitEnd);
        }
        view.setText(builder.getText());
    }

    /**
     * Legacy single gift line: sender, text, receiver, gift image and "X" plus count. The sender's
     * and receiver's new-user badges are checked separately by uid, and both share one drawable
     * instance.
     */
    @Deprecated
    private void bindGiftMessage(TextView view, GiftAttachment customAttachment, ChatRoomMessage message) {
        final GiftReceiveInfo receiveInfo = customAttachment.getGiftReceiveInfo();
        if (receiveInfo == null) {
            return;
        }

        String sender = UserNickHelper.getNick(receiveInfo.getNick(), receiveInfo.getUid());
        String receiver = UserNickHelper.getNick(receiveInfo.getTargetNick(), receiveInfo.getTargetUid());

        boolean senderIsShowNewBubble = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message, String.valueOf(message.getFrom()));
        boolean receiverIsShowNewBubble = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message, String.valueOf(receiveInfo.getTargetUid()));

        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);
        String numInfo = "X" + receiveInfo.getGiftNum();
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendDrawable(senderIsShowNewBubble ? drawable : null, iconWidth, iconHeight)
                .appendSpans(sender, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String account = String.valueOf(receiveInfo.getUid());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(account));
                    }
                })
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_1289196f67341e7c614632b6726b762f), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)))
                .appendDrawable(receiverIsShowNewBubble ? drawable : null, iconWidth, iconHeight)
                .appendSpans(receiver, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(receiveInfo.getTargetUid())));
                    }
                });
        // A null gift info gives an empty image URL, so the count still shows.
        String Url = receiveInfo.getGiftInfo() == null ? "" : receiveInfo.getGiftInfo().getGiftUrl();

        view.setText(builder.appendImage(Url, giftImageSize, giftImageSize)
                .appendSpan(numInfo, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white))).getText());
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Legacy multi-gift line: sender, one connecting text, gift image and count, without listing
     * receivers.
     */
    @Deprecated
    private void bindMultiGiftMessage(TextView view, MultiGiftAttachment customAttachment, ChatRoomMessage message) {
        final MultiGiftReceiveInfo customAttachInfo = customAttachment.getMultiGiftReceiveInfo();
        final GiftInfo giftInfo = customAttachInfo.getGift();
        String sender = UserNickHelper.getNick(customAttachInfo.getNick(), customAttachInfo.getUid());
        boolean senderIsShowNewBubble = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendDrawable(senderIsShowNewBubble ? drawable : null, iconWidth, iconHeight)
                .appendSpans(sender, new ForegroundColorSpan(goldColor), new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String account = String.valueOf(customAttachInfo.getUid());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(account));
                    }
                })
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_1491e98cd3cf40e1fd35216fa2f81f2f), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)));
        String Url = giftInfo == null ? "" : giftInfo.getGiftUrl();
        view.setText(builder.appendImage(Url, giftImageSize, giftImageSize)
                .appendSpan("X" + customAttachInfo.getGiftNum(), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white))).getText());
        view.setOnClickListener(null);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Noble line drawn only when the attachment codes are 14 and then 142 or 143; any other pair
     * returns without text, so the bubble left empty by resetBubble stays empty. The 143 code
     * picks one of two verb strings, and the noble name is shown in yellow between quotes.
     */
    private void bindNobleMessage(ChatRoomMessage message, TextView view) {
        NobleAttachment attachment = (NobleAttachment) message.getAttachment();
        NobleInfo nobleInfo = attachment.nobleInfo;
        if (nobleInfo == null)
            return;
        int type = attachment.getFirst();
        if (type != 14) {
            return;
        }
        int resType = attachment.getSecond();
        if (resType != 142 && resType != 143) {
            return;
        }
        String nick = UserNickHelper.getNick(attachment.nick, attachment.uid);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_system_notification);
        // Keeps the icon's aspect ratio at textIconHeight: a 60x40 intrinsic drawable with
        // textIconHeight at 42 px gives (int)(60 / 40.0 * 42) = 63 px wide.
        int width = (int) (drawable.getIntrinsicWidth() / ((float) drawable.getIntrinsicHeight() + 0.0F) * textIconHeight);
        int height = textIconHeight;
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendDrawable(drawable, width, height)
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_ce2499c89a4494e070ed0e033c34dfe4), new ForegroundColorSpan(whiteTransparentColor))
                .appendSpan(nick, new ForegroundColorSpan(goldColor))
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_86e2746320d1521ec2159e6fbc28a587) + (resType == 143 ? AppContextHolder.getContext().getString(R.string.md5_5f92b4d6fb50fdc6970f902fd4dba137) : AppContextHolder.getContext().getString(R.string.md5_a06d405b6bb9a562f2674972968b8fa2)) + "\"", new ForegroundColorSpan(whiteTransparentColor))
                .appendSpan(nobleInfo.getNobleName(), new ForegroundColorSpan(yellowColor))
                .appendText("\"");
        view.setText(builder.getText());

    }

    /**
     * 进入聊天室消息
     */
    private void bindNotificationMessage(ChatRoomMessage message, TextView view) {
        final ChatRoomNotification notification = message.getNotification();
        if (notification != null && notification.getNotifyType() == ChatRoomNotifyType.ENTER) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
            bindNotificationSpan(message, view, notification);
        }
    }

    /**
     * Tip line chosen by the attachment's second code: 21 and 22 show nick plus one of two fixed
     * texts with a new-user badge, 23 puts the nick into a formatted string, 24 shows the tip's
     * own text, and any other code shows its content field. Every variant except 21 and 22 is
     * drawn in yellow.
     */
    private void bindTipMessage(TextView view, RoomTipAttachment customAttachment, ChatRoomMessage message) {
        RoomTipInfo tips = customAttachment.getTipsInfo();
        if (tips == null) {
            return;
        }
        // The nick is paired with the target uid from the tip's data for the fallback name, so the
        // name shown belongs to the target user.
        String nick = UserNickHelper.getNick(tips.getData().getNick(), tips.getData().getTargetUid());
        String tipText = tips.getContent();

        boolean isShowNewBubble = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);

        MessageView.SpanBuilder builder;
        switch (customAttachment.getSecond()) {
            case 21:
            case 22:
                builder = new MessageView.SpanBuilder(view)
                        .appendDrawable(isShowNewBubble ? drawable : null, iconWidth, iconHeight)
                        .appendSpan(NickFormatter.format(nick), new ForegroundColorSpan(goldColor))
                        .appendSpan(customAttachment.getSecond() == 21 ? AppContextHolder.getContext().getString(R.string.md5_78bfa85d1ab394ee92c5e0264eacffd2) : AppContextHolder.getContext().getString(R.string.md5_96e6f90a60ecf8389b8b7aeee464c801), new ForegroundColorSpan(whiteTransparentColor));
                break;
            case 23:
                builder = new MessageView.SpanBuilder(view)
                        .appendSpan(String.format(AppContextHolder.getContext().getString(R.string.md5_f27f55e9e1c5f3d9c0f0fd13ff8c0e61), NickFormatter.format(nick)), new ForegroundColorSpan(yellowColor));
                break;
            case 24:
                builder = new MessageView.SpanBuilder(view)
                        .appendSpan(tips.getText(), new ForegroundColorSpan(yellowColor));
                break;
            default:
                builder = new MessageView.SpanBuilder(view)
                        .appendSpan(tipText, new ForegroundColorSpan(yellowColor));
                break;
        }
        view.setText(builder.getText());
    }

    /**
     * Follow-owner line: fixed text, the nick with spaces around it, more text, then a rounded
     * chip whose colours depend on whether the user already follows. This path sets its own text
     * colour and bubble, because case 46 in bindCustomMessage does not call resetBubble before it.
     */
    private void bindFollowOwnerMessage(ChatRoomMessage message, TextView view) {
        if (!(message.getAttachment() instanceof RoomFollowOwnerAttachment)) {
            return;
        }
        view.setTextColor(Color.WHITE);
        resetBubble(view);
        RoomFollowOwnerAttachment attachment = (RoomFollowOwnerAttachment) message.getAttachment();
        UserInfo user = attachment.getUserInfo();
        // With no user info the nick becomes a single space, so the chip and text still render and
        // the click on that span does nothing.
        String nick = user != null ? UserNickHelper.getNick(user.getNick(), user.getUid()) : " ";
        boolean follow = attachment.isFollow();
        String textContent = follow ? AppContextHolder.getContext().getString(R.string.md5_f4f38064f7a6021b1c199b3e80da5375) : AppContextHolder.getContext().getString(R.string.md5_4c0a3ab48ef1af7edb8e77496363d457);
        Object[] spans = new Object[2];
        // Chip text size is the view's size less 2sp less 0.5, truncated; with a 42 px text size
        // and 2sp equal to 6 px, this gives (int)(42 - 6 - 0.5) = 35 px.
        spans[0] = new RoundBackgroundSpan(
                follow ? Color.parseColor("#4cFFFFFF") : ContextCompat.getColor(view.getContext(), R.color.color_FFD463),
                DensityUtils.dp2px(view.getContext(), 8f),
                follow ? Color.parseColor("#D8FFFFFF") : Color.WHITE,
                (int) (view.getTextSize() - DensityUtils.sp2px(view.getContext(), 2) - 0.5f),
                DensityUtils.dp2px(view.getContext(), 8f),
                DensityUtils.dp2px(view.getContext(), 4f));
        // In the followed state the second slot is null, so only the round background applies;
        // otherwise a clickable span with an empty onClick is attached.
        spans[1] = follow ? null : new ColorClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view)
                .appendText(AppContextHolder.getContext().getString(R.string.md5_47781b8a72bcbb7ecb1f955399a7e718))
                .appendSpans(" " + nick + " ", new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (user != null) {
                            // This nick opens UserInfoDialog directly from the adapter's context
                            // rather than posting a ShowUserDialogEvent.
                            new UserInfoDialog(context, user.getUid()).show();
                        }
                    }
                }, new ForegroundColorSpan(goldColor))
                .appendText(AppContextHolder.getContext().getString(R.string.md5_ef9460058431bca3efd5ade0b81396ec))
                .appendSpans(textContent, spans);
        view.setText(builder.getText());
        view.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 房间升级
     */
    private void bindLevelUpMessage(ChatRoomMessage message, TextView view) {
        if (message.getAttachment() == null) {
            return;
        }
        if (!(message.getAttachment() instanceof RoomLevelUpAttachment)) {
            return;
        }
        RoomLevelUpAttachment attachment = (RoomLevelUpAttachment) message.getAttachment();
        RoomLevelUpInfo info = attachment.getInfo();
        if (info == null) {
            return;
        }
        if (info != null) {
            String nick = info.getNick();
            long target = NumberParseUtils.toLong(info.getUid());
        }
        view.setText(new MessageView.SpanBuilder(view)
                .appendText(info.getMsg())
                .getText());
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Game message made of segments, each appended with its own font colour; a segment with no
     * colour falls back to semi-transparent white. A non-empty fontColor must be a string
     * Color.parseColor accepts, such as #RRGGBB. If either the game info or the content is null,
     * nothing is drawn.
     */
    private void bindGameMessage(ChatRoomMessage message, TextView textView) {
        final RoomGameMsgAttachment attachment = (RoomGameMsgAttachment) message.getAttachment();
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(textView);
        final GameRoomMsgInfo msgInfo = attachment.getGameMsg();
        final GameRoomMsgContent roomMsgContent = attachment.getMsgInfo();
        if (msgInfo == null || roomMsgContent == null) return;

        List<GameRoomMsgContentFormat> msgContentFormats = roomMsgContent.getContents();
        if (!CollectionUtils.isEmpty(msgContentFormats)) {
            for (int i = 0; i < msgContentFormats.size(); i++) {
                GameRoomMsgContentFormat waitChatMsgContent = msgContentFormats.get(i);
                builder.appendSpan(waitChatMsgContent.getContent(), new ForegroundColorSpan(TextUtils.isEmpty(waitChatMsgContent.getFontColor()) ? whiteTransparentColor : Color.parseColor(waitChatMsgContent.getFontColor())));
            }
        }
        textView.setText(builder.getText());
    }

    /**
     * PK result line built through SpanUtils: the nick, the server message, then the gift name and
     * count filled into a string resource. Each setForegroundColor follows the segment appended
     * just before it in the chain, so the nick and the gift part are gold.
     */
    private void bindPkResultMessage(ChatRoomMessage message, TextView view) {
        RoomPkAttachment attachment = (RoomPkAttachment) message.getAttachment();
        PkMsgInfo pkMsgInfo = attachment.getPkMsgInfo();
        if (pkMsgInfo == null) return;

        SpanUtils.with(view)
                .append(UserNickHelper.getNick(pkMsgInfo.getNick(), pkMsgInfo.getUid()))
                .setForegroundColor(goldColor)
                .append(pkMsgInfo.getMsg())
                .append(context.getString(R.string.text_gift_name_x_gift_num, pkMsgInfo.getGiftNameToLanguage(), String.valueOf(pkMsgInfo.getGiftNum())))
                .setForegroundColor(goldColor)
                .create();
    }

    /**
     * PK bonus line: text is set only when the room data is of update type and the bonus message
     * is not empty; otherwise the bubble reset by the caller stays empty.
     */
    private void bindPkPlusMessage(ChatRoomMessage message, TextView view) {
        RoomPkAttachment attachment = (RoomPkAttachment) message.getAttachment();
        PkDataInfo pkDataInfo = attachment.getPkDataInfo();
        if (pkDataInfo == null) return;
        if (pkDataInfo.getRoomVO().isUpdateType()) {
            if (!TextUtils.isEmpty(pkDataInfo.getPlusMsg())) {
                view.setText(pkDataInfo.getPlusMsg());
            }
        }
    }

    /**
     * Splits the PK message around the nick so that only the nick becomes a clickable gold span
     * that opens the other room.
     */
    private void bindPkSplitMessage(ChatRoomMessage message, TextView view) {
        RoomPkAttachment attachment = (RoomPkAttachment) message.getAttachment();
        PkMsgInfo pkMsgInfo = attachment.getPkMsgInfo();
        if (pkMsgInfo == null) return;

        // String.split uses the nick quoted as literal text. Fewer than two parts draws
        // nothing, and only the first two parts are used.
        String[] texts = pkMsgInfo.getMsg().split(Pattern.quote(pkMsgInfo.getNick()));
        if (texts.length < 2) {
            return;
        }
        SpanUtils.with(view)
                .append(texts[0])
                .append(UserNickHelper.getNick(pkMsgInfo.getNick(), pkMsgInfo.getUid()))
                .setClickSpan(goldColor, false, div -> {
                    onPkRoomClick(pkMsgInfo, div);
                })
                .append(texts[1])
                .create();
    }

    /**
     * Red bag settlement in one of three forms chosen by the result's flags: sender plus template
     * text plus a detail link that opens RoomRedBagDetailDialog, a lucky-winner sentence with the
     * winner's nick in the middle, or a refund text. If no flag is set, the builder stays empty
     * and the view is cleared.
     */
    private void bindRedBagMessage(ChatRoomMessage message, TextView view) {
        if (message.getAttachment() == null) {
            return;
        }
        if (!(message.getAttachment() instanceof RoomRedBagSettlementAttachment)) {
            return;
        }
        RoomRedBagSettlementAttachment attachment = (RoomRedBagSettlementAttachment) message.getAttachment();
        RedBagCalResult redBag = attachment.getInfo();
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view);
        if (redBag == null) return;
        if (redBag.isParagraphOne()) {
            builder.appendSpans(UserNickHelper.getNick(redBag.getSendNick(), redBag.getSendUid()) + " ", new ColorClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    new UserInfoDialog(context, redBag.getSendUid()).show();
                }
            }, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFD463)))
                    .appendText(redBag.getTemplateTxt())
                    .appendSpans(AppContextHolder.getContext().getString(R.string.md5_134feb90a7b7824016fab8efb2b36fb4), new ColorClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            new RoomRedBagDetailDialog(context, redBag).show();
                        }
                    }, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFD463)));

        } else if (redBag.isParagraphTwo()) {
            builder.appendText(redBag.getLuckyMsgFirst())
                    .appendSpans(" " + UserNickHelper.getNick(redBag.getLuckyNick(), redBag.getLuckyUid()) + " ", new ColorClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            new UserInfoDialog(context, redBag.getLuckyUid()).show();
                        }
                    }, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFD463)))
                    .appendText(redBag.getLuckyMsgSecond());
        } else if (redBag.isParagraphThree()) {
            builder.appendText(redBag.getRefundTxt());
        }
        view.setText(builder.getText());
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Team battle delay notice: the server's delay message with no extra styling.
     */
    private void bindTeamBattleDelayMessage(TeamBattleDataInfo battleDataInfo, TextView textView) {
        SpanUtils.with(textView).append(battleDataInfo.getDelayMsg()).create();
    }

    /**
     * Team battle ended by hand: the nick from the battle info in gold followed by a fixed text.
     */
    private void bindTeamBattleFinishMessage(TeamBattleDataInfo battleDataInfo, TextView textView) {
        SpanUtils.with(textView)
                .append(battleDataInfo.getToastNick())
                .setForegroundColor(goldColor)
                .append(AppContextHolder.getContext().getString(R.string.md5_955d89e02ed2a1c14a7adaea0a984d75))
                .create();
    }

    /**
     * One span of semi-transparent white around text from an attachment; used by the game top
     * notice and the matching-completed codes.
     */
    private void bindPlainText(TextView view, String text) {
        view.setText(new MessageView.SpanBuilder(view)
                .appendSpan(text, new ForegroundColorSpan(whiteTransparentColor))
                .getText());
    }

    //</editor-fold>

    //<editor-fold desc=" text">

    private void bindWelcomeMessage(TextView view) {
        view.setText(new MessageView.SpanBuilder(view)
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_2673f990c429add21bbbd6bbf7f91ef9), new ForegroundColorSpan(yellowColor))
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_e6306cef8cf48748e9ab3bf50ff74260), new ForegroundColorSpan(whiteTransparentColor))
                .getText());
    }

    /**
     * Same yellow prefix as the welcome line with a different fixed body; bindTipTextMessage also
     * reuses it for the gift_effects tip.
     */
    private void bindSystemHintMessage(TextView view) {
        view.setText(new MessageView.SpanBuilder(view)
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_2673f990c429add21bbbd6bbf7f91ef9), new ForegroundColorSpan(yellowColor))
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_07e8f295fbbfeea575dd74e3beea777d), new ForegroundColorSpan(whiteTransparentColor))
                .getText());
    }

    /**
     * Casts straight to RoomNoticeAttachment; the route for first code 20 and second code 204 is
     * what reaches this method.
     */
    private void bindNoticeMessage(TextView view, IMMessage message) {
        RoomNoticeAttachment roomNoticeAttachment = (RoomNoticeAttachment) message.getAttachment();
        RoomMessageViewNoticeInfo attachment = roomNoticeAttachment.getRoomMessageViewNoticeInfo();
        view.setText(new MessageView.SpanBuilder(view)
                .appendSpan(attachment.getTips(), new ForegroundColorSpan(whiteTransparentColor))
                .getText());
    }

    /**
     * Yellow prefix followed by the message's own text, for first code 20 and second code 203.
     */
    private void bindCustomTextMessage(TextView view, String text) {
        view.setText(new MessageView.SpanBuilder(view)
                .appendSpan(AppContextHolder.getContext().getString(R.string.md5_2673f990c429add21bbbd6bbf7f91ef9), new ForegroundColorSpan(yellowColor))
                .appendSpan(text, new ForegroundColorSpan(whiteTransparentColor))
                .getText());
    }

    //</editor-fold>

    private long getSenderUid(ChatRoomMessage message) {

        long uid = message.getFrom();

        if (uid == 0) {
            if (message.getNotification() != null) {
                ChatRoomMember chatRoomMember = message.getNotification().getSource();
                if (chatRoomMember != null)
                    uid = chatRoomMember.getUserId();
            }
        }
        return uid;
    }

    /**
     * Enter-room notifications are the only caller; the builder below does all the work and this
     * just sets its text.
     */
    private void bindNotificationSpan(ChatRoomMessage message, TextView view, ChatRoomNotification notification) {
        view.setText(buildEnterRoomSpans(message, view, notification).getText());
    }

    /**
     * Builds the enter-room sentence. It picks the shown name, finds an optional car name and
     * repeat count, chooses one of four templates, prefixes official and new-user badges, and then
     * colours the name, car and count inside the text by index. The name span is clickable and
     * opens the sender's dialog.
     */
    private MessageView.SpanBuilder buildEnterRoomSpans(ChatRoomMessage message, TextView view, ChatRoomNotification notification) {
        List<String> targetNick = new ArrayList<>();
        if (notification.getTargets() != null) {
            for (ChatRoomMember chatRoomMember : notification.getTargets()) {
                String nick = chatRoomMember.getNick();
                targetNick.add(nick);
            }
        }
        String sender = NickFormatter.format(notification.getSource().getNick());
        // A non-empty source nick is replaced by the first target's nick when targets exist, so
        // the target's name is the one shown and highlighted.
        if (!TextUtils.isEmpty(sender) && !CollectionUtils.isEmpty(targetNick)) {
            sender = NickFormatter.format(targetNick.get(0));
        }
        boolean isShowNewBubble = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
        boolean isOfficialBubble = NobleUtil.getIsOfficial(UserInfo.IS_OFFICIAL, message);
        CarInfo carInfo = NobleUtil.getCarInfo(message);
        String carName = "";
        if (carInfo == null) {
            carName = "";
        } else {
            // The car name is one of three localized variants; an empty result means no car, and
            // isShowCarIcon becomes false.
            String infoName = GiftNameFormatter.getLocalizedName(carInfo.getName(), carInfo.getNameTw(), carInfo.getNameEn());
            carName = !TextUtils.isEmpty(infoName) ? infoName : "";
        }

        boolean isShowCarIcon = !TextUtils.isEmpty(carName);
        int noticeNum = ChatRoomExtUtil.getUserInfo(message).getInRoomCount();
        // The repeat count is shown from 2 upward: a user entering for the first time (count 1 or
        // 0) gets the plain template.
        boolean isShowNoticeNum = noticeNum >= 2;
        String noticeNumText = String.valueOf(noticeNum);
        String enterRoomText = AppContextHolder.getContext().getString(R.string.text_enter_room_tips, sender);
        // Template choice: neither car nor count keeps text_enter_room_tips; count only uses
        // _continue; car only uses _driving; both use _driving_continue. For example, a car and a
        // count of 3 format the sender, the car name and "3" into the last one.
        if (!isShowCarIcon && isShowNoticeNum)
            enterRoomText = AppContextHolder.getContext().getString(R.string.text_enter_room_tips_continue, sender, noticeNumText);
        if (isShowCarIcon && !isShowNoticeNum)
            enterRoomText = AppContextHolder.getContext().getString(R.string.text_enter_room_tips_driving, sender, carName);
        if (isShowCarIcon && isShowNoticeNum)
            enterRoomText = AppContextHolder.getContext().getString(R.string.text_enter_room_tips_driving_continue, sender, carName, noticeNumText);

        // Counts the badge drawables prepended ahead of the text; each appendDrawable call is
        // treated as adding one character, so text indexes are shifted by this count when spans
        // are placed.
        int offsetStartIndex = 0;
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(view);
        if (isOfficialBubble) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_official, null);
            builder.appendDrawable(drawable, iconWidth, iconHeight);
            offsetStartIndex++;
        }
        if (isShowNewBubble) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_user_new, null);
            builder.appendDrawable(drawable, iconWidth, iconHeight);
            offsetStartIndex++;
        }
        // With both badges and the sender at index 0 of the text, offsetStartIndex is 2 and the
        // gold clickable span covers 2 up to 2 + the sender's length in the builder.
        builder.appendText(enterRoomText)
                .setSpan(new ForegroundColorSpan(goldColor), enterRoomText.indexOf(sender) + offsetStartIndex, enterRoomText.indexOf(sender) + sender.length() + offsetStartIndex)
                .setSpan(new ColorClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The uid is resolved when tapped, not when bound, by the same
                        // getSenderUid fallback that onClick uses.
                        final long uid = getSenderUid(message);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(uid)));
                    }
                }, enterRoomText.indexOf(sender) + offsetStartIndex, enterRoomText.indexOf(sender) + sender.length() + offsetStartIndex)
        ;
        // Searches for the car name only after the sender's end, so a car name that repeats part
        // of the nick is not matched inside it.
        int index = enterRoomText.indexOf(carName, enterRoomText.indexOf(sender) + sender.length());

        if (isShowCarIcon && index > 0) {
            builder.setSpan(new ForegroundColorSpan(yellowColor), index + offsetStartIndex, index + carName.length() + offsetStartIndex);
        }
        // The count is found with lastIndexOf because digits may also appear in the nick or car
        // name earlier; the index must be above 0 to be coloured.
        int continueIndex = enterRoomText.lastIndexOf(noticeNumText);
        if (isShowNoticeNum && continueIndex > 0) {
            builder.setSpan(new ForegroundColorSpan(whiteTransparentColor), continueIndex + offsetStartIndex, continueIndex + noticeNumText.length() + offsetStartIndex);
        }
        return builder;
    }

    //<editor-fold desc=" util">

    private void resetBubble(TextView view) {
        view.setText("");
        view.setBackgroundResource(R.drawable.shape_room_message_bg);
        view.setPadding(bubbleHorizontalPadding, bubbleVerticalPadding, bubbleHorizontalPadding, bubbleVerticalPadding);
    }

    /**
     * Routes a custom message by the attachment's first code and then, inside most cases, by its
     * second code. Most branches reset the bubble before binding. A few hand the row to the
     * holder's own bindMessage, and unknown first codes show the not-supported text.
     */
    private void bindCustomMessage(MessageViewHolder holder, ChatRoomMessage message, TextView tvContent) {
        CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
        int firstType = customAttachment.getFirst();
        int sendType = customAttachment.getSecond();

        switch (firstType) {
            case 2:
                resetBubble(tvContent);
                bindTipMessage(tvContent, (RoomTipAttachment) customAttachment, message);
                break;
            case 3:
                resetBubble(tvContent);
                bindGiftMessage(tvContent, (GiftAttachment) customAttachment, message);
                break;
            // Only second codes 2610 and 2611 carrying a RoomRedPacketAttachment go to the red
            // packet notice; every other code under first code 26 is bound as a box prize.
            case 26:
                resetBubble(tvContent);
                if ((sendType == 2610 || sendType == 2611) &&
                        message.getAttachment() instanceof RoomRedPacketAttachment) {
                    bindRedPacketNotice(message, tvContent);
                } else {
                    bindBoxPrizeMessage(message, tvContent);
                }
                break;
            case 9:
                // Faces get extra line spacing so image rows do not touch; bindMessage sets the
                // spacing back to zero for every row it handles itself, so a recycled face row
                // does not pass it on.
                tvContent.setLineSpacing(ScreenUtil2.dip2px(context, 6), 1);
                resetBubble(tvContent);
                bindFaceMessage(tvContent, (FaceAttachment) customAttachment, message);
                break;
            case 14:
                resetBubble(tvContent);
                bindNobleMessage(message, tvContent);
                break;
            case 20:
                resetBubble(tvContent);
                // An unlisted second code under first code 20 draws nothing, leaving the reset
                // empty bubble.
                if (sendType == 202) {
                    bindWelcomeMessage(tvContent);
                } else if (sendType == 201) {
                    bindSystemHintMessage(tvContent);
                } else if (sendType == 203) {
                    bindCustomTextMessage(tvContent, message.getText());
                } else if (sendType == 204) {
                    bindNoticeMessage(tvContent, message);
                }
                break;
            case 18:
                resetBubble(tvContent);
                if (sendType == 181) {
                    bindQueueInviteMessage(tvContent, (RoomQueueMsgAttachment) customAttachment);
                } else if (sendType == 182) {
                    bindQueueAuthMessage(tvContent, (RoomQueueMsgAttachment) customAttachment);
                } else if (sendType == 183) {
                    bindBanTextMessage(tvContent, (RoomBanTextAttachment) customAttachment);
                }
                break;
            case 8:
                resetBubble(tvContent);
                RoomQueueMsgAttachment queueMsgData = (RoomQueueMsgAttachment) customAttachment;
                // A code 81 message, or a queue message whose handler nick is empty, hides the
                // row. bindMessage sets the view VISIBLE before each custom bind, so a recycled
                // view that was hidden here shows again later.
                if (sendType == 81 || (queueMsgData.getRoomQueueMsgData() != null &&
                        TextUtils.isEmpty(queueMsgData.getRoomQueueMsgData().getHandleNick()))) {
                    tvContent.setVisibility(View.GONE);
                } else if (sendType == 85) {
                    bindRejectMicMessage(tvContent, queueMsgData);
                } else {
                    bindKickOffMicMessage(tvContent, queueMsgData);
                }
                break;
            case 24:
                // Level-up text is drawn only for second codes 243 and 244; other codes under 24
                // leave the view as bindMessage left it, without a bubble reset.
                if (sendType == 243 || sendType == 244) {
                    resetBubble(tvContent);
                    bindLevelUpMessage(message, tvContent);
                }
                break;
            case 80:
                if (sendType == 808) {
                    resetBubble(tvContent);
                    bindPkResultMessage(message, tvContent);
                } else if (sendType == 806) {
                    resetBubble(tvContent);
                    bindPkSplitMessage(message, tvContent);

                } else if (sendType == 802) {
                    // An ended PK is drawn by the holder, matching getItemViewType, which returns
                    // 5 (the PK result holder) for the same isPkEnd check; both checks must stay
                    // in step so the holder type fits the content.
                    RoomPkAttachment roomPkAttachment = (RoomPkAttachment) message.getAttachment();
                    PkDataInfo pkInfo = roomPkAttachment.getPkDataInfo();
                    if (pkInfo != null && pkInfo.isPkEnd()) {
                        holder.bindMessage(holder, message);
                    } else {
                        resetBubble(tvContent);
                        bindPkPlusMessage(message, tvContent);
                    }
                }
                break;
            case 46:
                if (sendType == 466) {
                    // No resetBubble here, because bindFollowOwnerMessage resets the bubble itself
                    // after checking the attachment class.
                    bindFollowOwnerMessage(message, tvContent);
                }
                break;
            case 12:
                resetBubble(tvContent);
                if (sendType == 121) {
                    bindMultiGiftMessage(tvContent, (MultiGiftAttachment) customAttachment, message);
                } else if (sendType == 123) {
                    bindGiftBatchMessage(tvContent, (GiftBatchAttachment) customAttachment, message);
                } else if (sendType == 122) {
                    bindLuckyBagMessage(tvContent, (LuckyBagAttachment) customAttachment, message);
                }
                break;
            case 16:
                resetBubble(tvContent);
                if (sendType == 161) {
                    bindMagicMessage(tvContent, (MagicCommonAttachment) customAttachment, message);
                }
                // Runs after the bind, so a VIP bubble from the message's ext data replaces the
                // default background that resetBubble set; with no VIP drawable, the default
                // stays.
                applyVipBubble(message, tvContent);
                break;
            case 33:
                if (sendType == 339) {
                    resetBubble(tvContent);
                    bindGameMessage(message, tvContent);
                }
                break;
            case 78:
                if (sendType == 782) {
                    resetBubble(tvContent);
                    bindRedBagMessage(message, tvContent);
                }
                break;
            case 83:
                if (sendType == 831) {
                    // Result-display battles go to the holder, in step with getItemViewType
                    // returning 6 for shouldDisplayResult. A null battle info returns before any
                    // reset, and neither branch below may match, in which case no battle text is
                    // drawn.
                    TeamBattleDataInfo teamBattleDataInfo = ((RoomTeamBattleAttachment) message.getAttachment()).getTeamBattleDataInfo();
                    if (teamBattleDataInfo == null) return;
                    if (teamBattleDataInfo.shouldDisplayResult()) {
                        holder.bindMessage(holder, message);
                    } else if (teamBattleDataInfo.isFinishByHand()) { // 手动结束
                        resetBubble(tvContent);
                        bindTeamBattleFinishMessage(teamBattleDataInfo, tvContent);
                    } else if (teamBattleDataInfo.isDelay()) { // 延迟
                        resetBubble(tvContent);
                        bindTeamBattleDelayMessage(teamBattleDataInfo, tvContent);
                    }
                }
                break;
            case 84:
                if (sendType == 844) {
                    resetBubble(tvContent);
                    RoomGameTopNoticeAttachment topNoticeAttachment = (RoomGameTopNoticeAttachment) customAttachment;
                    bindPlainText(tvContent, GiftNameFormatter.getLocalizedName(topNoticeAttachment.getMsgCn(),topNoticeAttachment.getMsgTw(),topNoticeAttachment.getMsg()));
                }
                break;
            case 50:
                resetBubble(tvContent);
                // SuperAdminMessages builds the text from the attachment with the given colours; a
                // null result leaves the reset empty bubble.
                CharSequence text = SuperAdminMessages.buildAdminOpText(customAttachment, tvContent, whiteTransparentColor, yellowColor);
                if (text != null) {
                    tvContent.setText(text);
                }
                break;
            case 55:
                if (sendType == 555) {
                    resetBubble(tvContent);
                    MatchingInvitationCompletedAttachment invitationAttachment = (MatchingInvitationCompletedAttachment) customAttachment;
                    bindPlainText(tvContent, invitationAttachment.getMsg());
                }
                break;
            default:
                // Unknown first codes get white text with a not-supported message; no bubble reset
                // is done here.
                tvContent.setTextColor(Color.WHITE);
                tvContent.setText(tvContent.getResources().getText(R.string.not_support_message_tip));
                break;
        }
    }
    //</editor-fold>

    static Context contextOf(MessageViewAdapter messageViewAdapter) {
        return messageViewAdapter.context;
    }

    public List<ChatRoomMessage> getData() {
        return messages;
    }

    @Override
    public int getItemCount() {
        // Reads the list from setData directly, so that list must be set first.
        return messages.size();
    }

    /**
     * Maps each message to a view type. Custom second codes 556, 845, 861, 466, 467 and 468 have
     * fixed types, code 802 gives 5 only for an ended PK, code 831 gives 6 only when the result
     * should be shown, text messages give 1, and everything else gives 0. Code 845 is returned
     * unchanged and is matched by a case of the same value in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        final IMMessage message = messages.get(position);
        final MsgAttachment att;
        if (message.getMsgType() == MsgTypeEnum.custom) {
            if ((att = message.getAttachment()) instanceof CustomAttachment) {
                final CustomAttachment customAttachment = (CustomAttachment) att;
                if (customAttachment.getSecond() == 556) {
                    return 7;
                }
                if (customAttachment.getSecond() == 802) {
                    // The cast assumes every attachment with second code 802 is a
                    // RoomPkAttachment; bindCustomMessage makes the same assumption.
                    RoomPkAttachment roomPkAttachment = (RoomPkAttachment) customAttachment;
                    PkDataInfo pkInfo = roomPkAttachment.getPkDataInfo();
                    if (pkInfo != null && pkInfo.isPkEnd()) {
                        return 5;
                    } else {
                        return 0;
                    }
                }
                if (customAttachment.getSecond() == 831) {
                    TeamBattleDataInfo teamBattleDataInfo = ((RoomTeamBattleAttachment) customAttachment).getTeamBattleDataInfo();
                    // A battle with no data uses the generic type 0, and bindCustomMessage then
                    // returns early for it.
                    if (teamBattleDataInfo == null) return 0;
                    if (teamBattleDataInfo.shouldDisplayResult()) {
                        return 6;
                    } else {
                        return 0;
                    }
                }
                if (customAttachment.getSecond() == 845) {
                    return 845;
                }
                if (customAttachment.getSecond() == 861) {
                    return 1;
                }
                if (customAttachment.getSecond() == 466) {
                    return 2;
                }
                if (customAttachment.getSecond() == 467) {
                    return 3;
                }
                if (customAttachment.getSecond() == 468) {
                    return 4;
                }
            }
        }
        if (message.getMsgType() == MsgTypeEnum.text) {
            return 1;
        }
        return 0;
    }

    /**
     * Handles a tap on the whole bubble for rows bound by the adapter; the message comes from the
     * tag set in bindMessage. The uid to show is derived by message type, and a uid of 0 or an
     * enter notification ends without opening a dialog.
     */
    @Override
    public void onClick(View v) {
        final ChatRoomMessage message = (ChatRoomMessage) v.getTag();

        long uid = 0;
        // A tip tap only posts ClickTipEvent when the text is the prompt text, and it always
        // returns, so tips never open a user dialog.
        if (message.getMsgType() == MsgTypeEnum.tip) {
            String content = message.getText();
            if (!TextUtils.isEmpty(content)) {
                if (content.equals(AppConstants.promptText)) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ClickTipEvent());
                }
            }
            return;
        } else if (message.getMsgType() == MsgTypeEnum.text) {
            // For text messages, a sender of 0 falls back to the logged-in user's uid.
            uid = message.getFrom();
            if (uid == 0) {
                uid = AuthModel.get().getCurrentUid();
            }
        } else if (message.getMsgType() == MsgTypeEnum.notification) {
            // The uid is resolved here, but an enter notification is still stopped by the ENTER
            // check below, so such taps only act through the name span.
            uid = getSenderUid(message);
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment.getFirst() == 2) {
                RoomTipInfo roomTipInfo = ((RoomTipAttachment) attachment).getTipsInfo();
                if (roomTipInfo != null) {
                    uid = roomTipInfo.getUid();
                }
            } else if (attachment.getFirst() == 8) {
                if (attachment instanceof RoomQueueMsgAttachment) {
                    RoomQueueMsgData data = ((RoomQueueMsgAttachment) attachment).getRoomQueueMsgData();
                    // A queue message opens the sender's dialog only when its handler uid is 0 or
                    // less; otherwise uid stays 0 and nothing opens.
                    if (data != null && data.getHandleUid() <= 0) {
                        uid = message.getFrom();
                    }
                }
            } else if (attachment.getFirst() == 33 && attachment.getSecond() == 339) {
                if (attachment instanceof RoomGameMsgAttachment) {
                    GameRoomMsgInfo msgInfo = ((RoomGameMsgAttachment) attachment).getGameMsg();
                    // The game message posts WatChRoomPartyGameEvent with the game's URL, picture,
                    // name and id when skipping is allowed; uid stays 0, so no user dialog
                    // follows.
                    if (msgInfo != null && msgInfo.getOpenSkip()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new WatChRoomPartyGameEvent().setGameUrl(msgInfo.getGameUrl()).setGamePicture(msgInfo.getGamePicture()).setGameName(msgInfo.getGameName()).setGameId(msgInfo.getGameId()));
                    }
                }
            }
        }
        if (uid == 0) {
            return;
        }
        if (message.getNotification() != null && message.getNotification().getNotifyType() == ChatRoomNotifyType.ENTER) {
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(uid)));

    }

    private void onPkRoomClick(PkMsgInfo msgInfo, View v) {
        // A room id of 0 means the message names no room, so the click does nothing.
        if (msgInfo.getRoomId() != 0) {
            AVRoomActivity.openRoom(context, msgInfo.getRoomId());
        }
    }

    /**
     * Replaces the list reference; refreshing the RecyclerView after this is left to the caller.
     */
    public void setData(List<ChatRoomMessage> messages) {
        this.messages = messages;
    }

    /**
     * 绑定聊天室消息
     */
    protected void bindMessage(MessageViewHolder holder, ChatRoomMessage message) {

        if (message == null)
            return;

        if (message.getMsgType() == MsgTypeEnum.text) {// text message
            holder.bindMessage(holder, message);
        } else if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() instanceof RoomAitUserAttachment) {
            holder.bindMessage(holder, message);
        } else if (message.getMsgType() == MsgTypeEnum.custom && (((CustomAttachment) message.getAttachment()).getSecond() == 466 ||
                ((CustomAttachment) message.getAttachment()).getSecond() == 467 ||
                ((CustomAttachment) message.getAttachment()).getSecond() == 468 ||
                ((CustomAttachment) message.getAttachment()).getSecond() == 556 ||
                ((CustomAttachment) message.getAttachment()).getSecond() == 845)) {
            holder.bindMessage(holder, message);
        } else {// other
            TextView tvContent = holder.tvContent;
            tvContent.setLineSpacing(0, 1);
            tvContent.setTextColor(Color.WHITE);
            tvContent.setVisibility(View.VISIBLE);
            // The adapter becomes the click listener and the message is stored as the tag, which
            // onClick reads back; binders that use clickable spans remove this listener again.
            tvContent.setOnClickListener(this);
            tvContent.setTag(message);

            try {
                switch (message.getMsgType()) {
                    case notification:
                        resetBubble(tvContent);
                        bindNotificationMessage(message, tvContent);
                        break;
                    case tip:
                        bindTipTextMessage(message, tvContent);
                        break;
                    case custom:
                        bindCustomMessage(holder, message, tvContent);
                        break;
                    default:
                        break;
                }

            } catch (UnsupportedOperationException e) {
                tvContent.setTextColor(Color.WHITE);
                tvContent.setText(tvContent.getResources().getText(R.string.not_support_message_tip));
            }
        }
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types 1 to 7 and 845 each inflate their own layout and holder; type 0 and any other
        // value fall through to the generic chat room layout.
        switch (viewType) {
            case 1:
                return new MessageTextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_view_text, parent, false));
            case 2:
                return new MsgFollowViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_follow, parent, false));
            case 3:
                return new JoinFansClubViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_join_fans_club, parent, false));
            case 4:
                return new MessageGuildSendMsgViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_send_msg, parent, false));
            case 5:
                return new PkResultViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_pk_result, parent, false));
            case 6:
                return new TeamBattleResultViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_team_battle_result, parent, false));
            case 845:
                return new LuckyGiftMessageVH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_lucky_gift, parent, false));
            case 7:
                return new CoupleRoomGuideHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_couple_room_guide, parent, false));
            default:
                break;
        }
        return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chatrrom_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Every position is bound through bindMessage, so the holder choice from getItemViewType
        // and the routing there must agree on which codes the holder draws itself.
        bindMessage(holder, messages.get(position));
    }

    /**
     * Applies the VIP bubble named in the message's ext data, with the standard padding. If
     * VipBubbleMgr returns no drawable, the view keeps its current background and padding.
     */
    public void applyVipBubble(ChatRoomMessage message, View view) {
        GradientDrawable drawable = VipBubbleMgr.getDrawable(ChatRoomExtUtil.getVipBubble(message));
        if (drawable != null) {
            view.setBackground(drawable);
            view.setPadding(bubbleHorizontalPadding, bubbleVerticalPadding, bubbleHorizontalPadding, bubbleVerticalPadding);
        }
    }

    /**
     * Semi-transparent white for secondary text, assigned in the constructor along with the other
     * colours.
     */
    private int whiteTransparentColor;

}
