/*
 * Binds layout_bottom_view: a ConstraintLayout root and fourteen child views, among them two
 * SVGAImageView animation views and an AppCompatImageView. inflate creates the view tree detached
 * and hands it to bind. bind looks up every child by ID and throws a NullPointerException naming
 * the first ID it cannot find. The finished object holds only final references, so lookups happen
 * once and later access is a plain field read.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;

public final class LayoutBottomViewBinding implements ViewBinding {
    /**
     * getRoot returns this view, and the cast in bind requires it to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconRoomFace;

    @NonNull
    public final ImageView iconRoomOpenMic;

    @NonNull
    public final ImageView iconRoomOpenRemoteMic;

    @NonNull
    public final SVGAImageView iconRoomSendGift;

    @NonNull
    public final ImageView iconRoomSendMsg;

    @NonNull
    public final ImageView imgReward;

    @NonNull
    public final ImageView ivRoomBottomGame;

    @NonNull
    public final ImageView ivRoomMessage;

    @NonNull
    public final TextView msgNumber;

    @NonNull
    public final AppCompatImageView roomGamePoint;

    @NonNull
    public final TextView tvRewardTime;

    @NonNull
    public final TextView tvRoomSendMsgInput;

    @NonNull
    public final TextView tvWaitNum;

    @NonNull
    public final SVGAImageView upMicImg;

    /**
     * Takes the views bind has already found; being private, instances come only through bind or
     * inflate.
     */
    private LayoutBottomViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconRoomFace,
            @NonNull ImageView iconRoomOpenMic, @NonNull ImageView iconRoomOpenRemoteMic,
            @NonNull SVGAImageView iconRoomSendGift, @NonNull ImageView iconRoomSendMsg,
            @NonNull ImageView imgReward, @NonNull ImageView ivRoomBottomGame,
            @NonNull ImageView ivRoomMessage, @NonNull TextView msgNumber,
            @NonNull AppCompatImageView roomGamePoint, @NonNull TextView tvRewardTime,
            @NonNull TextView tvRoomSendMsgInput, @NonNull TextView tvWaitNum,
            @NonNull SVGAImageView upMicImg) {
        this.rootView = rootView;
        this.iconRoomFace = iconRoomFace;
        this.iconRoomOpenMic = iconRoomOpenMic;
        this.iconRoomOpenRemoteMic = iconRoomOpenRemoteMic;
        this.iconRoomSendGift = iconRoomSendGift;
        this.iconRoomSendMsg = iconRoomSendMsg;
        this.imgReward = imgReward;
        this.ivRoomBottomGame = ivRoomBottomGame;
        this.ivRoomMessage = ivRoomMessage;
        this.msgNumber = msgNumber;
        this.roomGamePoint = roomGamePoint;
        this.tvRewardTime = tvRewardTime;
        this.tvRoomSendMsgInput = tvRoomSendMsgInput;
        this.tvWaitNum = tvWaitNum;
        this.upMicImg = upMicImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added by hand when attachToParent is true, so parent
        // must then be non-null. The binding always wraps the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.layout_bottom_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBottomViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each lookup breaks out of this labeled block on null; the return inside it runs only
        // when all fourteen lookups succeed.
        missingId: {
            id = R.id.icon_room_face;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null if rootView is not a ViewGroup.
            ImageView iconRoomFace = ViewBindings.findChildViewById(rootView, id);
            if (iconRoomFace == null) {
                break missingId;
            }

            id = R.id.icon_room_open_mic;
            ImageView iconRoomOpenMic = ViewBindings.findChildViewById(rootView, id);
            if (iconRoomOpenMic == null) {
                break missingId;
            }

            id = R.id.icon_room_open_remote_mic;
            ImageView iconRoomOpenRemoteMic = ViewBindings.findChildViewById(rootView, id);
            if (iconRoomOpenRemoteMic == null) {
                break missingId;
            }

            id = R.id.icon_room_send_gift;
            // The generic return type is inferred from the variable, so a view of another class
            // under this ID fails with ClassCastException rather than the missing-ID error.
            SVGAImageView iconRoomSendGift = ViewBindings.findChildViewById(rootView, id);
            if (iconRoomSendGift == null) {
                break missingId;
            }

            id = R.id.icon_room_send_msg;
            ImageView iconRoomSendMsg = ViewBindings.findChildViewById(rootView, id);
            if (iconRoomSendMsg == null) {
                break missingId;
            }

            id = R.id.img_reward;
            ImageView imgReward = ViewBindings.findChildViewById(rootView, id);
            if (imgReward == null) {
                break missingId;
            }

            id = R.id.iv_room_bottom_game;
            ImageView ivRoomBottomGame = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomBottomGame == null) {
                break missingId;
            }

            id = R.id.iv_room_message;
            ImageView ivRoomMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomMessage == null) {
                break missingId;
            }

            id = R.id.msg_number;
            TextView msgNumber = ViewBindings.findChildViewById(rootView, id);
            if (msgNumber == null) {
                break missingId;
            }

            // The ID is spelled room_Game_Point with capitals and must match the layout exactly.
            id = R.id.room_Game_Point;
            AppCompatImageView roomGamePoint = ViewBindings.findChildViewById(rootView, id);
            if (roomGamePoint == null) {
                break missingId;
            }

            id = R.id.tv_reward_time;
            TextView tvRewardTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardTime == null) {
                break missingId;
            }

            id = R.id.tv_room_send_msg_input;
            TextView tvRoomSendMsgInput = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomSendMsgInput == null) {
                break missingId;
            }

            id = R.id.tvWaitNum;
            TextView tvWaitNum = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitNum == null) {
                break missingId;
            }

            id = R.id.upMicImg;
            SVGAImageView upMicImg = ViewBindings.findChildViewById(rootView, id);
            if (upMicImg == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order; several arguments
            // share a type, so a swap would still compile.
            return new LayoutBottomViewBinding((ConstraintLayout) rootView, iconRoomFace,
                    iconRoomOpenMic, iconRoomOpenRemoteMic, iconRoomSendGift, iconRoomSendMsg,
                    imgReward, ivRoomBottomGame, ivRoomMessage, msgNumber, roomGamePoint,
                    tvRewardTime, tvRoomSendMsgInput, tvWaitNum, upMicImg);
        }
        // Example: if icon_room_send_gift is absent, id still holds R.id.icon_room_send_gift,
        // getResourceName returns its full name in package:id/icon_room_send_gift form, and the
        // exception message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
