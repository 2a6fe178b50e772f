/*
 * Fills the nested gift wall grid. View type 0 shows one gift with its picture, name, count and
 * the avatar of its last sender, and type 1 is the expand row, which gets no binding here.
 * setSelfUser must run before items bind, because an avatar tap only opens the sender's profile
 * when the wall belongs to the logged-in user. Gift names come from GiftNameFormatter and are
 * drawn with a two-color gradient when the gift value is above 9999. Otherwise the shader is
 * cleared, so recycled views lose any gradient they carried.
 */
package com.dratavan.erban.ui.user.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.bean.GiftWallItemInfo;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.NumberFormatUtils;

import app.util.GiftNameFormatter;

import app.image.ImageLoader;

public class UserGiftWallAdapter extends BaseMultiItemRecyclerViewAdapter<GiftWallItemInfo> {

        /**
         * True only when the wall owner is the logged-in user; it stays false until setSelfUser
         * runs.
         */
        private boolean isSelfUser = false;

        public UserGiftWallAdapter(Context context) {
            addItemType(0, R.layout.list_item_gift_wall_info);
            addItemType(1, R.layout.list_item_gift_expand);
        }

        /**
         * Opens the last sender's profile only when the viewer owns this wall, the sender uid is
         * positive and the sender is not the viewer; any other tap does nothing.
         */
        private void onAvatarClick(GiftWallItemInfo entity, View parent) {
            if (isSelfUser && entity.getLastSendUid() > 0 && entity.getLastSendUid() != AuthModel.get().getCurrentUid()) {
                UserCenterActivity.Companion.start(getContext(), entity.getLastSendUid());
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftWallItemInfo item) {
            if (item == null) {
                return;
            }
            if (item.getItemType() == 0) {
                ImageView giftImg = helper.getView(R.id.gift_img);
                ImageLoader.loadBitmap(item.getPicUrl(), giftImg);
                RoundedImageView roundedImageView = helper.getView(R.id.round_avatar);
                // A gift with no recorded sender avatar hides the avatar view, so a recycled cell
                // does not keep an old picture.
                if (!TextUtils.isEmpty(item.getLastSendUidAvatar())) {
                    roundedImageView.setVisibility(View.VISIBLE);
                    ImageLoader.loadBitmap(item.getLastSendUidAvatar(), roundedImageView);
                } else {
                    roundedImageView.setVisibility(View.GONE);
                }
                TextView giftNameTv = helper.getView(R.id.gift_name);
                String giftName = GiftNameFormatter.getLocalizedName(item.getGiftName(), item.getGiftNameTw(), item.getGiftNameEn());
                if (giftName != null) {
                    giftNameTv.setText(giftName);
                }
                // The count is prefixed with x and formatted by NumberFormatUtils with K as the
                // unit.
                helper.setText(R.id.gift_num, "x" + NumberFormatUtils.formatWithUnit(item.getGiftNum(), "K"));

                // The threshold is strict: a value of 9999 keeps the plain color and 10000 gets
                // the gradient. Both branches set the paint because a recycled cell may still
                // carry a shader from a high-value gift.
                if (item.getGiftValue() > 9999) {
                    applyGradientText(giftNameTv);
                } else {
                    giftNameTv.getPaint().setShader(null);
                    giftNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
                }
                roundedImageView.setOnClickListener((view) -> {
                    onAvatarClick(item, view);
                });
            }
        }

        public void setSelfUser(long userId) {
            isSelfUser = AuthModel.get().isSelf(userId);
        }

        /**
         * The gradient runs horizontally from x 0 to the measured width of the current text, so it
         * must be applied after the text is set. CLAMP repeats the end color past that width, and
         * invalidate redraws the view with the new shader.
         */
        private void applyGradientText(TextView textView) {
            float textWidth = textView.getPaint().measureText(textView.getText().toString());
            Shader shader = new LinearGradient(0, 0, textWidth, 0,
                    ContextCompat.getColor(getContext(), R.color.color_FC92E8),
                    ContextCompat.getColor(getContext(), R.color.color_9F44FF),
                    Shader.TileMode.CLAMP);
            textView.getPaint().setShader(shader);
            textView.invalidate();
        }

}
