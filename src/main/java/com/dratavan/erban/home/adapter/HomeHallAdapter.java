/*
 * Binds hall messages into a multi-type list. Items of type 3 only show their formatted time in a
 * tip line. Every other item fills a sender row: nickname, a content line chosen by message type,
 * avatar, badge icons and level images. Gift messages are built in a SpannableStringBuilder from a
 * label, the target nickname, an inline gift image and a coloured combo count. On the sender path
 * each badge and level view gets its visibility on every bind, so a recycled row carries none
 * over.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.home.bean.HomeHallMsgInfo;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;

import app.image.ImageLoader;
import span.GiftImageSpan;
import screen.ScreenUtil2;

public class HomeHallAdapter extends BaseMultiItemRecyclerViewAdapter<HomeHallMsgInfo> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, HomeHallMsgInfo item) {
        // Layout params are replaced on each bind so the row fills the list's width and wraps its
        // height, whatever params the inflated view had.
        helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Type 3 items use only the tip text, and returning here skips every sender field below.
        if (3 == item.getItemType()) {
            helper.setText(R.id.tv_tip_text, item.getFormatTime());
            return;
        }

        helper.setText(R.id.tv_user_name, item.getNick());
        TextView tvContent = helper.getView(R.id.tv_content);
        // Empty content is checked before the message type, so even a gift with empty content
        // shows the unsupported-message text.
        if (TextUtils.isEmpty(item.getContent())) {
            tvContent.setText(tvContent.getResources().getText(R.string.not_support_message_tip));
        } else if (item.getMessageType() == 1) {//普通文本
            MoonUtil.identifyFaceExpression(getContext(), tvContent, item.getContent().toString(), 0);
        } else if (item.getMessageType() == 2) {//礼物
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContextHolder.get().getString(R.string.md5_0023bf564ebbb554d43b00e5ac95847f));
            String targetNick = item.getTargetNick();
            spannableStringBuilder.append(targetNick == null ? "" : targetNick).append("\n"); //目标昵称
            // index marks where the gift part starts, just after the newline, so the image span
            // covers only the placeholder.
            int index = spannableStringBuilder.length();
            if (!TextUtils.isEmpty(item.getGiftImage())) {
                // A one-character placeholder is appended for GiftImageSpan to draw over, using
                // the text view, the image URL and a 35dp by 35dp size.
                spannableStringBuilder.append("-");
                spannableStringBuilder.setSpan(new GiftImageSpan(new ColorDrawable(Color.TRANSPARENT),
                                tvContent, item.getGiftImage(), ScreenUtil2.dpToPx(getContext(), 35), ScreenUtil2.dpToPx(getContext(), 35)),
                        index, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(AppContextHolder.get().getString(R.string.md5_117f5cef32b47e71d81ccea3427ea46f));
            }
            //连击数
            int comboIndex = spannableStringBuilder.length();
            // comboIndex lets only the count be coloured; a count of 5 appends "x5" in that
            // colour.
            spannableStringBuilder.append("x").append(String.valueOf(item.getGiftCount()));
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FF3D56)),
                    comboIndex, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableStringBuilder);
        } else {
            tvContent.setText(tvContent.getResources().getText(R.string.not_support_message_tip));
        }
        CircleImageView mAvatar = helper.getView(R.id.civ_avatar);
        // With no avatar URL the default cover is set directly, so a reused row does not keep the
        // previous sender's picture.
        if (!TextUtils.isEmpty(item.getSenderAvatar())) {
            Glide.with(getContext()).load(item.getSenderAvatar()).placeholder(R.drawable.default_cover).dontAnimate().into(mAvatar);
        } else {
            mAvatar.setImageResource(R.drawable.default_cover);
        }
        helper.getView(R.id.message_item_name_icon_official).setVisibility(item.isOfficial() ? View.VISIBLE : View.GONE);
        //新用户
        helper.getView(R.id.message_item_name_icon_new).setVisibility(item.isNewUser() ? View.VISIBLE : View.GONE);
        //靓号
        helper.getView(R.id.message_item_name_icon_pretty).setVisibility(item.isPrettyErbanNo() ? View.VISIBLE : View.GONE);
        AppCompatImageView ivUserLevel = helper.getView(R.id.iv_user_level);
        // The level icon is hidden first and shown again only when a URL exists; the charm level
        // below follows the same order.
        ivUserLevel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getUserLevelUrl())) {
            ivUserLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(item.getUserLevelUrl(), ivUserLevel);
        }
        // 魅力等级
        AppCompatImageView ivCharmLevel = helper.getView(R.id.iv_charm_level);
        ivCharmLevel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getUserCharmLevelUrl())) {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(item.getUserCharmLevelUrl(), ivCharmLevel);
        }
    }

}
