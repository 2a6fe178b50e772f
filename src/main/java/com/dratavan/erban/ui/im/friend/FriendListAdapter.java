/*
 * Binds UserInfo rows into friend list items (nickname, avatar, gender, relation tag, noble and
 * level badges) and routes taps according to a type value the host sets. A customer-service row is
 * recognised through isKFGender when binding and through a nick equal to Constants.LABEL_KF when
 * tapped; it shows a description line instead of the badges. Taps depend on type: 0 opens profiles
 * and private chats, 4 and 8 hand the row to the ActionListener, 5 opens a room private chat, and
 * 1 and 2 reveal a send button that also calls the ActionListener. The type is read on every bind
 * and every tap.
 */
package com.dratavan.erban.ui.im.friend;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.common.widget.RectRoundImageView;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.tutu.room_chat.activity.NimRoomP2PMessageActivity;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

/**
 * 好友列表适配器
  */

public class FriendListAdapter extends BaseRecyclerViewAdapter<UserInfo> {

    /**
     * Mode that selects tap behaviour and whether the send button appears; stays 0 until setType
     * is called.
     */
    private int type = 0;
    /**
     * Receives avatar taps on the customer-service row in mode 0; if it is null, those taps do
     * nothing.
     */
    private FriendListAdapter.CustomerServiceListener customerServiceListener;
    /**
     * Gets the row's user from send-button taps and from item taps in modes 4 and 8; if it is
     * null, those taps are ignored.
     */
    private FriendListAdapter.ActionListener actionListener;

    /**
     * The Activity argument is not stored; getContext() from the base adapter supplies resources
     * and navigation.
     */
    public FriendListAdapter(Activity mContext) {
        super(R.layout.list_item_friend_new);
    }

    public void setCustomerServiceListener(FriendListAdapter.CustomerServiceListener customerServiceListener) {
        this.customerServiceListener = customerServiceListener;
    }

    public void setActionListener(FriendListAdapter.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfo item) {
        // A null row is skipped, so its recycled views keep whatever they last showed.
        if (item == null) {
            return;
        }
        TextView tvUserName = helper.getView(R.id.tv_userName);
        String nick = item.getNick() != null ? item.getNick() : "";
        // Names longer than 10 characters become their first 10 plus "...", so a 12-character nick
        // shows 10 characters and the ellipsis; a null nick shows as empty.
        tvUserName.setText(nick.length() > 10 ? item.getNick().substring(0,10) + "..." : nick);
        RectRoundImageView avatar= helper.getView(R.id.noble_avatar_view);
        ImageLoader.loadDefault(item.getAvatar(), avatar);
        // The listener is replaced on every bind so a recycled view acts on the row it now shows.
        avatar.setOnClickListener(v -> onAvatarClick(item, v));

        // Customer-service rows hide gender, icons and vip, and show the description; other rows
        // do the reverse.
        boolean isCustomer = item.isKFGender();
        helper.setGone(R.id.iv_gender, isCustomer);
        bindRelation(helper, item);
        helper.setGone(R.id.ll_icons, isCustomer);
        helper.setGone(R.id.tv_user_desc, !isCustomer);

        // vip
        helper.setGone(R.id.iv_user_vip, isCustomer);
        // Name colour and badge views are reset first because holders are reused; the branches
        // below only switch on what this row needs.
        tvUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1a1a1a_deffffff));
        ImageView ivUserNoble = helper.getView(R.id.iv_user_noble);
        ivUserNoble.setVisibility(View.GONE);
        helper.setGone(R.id.iv_user_exper, true);
        helper.setGone(R.id.iv_user_charm, true);
        if (isCustomer) {
            helper.setText(R.id.tv_user_desc, item.getUserDesc());
        } else {
            // gender
            helper.setImageResource(R.id.iv_gender, item.getGenderIcon());

            NobleInfo nobleInfo = item.getNobleInfo();
            // Earl-level nobles get a highlighted name colour; every other row keeps the default.
            if (nobleInfo != null && nobleInfo.isEarlLevel()) {
                tvUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffb505));
            }else{
                tvUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1a1a1a_deffffff));
            }

            // The noble icon is shown only when its address is non-empty; with no noble info it
            // stays hidden from the reset above.
            if (nobleInfo != null) {
                String icon = nobleInfo.getNobleIcon();
                boolean isShow = !TextUtils.isEmpty(icon);
                ivUserNoble.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    ImageLoader.loadBitmap(icon, ivUserNoble);
                }
            }



            // The experience and charm badges are each shown only when their picture address is
            // non-empty; with no level data both stay hidden.
            UserLevelVo userLevelVo = item.getUserLevelVo();
            if (userLevelVo != null) {
                String experPic = userLevelVo.getExperPic();
                boolean isShowExper = !TextUtils.isEmpty(experPic);
                helper.setGone(R.id.iv_user_exper, !isShowExper);
                if (isShowExper) {
                    ImageLoader.loadBitmap(experPic, ((ImageView) helper.getView(R.id.iv_user_exper)));
                }
                String charmPic = userLevelVo.getCharmPic();
                boolean isShowCharm = !TextUtils.isEmpty(charmPic);
                helper.setGone(R.id.iv_user_charm, !isShowCharm);
                if (isShowCharm) {
                    ImageLoader.loadBitmap(charmPic, ((ImageView) helper.getView(R.id.iv_user_charm)));
                }
            }

            // The vip view is hidden for ordinary rows too, so it is never visible after binding.
            helper.setGone(R.id.iv_user_vip, true);
        }
        helper.itemView.setOnClickListener(v -> onItemClick(item, v));

        // Only modes 1 and 2 make the send button visible and wire it to onSendClick.
        if (type == 1 || type == 2) {
            helper.getView(R.id.tv_send).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_send).setOnClickListener(v -> onSendClick(item, v));
        }

    }


    /**
     * Shows a tag for the first relation only. Types 1 to 5 each pick a colour and text, and 4 and
     * 5 share the same pair. Any other type uses a fallback text with bgColor left at 0. An empty
     * or null relation list hides the tag.
     */
    private void bindRelation(BaseViewHolder helper, UserInfo item){
        if (item.getRelationVos() != null && !item.getRelationVos().isEmpty()) {
            helper.setGone(R.id.tv_relation, false);
            int bgColor = 0;
            String relationText = null;
            switch (item.getRelationVos().get(0).getRelationType()) {
                case 1:
                    bgColor = ContextCompat.getColor(getContext(), R.color.color_E82E67);
                    relationText = AppContextHolder.getAppContext().getString(R.string.md5_d15cf2d97b2f814c3d590e52e2f4afbb);
                    break;
                case 2:
                    bgColor = ContextCompat.getColor(getContext(), R.color.color_0483C1);
                    relationText = AppContextHolder.getAppContext().getString(R.string.md5_66120cb6f7930180b99ac95f364da8b8);
                    break;
                case 3:
                    bgColor = ContextCompat.getColor(getContext(), R.color.color_CF7400);
                    relationText = AppContextHolder.getAppContext().getString(R.string.md5_690c5f3d7e2bbd954befe0f428fea662);
                    break;
                case 4:
                    bgColor = ContextCompat.getColor(getContext(), R.color.color_2477ca);
                    relationText = AppContextHolder.getAppContext().getString(R.string.md5_87560841dd19e242f71ff6871f6af09b);
                    break;
                case 5:
                    bgColor = ContextCompat.getColor(getContext(), R.color.color_2477ca);
                    relationText = AppContextHolder.getAppContext().getString(R.string.md5_87560841dd19e242f71ff6871f6af09b);
                    break;
                default:
                    relationText = AppContextHolder.getAppContext().getString(R.string.md5_eefd831645b66f7168b6575192b36bf0);
                    break;
            }

            TextView tvRelation = helper.getView(R.id.tv_relation);

            // The tag's background must be a GradientDrawable; its 1dp stroke and the text take
            // the same colour.
            GradientDrawable gd = (GradientDrawable) tvRelation.getBackground();
            gd.setStroke(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_1), bgColor);
            tvRelation.setTextColor(bgColor);
            tvRelation.setText(relationText);
        } else {
            helper.setGone(R.id.tv_relation, true);
        }
    }

    /**
     * 头像点击事件
     */
    private void onAvatarClick(UserInfo item, View view) {
        // Avatar taps act only in mode 0: the customer-service row goes to the listener and any
        // other row opens that user's profile.
        if (type == 0) {
            if (Constants.LABEL_KF.equals(item.getNick())) {
                if (customerServiceListener != null) {
                    customerServiceListener.onCustomerServiceClick();
                }
            } else {
                // 点击头像进入用户信息界面
                UserCenterActivity.Companion.start(getContext(), item.getUid());
            }
        }
    }

    /**
     * Does nothing when no ActionListener is set.
     */
    private void onSendClick(UserInfo item, View view) {
        if (actionListener == null) {
            return;
        }
        actionListener.onUserAction(item);
    }

    /**
     * Item click event
     */
    private void onItemClick(UserInfo item, View view) {
        // Taps on the customer-service row itself are ignored in every mode; for other rows, modes
        // not listed below (such as 1 and 2) also ignore the tap.
        if (Constants.LABEL_KF.equals(item.getNick())) {
            return;
        }

        switch (type) {
            case 0:
                String account = String.valueOf(item.getUid());
                // Mode 0 opens a private chat keyed by the uid as a string.
                NimP2PMessageActivity.start(getContext(), account);
                break;
            // Modes 8 and 4 share the ActionListener path.
            case 8:
            case 4:
                if (actionListener == null) {
                    return;
                }
                actionListener.onUserAction(item);
                break;
            case 5:
                // Mode 5 opens the room-scoped private chat for the same uid string.
                NimRoomP2PMessageActivity.start(getContext(), String.valueOf(item.getUid()));
                break;
        }
    }


    /**
     * Implemented by the host to react to the customer-service row's avatar.
     */
    public interface CustomerServiceListener {
        void onCustomerServiceClick();

    }

    /**
     * Implemented by the host to receive a chosen user.
     */
    public interface ActionListener {
        void onUserAction(UserInfo item);
    }
}
