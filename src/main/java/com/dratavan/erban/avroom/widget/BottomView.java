/*
 * Inflates the bottom bar's layout into itself and forwards each button click to one
 * RoomMenuActions listener. Clicks that come before setBottomViewListener are dropped. The reward
 * icon is the exception: it posts an event on the default EventBus whether or not a listener is
 * set. The remaining methods only toggle the visibility, enabled or selected state of single
 * views, and each call leaves the others alone.
 */
package com.dratavan.erban.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solnobex.android.asmr.databinding.LayoutBottomViewBinding;

import org.greenrobot.eventbus.EventBus;

import app.userinfo.RoomMenuActions;
import app.util.DateUtils;
import event.RewardDetailEvent;

/**
 * The room's bottom bar: input, faces, mic, speaker, messages, games and gifts. Its clicks go to
 * the listener the room screen sets.
 */
public class BottomView extends FrameLayout {

    private final LayoutBottomViewBinding binding;
    private RoomMenuActions listener;

    /**
     * The only constructor takes attributes, so the bar is meant to be inflated from XML rather
     * than built in code.
     */
    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutBottomViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Two views lead to the same action here: both mic buttons call onMicClick, and both the
        // send icon and the input text call onInputClick.
        binding.iconRoomOpenMic.setOnClickListener(v -> { if (listener != null) listener.onMicClick(); });
        binding.upMicImg.setOnClickListener(v -> { if (listener != null) listener.onMicClick(); });
        binding.iconRoomOpenRemoteMic.setOnClickListener(v -> { if (listener != null) listener.onRemoteMuteClick(); });
        binding.ivRoomBottomGame.setOnClickListener(v -> { if (listener != null) listener.onGameClick(); });
        binding.ivRoomMessage.setOnClickListener(v -> { if (listener != null) listener.onMessageClick(); });
        binding.iconRoomFace.setOnClickListener(v -> { if (listener != null) listener.onFaceClick(); });
        binding.iconRoomSendGift.setOnClickListener(v -> { if (listener != null) listener.onGiftClick(); });
        binding.iconRoomSendMsg.setOnClickListener(v -> { if (listener != null) listener.onInputClick(); });
        binding.tvRoomSendMsgInput.setOnClickListener(v -> { if (listener != null) listener.onInputClick(); });
        // the time task's entry opens its reward's details in the room
        binding.imgReward.setOnClickListener(v -> EventBus.getDefault().post(new RewardDetailEvent()));
    }

    public void setBottomViewListener(RoomMenuActions listener) {
        this.listener = listener;
    }

    /**
     * On a mic: the mic switch shows.
     */
    public void showMicViews() {
        binding.iconRoomOpenMic.setVisibility(VISIBLE);
    }

    /**
     * Hides only the mic switch; upMicImg is set apart by updateControlVisibility, so callers keep
     * the two in step.
     */
    public void hideMicViews() {
        binding.iconRoomOpenMic.setVisibility(GONE);
    }

    /**
     * Off a mic, the button that takes one shows instead of the mic switch.
     */
    public void updateControlVisibility(boolean isOnMic) {
        // Off the mic the take-a-mic button shows, and on the mic it is gone.
        binding.upMicImg.setVisibility(isOnMic ? GONE : VISIBLE);
    }

    public void setMicBtnEnable(boolean enable) {
        binding.iconRoomOpenMic.setEnabled(enable);
    }

    /**
     * The open or closed look comes from the selected state, so the layout's drawables decide what
     * each state shows.
     */
    public void setMicBtnOpen(boolean open) {
        binding.iconRoomOpenMic.setSelected(open);
    }

    public void setRemoteMuteOpen(boolean open) {
        binding.iconRoomOpenRemoteMic.setSelected(open);
    }

    /**
     * The dot on the games button.
     */
    public void setExtraViewVisible(boolean visible) {
        binding.roomGamePoint.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Seconds are turned into text by DateUtils.formatDuration.
     */
    public void setViewTime(int seconds) {
        binding.tvRewardTime.setText(DateUtils.formatDuration(seconds));
    }

    /**
     * Nothing in this class hides the task entry again once it is shown.
     */
    public void showTaskEntry() {
        binding.imgReward.setVisibility(VISIBLE);
        binding.tvRewardTime.setVisibility(VISIBLE);
    }

    /**
     * Shows the badge for any count, including 0; hideWaitMicNum is the only way to hide it.
     */
    public void setWaitMicNum(int num) {
        binding.tvWaitNum.setVisibility(VISIBLE);
        binding.tvWaitNum.setText(String.valueOf(num));
    }

    public void hideWaitMicNum() {
        binding.tvWaitNum.setVisibility(GONE);
    }
}
