/*
 * Draws a text chat message row: sender avatar, noble and honor icons, a new-user mark and an
 * optional chat-skin bubble, on top of the default row. Each bind first resets the bubble and
 * hides every icon, then shows only what the sender's UserInfo supports. This matters because a
 * reused row would otherwise keep the previous sender's look. Taps on the nickname open the user
 * dialog, and long presses post a send-message event carrying the sender's uid and nick.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.ImageLoader2;

import app.widget.text.TrailingClickMovementMethod;

import butterknife.BindView;

import com.my.onichat.R;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.dratavan.erban.room.widget.MedalView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.medal.MedalInfo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent;
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.BitmapLruCacheHelper;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import kotlin.Pair;

public class MessageTextViewHolder extends MessageDefaultHolder {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    private int smallPadding = DensityUtils.dpToPx(4f);
    private int bubblePadding = DensityUtils.dpToPx(10f);

    public MessageTextViewHolder(View itemView) {
        super(itemView);
        // content is bound by the time this runs. The movement method lets clickable spans in the
        // text, such as mention links, receive taps.
        content.setMovementMethod(TrailingClickMovementMethod.INSTANCE);
    }

    @BindView(R.id.iv_noble)
    ImageView ivNoble;

    /**
     * This field is separate from the parent's mMedalView, and each one is bound by its own
     * class's binding.
     */
    @BindView(R.id.v_medal)
    MedalView mMedalView;

    @BindView(R.id.img_medal)
    ImageView imgMedal;

    @BindView(R.id.iv_user_official)
    ImageView ivUserOfficial;

    @BindView(R.id.iv_icon_vip)
    ImageView ivIconVip;

    @SuppressLint("CheckResult")
    @Override
    protected void bind(MessageViewHolder holder, ChatRoomMessage message) {
        super.bind(holder, message);
        // Restores the default bubble each time, because a skin applied for an earlier message
        // would otherwise stay on a reused row.
        applyBubbleBackground();
        ivAvatar.setImageResource(R.drawable.ic_default_cover_circle);
        ivNoble.setVisibility(View.GONE);
        imgMedal.setVisibility(View.GONE);
        ivUserOfficial.setVisibility(View.GONE);
        ivIconVip.setVisibility(View.GONE);
        UserInfo userInfo = ChatRoomExtUtil.getUserInfo(message);
        // With no user info, the row keeps the default avatar and all icons hidden.
        if (userInfo == null) {
            return;
        }

        ImageLoader2.loadImageDefault(ivAvatar, userInfo.getAvatar());
        nick.setOnLongClickListener(v -> onNickLongClick(userInfo, v));
        nick.setOnClickListener(v -> onNickClick(userInfo, v));

        NobleInfo nobleInfo = userInfo.getNobleInfo();
        if (nobleInfo != null) {
            // The noble icon appears only when an icon is present and the noble is at knight
            // level.
            if (nobleInfo.getNobleIcon() != null && nobleInfo.isKnightLevel()) {
                ivNoble.setVisibility(View.VISIBLE);
                ImageLoader2.loadCover(ivNoble, nobleInfo.getNobleIcon());
            }
        }

        MedalInfo medalInfo = userInfo.getHonorWearVo();
        // Visibility depends on getHonorIcon being non-empty, while the image comes from
        // currentHonorIcon.
        if (medalInfo != null && !TextUtils.isEmpty(medalInfo.getHonorIcon())) {
            imgMedal.setVisibility(View.VISIBLE);
            ImageLoader2.loadCover(imgMedal, medalInfo.currentHonorIcon());
        }

        if (userInfo.isNewUser()) {
            ivUserOfficial.setVisibility(View.VISIBLE);
        }

        // The skin comes from the message's user info first. The logged-in user's cached info is
        // used only for the user's own messages.
        if (userInfo.hasChatSkinAndroid()) {
            applyChatSkin(userInfo.getDressInfo().getChatSkinAndroid());
        } else if (AuthModel.get().getCurrentUid() == userInfo.getUid()) {
            // own message without a skin in its extension: fall back to the cached login user's skin
            UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
            if (loginUserInfo != null && loginUserInfo.hasChatSkinAndroid()) {
                applyChatSkin(loginUserInfo.getDressInfo().getChatSkinAndroid());
            }
        }
    }

    private void applyBubbleBackground() {
        if (content == null) {
            return;
        }
        content.setBackground(ContextCompat.getDrawable(content.getContext(), R.drawable.bg_room_message_text));
    }

    /**
     * Takes the skin only from the in-memory bitmap cache, so a bitmap that is missing or recycled
     * leaves the default bubble. A bitmap without a valid nine-patch chunk is also ignored.
     */
    private void applyChatSkin(String url) {
        Bitmap bitmap = BitmapLruCacheHelper.getInstance().getBitmapFromMemCache(url);
        if (content == null) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            byte[] chunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk)) {
                NinePatchDrawable drawable = new NinePatchDrawable(content.getResources(), bitmap, chunk,
                        new Rect(), null);
                content.setBackground(drawable);
                // A skinned bubble gets 10dp padding on all sides.
                content.setPadding(bubblePadding, bubblePadding, bubblePadding, bubblePadding);
            }
        }
    }

    /**
     * Always returns true, which consumes the long press. For the user's own messages nothing is
     * posted.
     */
    private static boolean onNickLongClick(UserInfo userInfo, View v) {
        if (AuthModel.get().isSelf(userInfo.getUid())) {
            return true;
        }
        EventBus.getDefault().post(new SendMsgBtnClickEvent(new Pair<>(userInfo.getUid(), userInfo.getNick())));
        return true;
    }

    private static void onNickClick(UserInfo userInfo, View v) {
        EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(String.valueOf(userInfo.getUid())));
    }
}
