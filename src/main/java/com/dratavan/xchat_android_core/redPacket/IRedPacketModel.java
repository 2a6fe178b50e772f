package com.dratavan.xchat_android_core.redPacket;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedDrawListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedSucceedInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Red packet and activity requests. Each returns an Single of the unwrapped payload; callers
 * pass no login ticket, because the implementation adds what it needs.
 */
public interface IRedPacketModel extends IModel {
    Single<List<ActivityInfo>> getActionDialog(int type);

    Single<List<RedDrawListInfo>> getRedDrawList();

    Single<List<WithdrawRedListInfo>> getRedList();

    Single<RedPacketInfo> getRedPacketInfo();

    Single<WithdrawRedSucceedInfo> getRedWithdraw(long uid, int id, String paymentPwd);
}
