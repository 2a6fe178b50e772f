/*
 * Answers friendship questions through the NetEase IM friend service, sets blacklist state and
 * loads friends' profiles page by page over HTTP. Friend accounts come from the IM SDK only while
 * the IM login is active. Otherwise each lookup starts an SDK login and reports no friends, so
 * results can be empty until login finishes. The single instance, built on the first get(),
 * registers a friend-change observer that republishes the friend list on the room event stream. It
 * also keeps an in-memory list of accounts whose in-room tips were closed.
 */
package com.dratavan.xchat_android_core.im.friend;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.UserListResult;
import com.dratavan.xchat_android_core.manager.BaseMvpModel;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.super_admin.model.SuperAdminModel;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

/**
 * 社交关系模块
 */

public class IMFriendModel extends BaseMvpModel {
    //移除黑名单
    public static final int TYPE_REMOVE_BLACK = 0;
    //加入黑名单
    public static final int TYPE_ADD_BLACK = 1;

    private static volatile IMFriendModel model;
    private Api api = ServiceFactory.create(Api.class);

    //持有房间内关闭的提示的记录
    private List<String> tipsList = new ArrayList<>();

    /**
     * Passing true registers the observer, and no code here unregisters it. Each change emits
     * event 2 with the accounts read at that moment, which is an empty list if IM is logged out.
     */
    private IMFriendModel() {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotify -> {
            //通知房间内好友变更的信息，做相关的动作
            ChatRoomEventNotice.getInstance().getRelationShipEventObservable().onNext(new RelationShipEvent().setEvent(2).setAccounts(getMyFriendsAccounts()));
        }, true);
    }

    public static IMFriendModel get() {
        if (model == null) {
            synchronized (IMFriendModel.class) {
                if (model == null) {
                    model = new IMFriendModel();
                }
            }
        }
        return model;
    }

    //黑名单加 的话
    public Single<Boolean> setBlackRelation(final String accId, int blackType) {
        // Super-admin accounts also fire a room operation before the HTTP call; its result is
        // neither waited for nor checked.
        if (SuperAdminUtil.isSuperAdmin()) {
            // accId must be a numeric string here, or parseLong throws NumberFormatException out
            // of this method before any Single is returned.
            long targetUid = Long.parseLong(accId);
            // Only TYPE_ADD_BLACK maps to operation 6; any other blackType, not just
            // TYPE_REMOVE_BLACK, maps to 11.
            int opType = blackType == TYPE_ADD_BLACK ? 6 : 11;
            SuperAdminModel.get().roomOperate(opType, targetUid).subscribe();
        }
        // Emits true or false from the server's success flag, so a business failure arrives as
        // false rather than as an error.
        return api.setBlackRelation(AuthModel.get().getCurrentUid(), accId, blackType)
                .flatMap(serviceResult -> Single.just(serviceResult.isSuccess()))
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * ArrayList.add always returns true and keeps duplicates, so adding the same account twice
     * stores it twice.
     */
    public boolean addCloseTipsAccount(String account) {
        return tipsList.add(account);
    }

    public Single<List<UserInfo>> getAllMyFriendsUserInfos() {
        // With no friends, or before IM login, this errors. Otherwise it asks for page 1 with the
        // page size equal to the friend count, so one request covers every friend.
        return getMyFriendsAccounts().size() < 1
                ? Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_01854fae25e1a7a237eaea01309b22d3)))
                : getMyFriendsUserInfos(1, getMyFriendsAccounts().size());
    }

    /**
     * 拿到自己好友的uid
     */
    public List<String> getMyFriendsAccounts() {
        if (AuthModel.get().isImLogin()) {
            return NIMClient.getService(FriendService.class).getFriendAccounts();
        }
        AuthModel.get().nimSdkLogin();
        return new ArrayList<>();
    }

    /**
     * 拿到自己的好友数据
     */
    public Single<List<UserInfo>> getMyFriendsUserInfos(final int pageIndex, final int pageSize) {
        // These checks throw synchronously when the method is called, not through the returned
        // Single.
        if (pageIndex < 1) {
            throw new IllegalArgumentException(AppContextHolder.getContext().getString(R.string.md5_b5654d98e766b5358d0181a2671347c4));
        }
        if (pageSize < 1) {
            throw new IllegalArgumentException(AppContextHolder.getContext().getString(R.string.md5_f0fcd50eb1fc52f43a07a1482f2dc527));
        }
        return Single.<List<UserInfo>>create(e -> {
            List<String> accounts = getMyFriendsAccounts();
            if (accounts.size() < 1) {//没有好友
                e.onSuccess(new ArrayList<>());
                return;
            }
            // Pages are 1-based. With 25 friends and pageSize 10, page 2 takes indices 10 to 19
            // and page 3 is capped at 25, giving 5. Page 4 starts at 30, past the last index 24,
            // and yields an empty list.
            int start = (pageIndex - 1) * pageSize;
            int end = pageIndex * pageSize;
            if (start > accounts.size() - 1) {
                e.onSuccess(new ArrayList<>());
                return;
            }
            accounts = accounts.subList(start, end > accounts.size() ? accounts.size() : end);
            StringBuilder uids = new StringBuilder();
            for (int i = 0; i < accounts.size(); i++) {
                uids.append(accounts.get(i));
                if (i < accounts.size() - 1) {
                    uids.append(",");
                }
            }
            // Subscribed inside the create block, so it runs on the io scheduler set below. An
            // HTTP error and a non-success result both become onError, the latter carrying the
            // server's message.
            api.getUserInfoListByUids(uids.toString()).subscribe(new BiConsumer<UserListResult, Throwable>() {
                @Override
                public void accept(UserListResult userListResult, Throwable error) throws Exception {
                    if (error != null) {
                        e.onError(error);
                    } else {
                        if (userListResult.isSuccess()) {
                            e.onSuccess(userListResult.getData());
                        } else {
                            e.onError(new Throwable(userListResult.getMessage()));
                        }
                    }
                }
            });
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public List<String> getTipsList() {
        return tipsList;
    }

    public boolean hasCloseTips(String account) {
        return tipsList.contains(account);
    }

    public boolean isMyFriend(String account) {
        if (AuthModel.get().isImLogin()) {
            return NIMClient.getService(FriendService.class).isMyFriend(account);
        }
        AuthModel.get().nimSdkLogin();
        return false;
    }

    private interface Api {
        /**
         * @param targetAcc 对方ID
         * @param value     1：加黑名单，0：移除黑名单
         */
        @POST("black/setBlackRelation")
        Single<ServiceResult> setBlackRelation(@Query("accId") long uid, @Query("targetAcc") String targetAcc, @Query("value") int value);

        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * in the base URL, unlike the relative path above.
         */
        @GET("/user/list")
        Single<UserListResult> getUserInfoListByUids(@Query("uids") String uids);
    }
}
