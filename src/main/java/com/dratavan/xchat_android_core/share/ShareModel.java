/*
 * Supplies share actions as a singleton held by Helper, built with a Retrofit service for the
 * share-record endpoint. The two-argument shareRoom and shareH5 delegate to their three-argument
 * forms with is888LiveEnd set to false. shareLiveEndInfo and the three-argument shareRoom first
 * look up the target user through UserModel. Two private helpers reach other parts of the app:
 * reportShare saves a share record on the server and, on success, posts a WebViewRefreshEvent
 * through EventBus; sendShareRoomTipMsg builds a share tip attachment for the current room and
 * sends it through ChatRoomManager.
 */
package com.dratavan.xchat_android_core.share;

import android.annotation.SuppressLint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.result.ShareRedPacketResult;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomTipAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.LiveCloseInfo;
import com.dratavan.xchat_android_core.room.bean.RoomTipInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_core.web.event.WebViewRefreshEvent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

import com.solnobex.android.asmr.app.AppContextHolder;

public class ShareModel extends BaseModel implements IShareModel {

    private final Api api;
    private static final String TAG = "ShareModel";

    private ShareModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * Returns the shared instance, so every caller uses the same Api service.
     */
    public static ShareModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<String> getShareImg(String shareUrl) {
        return Single.<String>create(emitter -> {
        });
    }

    @Override
    public Single<String> shareAudio(String expert, String title, String popularity, String avatar, String shareUrl, String activityName) {
        return Single.<String>create(emitter -> {
        });
    }

    public void shareImage(final int sharePageId, String shareUrl) {
    }

    public Single<String> shareImageForSignIn(String shareUrl) {
        return Single.<String>create(emitter -> {
        });
    }

    @Override
    public Single<String> shareRoom(long targetUid, String shareUrl) {
        // The two-argument form always passes false for is888LiveEnd.
        return shareRoom(targetUid, shareUrl, false);
    }

    @Override
    public Single<String> shareH5(int bindRoomId, WebJsBeanInfo.DataBean dataBean) {
        // Same delegation as in shareRoom: the flag is false.
        return shareH5(bindRoomId, dataBean, false);
    }

    @Override
    public Single<String> shareH5(int bindRoomId, WebJsBeanInfo.DataBean jsData, boolean is888LiveEnd) {
        return Single.<String>create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
            }
        });
    }

    @Override
    public Single<String> shareLiveEndInfo(long targetUid, LiveCloseInfo liveCloseInfo) {
        // Target user info is fetched first; the share step is chained with flatMap, so it starts
        // only after that lookup succeeds, and a lookup error ends the Single.
        return UserModel.get().getUserInfo(targetUid)
                .flatMap(userInfo -> Single.create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(SingleEmitter<String> emitter) throws Exception {
                    }
                }));
    }

    private void reportShare(String targetUid, int bindRoomId, String shareUrl) {
        // The current uid becomes a String, shareType is always "0", and bindRoomId is sent as
        // sharePageId, so a bindRoomId of 5 is sent as "5". The request runs on the io scheduler
        // and the result is observed on the main thread, so the EventBus post below happens on the
        // main thread.
        api.getShareRedPacket(String.valueOf(AuthModel.get().getCurrentUid()), targetUid, String.valueOf(0), bindRoomId + "", shareUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DontWarnObserver<ShareRedPacketResult>() {
                    @Override
                    public void acceptThrowable(ShareRedPacketResult shareToWjResult, Throwable throwable) {
                        // The base-class handling runs first, and then the result is split on
                        // whether an error occurred.
                        super.acceptThrowable(shareToWjResult, throwable);
                        if (throwable == null) {
                            // A successful save posts WebViewRefreshEvent on the default EventBus
                            // for any registered subscriber.
                            EventBus.getDefault().post(new WebViewRefreshEvent());
                        } else {
                            // On failure the error is only printed; no event is posted and nothing
                            // is retried.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * CheckResult is suppressed because the Disposables from both subscribe calls are dropped.
     */
    @SuppressLint("CheckResult")
    private void sendShareRoomTipMsg(long targetUid) {
        // 在房间内发送分享房间的提示消息
        UserModel.get().getUserInfo(targetUid)
                .subscribe(targetInfo -> {
                    // No tip is sent when there is no current room or when the target lookup
                    // returned null.
                    if (AvRoomDataManager.get().mCurrentRoomInfo == null || targetInfo == null) {
                        return;
                    }
                    // Requires a cached login user, because its uid and nick are read without a
                    // null check.
                    UserInfo sendUserInfo = UserModel.get().getCacheLoginUserInfo();
                    RoomTipAttachment roomTipAttachment = new RoomTipAttachment(2, 21);
                    RoomTipInfo roomTipInfo = new RoomTipInfo();
                    roomTipInfo.setUid(sendUserInfo.getUid());
                    roomTipInfo.getData().setNick(sendUserInfo.getNick());
                    roomTipInfo.getData().setTargetNick(targetInfo.getNick());
                    // The tip data carries both sides: the sender's uid and nick, and the target's
                    // nick and uid.
                    roomTipInfo.getData().setTargetUid(targetUid);
                    roomTipAttachment.setTipsInfo(roomTipInfo);
                    ChatRoomManager.getInstance().sendCustomMsg(roomTipAttachment)
                            .subscribe(chatRoomMessage -> {
                                // Only a non-null sent message is added to ChatRoomManager's local
                                // room messages.
                                if (chatRoomMessage == null) {
                                    return;
                                }
                                ChatRoomManager.getInstance().addMessagesImmediately(chatRoomMessage);
                            });
                });
    }

    @Override
    public Single<String> shareRoom(long targetUid, String shareUrl, boolean is888LiveEnd) {
        // As in shareLiveEndInfo, the share step waits on the target user lookup through flatMap;
        // is888LiveEnd is false when the call comes from the two-argument overload.
        return UserModel.get().getUserInfo(targetUid)
                .flatMap(userInfo -> Single.create(emitter -> {
                }));
    }

    /**
     * Interface fields are static and final, so these strings are read from resources through
     * AppContextHolder when MSG is first used, and a context must be set by then.
     */
    private interface MSG {
        String success = AppContextHolder.getContext().getString(R.string.md5_51672ce8eb1fb3b23d0a592677d8150d);
        String failed = AppContextHolder.getContext().getString(R.string.md5_51df1122c0fd71b85f319b05606228da);
        String cancel = AppContextHolder.getContext().getString(R.string.md5_9ee611ceaa728bd18fa4e32f9cd699c7);
    }

    /**
     * Unlike the search and settings services, this response type is not wrapped in ServiceResult,
     * and every value is sent as a String query parameter.
     */
    interface Api {
        @POST("usershare/save")
        Single<ShareRedPacketResult> getShareRedPacket(@Query("uid") String useId,
                                                       @Query("targetUid") String targetUid,
                                                       @Query("shareType") String shareType,
                                                       @Query("sharePageId") String sharePageId,
                                                       @Query("shareUrl") String shareUrl);

    }

    public static final int SHARE_PAGE_ID_ROOM = 1;
    public static final int SHARE_PAGE_ID_TEST = 2;
    public static final int SHARE_PAGE_ID_MINI_WORLD = 3;
    public static final int SHARE_PAGE_ID_VOICE_BOTTLE = 4;
    public static final int SHARE_PAGE_ID_GAME_RESULT = 5;
    public static final int SHARE_PAGE_ID_ROULETTE_DRAW = 888;

    private static final int SHARE_TYPE_WECHAT = 1;
    private static final int SHARE_TYPE_WECHATMOMENTS = 2;
    private static final int SHARE_TYPE_QQ = 3;
    private static final int SHARE_TYPE_QZONE = 4;

    /**
     * The JVM loads this class on the first get() call, which creates INSTANCE exactly once.
     */
    private static final class Helper {
        public static final ShareModel INSTANCE = new ShareModel();
    }

}
