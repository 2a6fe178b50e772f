/*
 * Central notifier for chat room activity, built on three Rx streams: a room event processor, a
 * relationship processor and a message subject. Each notice method builds a RoomEvent with an
 * integer code and its payload and pushes it onto the room processor, so subscribers tell events
 * apart by that code. The class is a holder-idiom singleton whose static streams are assigned in
 * the private constructor. They stay null until getInstance has run once. The streams replay
 * nothing, so only subscribers already attached receive an event.
 */
package com.dratavan.xchat_android_core.room.manager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MagicCommonAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.auction.bean.AuctionInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * <p> 聊天室
 * 事件通知通知器
 * </p>
 */
public class ChatRoomEventNotice {
    /**
     * Static, but assigned only by the constructor, so reading it directly before getInstance
     * returns null.
     */
    protected static PublishProcessor<RoomEvent> roomProcessor;
    protected static PublishProcessor<RelationShipEvent> relationShipProcessor;
    protected static PublishSubject<ChatRoomMessage> msgProcessor;

    /**
     * Runs once, when SingletonHolder is first loaded.
     */
    private ChatRoomEventNotice() {
        roomProcessor = PublishProcessor.create();
        relationShipProcessor = PublishProcessor.create();
        msgProcessor = PublishSubject.create();
    }

    public static ChatRoomEventNotice getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initialises this class on the first getInstance call, which builds INSTANCE lazily
     * and exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final ChatRoomEventNotice INSTANCE = new ChatRoomEventNotice();
    }

    /**
     * Goes through getInstance, so the streams exist even if nothing else has touched the
     * singleton yet.
     */
    public static void postRoomEvent(RoomEvent roomEvent) {
        getInstance().getChatRoomEventObservable().onNext(roomEvent);
    }

    /**
     * Exposes the raw processor, so callers can both subscribe and emit. Events are delivered on
     * the emitting thread, with no scheduler hop.
     */
    public PublishProcessor<RoomEvent> getChatRoomEventObservable() {
        return roomProcessor;
    }

    /**
     * Each call builds a new chain. The subject is wrapped as a Flowable with unbounded BUFFER
     * backpressure and turned back into an Observable. It subscribes on the computation scheduler
     * and delivers on the Android main thread.
     */
    public Observable<ChatRoomMessage> getChatRoomMsgFlowable() {
        return getChatRoomMsgPublisher().toFlowable(BackpressureStrategy.BUFFER).toObservable().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    protected PublishSubject<ChatRoomMessage> getChatRoomMsgPublisher() {
        return msgProcessor;
    }

    public PublishProcessor<RelationShipEvent> getRelationShipEventObservable() {
        return relationShipProcessor;
    }

    /**
     * 通知房间消息
     */
    protected void noticeReceiverMessage(ChatRoomMessage chatRoomMessage) {
        // Goes to the message subject, not the room processor, so only getChatRoomMsgFlowable
        // subscribers see it.
        getChatRoomMsgPublisher().onNext(chatRoomMessage);
    }

    /**
     * 及时处理的通知
     */
    protected void noticeReceiverMessageImmediately(ChatRoomMessage chatRoomMessage) {
        // Same message, but wrapped as a code-3 RoomEvent on the room processor, so room event
        // subscribers get it synchronously on the calling thread.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(3)
                .setChatRoomMessage(chatRoomMessage));
    }

    /*更新房间信息*/
    protected void noticeUpdateRoomInfo(CustomAttachment attachment) {
        // Shares code 3 with noticeReceiverMessageImmediately. Subscribers tell the two apart by
        // whether the message or the custom attachment is set.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(3)
                .setCustomAttachment(attachment));
    }

    /*房间成员进入*/
    protected void noticeRoomMemberIn(ChatRoomMember member, UserInfo userInfo) {
        // Carries both the member and the resolved UserInfo.
        getChatRoomEventObservable().onNext(new RoomEvent().setUserInfo(userInfo).setChatRoomMember(member).setEvent(22));
    }

    /*房间成员离开*/
    protected void noticeRoomMemberOut(String account) {
        // Only the account is sent, because the member has already left.
        getChatRoomEventObservable().onNext(new RoomEvent().setAccount(account).setEvent(23));
    }

    /*进入房间消息*/
    protected void noticeEnterMessages() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(1));
    }

    /*上麦队列改变*/
    protected void noticeQueueMemberInfoUpdate() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(32));
    }

    /*管理员设置*/
    public void noticeManagerChange(boolean mananger, String account) {
        // true maps to code 11 and false to code 12. The account names the member affected.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(mananger ? 11
                : 12).setAccount(account));
    }

    /**
     * Same code as a granted change, but with no account attached.
     */
    public void noticeManagerChange() {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(11));
    }

    /*将房间成员拉入黑名单*/
    protected void noticeChatMemberBlackAdd(String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(8).setAccount(account));
    }

    /*踢受邀上麦*/
    protected void noticeKickDownMic(int micPosition) {
        // Only the seat position is sent, with no account.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(4)
                .setMicPosition(micPosition));
    }

    /*踢出聊天室*/
    public void noticeKickOutChatMember(ChatRoomKickOutEvent reason, String account) {
        // The kick reason travels with the account so subscribers can react to it.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(2).setReason(reason).setAccount(account));
    }

    /*有人下麦了*/
    public void noticeDownMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(6).setAccount(account)
                .setMicPosition(micPosition));
        // Posts the event first, then passes the same seat and account to GiftValueMrg. This is
        // the only notice that acts beyond the processor.
        GiftValueMrg.get().handleDownMic(micPosition, account);
    }

    /*被挤下麦*/
    protected void noticeDownCrowdedMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(25).setMicPosition(micPosition)
                .setAccount(account));
    }

    /*用户上麦了*/
    public void noticeUpMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(9).setMicPosition(micPosition)
                .setAccount(account));
    }

    /*邀请上麦*/
    protected void noticeInviteUpMic(int micPosition, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(5).setAccount(account)
                .setMicPosition(micPosition));
    }

    /*麦位状态改变，被封麦封麦还是咋的*/
    public void noticeMicPosStateChange(int micPosition, RoomQueueInfo roomQueueInfo) {
        // RoomQueueHandler sends this once for each seat it updates, with the queue entry already
        // changed.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(7)
                .setMicPosition(micPosition).setRoomQueueInfo(roomQueueInfo));
    }

    /*房间信息更新*/
    protected void noticeRoomInfoUpdate(RoomInfo roomInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(10).setRoomInfo(roomInfo));
    }


    /*网易云IM掉线，然后我们在次登录*/
    public void noticeImNetReLogin(RoomQueueInfo roomQueueInfo) {
        // Carries the queue info so subscribers can restore seat state after the IM login.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(24).setRoomQueueInfo(roomQueueInfo));
    }

    protected void noticeAuctionFinish(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(18).setAuctionInfo(auctionInfo));
    }

    protected void noticeAuctionUpdate(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(19).setAuctionInfo(auctionInfo));
    }

    protected void noticeAuctionStart(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(17).setAuctionInfo(auctionInfo));
    }

    /*驱逐出房间*/
    protected void noticeReceivedKickRoom(RoomQueueMsgAttachment attachment) {
        // Codes 200 and 201 pass the raw queue attachment through without reading it.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(200)
                .setQueueMsgAttachment(attachment));
    }

    /*加入黑名单*/
    protected void noticeReceivedAddBlack(RoomQueueMsgAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(201)
                .setQueueMsgAttachment(attachment));
    }

    /*通知魔法表情*/
    protected void noticeReceivedMagic(MagicCommonAttachment attachment) {
        // attachment must be non-null, because its magic info is read before emitting.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(39)
                .setMagicResponseInfo(attachment.getMagicResponeInfo()));
    }

    //麦序成员发生了变化
    public void noticeMicMemberUpdated() {
        // RoomQueueHandler sends this once, after all seats in a notification have been updated.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(62));
    }

    protected void noticeCarMemberIn(String carEffect) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(33).setCarEffect(carEffect));
    }

    protected void noticeNobleMemberIn(NobleAttachment noble) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(30).setRoomNobleMsgAttachment(noble));
    }

    protected void noticeOpenNoble(NobleAttachment noble) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(31).setRoomNobleMsgAttachment(noble));
    }

    /**
     * RoomQueueHandler sends this for any member who takes a seat. It sends noticeUpMic only for
     * the current user.
     */
    public void noticeMemberUpMic(int position, String uid) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(63).setMicPosition(position).setAccount(uid));
    }

    /**
     * RoomQueueHandler sends this for any member who leaves a seat.
     */
    public void noticeMemberDownMic(int position, String uid) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(64).setAccount(uid).setMicPosition(position));
    }

    public void noticeChangeMicPosition(int newPosition, String uid) {
        // RoomQueueHandler passes the current user's seat read after the queue update, so
        // newPosition is the seat now held.
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(61).setMicPosition(newPosition).setAccount(uid));
    }
}
