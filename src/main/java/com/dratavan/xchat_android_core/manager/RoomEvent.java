/*
 * Mutable carrier for room events. One class serves every event code, and each code fills only the
 * fields it needs. Fields that a sender never set keep Java defaults, so int fields read 0,
 * success reads false and references read null. Setters assign without copying or checking and
 * return this, so an event is built in one chain. When one instance goes to several readers, they
 * all see the same object, and a setter called after posting changes what later readers get.
 */
package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.LuckyBagReceiverInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;

import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.room.auction.bean.AuctionInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;

/**
 * 房间内事件：event 是事件码（见 ChatRoomEventNotice），其余字段是各事件带的数据；
 * setter 返回自身，便于链式构造
 */
public class RoomEvent {
    /**
     * The only field every event should set. The code decides which of the other fields a reader
     * may trust.
     */
    private int event;
    private String account;
    /**
     * An unset position reads 0, the same as a position set to 0, so only the event code shows
     * whether it was filled.
     */
    private int micPosition;
    /**
     * Plain int, left at 0 when an event does not set it.
     */
    private int posState;
    /**
     * Used by events that concern several seats at once. It is held by reference.
     */
    private java.util.List<Integer> micPositionList;
    private String message;
    /**
     * The chat-room SDK's kick-out event, passed through as it came.
     */
    private ChatRoomKickOutEvent reason;
    private RoomInfo roomInfo;
    private WalletInfo walletInfo;
    /**
     * The message and customAttachment are set separately, and nothing here ties one to the other.
     */
    private ChatRoomMessage chatRoomMessage;
    private CustomAttachment customAttachment;
    private UserInfo userInfo;
    private ChatRoomMember chatRoomMember;
    private RoomQueueInfo roomQueueInfo;
    private AuctionInfo auctionInfo;
    private RoomQueueMsgAttachment queueMsgAttachment;
    /**
     * Same type that MagicModel.sendCommonMagic emits, so a cast result can be forwarded as is.
     */
    private MagicResponseInfo magicResponseInfo;
    /**
     * Plain strings for the car shown on entry; null when the event has no car.
     */
    private String carEffect;
    private String carName;
    private NobleAttachment roomNobleMsgAttachment;
    /**
     * Left at 0 when unset, which a reader cannot tell apart from a role value of 0.
     */
    private int handlerRole;
    /**
     * Defaults to false, so an event that never calls setSuccess reads as failed.
     */
    private boolean success;
    /**
     * Three gift result shapes are kept in separate fields. An event may set none, one or several
     * of them.
     */
    private GiftReceiveInfo giftReceiveInfo;
    private MultiGiftReceiveInfo multiGiftReceiveInfo;
    private LuckyBagReceiverInfo luckyBagReceiverInfo;

    public int getEvent() {
        return event;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns this, like every setter here, so it can sit anywhere in a build chain.
     */
    public RoomEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /**
     * Typical build is new RoomEvent().setEvent(code).setAccount(acc).setMicPosition(2). Each call
     * returns the same instance, so the order of the calls does not matter.
     */
    public RoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public int getHandlerRole() {
        return handlerRole;
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public RoomEvent setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
        return this;
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }

    public RoomEvent setMultiGiftReceiveInfo(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        this.multiGiftReceiveInfo = multiGiftReceiveInfo;
        return this;
    }

    public LuckyBagReceiverInfo getLuckyBagReceiverInfo() {
        return luckyBagReceiverInfo;
    }

    public RoomEvent setLuckyBagReceiverInfo(LuckyBagReceiverInfo luckyBagReceiverInfo) {
        this.luckyBagReceiverInfo = luckyBagReceiverInfo;
        return this;
    }

    public RoomEvent setHandlerRole(int handlerRole) {
        this.handlerRole = handlerRole;
        return this;
    }

    public RoomEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public RoomEvent setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public int getPosState() {
        return posState;
    }

    public RoomEvent setPosState(int posState) {
        this.posState = posState;
        return this;
    }

    public java.util.List<Integer> getMicPositionList() {
        return micPositionList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through to readers.
     */
    public RoomEvent setMicPositionList(java.util.List<Integer> micPositionList) {
        this.micPositionList = micPositionList;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public RoomEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public ChatRoomKickOutEvent getReason() {
        return reason;
    }

    /**
     * A later call replaces the earlier reason. No history is kept.
     */
    public RoomEvent setReason(ChatRoomKickOutEvent reason) {
        this.reason = reason;
        return this;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public RoomEvent setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public RoomEvent setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        return this;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return chatRoomMessage;
    }

    public RoomEvent setChatRoomMessage(ChatRoomMessage chatRoomMessage) {
        this.chatRoomMessage = chatRoomMessage;
        return this;
    }

    public CustomAttachment getCustomAttachment() {
        return customAttachment;
    }

    public RoomEvent setCustomAttachment(CustomAttachment customAttachment) {
        this.customAttachment = customAttachment;
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public RoomEvent setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public ChatRoomMember getChatRoomMember() {
        return chatRoomMember;
    }

    public RoomEvent setChatRoomMember(ChatRoomMember chatRoomMember) {
        this.chatRoomMember = chatRoomMember;
        return this;
    }

    public RoomQueueInfo getRoomQueueInfo() {
        return roomQueueInfo;
    }

    public RoomEvent setRoomQueueInfo(RoomQueueInfo roomQueueInfo) {
        this.roomQueueInfo = roomQueueInfo;
        return this;
    }

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    public RoomEvent setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
        return this;
    }

    public RoomQueueMsgAttachment getQueueMsgAttachment() {
        return queueMsgAttachment;
    }

    public RoomEvent setQueueMsgAttachment(RoomQueueMsgAttachment queueMsgAttachment) {
        this.queueMsgAttachment = queueMsgAttachment;
        return this;
    }

    public MagicResponseInfo getMagicResponseInfo() {
        return magicResponseInfo;
    }

    public RoomEvent setMagicResponseInfo(MagicResponseInfo magicResponseInfo) {
        this.magicResponseInfo = magicResponseInfo;
        return this;
    }

    public String getCarEffect() {
        return carEffect;
    }

    public RoomEvent setCarEffect(String carEffect) {
        this.carEffect = carEffect;
        return this;
    }

    public String getCarName() {
        return carName;
    }

    public RoomEvent setCarName(String carName) {
        this.carName = carName;
        return this;
    }

    public NobleAttachment getRoomNobleMsgAttachment() {
        return roomNobleMsgAttachment;
    }

    /**
     * Last of the chained setters. Like the rest, passing null clears the field.
     */
    public RoomEvent setRoomNobleMsgAttachment(NobleAttachment roomNobleMsgAttachment) {
        this.roomNobleMsgAttachment = roomNobleMsgAttachment;
        return this;
    }
}
