/*
 * Builds the text of several custom message kinds (car, noble, assistant, voice-bottle
 * shake-heart, anchor-apply) into one TextView, choosing the source string by attachment type.
 * bindContentView stores the car, noble or assistant attachment in a field, and onItemClick later
 * reads that field to decide where a tap leads. For shake-heart messages it also posts an EventBus
 * event once per message and records that in the message's local extension, which it saves back
 * through IMNetEaseManager.
 */
package com.dratavan.erban.ui.im.chat;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.decoration.activity.MyDecorationActivity;
import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.bean.VoiceBottleSayHiInfo;
import com.dratavan.xchat_android_core.audio.event.VoiceShakeHeartEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.AnchorApplyTextAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleShakeHeartAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.AnchorApplyInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;

import app.util.GiftNameFormatter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView mTvMsg;
    /**
     * These fields are reset and refilled on every bind and read only by onItemClick, so a tap
     * always acts on the message most recently bound here.
     */
    private CarAttachment mCarAttachment;
    private NobleAttachment mNobleAttachment;
    private AssistantAttachment awardAttachment;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        String msg = "";
        // Clearing all three first ensures that at most one is non-null after the instanceof
        // chain, even when this holder earlier showed a different attachment type.
        mCarAttachment = null;
        mNobleAttachment = null;
        awardAttachment = null;
        MsgAttachment attachment = message.getAttachment();
        // The first matching type wins; for an attachment that matches none of the types, msg
        // stays empty.
        if (attachment instanceof CarAttachment) {
            mCarAttachment = (CarAttachment) attachment;
            msg = mCarAttachment.msg;
        }
        else if (attachment instanceof NobleAttachment) {
            mNobleAttachment = (NobleAttachment) attachment;
            msg = mNobleAttachment.msg;
        }
        else if (attachment instanceof AssistantAttachment) {
            awardAttachment = (AssistantAttachment) attachment;
            msg = awardAttachment.msg;
        }
        else if (attachment instanceof VoiceBottleShakeHeartAttachment) {
            VoiceBottleShakeHeartAttachment heartAttachment = (VoiceBottleShakeHeartAttachment) attachment;
            VoiceBottleSayHiInfo sayHiInfo = heartAttachment.getSayHiInfo();
            // Falls back to a generic voice-message string when the attachment has no say-hi info.
            msg = sayHiInfo != null ? sayHiInfo.getMessage() : context.getString(R.string.voice_im_msg_text);
            String shakeTxt;
            // The sender's account string is compared with the current uid as text, so the viewer
            // sees one wording on their own messages and another on messages from others.
            if (message.getFromAccount().equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
                shakeTxt = AppContextHolder.get().getString(R.string.md5_8d386e57c8721dd1d7fdb7d8afcf3a10);
            } else {
                shakeTxt = AppContextHolder.get().getString(R.string.md5_3fe8144110ee72b68e9a38db08f6bea1);
            }
            // Post the shake-heart event only once per message, then mark it as handled locally
            Map<String, Object> localExtension = message.getLocalExtension();
            // The event is posted when the flag is missing or true, and skipped only when it is
            // stored as false. For example, on the first bind there is no key, so it posts; on
            // later binds the key is false, so it does not.
            if (localExtension != null && localExtension.containsKey("key_voice_bottle_need_shake_heart")){
                if ((boolean) localExtension.get("key_voice_bottle_need_shake_heart")){
                    EventBus.getDefault().post(new VoiceShakeHeartEvent(shakeTxt));
                }
            }else {
                EventBus.getDefault().post(new VoiceShakeHeartEvent(shakeTxt));
            }

            // The flag is written as false after any bind and saved locally, which is what stops
            // re-binding the same message from posting the event again.
            if (localExtension == null){
                localExtension = new HashMap<>();
            }
            localExtension.put("key_voice_bottle_need_shake_heart", false);
            message.setLocalExtension(localExtension);
            IMNetEaseManager.get().updateMessageToLocal(message);
        }else if (attachment instanceof AnchorApplyTextAttachment){
            AnchorApplyTextAttachment attach= (AnchorApplyTextAttachment) attachment;
            AnchorApplyInfo applyInfo=attach.getApplyInfo();
            // With no apply info, msg stays empty. Otherwise getMsg is the default, replaced by
            // localized apply text for 882 or invite text for 884.
            if (applyInfo!=null){
                msg=applyInfo.getMsg();
                int second=attach.getSecond();
                if (second == 882){
                    msg= GiftNameFormatter.getLocalizedName(applyInfo.getMsgApplyCn(),
                            applyInfo.getMsgApplyTw(),
                            applyInfo.getMsgApply());
                }
                if (second == 884){
                    msg=GiftNameFormatter.getLocalizedName(applyInfo.getMsgInviteCn(),
                            applyInfo.getMsgInviteTw(),
                            applyInfo.getMsgInvite());
                }
            }
        }

        showBackground();
        SpanUtils span = SpanUtils.with(mTvMsg);

        int colorRes;
        // Messages sent by the current user get white text and received ones dark text; only the
        // highlighted part below differs.
        if (!isReceivedMessage()) {
            colorRes = R.color.color_white;
        } else {
            colorRes = R.color.color_222222;
        }

        // The branches above can leave msg null (for example from getMsg or getMessage), and
        // contains would throw on null.
        if(msg==null){
            msg="";
        }
        // When the marker string is present, msg is split on the separator string. The first piece
        // is drawn in the sent or received color, and the separator plus the second piece in the
        // highlight color. Only two pieces are used, so a split into three drops the third.
        if (msg.contains(AppContextHolder.get().getString(R.string.md5_971a20844de0514134181bae4a6a49bd))){
            String[] msgHL = msg.split(AppContextHolder.get().getString(R.string.md5_8ccb0be7f33a5c919b18b3df0d9aaee0));
           span.append(msgHL.length > 0 ? msgHL[0] : "");
            span.setForegroundColor(ContextCompat.getColor(context, colorRes));
            span.append(AppContextHolder.get().getString(R.string.md5_8ccb0be7f33a5c919b18b3df0d9aaee0) +  (msgHL.length > 1 ? msgHL[1] : ""));
            span.setForegroundColor(ContextCompat.getColor(context, R.color.color_3380FF));
        }else{
            span.append(msg);
            span.setForegroundColor(ContextCompat.getColor(context, colorRes));
        }

        // Nothing is shown in mTvMsg until create applies the appended spans.
        span.create();
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void onItemClick() {
        if (mNobleAttachment != null) {
            // Only 145 and 147 open a page; other noble values do nothing on tap.
            switch (mNobleAttachment.mSecond) {
                case 145:
                    CommonWebViewActivity.start(mTvMsg.getContext(), UriProvider.getNobleIntro());
                    break;
                case 147:
                    CommonWebViewActivity.start(mTvMsg.getContext(), UriProvider.getPrettyNumInactive());
                    break;
            }
        } else if (mCarAttachment != null) {
            // For a car attachment, only second value 151 leads to the decoration screen.
            if (mCarAttachment.mSecond == 151) {
                MyDecorationActivity.start(mTvMsg.getContext());
            }
        }else if (awardAttachment!=null){
            //私信小助手有连接的跳跳转
            ImJumpHelper.jumpByType(context,awardAttachment.routerType, awardAttachment.routerValue);
        }
    }

}
