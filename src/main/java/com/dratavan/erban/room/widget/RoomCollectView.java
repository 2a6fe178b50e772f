/*
 * Shows a favourite button for the current room, taken from the shared AvRoomDataManager data. A
 * tap calls collectRoom for the room id; on success it first posts a room tip message, then marks
 * the cached room info as collected and hides the button. A failure only shows the error text as a
 * toast. register and unregister do nothing.
 */
package com.dratavan.erban.room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

/**
 * 收藏房间的按钮
 */
public class RoomCollectView extends BaseRoomDataView {

    @BindView(R.id.tv_room_collect)
    TextView roomCollectNumView;
    @BindView(R.id.iv_collect)
    ImageView roomCollectView;

    public RoomCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Its button and count are the children the room's layout gives it. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public void register(Context context) {

    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.iv_collect)
    public void onViewClick() {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // No room has been entered, so there is nothing to collect.
        if (currentRoomInfo == null) {
            return;
        }

        // onCollected sets this flag, so a tap after a successful collect stops here without
        // sending another request.
        if (currentRoomInfo.isCollection()) return;

        // 收藏房间
        ChatRoomManager.getModel().collectRoom(AvRoomDataManager.get().getRoomId())
                .compose(RxHelper.bindContext(getContext()))
                .doOnSuccess(RoomCollectView::sendRoomTip)
                .subscribe(this::onCollected, RoomCollectView::showError);
    }

    /**
     * Runs from doOnSuccess, so it runs before onCollected. It sends a tip message for the room
     * uid and adds the returned message to the local chat list at once. The throws clause matches
     * the Rx callback it is passed to.
     */
    private static void sendRoomTip(@NonNull String text) throws Throwable {
        // -- 超管不发消息
        if(SuperAdminUtil.isSuperAdmin()){
            return;
        }

        // 23: room collect tip message type
        ChatRoomManager
                .getInstance()
                .sendChatRoomTipMsg(AvRoomDataManager.get().getRoomUid(), 23)
                .subscribe(RoomCollectView::addMessage);
    }

    /**
     * Puts the sent tip message into the chat list straight away instead of waiting for it to come
     * back.
     */
    private static void addMessage(@NonNull ChatRoomMessage message) throws Throwable {
        ChatRoomManager
                .getInstance()
                .addMessagesImmediately(message);
    }

    /**
     * Updates the shared cached room info as well, so the early return in onViewClick applies to
     * later taps. It then hides and disables the button and records one statistics event per
     * collect.
     */
    private void onCollected(@NonNull String text) throws Throwable {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            AvRoomDataManager.get().mCurrentRoomInfo.setCollection(true);
        }

        roomCollectView.setVisibility(View.GONE);
        roomCollectView.setEnabled(false);
        roomCollectView.setBackgroundResource(R.mipmap.ic_room_collect);
        ToastUtils2.show(R.string.toast_room_collection);
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FAVORITE, "房间内点击收藏房间的总次数");
    }

    /**
     * Only the error's message text is shown; onCollected is not reached, so the button stays
     * visible for another try.
     */
    private static void showError(@NonNull Throwable error) throws Throwable {
        ToastUtils2.showMessage(error.getMessage());
    }

    @Override
    public void unregister(Context context) {

    }
}
