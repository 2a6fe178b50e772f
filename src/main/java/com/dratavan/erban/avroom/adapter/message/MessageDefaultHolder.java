/*
 * Renders a standard chat room message row: sender nickname, a level badge, a medal, an owner
 * marker and the message text, where @-mentions become clickable. bind resolves the sender's
 * UserInfo from the message first. It then stores the sender uid in account, and both the owner
 * check and container clicks read that field. Subclasses call super.bind and then adjust the extra
 * views they bind.
 */
package com.dratavan.erban.avroom.adapter.message;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.message.entity.MsgAttachment;
import com.dratavan.erban.room.widget.MedalView;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomAitUserAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomMedal;
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.UserNickHelper;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import span.SpanMarker;

import publishutil.MomentTextFormatter;

public class MessageDefaultHolder extends MessageViewHolder {

    @BindView(R.id.tv_nick)
    TextView nick;

    @BindView(R.id.iv_user_level)
    ImageView userLevelView;

    @BindView(R.id.iv_identity)
    TextView identityView;

    @BindView(R.id.tv_content)
    TextView content;

    @BindView(R.id.v_medal)
    MedalView mMedalView;

    /**
     * Holds the sender uid as text, set by saveSenderUid. It is cleared when a message has
     * no user info.
     */
    private String account;

    public MessageDefaultHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Opens the user dialog for the sender only when account holds a uid. It stays null after
     * binding a message with no user info.
     */
    @OnClick({R.id.cl_container})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cl_container && !TextUtils.isEmpty(account)) {
            EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(account));
        }
    }

    @Override
    protected void bind(MessageViewHolder holder, ChatRoomMessage message) {
        // The base bind runs first so this class's view updates are applied over it.
        super.bind(holder, message);
        UserInfo userInfo = ChatRoomExtUtil.getUserInfo(message);
        // Must run before the owner check below, which reads account.
        saveSenderUid(message, userInfo);
        String nickname = userInfo != null ? UserNickHelper.getNick(userInfo.getNick(), userInfo.getUid()) : "";
        int experLevel = 0;
        int charmLevel = 0;
        String experPic = "";
        String charmPic = "";
        if (userInfo != null && userInfo.getUserLevelVo() != null) {
            experLevel = userInfo.getUserLevelVo().getExperLevelSeq();
            charmLevel = userInfo.getUserLevelVo().getCharmLevelSeq();
            experPic = userInfo.getUserLevelVo().getExperPic();
            charmPic = userInfo.getUserLevelVo().getCharmPic();
        }
        // Shows the badge of the higher level, and a tie goes to experience. For example,
        // experience 5 and charm 5 load experPic, while 3 and 7 load charmPic.
        ImageLoader.loadBitmap(experLevel >= charmLevel ? experPic : charmPic, userLevelView);

        // A medal carried in the message's user info comes first.
        if (userInfo != null && userInfo.getUserMedal() != null && userInfo.getUserMedal().getUserMedal() != null) {
            mMedalView.setVisibility(View.VISIBLE);
            RoomMedal userMedalInfo = userInfo.getUserMedal().getUserMedal();
            mMedalView.setData(userMedalInfo);
        } else {
            // Without one, the room's shared medal data is used, but only when the message is from
            // the logged-in user. The medal view is hidden for everyone else.
            if (userInfo != null && AuthModel.get().getCurrentUid() == userInfo.getUid() && AvRoomDataManager.get().getRoomData().getRoomMedalData() != null
                    && AvRoomDataManager.get().getRoomData().getRoomMedalData().getValue() != null && (AvRoomDataManager.get().getRoomData().getRoomMedalData().getValue()).getUserMedal() != null) {
                mMedalView.setVisibility(View.VISIBLE);
                mMedalView.setData((AvRoomDataManager.get().getRoomData().getRoomMedalData().getValue()).getUserMedal());
            } else {
                mMedalView.setVisibility(View.GONE);
            }
        }
        identityView.setVisibility(AvRoomDataManager.get().isRoomOwner(account) ? View.VISIBLE : View.GONE);
        nick.setText(NickFormatter.format(nickname));
        renderMessageText(message);
    }

    /**
     * Uses the message's from uid. When that is 0, it falls back to the uid in the user info, so
     * from 0 with uid 1234 stores "1234".
     */
    private void saveSenderUid(ChatRoomMessage message, UserInfo userInfo) {
        if (userInfo == null) {
            account = null;
            return;
        }
        long senderUid = message.getFrom();
        if (senderUid == 0L) {
            senderUid = userInfo.getUid();
        }
        account = String.valueOf(senderUid);
    }

    /**
     * Plain messages show their text as is. @-user attachments replace the text with the
     * attachment's content, and each pattern match is linked to the mention uid with the same
     * index.
     */
    private void renderMessageText(ChatRoomMessage message) {
        CharSequence charSequence = message.getText();
        MsgAttachment msgAttachment = message.getAttachment();
        // When the attachment is not an @-user attachment, the message text is shown unchanged.
        if (msgAttachment instanceof RoomAitUserAttachment) {
            RoomAitUserAttachment attachment = (RoomAitUserAttachment) msgAttachment;
            RoomAitUserAttachment.Bean bean = attachment.getInfo();
            // With no attachment info there is nothing to link, so the raw message text is shown.
            if (bean == null) {
                content.setText(charSequence);
                return;
            }
            SpannableString spannableString = new SpannableString(bean.getContent());
            charSequence = spannableString;
            Pattern pattern = MomentTextFormatter.getPattern();
            Matcher matcher = pattern.matcher(charSequence);
            int start = 0, end = 0, i = 0;
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
                // Matches and uids are paired by order. Once the uids run out, later matches stay
                // plain. For example, two matches with one uid link only the first, and uids
                // beyond the last match are ignored.
                if (i == bean.getAtUids().size()) {
                    break;
                }
                String uid = bean.getAtUids().get(i);
                // Long.parseLong throws if a mention uid is not numeric. The span's click opens
                // the user dialog with the uid string as given.
                spannableString.setSpan(new SpanMarker(Long.parseLong(uid), ContextCompat.getColor(itemView.getContext(), R.color.color_FFC807), false) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(uid));
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
            }
        }
        // Empty text clears what the view already shows.
        content.setText(charSequence);
    }
}
