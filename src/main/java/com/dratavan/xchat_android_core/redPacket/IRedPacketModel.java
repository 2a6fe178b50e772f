package com.dratavan.xchat_android_core.redPacket;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedDrawListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedSucceedInfo;

import reactive.RxSingle;

import java.util.List;

/**
 * Red packet and activity requests. Each returns an RxSingle of the unwrapped payload; callers
 * pass no login ticket, because the implementation adds what it needs.
 */
public interface IRedPacketModel extends IModel {
    RxSingle<List<ActivityInfo>> getActionDialog(int type);

    RxSingle<List<RedDrawListInfo>> getRedDrawList();

    RxSingle<List<WithdrawRedListInfo>> getRedList();

    RxSingle<RedPacketInfo> getRedPacketInfo();

    RxSingle<WithdrawRedSucceedInfo> getRedWithdraw(long uid, int id, String paymentPwd);
}
