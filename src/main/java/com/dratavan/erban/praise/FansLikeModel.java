/*
 * Wraps a small HTTP API for liking (following) and unliking users and for reading like status,
 * returning results as RxJava Singles. queryLikeStatus passes the fetched status to other screens
 * as a LikedEvent on the default EventBus. likeUser blocks likes of blacklisted users, sends the
 * request, and turns the server result into a localized message. On the main thread it then
 * refreshes the current user, shows a toast, posts a LikeResultEvent and may send a tip into the
 * current room. Failed requests post a LikeResultEvent that carries the error message, and the
 * single instance is created lazily through a holder class.
 */
package com.dratavan.erban.praise;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.BooleanResult;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomTipAttachment;
import com.dratavan.xchat_android_core.im.friend.FansCheckLikeInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomTipInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.likeevent.LikeResultEvent;
import app.likeevent.LikedEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class FansLikeModel extends BaseModel {

    /**
     * Retrofit proxy built once in the constructor; every request in this class goes through it.
     */
    private FansLikeApi api;

    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private FansLikeModel() {
        api = ServiceFactory.create(FansLikeApi.class);
    }

    /**
     * Returns the server's check info for the pair of uids after it passes through
     * RxHelper.handleCommon, the same transformer queryLikeStatus uses.
     */
    public Single<FansCheckLikeInfo> checkLike(long uid, long queryUid) {
        return api.checkLikeInfo(uid, queryUid).compose(RxHelper.handleCommon());
    }

    /**
     * Both uids are sent as strings; on success the boolean is posted as a LikedEvent before
     * subscribers receive the same value, while errors post nothing.
     */
    public Single<Boolean> queryLikeStatus(long myUid, long targetUid) {
        return api.checkIsLike(String.valueOf(myUid), String.valueOf(targetUid)).compose(RxHelper.handleCommon())
                .doOnSuccess(it -> postLikeStatus(targetUid, it ));
    }

    /**
     * isLikeOp true likes and false unlikes; the blacklist check applies only to likes, so
     * unliking a blacklisted user still reaches the server. A blocked like shows a toast and
     * returns an error before the chain exists, so onLikeError runs and no LikeResultEvent is
     * posted.
     */
    public Single<String> likeUser(long targetUid, boolean isLikeOp) {
        if(isLikeOp && NIMClient.getService(FriendService.class).isInBlackList(String.valueOf(targetUid))){
            String tipText = BasicConfig.INSTANCE.getString(R.string.black_list_attention_tips);
            ToastUtils2.show(tipText);
            return Single.error(new Throwable(tipText));
        }
        // Example: liking uid 1001 sends type "1" and likedUid "1001" (unlike sends "2") with the
        // current login ticket and uid; work runs on a new thread, and both callbacks run on the
        // main thread because they come after observeOn.
        return api.likeFan(AuthModel.get().getTicket(), String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(isLikeOp? 1: 2), targetUid + "")
                .flatMap(it ->mapLikeResult(isLikeOp, it))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(it ->onLikeSuccess(targetUid, isLikeOp, it))
                .doOnError(it -> onLikeError(it));
    }

    /**
     * A successful result becomes one of two localized strings, one for like and one for unlike; a
     * failure becomes an error carrying the server message, which then reaches onLikeError.
     */
    private static SingleSource<String> mapLikeResult(boolean isLikeOp, ServiceResult<String> result) throws Throwable {
        if (result.isSuccess()) {
            return Single.just(isLikeOp ? AppContextHolder.getContext().getString(R.string.md5_60fa97f311f7eb920ce718b5effaa801) : AppContextHolder.getContext().getString(R.string.md5_82005836e8021e5667c9cd0ddf4a68ac));
        }
        return Single.error(new Throwable(result.getMessage()));
    }

    /**
     * Lets any subscriber on the default EventBus learn the like status of targetUid.
     */
    private static void postLikeStatus(long targetUid, Boolean result) throws Throwable {
        EventBus.getDefault()
                .post(new LikedEvent(result, targetUid));
    }

    /**
     * The mapped string is not read here; the toast text is chosen again from isLikeOp. The room
     * tip is only considered when a like targets the owner uid of the room currently held by
     * AvRoomDataManager. The user refresh is subscribed without handlers, so its outcome is
     * ignored.
     */
    private void onLikeSuccess(long targetUid, boolean isLikeOp, String result) throws Throwable {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && roomInfo.getUid() == targetUid && isLikeOp) {
            sendLikeTipToRoom(targetUid);
        }
        UserModel.get().updateCurrentUserInfo().subscribe();
        ToastUtils2.show(isLikeOp ? AppContextHolder.getContext().getString(R.string.md5_60fa97f311f7eb920ce718b5effaa801) : AppContextHolder.getContext().getString(R.string.md5_82005836e8021e5667c9cd0ddf4a68ac));
        EventBus.getDefault().post(new LikeResultEvent(isLikeOp, targetUid));
    }

    /**
     * Uses the message-only LikeResultEvent constructor, which separates failures from the success
     * events built in onLikeSuccess.
     */
    private static void onLikeError(Throwable result) throws Throwable {
        EventBus.getDefault().post(new LikeResultEvent(result.getMessage()));
    }

    /**
     * Stops early when the target is not the room owner or the current user is a super admin.
     * Otherwise it fetches the target's profile for the nickname and sends a room-tip attachment
     * naming the logged-in user and the target.
     */
    @SuppressLint("CheckResult")
    private void sendLikeTipToRoom(long targetUid) {
        boolean roomOwner = AvRoomDataManager.get().isRoomOwner(targetUid);
        if (!roomOwner) {
            return;
        }
        boolean isSuperAdmin = SuperAdminUtil.isSuperAdmin();
        if (isSuperAdmin) {
            return;
        }
        UserModel.get().getUserInfo(targetUid).subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                // Room info is checked again because the user may have left the room while the
                // profile request was pending.
                if (AvRoomDataManager.get().mCurrentRoomInfo != null && userInfo != null) {
                    UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
                    RoomTipAttachment attachment = new RoomTipAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP, CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ATTENTION_ROOM_OWNER);
                    RoomTipInfo roomTipsInfo = new RoomTipInfo();
                    roomTipsInfo.setUid(loginUserInfo.getUid());
                    roomTipsInfo.getData().setNick(loginUserInfo.getNick());
                    roomTipsInfo.getData().setTargetNick(userInfo.getNick());
                    roomTipsInfo.getData().setTargetUid(targetUid);
                    attachment.setTipsInfo(roomTipsInfo);
                    ChatRoomManager.getInstance().sendCustomMsg(attachment).subscribe(message -> addRoomMessage(message));
                }
            }

            // A successfully sent message is added to the local list right away so the sender sees
            // the tip; a null message is skipped.
            private static void addRoomMessage(ChatRoomMessage message) throws Throwable {
                if (message == null) {
                    return;
                }
                ChatRoomManager.getInstance().addMessagesImmediately(message);
            }
        });


    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization makes that happen exactly once.
     */
    private static final class InstanceHolder {
        public final static FansLikeModel instance = new FansLikeModel();
    }

    public static FansLikeModel getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * All parameters travel as query strings, including for the POST; "type" carries "1" or "2"
     * from likeUser.
     */
    interface FansLikeApi {
        @GET("fans/check/like")
        Single<ServiceResult<FansCheckLikeInfo>> checkLikeInfo(@Query("uid") long myUid, @Query("likedUid") long targetId);

        @GET("fans/islike")
        Single<BooleanResult> checkIsLike(@Query("uid") String myUid, @Query("isLikeUid") String targetId);

        @POST("fans/like")
        Single<ServiceResult<String>> likeFan(@Query("ticket") String ticket, @Query("uid") String uid, @Query("type") String likeOp, @Query("likedUid") String targetId);
    }
}
