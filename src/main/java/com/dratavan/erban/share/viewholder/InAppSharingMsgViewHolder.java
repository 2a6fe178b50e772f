/*
 * Renders in-app sharing chat messages for several custom attachment sub-types: 226 audio, 228
 * album, 227 live end, and any other sub-type read as a room share. bindContentView extracts the
 * InAppSharingInfo, colors part of the title found by a resource-defined regex, loads the avatar
 * and action text, and stores routerType and routerValue. onClick branches on the sub-type again.
 * Room, audio and album messages go to their own screens, and every other sub-type, including live
 * end, jumps through ImJumpHelper using the router fields saved at bind time.
 */
package com.dratavan.erban.share.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.bralavan.xchat_android_core.audio.db.bean.AudioInfo;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAlbumAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAudioAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingLiveEndAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.share.bean.InAppSharingInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import json.JsonParser2;

import app.image.ImageLoader;

public class InAppSharingMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private TextView title;
    private ImageView avatar;
    private TextView action;
    private View layout;
    private int routerType;
    private String routerValue;

    public InAppSharingMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        InAppSharingInfo inAppSharingInfo = null;
        // The default branch casts any unlisted sub-type to InAppSharingRoomAttachment, so only
        // room attachments are expected to reach it.
        switch (attachment.getSecond()) {
            case 226:
                InAppSharingAudioAttachment inAppSharingAudioAttachment = (InAppSharingAudioAttachment) attachment;
                inAppSharingInfo = inAppSharingAudioAttachment.getInfo();
                break;
            case 228:
                InAppSharingAlbumAttachment inAppSharingAlbumAttachment = (InAppSharingAlbumAttachment) attachment;
                inAppSharingInfo = inAppSharingAlbumAttachment.getInfo();
                break;
            case 227:
                InAppSharingLiveEndAttachment inAppSharingLiveEndAttachment = (InAppSharingLiveEndAttachment) attachment;
                inAppSharingInfo = inAppSharingLiveEndAttachment.getInfo();
                break;
            default:
                InAppSharingRoomAttachment inAppSharingRoomAttachment = (InAppSharingRoomAttachment) attachment;
                inAppSharingInfo = inAppSharingRoomAttachment.getInfo();
                break;
        }
        if (inAppSharingInfo != null) {
            title.setTextColor(context.getResources().getColor(R.color.message_audio_text_color));
            action.setTextColor(context.getResources().getColor(R.color.message_audio_text_color));
            SpannableString spannableString = new SpannableString(inAppSharingInfo.getTitle());
            // Only the first regex match in the title is highlighted; when nothing matches, the
            // title is shown without color.
            Matcher matcher = pattern.matcher(spannableString);
            if (matcher.find()) {
                String group = matcher.group();
                // start and end are indexes within group; the match offset turns them into
                // positions in the full title.
                int start = group.indexOf(AppContextHolder.getInstance().getString(R.string.md5_33a5afbde347e3c9ca0d64a5380bc0f2));
                int end = group.indexOf(AppContextHolder.getInstance().getString(R.string.md5_18116c8a9fa3defddc11aa30bed5b9b7));
                // The span starts 4 characters past the first marker and ends at the second
                // marker, both measured from the match start. Example: a match at offset 10 with
                // markers at 0 and 12 in the group colors title characters 14 to 21.
                // INCLUSIVE_INCLUSIVE also colors text later inserted at either edge.
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_color)), matcher.start() + start + 4, matcher.start() + end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            title.setText(spannableString);
            ImageLoader.loadWithPlaceholderAndSize(inAppSharingInfo.getAvatar(), avatar, R.drawable.default_cover, 5);
            action.setText(inAppSharingInfo.getActionName());
            // Saved for onClick's default branch, which uses them instead of re-reading the
            // attachment.
            routerType = inAppSharingInfo.getRouterType();
            routerValue = inAppSharingInfo.getRouterValue();
            layout.setOnClickListener(this);
            //直播结束分享不显示操作文案
            action.setVisibility(attachment.getSecond() == 227 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_in_app_sharing;
    }

    @Override
    protected void inflateContentView() {
        layout = findViewById(R.id.ll_in_app_sharing_msg_view_holder);
        title = (TextView) findViewById(R.id.tv_title);
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        action = (TextView) findViewById(R.id.tv_action);

        // The barrier id comes from the carbon library's R class. Its referenced views are set in
        // code so that it follows the title and the avatar.
        Barrier barrier = (Barrier) findViewById(carbon.R.id.barrier);
        barrier.setReferencedIds(new int[]{R.id.tv_title, R.id.iv_avatar});
    }

    @Override
    protected int leftBackground() {
        return R.drawable.bg_nim_water_drop_other;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_nim_water_drop_right;
    }

    /**
     * A field initializer, so the pattern is compiled once per holder from a string resource when
     * the holder is constructed, before any bind runs.
     */
    Pattern pattern = Pattern.compile(AppContextHolder.getInstance().getString(R.string.md5_97efc899c9a3bcd5d19dd7a68b3758bc));

    @Override
    public void onClick(View v) {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        // This switch is not the one in bindContentView. Sub-type 221 is handled explicitly here,
        // and 227 falls through to the default branch.
        switch (attachment.getSecond()) {
            case 221:
                InAppSharingRoomAttachment atta = (InAppSharingRoomAttachment) attachment;
                // Both the room id in routerValue and the sender account must be numeric strings,
                // since each goes through Long.parseLong.
                AVRoomActivity.openRoomWithFollow(context, Long.parseLong(atta.getInfo().getRouterValue()), 1, Long.parseLong(message.getFromAccount()), message.getFromNick());
                break;
            case 226:
                // The nested getInfo() reaches the AudioInfo inside the sharing info; a null
                // AudioInfo ends the click without navigating.
                AudioInfo info = ((InAppSharingAudioAttachment) attachment).getInfo().getInfo();
                if (info == null) {
                    return;
                }
                // The audio is converted with AudioInfo.get, serialized to JSON, and handed to
                // ImJumpHelper with jump type 52.
                ImJumpHelper.jumpByType(context, 52, JsonParser2.toJson(AudioInfo.get(info)));
                break;
            case 228:
                InAppSharingInfo inAppSharingInfo = ((InAppSharingAlbumAttachment) attachment).getInfo();
                if (inAppSharingInfo != null && inAppSharingInfo.getRouterValue() != null) {
                    // Opens the same album page as AlbumMsgViewHolder; here routerValue must be
                    // numeric, because parseLong is not wrapped.
                    PageNavigator.openAlbumInfoByUid(context, inAppSharingInfo.getUid(), Long.parseLong(inAppSharingInfo.getRouterValue()));
                }

                break;
            default:
                // Uses the router fields from the most recent bind, so the holder must have been
                // bound with non-null info for this tap to carry values.
                ImJumpHelper.jumpByType(context, routerType, routerValue);
                break;
        }
    }
}
