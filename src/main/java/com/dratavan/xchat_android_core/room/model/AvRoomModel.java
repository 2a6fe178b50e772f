/*
 * Enters, queries and edits a chat room through the NIM chat room SDK, wrapping each
 * callback-based SDK call in an RxJava Single or Observable behind a lazily created singleton.
 * Shared room state lives in AvRoomDataManager: the current RoomInfo, the map from mic position to
 * RoomQueueInfo, and the member lists, which these methods read and overwrite. Entering a room is
 * one chain: the SDK enter result goes to dealServerMicInfo, which seeds the seat map and fetches
 * the queue. dealMicMemberFromIMNet then turns queue entries into seat occupants and their uids,
 * and dealMicChatRoomMemberFromIMNet fetches those members to merge their extensions. Taking a
 * seat writes a JSON queue entry through updateQueueEx; a user already seated elsewhere is first
 * polled off that seat by downMicroPhone.
 */
package com.dratavan.xchat_android_core.room.model;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.EnterChatRoomResultData;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomInfo;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.AppEnterChatRoomResultData;
import com.dratavan.xchat_android_core.room.bean.AppMemberType;
import com.dratavan.xchat_android_core.room.bean.Entry;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.inteface.IAvRoomModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import logging.LogUtil2;

@Deprecated
public class AvRoomModel extends RoomBaseModel implements IAvRoomModel {
    /**
     * Volatile so the double-checked locking in get() never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile AvRoomModel instance;

    /**
     * 处理麦序成员信息（IM侧）
     *
     * @param idsStrList 用户id集合
     * @return 麦序信息集合
     */
    private Single<SparseArray<RoomQueueInfo>> dealMicChatRoomMemberFromIMNet(List<String> idsStrList) {
        // With no seated uids there is nothing to fetch, so the shared seat map is returned as it
        // stands without a network call.
        if (CollectionUtils.isEmpty(idsStrList)) {
            return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
        }

        // Ids arrive as strings from the queue JSON and are converted with NumberParseUtils before
        // the member lookup.
        List<Long> ids = new ArrayList<>();
        for (String uidStr : idsStrList) {
            ids.add(NumberParseUtils.parseLong(uidStr));
        }

        // The extension merge runs after switching to the main thread, so the shared seat map is
        // changed there. The Single yields the map the manager field refers to at that moment.
        return ChatRoomManager.getInstance()
                .fetchRoomMembersByIds(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(chatRoomMemberList -> {
                    for (ChatRoomMember chatRoomMember : chatRoomMemberList) {
                        AvRoomDataManager.get().updateQueueChatRoomMemberExtension(chatRoomMember);
                    }

                    return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
                });
    }

    /**
     * 处理麦序成员信息（IM侧）
     *
     * @param entryList 麦序list信息
     * @return 用户id集合
     */
    private List<String> dealMicMemberFromIMNet(List<Entry<String, String>> entryList) {
        // Always returns a list, possibly empty; only entries whose uid field is present add an
        // id.
        List<String> idsStrList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(entryList)) {
            JsonObject jsonObject;
            JsonParser jsonParser = new JsonParser();
            for (Entry<String, String> entry : entryList) {
                // The entry key is the mic position as a decimal string; Integer.parseInt throws
                // on a non-numeric key. Positions not already in the map, which dealServerMicInfo
                // fills from micQueue, are skipped entirely.
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(entry.key));
                if (roomQueueInfo != null) {
                    // The value is the JSON written by updateQueueEx. For example,
                    // {"uid":"1001","nick":"a","gender":1} adds "1001" to the result, sets the
                    // member account to "1001" and nick to "a", and sets the seat gender to 1;
                    // getAsInt also parses a uid stored as a numeric string.
                    jsonObject = jsonParser.parse(entry.value).getAsJsonObject();
                    if (jsonObject != null) {
                        AppChatRoomMember chatRoomMember = new AppChatRoomMember();
                        if (jsonObject.has("uid")) {
                            int uid = jsonObject.get("uid").getAsInt();
                            idsStrList.add(String.valueOf(uid));
                            chatRoomMember.setAccount(String.valueOf(uid));
                        }
                        if (jsonObject.has("nick")) {
                            chatRoomMember.setNick(jsonObject.get("nick").getAsString());
                        }
                        if (jsonObject.has("avatar")) {
                            chatRoomMember.setAvatar(jsonObject.get("avatar").getAsString());
                        }
                        if (jsonObject.has("gender")) {
                            roomQueueInfo.gender = jsonObject.get("gender").getAsInt();
                        }
                        if (jsonObject.has("groupType")) {
                            roomQueueInfo.groupType = jsonObject.get("groupType").getAsInt();
                        }
                        // A new member object built only from the queue JSON replaces whatever
                        // occupant the seat held; fuller member data is merged later by
                        // dealMicChatRoomMemberFromIMNet.
                        roomQueueInfo.mChatRoomMember = chatRoomMember;
                    }
                    // Stores the same RoomQueueInfo back under the same position, since
                    // Integer.valueOf and parseInt give the same key.
                    AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.valueOf(entry.key), roomQueueInfo);
                }
            }
        }

        return idsStrList;
    }

    // IM侧麦序信息
    @Nullable
    private Single<List<Entry<String, String>>> dealServerMicInfo(EnterChatRoomResultData data) {
        // The result is stored before the null check, so even a null result overwrites the
        // previous one in the manager.
        AvRoomDataManager.get().mEnterChatRoomResultData = data;
        if (data == null) {
            // Every failure path of this method emits the same "-1101" message, so callers cannot
            // tell which part was missing.
            return Single.error(new Throwable("-1101"));
        }

        ChatRoomInfo roomInfo = data.getChatRoomInfo();
        if (roomInfo == null) {
            return Single.error(new Throwable("-1101"));
        }

        AvRoomDataManager.get().mCurrentRoomInfo.onlineNum = roomInfo.getOnlineCount();

        final Map<String, String> map = roomInfo.getRemoteExt();
        if (map != null) {
            final String roomInfoData = map.get("roomInfo");
            if (!TextUtils.isEmpty(roomInfoData)) {
                // The room info JSON from the remote extension becomes the current room, with its
                // id overwritten by the chat room's own id.
                RoomInfo remoteRoomInfo = gson.fromJson(roomInfoData, RoomInfo.class);
                remoteRoomInfo.setRoomId(roomInfo.getRoomId());
                remoteRoomInfo.onlineNum = AvRoomDataManager.get().mCurrentRoomInfo.onlineNum;
                AvRoomDataManager.get().mCurrentRoomInfo = remoteRoomInfo;
            }

            String micRoomInfoJsonStr = map.get("micQueue");

            if (!TextUtils.isEmpty(micRoomInfoJsonStr)) {
                // Gift value observers are cleared before the seat map is rebuilt from the new
                // micQueue.
                GiftValueMrg.get().clearObserver();

                // micQueue is a JSON object whose keys are positions and whose values are
                // RoomMicInfo JSON strings. For example, {"0":"{...}","1":"{...}"} creates seats 0
                // and 1, each with mic info and no occupant yet.
                Map<String, String> micQueueMapJsonStr = gson.fromJson(micRoomInfoJsonStr, new TypeToken<Map<String, String>>() {
                }.getType());

                for (Map.Entry<String, String> temp : micQueueMapJsonStr.entrySet()) {
                    AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.valueOf(temp.getKey()), new RoomQueueInfo(gson.fromJson(temp.getValue(), RoomMicInfo.class), null));
                }
                // Only after the seats exist is the live queue fetched; its entries fill occupants
                // in dealMicMemberFromIMNet.
                return queryRoomMicInfo(roomInfo.getRoomId());
            }
        }
        // A missing remote extension or an empty micQueue also ends here, so enterRoom errors even
        // when the SDK enter itself succeeded.
        return Single.error(new Throwable("-1101"));
    }

    protected AvRoomModel() {
    }

    public static AvRoomModel get() {
        // The first check skips the lock once created; the second, inside the lock, stops two
        // threads that both saw null from making two instances.
        if (instance == null) {
            synchronized (AvRoomModel.class) {
                if (instance == null) {
                    instance = new AvRoomModel();
                }
            }
        }
        return instance;
    }


    @Override
    public Single<String> downMicroPhone(final int position) {
        // Reads the current room when the method is called, not when the Single is subscribed.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return null;
        }
        // The occupant's uid is captured at call time, before the seat is polled, and handed to
        // GiftValueMrg once the poll succeeds.
        final String account = AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(position);
        // NIMClient.syncRequest blocks until the SDK answers, so this work is subscribed on the io
        // scheduler. The success hook runs after the switch to the main thread.
        return Single.<String>create(emitter -> {
            ChatRoomService chatRoomService = NIMChatRoomSDK.getChatRoomService();
            // pollQueue removes the queue entry keyed by the position string from the chat room.
            RequestResult result = NIMClient.syncRequest(chatRoomService.pollQueue(String.valueOf(roomInfo.getRoomId()), String.valueOf(position)));
            Throwable e = result.exception;
            if (e != null) {
                emitter.onError(e);
            } else if (result.code == 200) {
                emitter.onSuccess(BasicConfig.INSTANCE.getString(R.string.down_micro_success));
            } else {
                emitter.onError(new Throwable(BasicConfig.INSTANCE.getString(R.string.error_code, result.code)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(s ->
                GiftValueMrg.get().requestDownMic(position, account));
    }

    @Override
    public Single<SparseArray<RoomQueueInfo>> enterRoom(final RoomInfo roomInfo, int notCache) {
        // Subscribed on the computation scheduler. The SDK result then flows through
        // dealServerMicInfo, dealMicMemberFromIMNet and dealMicChatRoomMemberFromIMNet, so the
        // Single finally yields the filled seat map.
        return Single.create((SingleOnSubscribe<EnterChatRoomResultData>) emitter -> {
            EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomInfo.getRoomId()));
            UserInfo info = UserModel.get().getCacheLoginUserInfo();
            if (info == null) {
                emitter.onError(new Throwable("userInfo is null"));
            } else {
                info.getNobleInfo();
                HeadWearInfo headWearInfo = info.getUserHeadwear();
                info.getUserLevelVo();
                CarInfo carInfo = info.getCarInfo();

                // The enter extension maps the user's uid string to one nested map of user fields.
                // For example, uid 1001 gives {"1001": {...user, car and headwear fields}}.
                Map<String, Object> map = new HashMap<>(1);

                // User fields come first, then car fields are merged in. Headwear fields are
                // merged only when the headwear status is 1.
                Map<String, Object> userInfoMap = info.toMap(null, info);
                if (carInfo != null) {
                    userInfoMap = carInfo.toMap(userInfoMap, carInfo);
                }

                if (headWearInfo != null && headWearInfo.getStatus() == 1) {
                    userInfoMap = headWearInfo.toMap(userInfoMap);
                }

                // An empty field map is left out, and the extension is set only when at least one
                // user entry exists.
                if (userInfoMap != null && userInfoMap.size() > 0) {
                    map.put(String.valueOf(info.getUid()), userInfoMap);
                }

                if (map.size() > 0) {
                    data.setExtension(map);
                }

                // notCache is passed unchanged to enterChatRoomEx.
                NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(data, notCache)
                        .setCallback(new RequestCallback<com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData>() {
                            @Override
                            public void onSuccess(com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData param) {
                                // The SDK result is converted to the app's own result type before
                                // it enters the Rx chain.
                                EnterChatRoomResultData data = AppEnterChatRoomResultData.convert(param);
                                emitter.onSuccess(data);
                            }

                            @Override
                            public void onFailed(int code) {
                                AbsNimLog.e("失败" + code);
                                // The SDK failure code becomes the error message, as a decimal
                                // string.
                                emitter.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
            }

        }).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation())
                .flatMap(this::dealServerMicInfo)
                .map(this::dealMicMemberFromIMNet)
                .flatMap(this::dealMicChatRoomMemberFromIMNet);
    }

    protected Single<List<ChatRoomMember>> fetchRoomMembers(MemberQueryType memberQueryType,
                                                              long time,
                                                              int limit) {
        // Without a current room the error "50012" is returned and the SDK is not called.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create(new SingleOnSubscribe<List<ChatRoomMember>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChatRoomMember>> emitter) throws Exception {
                ChatRoomService chatRoomService = NIMChatRoomSDK.getChatRoomService();
                // time and limit go straight to the SDK as its paging start and page size for the
                // given member type.
                chatRoomService.fetchRoomMembers(String.valueOf(roomInfo.getRoomId()),
                        memberQueryType,
                        time,
                        limit)
                        .setCallback(new RequestCallback<List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>>() {
                            @Override
                            public void onSuccess(List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember> chatRoomMembers) {
                                List<ChatRoomMember> list = new ArrayList<>();
                                // A null SDK list still succeeds, with an empty list.
                                if (chatRoomMembers != null) {
                                    for (com.netease.nimlib.sdk.chatroom.model.ChatRoomMember chatRoomMember : chatRoomMembers) {
                                        list.add(AppChatRoomMember.convert(chatRoomMember));
                                    }
                                }

                                emitter.onSuccess(list);
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    @Override
    public void getNormalChatMember(String roomId, final long currentUid) {
        ChatRoomService chatRoomService = NIMChatRoomSDK.getChatRoomService();
        // Fetches at most 500 NORMAL members starting from time 0, so one call covers only the
        // first page.
        chatRoomService.fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0, 500)
                .setCallback(new RequestCallbackWrapper<List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember> result, Throwable exception) {
                        // An empty or failed result returns before clearing, so the previously
                        // stored member lists stay as they were.
                        if (CollectionUtils.isEmpty(result)) {
                            return;
                        }

                        // Clearing first keeps repeated calls from adding the same members twice.
                        AvRoomDataManager.get().clearMembers();

                        List<ChatRoomMember> normalList = new ArrayList<>();
                        for (com.netease.nimlib.sdk.chatroom.model.ChatRoomMember chatRoomMember : result) {
                            ChatRoomMember appChatRoomMember = AppChatRoomMember.convert(chatRoomMember);
                            // The SDK account is a string, so the uid is compared in string form;
                            // a match becomes mOwnerMember.
                            if (Objects.equals(chatRoomMember.getAccount(), String.valueOf(currentUid))) {
                                AvRoomDataManager.get().mOwnerMember = appChatRoomMember;
                            }

                            if (chatRoomMember.getMemberType() == MemberType.ADMIN) {
                                AvRoomDataManager.get().addAdminMember(appChatRoomMember);
                            }

                            if (chatRoomMember.getMemberType() == MemberType.CREATOR) {
                                AvRoomDataManager.get().mRoomCreateMember = appChatRoomMember;
                            }

                            normalList.add(appChatRoomMember);
                        }
                        // The same converted objects go into both the fixed and the all-member
                        // lists.
                        AvRoomDataManager.get().mRoomFixedMemberList.addAll(normalList);
                        AvRoomDataManager.get().mRoomAllMemberList.addAll(normalList);

                        // Listeners are notified only after the admin, creator and member lists
                        // are rebuilt.
                        ChatRoomEventNotice.getInstance().noticeManagerChange();
                        LogUtil2.e("进入房间获取固定成员成功,人数:" + result.size());
                    }
                });
    }

    @Override
    public Single<ChatRoomMember> markBlackList(long currentUid, String fatherRoom, boolean mark) {
        // Delegates to ChatRoomManager, passing the uid as a string.
        return ChatRoomManager.getInstance().markBlackListBySdkSingle(String.valueOf(currentUid), fatherRoom, mark);
    }

    @Override
    public Single<String> markManagerList(long uid, String fatherRoom, boolean isAdd) {
        // Delegates to ManagerModel, passing the uid as a string; isAdd chooses adding or
        // removing.
        return ManagerModel.get().markManager(String.valueOf(uid), fatherRoom, isAdd);
    }

    @Override
    public Single<ChatRoomMember> markMemberBlack(final String chatNumber, final boolean mark) {
        // Needs a current room; otherwise the "50012" error is returned without any SDK call.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create(new SingleOnSubscribe<ChatRoomMember>() {
            @Override
            public void subscribe(SingleEmitter<ChatRoomMember> emitter) throws Exception {
                // The member is named by the room id and chatNumber as its account; mark true puts
                // the member on the blacklist and false takes them off.
                NIMClient.getService(ChatRoomService.class)
                        .markChatRoomBlackList(mark, new MemberOption(String.valueOf(roomInfo.getRoomId()), chatNumber))
                        .setCallback(new RequestCallback<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>() {
                            @Override
                            public void onSuccess(com.netease.nimlib.sdk.chatroom.model.ChatRoomMember chatRoomMember) {
                                emitter.onSuccess(AppChatRoomMember.convert(chatRoomMember));
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<ChatRoomMember>> queryBlackList(int limit, boolean isLoadMore) {
        // Takes one page of NORMAL members and keeps only those flagged as blacklisted.
        return queryNormalList(limit, isLoadMore).map((Function<List<ChatRoomMember>, List<ChatRoomMember>>) allList -> {
            // An empty source list maps to an empty list.
            if (!CollectionUtils.isEmpty(allList)) {
                List<ChatRoomMember> fixedList = new ArrayList<>();
                for (ChatRoomMember appChatRoomMember : allList) {
                    if (appChatRoomMember.isInBlackList()) {
                        fixedList.add(appChatRoomMember);
                    }
                }
                return fixedList;
            }
            return new ArrayList<>();
        });
    }

    @Override
    public Single<List<ChatRoomMember>> queryGuestList(int limit, boolean isLoadMore) {
        // Always asks for the first page, with nextTime 0 and isOpen false.
        return queryGuestList(limit, 0, false);
    }

    @Override
    public Single<List<ChatRoomMember>> queryManagerList(int limit) {
        // Takes one page of NORMAL members from time 0 and keeps those whose app member type is
        // AppMemberType.MANGER.
        return queryNormalList(limit, false).map(allList -> {
            if (!CollectionUtils.isEmpty(allList)) {
                List<ChatRoomMember> fixedList = new ArrayList<>();
                for (ChatRoomMember appChatRoomMember : allList) {
                    if (((AppChatRoomMember) appChatRoomMember).getAppMemberType() == AppMemberType.MANGER) {
                        fixedList.add(appChatRoomMember);
                    }
                }
                return fixedList;
            }
            return new ArrayList<>();
        });
    }

    @Override
    public Single<List<ChatRoomMember>> queryNormalList(long needLimit, int limit, boolean isOpen) {
        // needLimit is passed as the paging time argument, not as a count.
        return fetchRoomMembers(MemberQueryType.NORMAL, needLimit, limit);
    }

    @Override
    public Single<List<ChatRoomMember>> queryOnlineList(int limit, boolean isOpen) {
        // Lists online NORMAL members starting from time 0.
        return fetchRoomMembers(MemberQueryType.ONLINE_NORMAL, 0, limit);
    }

    @Override
    public Single<List<Entry<String, String>>> queryRoomMicInfo(final long roomId) {
        // Each SDK queue Entry is copied into the app's Entry type; a null SDK list gives an empty
        // list.
        return Single.create(new SingleOnSubscribe<List<Entry<String, String>>>() {
            @Override
            public void subscribe(SingleEmitter<List<Entry<String, String>>> emitter) throws Exception {
                NIMChatRoomSDK.getChatRoomService()
                        .fetchQueue(String.valueOf(roomId))
                        .setCallback(new RequestCallback<List<com.netease.nimlib.sdk.util.Entry<String, String>>>() {
                            @Override
                            public void onSuccess(List<com.netease.nimlib.sdk.util.Entry<String, String>> param) {
                                List<Entry<String, String>> entries = new ArrayList<>();

                                if (param != null) {
                                    for (com.netease.nimlib.sdk.util.Entry<String, String> entry : param) {
                                        entries.add(new Entry<>(entry.key, entry.value));
                                    }
                                }

                                emitter.onSuccess(entries);
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.onError(new Throwable(String.valueOf(code)));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation());
    }

    @Override
    public void quitRoom(String roomId) {
        // A null or empty roomId does nothing: the room is neither exited nor is local state
        // released.
        if (!TextUtils.isEmpty(roomId)) {
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId);
            // Local room state is released right after the exit call, without waiting for any SDK
            // response.
            AvRoomDataManager.get().release();
        }
    }

    @Override
    public Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(final long roomId) {
        // Emits one ChatRoomInfo and completes, or emits an error whose message is built from the
        // failure code.
        return Observable.create(new ObservableOnSubscribe<ChatRoomInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ChatRoomInfo> event) throws Exception {
                ChatRoomService chatRoomService = NIMChatRoomSDK.getChatRoomService();
                chatRoomService.fetchRoomInfo(String.valueOf(roomId)).setCallback(new RequestCallback<com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo>() {
                    @Override
                    public void onSuccess(com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo param) {
                        event.onNext(AppChatRoomInfo.convert(param));
                        event.onComplete();
                    }

                    @Override
                    public void onFailed(int code) {
                        event.onError(new Throwable(BasicConfig.INSTANCE.getString(R.string.error_code, code)));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        event.onError(exception);
                    }
                });
            }
        }).subscribeOn(Schedulers.computation()).unsubscribeOn(Schedulers.computation());
    }

    @Override
    public Single<String> upAiMicroPhone(final int position, String account, final String nick) {
        // An unknown position errors with "50012" before any user lookup.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(position);
        if (roomQueueInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
        final RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;

        //如果位置没有人的情况下才请求上麦
        if (roomMicInfo != null && chatRoomMember == null) {
            // Looks up the user named by account, not the logged-in user, and seats that user.
            return UserModel.get().getUserInfo(NumberParseUtils.parseLong(account))
                    .flatMap(info -> {
                        if (info != null) {
                            if (AvRoomDataManager.get().isOnMic(info.getUid())) {
                                // A user already on another seat is first polled off it; the new
                                // seat is written only after that poll succeeds.
                                return downMicroPhone(AvRoomDataManager.get().getMicPosition(info.getUid())).flatMap(s -> updateQueueEx(position, nick, info));
                            } else {
                                return updateQueueEx(position, nick, info);
                            }
                        }
                        // An empty user lookup ends in an error with no message.
                        return Single.error(new Throwable());
                    });
        }

        // An occupied seat or one without mic info errors without contacting the SDK.
        return Single.error(new Throwable());
    }

    @Override
    public Single<String> upMicroPhone(final int position, String account,
                                         final String nick, final boolean isOpen, int groupType) {
        // An unknown position errors with "50012".
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(position);
        if (roomQueueInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        ChatRoomMember chatRoomMember = roomQueueInfo.mChatRoomMember;
        final RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;

        //如果位置没有人的情况下且没有加锁或者加锁但是是房主或者管理员或者需要抱上麦的情况下才请求上麦
        if (roomMicInfo != null && (!roomMicInfo.isMicLock() || AvRoomDataManager.get().isRoomOwner(account) || AvRoomDataManager.get().isRoomAdmin(account) || isOpen) && chatRoomMember == null) {
            // The seat is always taken by the cached logged-in user; account only feeds the owner
            // and admin checks above.
            UserInfo info = UserModel.get().getCacheLoginUserInfo();
            if (info == null) {
                return Single.error(new Throwable());
            }
            // groupType is set on the cached UserInfo object itself and then lands in the queue
            // JSON written by updateQueueEx.
            info.setGroupType(groupType);
            if (AvRoomDataManager.get().isOnMic(info.getUid())) {
                // Moving seats polls the old one before writing the new one. For example, a user
                // on seat 2 asking for seat 5 has seat 2 polled, then seat 5 written.
                return downMicroPhone(AvRoomDataManager.get().getMicPosition(info.getUid())).flatMap(s -> updateQueueEx(position, nick, info));
            } else {
                return updateQueueEx(position, nick, info);
            }
        }
        return Single.error(new Throwable());
    }

    // 自己上麦
    @Override
    public Single<String> updateMyMicQueue(int position, String nick, UserInfo info) {
        // Only the logged-in user may be seated this way; any other uid errors without an SDK
        // call.
        if (info.getUid() != AuthModel.get().getCurrentUid()) {
            return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.update_mic_failed_error_owner)));
        }

        return updateQueueEx(position, nick, info).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    // 上麦
    protected Single<String> updateQueueEx(final int position, final String nick, final UserInfo info) {
        // Builds the JSON that dealMicMemberFromIMNet later reads back, with the uid stored as a
        // string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", String.valueOf(info.getUid()));
        jsonObject.put("nick", info.getNick());
        jsonObject.put("avatar", info.getAvatar());
        jsonObject.put("gender", info.getGender());
        jsonObject.put("groupType", info.getGroupType());
        // The queue entry is keyed by the position as a string, and its value is the JSON above.
        return Single.<String>create(emitter -> NIMChatRoomSDK.getChatRoomService()
                .updateQueueEx(nick, String.valueOf(position), jsonObject.toJSONString(), true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        emitter.onSuccess(BasicConfig.INSTANCE.getString(R.string.update_mic_success));
                    }

                    @Override
                    public void onFailed(int code) {
                        // SDK failure codes and exceptions are both replaced by fixed localized
                        // messages, so the original cause is lost.
                        emitter.onError(new Throwable(BasicConfig.INSTANCE.getString(R.string.update_mic_failed)));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        emitter.onError(new Throwable(BasicConfig.INSTANCE.getString(R.string.update_mic_error)));
                    }
                })).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<ChatRoomMember>> queryGuestList(final int limit, final long nextTime, final boolean isOpen) {
        // nextTime is the paging start for GUEST members; 0 asks for the first page.
        return fetchRoomMembers(MemberQueryType.GUEST, nextTime, limit);
    }

    @Override
    public Single<List<ChatRoomMember>> queryNormalList(int limit, boolean isLoadMore) {
        // Always starts from time 0, so isLoadMore does not move to a later page.
        return fetchRoomMembers(MemberQueryType.NORMAL, 0, limit);
    }

    // 上麦
    @Override
    public Single<String> upMicroPhone(int position, String account, String nickName, boolean isLock) {
        // isLock is passed as the isOpen flag, and groupType is 0.
        return upMicroPhone(position, account, nickName, isLock, 0);
    }
}
