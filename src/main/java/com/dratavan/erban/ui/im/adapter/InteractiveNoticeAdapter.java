/*
 * Binds each interactive notice row: sender avatar and nickname, relative time, a tip line chosen
 * by the notice kind, optional comment and quoted texts, and a preview area that shows either a
 * cover image or formatted text. convert first resets every recycled child view. It then fills the
 * tip and texts, through showNoticeTexts for most kinds. Finally it picks the preview in a single
 * first-match chain. Taps on the avatar, the preview and the whole row are rebound on each bind to
 * the current item. Preview and row taps check the item's status before opening a comment, album,
 * audio or moment page.
 */
package com.dratavan.erban.ui.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.home.bean.InteractiveNoticeInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;
import app.image.ImageLoader2;

import publishutil.MomentTextFormatter;

/**
 * 互动通知适配器
 */
public class InteractiveNoticeAdapter extends BaseRecyclerViewAdapter<InteractiveNoticeInfo> {

    public InteractiveNoticeAdapter() {
        super(R.layout.item_interactive_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractiveNoticeInfo item) {
        // A null item returns at once and leaves the recycled row showing whatever it was last
        // bound to.
        if (item == null) return;

        CircleImageView civAvatar = helper.getView(R.id.civ_avatar);

        // 头像处理
        ImageLoader2.loadAvatar(civAvatar, item.getFromAvatar());

        // 昵称处理，优先使用 UserNickHelper 中的昵称
        long fromUid = com.dratavan.xchat_android_library.utils.NumberParseUtils.parseLong(String.valueOf(item.getFromUid()));
        // The nickname carried by the notice is the fallback, with null shown as an empty string.
        // A non-empty nickname cached for a positive sender uid replaces it, so a uid of zero or
        // below never consults the cache.
        String displayNick = item.getFromNick() != null ? item.getFromNick() : "";
        if (fromUid > 0) {
            String cached = com.dratavan.xchat_android_core.user.UserNickHelper.INSTANCE.getNick(fromUid);
            if (!android.text.TextUtils.isEmpty(cached)) {
                displayNick = cached;
            }
        }
        helper.setText(R.id.tv_name, displayNick);

        // 时间格式化
        TextView tvTime = helper.getView(R.id.tv_time);
        // A create time of zero or less hides the time view instead of formatting it.
        if (item.getCreateTime() > 0) {
            tvTime.setText(com.dratavan.xchat_android_library.utils.DateUtils.formatTime(getContext(), item.getCreateTime()));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // 控件初始化与默认清空
        TextView tvReply = helper.getView(R.id.tv_reply);
        // Rows are recycled, so every optional view is hidden or cleared here before the branches
        // below. Those branches only ever show views. Without this reset, a row would keep the
        // texts, reply marker, placeholder or white text color of the notice it showed before.
        tvReply.setVisibility(View.GONE);

        com.netease.nim.uikit.business.session.widget.NimEmojiTextView tvReplyContent = helper.getView(R.id.tv_reply_content);
        tvReplyContent.setVisibility(View.GONE);

        com.netease.nim.uikit.business.session.widget.NimEmojiTextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setVisibility(View.GONE);

        com.makeramen.roundedimageview.RoundedImageView imgDynamic = helper.getView(R.id.img_cover);
        ImageLoader.setPlaceholder(imgDynamic, R.color.color_F3F4F9);

        com.netease.nim.uikit.business.session.widget.NimEmojiTextView tvDynamic = helper.getView(R.id.tv_dynamic);
        // Restores the grey text color, because the type 8 dynamic branch below turns it white.
        tvDynamic.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9BA2B1));
        tvDynamic.setText("");

        TextView tvTips = helper.getView(R.id.tv_tips);
        tvTips.setText("");

        // ==== 提示文案 ====
        if (item.isDynamic() && item.getTargetId() <= 0) {
            // Dynamic notices without a positive target id get the dynamic tips. Comment, reply,
            // share and remind show both texts and allow the reply marker. Favor shows the texts
            // but passes false, so its marker stays hidden even when the status is true.
            if (item.isComment()) {
                tvTips.setText(getContext().getString(R.string.comments_dynamic));
                showNoticeTexts(tvContent, tvReplyContent, tvReply, true, item);
            } else if (item.isReply()) {
                tvTips.setText(getContext().getString(R.string.replied_dynamic));
                showNoticeTexts(tvContent, tvReplyContent, tvReply, true, item);
            } else if (item.isFavor()) {
                tvTips.setText(getContext().getString(R.string.favor_dynamic));
                showNoticeTexts(tvContent, tvReplyContent, tvReply, false, item);
            } else if (item.isShare()) {
                tvTips.setText(getContext().getString(R.string.share_dynamic));
                showNoticeTexts(tvContent, tvReplyContent, tvReply, true, item);
            } else if (item.isGift()) {
                // The gift tip is a format string filled with the comment content, read through
                // AppContextHolder's context rather than the adapter's. A gift row shows only the
                // target content, in the main content view, and never the quoted view or the reply
                // marker.
                tvTips.setText(String.format(com.solnobex.android.asmr.app.AppContextHolder.getContext().getString(R.string.md5_8d4c01ea506c2207f4933f490d18b287), item.getCommentContent()));
                if (!TextUtils.isEmpty(item.getTargetContent())) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getTargetContent());
                }
            } else if (item.isRemind()) {
                tvTips.setText(com.solnobex.android.asmr.app.AppContextHolder.getContext().getString(R.string.md5_03572cdfd80dc3b2996dbda332eaa2ec));
                showNoticeTexts(tvContent, tvReplyContent, tvReply, true, item);
            }
        } else {
            // Every other notice, including a dynamic one with a positive target id, gets comment
            // tips. A comment picks the album or audio wording from isAlbumComment. A favor here
            // sets only the tip, leaving both texts and the marker hidden. A kind that matches
            // none of the checks keeps the empty tip.
            if (item.isComment()) {
                tvTips.setText(item.isAlbumComment() ? getContext().getString(R.string.comment_album) : getContext().getString(R.string.comment_audio));
                showNoticeTexts(tvContent, tvReplyContent, tvReply, true, item);
            } else if (item.isFavor()) {
                tvTips.setText(getContext().getString(R.string.favor_comment));
            } else if (item.isReply()) {
                tvTips.setText(getContext().getString(R.string.replied_comments));
                showNoticeTexts(tvContent, tvReplyContent, tvReply, true, item);
            }
        }

        // ==== 动态/音视频展现区域 ====
        if (item.getVideo() != null && item.getVideo().getCover() != null) {
            // The preview is chosen by the first matching case, so order decides which source
            // wins: a video cover beats an album cover, which beats any dynamic resource. Example:
            // an item carrying both a video cover and a dynamic image shows the video cover.
            ImageLoader.loadWithPlaceholder(item.getVideo().getCover(), imgDynamic, R.drawable.default_cover);
        } else if (item.getNewAlbum() != null && item.getNewAlbum().getCover() != null) {
            ImageLoader.loadWithPlaceholder(item.getNewAlbum().getCover(), imgDynamic, R.drawable.icon_audio_list_default);
        } else if ((item.isDynamicVoice() || item.isDynamicVideo()) && item.getDynamicRes() != null) {
            // Unlike the two cases above, these only require the resource object to exist, not a
            // non-null cover.
            ImageLoader.loadWithPlaceholder(item.getDynamicRes().getCover(), imgDynamic, R.drawable.default_cover);
        } else if (item.isDynamicAlbum() && item.getDynamicRes() != null) {
            ImageLoader.loadWithPlaceholder(item.getDynamicRes().getCover(), imgDynamic, R.drawable.icon_audio_list_default);
        } else if (item.isDynamicVoiceAndText()) {
            // A voice-with-text dynamic prefers a resource cover, then its text in the text view,
            // and only then the voice placeholder image.
            if (item.getDynamicRes() != null && item.getDynamicRes().getCover() != null) {
                ImageLoader.loadWithPlaceholder(item.getDynamicRes().getCover(), imgDynamic, R.drawable.icon_voice_default);
            } else if (!TextUtils.isEmpty(item.getContent())) {
                setFormattedText(tvDynamic, item.getContent());
            } else {
                ImageLoader.setPlaceholder(imgDynamic, R.drawable.icon_voice_default);
            }
        } else if (item.isDynamicImg() && item.getDynamicRes() != null && item.getDynamicRes().getResUrl() != null) {
            ImageLoader.loadWithPlaceholder(item.getDynamicRes().getResUrl(), imgDynamic, R.drawable.default_cover);
        } else if (item.isGift()) {
            // A gift previews the resource image when there is one, and its content text
            // otherwise.
            if (item.getDynamicRes() != null && item.getDynamicRes().getResUrl() != null) {
                ImageLoader.loadWithPlaceholder(item.getDynamicRes().getResUrl(), imgDynamic, R.drawable.default_cover);
            } else {
                setFormattedText(tvDynamic, item.getContent());
            }
        } else if (item.isDynamic() && item.getType() == 8) {
            // A dynamic of type 8 shows its text in white over a fixed background placeholder; the
            // next bind resets the color to grey.
            ImageLoader.setPlaceholder(imgDynamic, R.drawable.icon_chat_msg_confession_bg);
            setFormattedText(tvDynamic, item.getContent());
            tvDynamic.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (item.isDynamicImg()) {
            // 没有图片资源的图片动态，这里不进行setFormattedText渲染
        } else {
            // Anything unmatched previews as formatted text. Empty content leaves the text view
            // blank, since it was cleared above.
            setFormattedText(tvDynamic, item.getContent());
        }

        helper.setVisible(R.id.img_vip, item.isVip());

        // Listeners are replaced on every bind so each lambda captures the item now in this row,
        // not one from an earlier position.
        civAvatar.setOnClickListener(v -> onAvatarClick(item, v));
        imgDynamic.setOnClickListener(v -> onCoverClick(item, v));
        helper.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    /**
     * Shows the comment content in the main view and the target content in the quoted view, each
     * only when non-empty. It never hides those two views and relies on convert having done so.
     * The reply marker shows only when the item's status is true and the caller allows it.
     * Example: a favor passes false and gets no marker even with status true.
     */
    private void showNoticeTexts(com.netease.nim.uikit.business.session.widget.NimEmojiTextView tvContent,
                                 com.netease.nim.uikit.business.session.widget.NimEmojiTextView tvReplyContent,
                                 TextView tvReply,
                                 boolean showReply,
                                 InteractiveNoticeInfo item) {
        if (!TextUtils.isEmpty(item.getCommentContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getCommentContent());
        }
        if (!TextUtils.isEmpty(item.getTargetContent())) {
            tvReplyContent.setVisibility(View.VISIBLE);
            tvReplyContent.setText(item.getTargetContent());
        }
        if (item.isStatus() && showReply) {
            tvReply.setVisibility(View.VISIBLE);
        } else {
            tvReply.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the raw content in a fresh MomentBean so the moment text formatter can render it. Null
     * or empty content returns early and leaves the view's current text.
     */
    private void setFormattedText(TextView tv, String content) {
        if (TextUtils.isEmpty(content)) return;
        com.bralavan.melrevik.core.moments.bean.MomentBean moment = new com.bralavan.melrevik.core.moments.bean.MomentBean();
        moment.setContent(content);
        tv.setText(MomentTextFormatter.format(moment, -1));
    }


    /**
     * The avatar opens the sender's user page with no status check, unlike the row and preview
     * taps.
     */
    private void onAvatarClick(InteractiveNoticeInfo item, View v) {
        PageNavigator.openUserCenter(getContext(), item.getFromUid());
    }

    /**
     * A row tap is refused with a toast when the status is false. Otherwise an audio comment opens
     * the media comment page, and an album comment opens the album comment page only when the
     * album is present. A dynamic opens the moment page only for a positive business id; any other
     * item does nothing.
     */
    private void onItemClick(InteractiveNoticeInfo item, View v) {
        if (!item.isStatus()) {
            ToastUtils2.show(getContext().getString(R.string.opus_off_shelf));
            return;
        }

        if (item.isAudioComment()) {
            com.bralavan.melrevik.comment.activity.CommentDetailActivity.startMediaComments(getContext(),
                    item.getVideo(), item.getCommentId(), item.getBusinessType());
        } else if (item.isAlbumComment() && item.getNewAlbum() != null) {
            com.bralavan.melrevik.comment.activity.CommentDetailActivity.startAlbumComments(getContext(),
                    item.getCommentId(), item.getBusinessType(), item.getBusinessId(),
                    item.getNewAlbum().getAlbumName(), item.getNewAlbum().getContent(), item.getNewAlbum().getCover(), item.getNewAlbum().getUid());
        } else if (item.isDynamic() && item.getBusinessId() > 0) {
            com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity.start(getContext(), item.getBusinessId());
        }
    }

    /**
     * Preview taps use the same status gate. An audio comment plays the audio and needs its video
     * object. An album comment opens the album page by the album owner's uid and album id.
     */
    private void onCoverClick(InteractiveNoticeInfo item, View v) {
        if (!item.isStatus()) {
            ToastUtils2.show(getContext().getString(R.string.opus_off_shelf));
            return;
        }

        if (item.getVideo() != null && item.isAudioComment()) {
            AudioPlayingActivity.start(getContext(), item.getVideo());
        } else if (item.getNewAlbum() != null && item.isAlbumComment()) {
            PageNavigator.openAlbumInfoByUid(getContext(), item.getNewAlbum().getUid(), item.getNewAlbum().getAlbumId());
        } else if (item.isDynamic() && item.getBusinessId() > 0) {
            com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity.start(getContext(), item.getBusinessId());
        }
    }

}
