/*
 * View callbacks for a message screen, each delivered separately: a recent contacts list, a single
 * room and reward info.
 */
package app.home.view;

import com.dratavan.xchat_android_core.bean.MsgRecentContactsInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.RewardInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import java.util.List;

import mvp.ToastView;

public interface MessageRewardView extends ToastView {

    void showRecentContacts(List<MsgRecentContactsInfo> data);

    void showRoom(RoomInfo data);

    void showReward(RewardInfo data);



}
