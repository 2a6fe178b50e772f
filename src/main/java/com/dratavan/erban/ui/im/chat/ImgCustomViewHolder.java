/*
 * Renders a chat message whose custom attachment carries emoji or sticker data, with no bubble
 * background on either side. On each bind it empties its container and picks the image URL. It
 * then sizes a fresh ImageView by clamping the emoji width, adds it, and loads the image as a
 * still picture or as a GIF according to the emoji's flag.
 */
package com.dratavan.erban.ui.im.chat;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.xchat_android_core.home.bean.EmojiInfo;
import com.dratavan.xchat_android_core.im.custom.attachment.ImgCustomAttachment;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import app.image.ImageLoader2;

public class ImgCustomViewHolder extends MsgViewHolderBase {

    /**
     * Found once in inflateContentView; bindContentView clears and refills it on every bind, so a
     * recycled row never keeps the previous message's image.
     */
    private ConstraintLayout clEmoji;

    public ImgCustomViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_img_custom_chat;
    }

    @Override
    protected void inflateContentView() {
        clEmoji = findViewById(R.id.cl_emoji);
    }

    @Override
    protected void bindContentView() {
        // Cleared before the null checks, so a message without an attachment or emoji data leaves
        // an empty container instead of a stale image.
        clEmoji.removeAllViews();
        ImgCustomAttachment attachment = (ImgCustomAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        EmojiInfo emojiInfo = attachment.getEmojiInfo();
        if (emojiInfo == null) {
            return;
        }
        String url;
        // Uses the emoji's own URL and falls back to the type icon when that URL is null or empty.
        if (!TextUtils.isEmpty(emojiInfo.getEmojiUrl())) {
            url = emojiInfo.getEmojiUrl();
        } else {
            url = emojiInfo.getTypeIcon();
        }
        ImageView imageView = new ImageView(context);
        int emojiWidth = emojiInfo.getEmojiWidth();
        int emojiHeight = emojiInfo.getEmojiHeight();

        int maxEmojiSize = DensityUtils.dp(200);
        int minEmojiSize = DensityUtils.dp(80);

        int defWidth = DensityUtils.dp(120);
        int defHeight = DensityUtils.dp(120);

        // Only the width is clamped to the 80–200 dp range, and the height is scaled by the same
        // ratio to keep the aspect. For example, if 80 dp is 160 px, a 40×60 emoji becomes
        // 160×240. The height itself is not bounded, and the product is taken before the integer
        // division.
        if (emojiWidth > 0 && emojiHeight > 0) {
            if (emojiWidth < minEmojiSize || emojiWidth > maxEmojiSize) {
                if (emojiWidth < minEmojiSize) {
                    emojiHeight = emojiHeight * minEmojiSize / emojiWidth;
                    emojiWidth = minEmojiSize;
                } else {
                    emojiHeight = emojiHeight * maxEmojiSize / emojiWidth;
                    emojiWidth = maxEmojiSize;
                }
            }
        } else {
            // A missing or non-positive width or height falls back to a 120 dp square.
            emojiWidth = defWidth;
            emojiHeight = defHeight;
        }

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(emojiWidth, emojiHeight);
        clEmoji.addView(imageView, relParams);

        if (!emojiInfo.isGif()) {
            ImageLoader2.loadImageWithPlaceholder(imageView, url, R.drawable.default_cover);
        } else {
            ImageLoader2.loadGif(context, imageView, url);
        }
    }

    /**
     * Both background hooks return 0, so no background resource id is given for either side.
     */
    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }
}
