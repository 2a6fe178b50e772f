package com.dratavan.xchat_android_core.room.blind_date_room;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomModeData;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import pk.c_2;
import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

import service.ServiceFactory;

/**
 * Singleton model for the dating room flow. Each call reads the room id from AvRoomDataManager
 * when it is made, so requests go to whichever room is current at that moment.
 */
public class BlindDateRoomModel implements IBlindDateRoomModel {
    /**
     * STATUS values are sent unchanged as the "status" field of updateProcess. STATUS_UNKNOWN is
     * the only negative value.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_NOT_START = 1;//房间未开始
    public static final int STATUS_GUESTS_COMMUNICATION = 2;//嘉宾交流中
    public static final int STATUS_PICK_LIKE = 3;//选择心动
    public static final int STATUS_ANNOUNCE_LIKE = 4;//公布心动
    public static final int STATUS_END = 5;//结束

    private Api api;

    private BlindDateRoomModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * The holder class is initialised on the first getInstance call, and Java class initialisation
     * builds INSTANCE exactly once.
     */
    private static class SingletonHolder {
        private static final BlindDateRoomModel INSTANCE = new BlindDateRoomModel();
    }

    public static BlindDateRoomModel getInstance() {
        return BlindDateRoomModel.SingletonHolder.INSTANCE;
    }

    @Override
    public u_2<String> updateProcess(int status) {
        return this.api.updateProcess(AvRoomDataManager.get().getRoomId(), status).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<String> pick(long targetUid, boolean operation) {
        // uid is always the logged-in user and targetUid the member being picked. operation is
        // passed through unchanged.
        return api.pick(AuthModel.get().getCurrentUid(), targetUid, AvRoomDataManager.get().getRoomId(),
                operation).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<String> announcePick(long targetUid){
        return api.announcePick(targetUid,AvRoomDataManager.get().getRoomId()).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<BlindDateRoomModeData> getData(){
        return api.getData(AvRoomDataManager.get().getRoomId()).e(RxHelper.handleCommon());
    }

    interface Api
    {

        @e_2
        @o_2("room/dating/modity")
        u_2<ServiceResult<String>> updateProcess(@c_2("roomId")
                                                           long roomId, @c_2("status")
                                                           int status);

        @e_2
        @o_2("room/dating/select/heart")
        u_2<ServiceResult<String>> pick(@c_2("uid")
                                                          long uid, @c_2("targetUid")
                                                          long targetUid, @c_2("roomId")
                                                          long roomId, @c_2("operation")
                                                          boolean operation);

        @e_2
        @o_2("room/dating/announce/heart")
        u_2<ServiceResult<String>> announcePick(@c_2("uid")
                                                          long targetUid, @c_2("roomId")
                                                          long roomId);

        @f_2("room/dating/select/info")
        u_2<ServiceResult<BlindDateRoomModeData>> getData(@t_2("roomId") long
                                                                                    roomId);

    }

}
