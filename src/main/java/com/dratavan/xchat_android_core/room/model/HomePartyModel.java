package com.dratavan.xchat_android_core.room.model;

import android.text.TextUtils;
import android.widget.Toast;

import threading.UiSchedulers;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.model.inteface.IHomePartyModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import reactive.RxSingle;

import http.FieldParam;
import http.FormEncoded;
import http.HttpPost;

import logging.LogUtil2;

import network.ServiceFactory;

public class HomePartyModel extends AvRoomModel implements IHomePartyModel {
    private final HomePartyService mHomePartyService;

    public HomePartyModel() {
        this.mHomePartyService = ServiceFactory.b(HomePartyService.class);
    }

    private interface HomePartyService {
        @HttpPost("room/mic/upmic")
        @FormEncoded
        RxSingle<ServiceResult<String>> upMicroPhone(@FieldParam("position") int position, @FieldParam("micUid") String uid, @FieldParam("roomId") String roomUid, @FieldParam("ticket") String ticket);

        @HttpPost("room/mic/downmic")
        @FormEncoded
        RxSingle<ServiceResult<String>> downMicroPhone(@FieldParam("position") int position, @FieldParam("micUid") String uid, @FieldParam("roomId") String roomUid, @FieldParam("ticket") String ticket);

        @HttpPost("room/mic/invitemic")
        @FormEncoded
        RxSingle<ServiceResult<String>> inviteMicroPhone(@FieldParam("micUid") long uid, @FieldParam("roomId") long roomUid, @FieldParam("position") int position, @FieldParam("ticket") String ticket, @FieldParam("roomUid") long toUid);

        @HttpPost("room/mic/kickmic")
        @FormEncoded
        RxSingle<ServiceResult<String>> kickMicroPhone(@FieldParam("position") int position, @FieldParam("micUid") long uid, @FieldParam("roomId") long roomUid, @FieldParam("roomUid") long toUid, @FieldParam("ticket") String ticket);

        /**
         * Despite the name, this posts to lockmic and serves both open and close: state 0 opens, 1
         * closes. The toUid argument fills the roomUid field, while uid carries the current user.
         */
        @HttpPost("room/mic/lockmic")
        @FormEncoded
        RxSingle<ServiceResult<String>> openMicroPhone(@FieldParam("position") int position, @FieldParam("state") int state, @FieldParam("roomUid") long roomUid, @FieldParam("ticket") String ticket, @FieldParam("uid") long toUid);

        /**
         * The state is sent as the string "1" to lock and "0" to unlock.
         */
        @HttpPost("room/mic/lockpos")
        @FormEncoded
        RxSingle<ServiceResult<String>> lockMicroPhone(@FieldParam("position") int position, @FieldParam("state") String state, @FieldParam("roomUid") String roomUid, @FieldParam("ticket") String ticket, @FieldParam("uid") long toUid);

        /**
         * Same endpoint as inviteMicroPhone, but every id goes out as a string and the fields are
         * in a different order.
         */
        @HttpPost("room/mic/invitemic")
        @FormEncoded
        RxSingle<ServiceResult<String>> inviteMictoPhone(@FieldParam("position") int position, @FieldParam("micUid") String uid, @FieldParam("roomId") String roomUid, @FieldParam("roomUid") String toUid, @FieldParam("ticket") String ticket);
    }

    @Override
    public RxSingle<String> closeMicroPhone(int micPosition, long toUid) {
        // An empty mic slot skips the noble check and goes straight to the close request.
        RoomQueueInfo queueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);
        if (queueInfo != null) {
            String strLevel = (String) NobleUtil.getResource("level", queueInfo.mChatRoomMember);
            // Members without a level resource are never protected. Integer.valueOf throws
            // NumberFormatException if the level is not a decimal number.
            if (!TextUtils.isEmpty(strLevel)) {
                boolean canKick = NobleUtil.canKickMicroOrNot(Integer.valueOf(strLevel));
                if (!canKick) {
                    Toast.makeText(BasicConfig.INSTANCE.getAppContext(), BasicConfig.INSTANCE.getString(R.string.cant_ban_wheat, NobleUtil.getNobleName(Integer.valueOf(strLevel))), Toast.LENGTH_SHORT).show();
                    // A protected member ends the call here with a toast and a bare Throwable, so
                    // no lockmic request is sent for that slot.
                    return RxSingle.t(new Throwable());
                }
            }
        }

        // state 1 closes the mic
        return openOrCloseMicroPhone(micPosition, 1, toUid, AuthModel.get().getTicket());
    }

    @Override
    public RxSingle<String> openMicroPhone(int micPosition, long toUid) {
        // state 0 opens the mic
        return openOrCloseMicroPhone(micPosition, 0, toUid, AuthModel.get().getTicket());
    }


    @Override
    public RxSingle<String> openOrCloseMicroPhone(int micPosition, int type, long toUid, String ticket) {
        // The caller supplies the ticket, but uid is always the logged-in user; toUid only ever
        // reaches the roomUid field.
        return mHomePartyService.openMicroPhone(micPosition, type, toUid, ticket, AuthModel.get().getCurrentUid())
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .T(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .A(getSingleCommonExceptionFunction())
                .e(RxHelper.handleStringData())
                .z(UiSchedulers.e());
    }

    @Override
    public RxSingle<String> lockMicroPhone(int micPosition, String toUid, String ticket) {
        // "1" marks the position locked; unLockMicroPhone sends "0" with otherwise identical
        // arguments.
        return mHomePartyService.lockMicroPhone(micPosition, "1", toUid, ticket, AuthModel.get().getCurrentUid())
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .T(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .A(getSingleCommonExceptionFunction())
                .e(RxHelper.handleStringData())
                .z(UiSchedulers.e());
    }

    @Override
    public RxSingle<String> unLockMicroPhone(int micPosition, String toUid, String ticket) {
        return mHomePartyService.lockMicroPhone(micPosition, "0", toUid, ticket, AuthModel.get().getCurrentUid())
                .I(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .T(io.reactivex.rxjava3.schedulers.Schedulers.d())
                .A(getSingleCommonExceptionFunction())
                .e(RxHelper.handleStringData())
                .z(UiSchedulers.e());
    }

    @Override
    public void updateMicQueue(String roomid, String micQueueIndex, String uids) {
        // The queue key is the mic index and its value is the uids string, both passed through
        // unchanged.
        NIMChatRoomSDK.getChatRoomService().updateQueue(roomid, micQueueIndex, uids).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                LogUtil2.e("%1$s房间更新麦序%2$s成功", roomid, micQueueIndex);
            }
        });
    }
}
