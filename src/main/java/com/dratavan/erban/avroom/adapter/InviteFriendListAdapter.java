/*
 * Binds the rows of a friend picker, each showing a user's avatar, nick, description, gender and
 * level icons plus a checkbox. Tapping a row's container flips that item's selection, capped at 20
 * selected items. Each accepted tap posts an InviteFriendEvent on the default EventBus with the
 * user's uid and nick.
 */
package com.dratavan.erban.avroom.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.ui.widget.NobleAvatarView;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import event.InviteFriendEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import model.InviteFriendItem;

public class InviteFriendListAdapter extends BaseRecyclerViewAdapter<InviteFriendItem> {
    private Activity activity;

    public InviteFriendListAdapter(Activity activity) {
        super(R.layout.item_ait_friend_list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, InviteFriendItem item) {
        if (item == null) {
            return;
        }
        UserInfo userInfo = item.getUserInfo();
        final CheckBox checkBox = holder.getView(R.id.cb_friend);
        // A null description falls back to R.string.msg_no_user_desc, and the divider line is
        // hidden on the last row.
        holder.setText(R.id.tv_userName, userInfo.getNick())
                .setText(R.id.tv_user_desc, userInfo.getUserDesc() != null ? userInfo.getUserDesc() : holder.itemView.getContext().getResources().getString(R.string.msg_no_user_desc))
                .setVisible(R.id.view_line, holder.getLayoutPosition() != getItemCount() - 1);

        NobleAvatarView nobleAvatarView = holder.getView(R.id.noble_avatar_view);
        nobleAvatarView.setSize(47, 70);
        nobleAvatarView.setData(userInfo.getAvatar(), userInfo.getNobleInfo());
        ((AppCompatImageView) holder.getView(R.id.iv_gender)).setImageResource(userInfo.getGenderIcon());

        AppCompatImageView ivUserLevel = holder.getView(R.id.iv_user_level);
        // Both level icons start hidden and are shown only when a URL is present, so a recycled
        // row never keeps the previous user's icon.
        ivUserLevel.setVisibility(View.GONE);

        if (userInfo.getUserLevelVo() != null && !TextUtils.isEmpty(userInfo.getUserLevelVo().getExperUrl())) {
            ivUserLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(userInfo.getUserLevelVo().getExperUrl(), ivUserLevel);
        }

        AppCompatImageView ivCharmLevel = holder.getView(R.id.iv_charm_level);
        ivCharmLevel.setVisibility(View.GONE);
        if (userInfo.getUserLevelVo() != null && !TextUtils.isEmpty(userInfo.getUserLevelVo().getCharmUrl())) {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(userInfo.getUserLevelVo().getCharmUrl(), ivCharmLevel);
        }

        // The checkbox is set from the item on every bind, and toggleSelection then flips both
        // together, which keeps them in step.
        checkBox.setChecked(item.isSelected());
        holder.getView(carbon.R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(checkBox, item, userInfo);
            }
        });
    }

    private void toggleSelection(CheckBox checkBox, InviteFriendItem item, UserInfo userInfo) {
        List<InviteFriendItem> items = getData();
        // The selected items are counted by scanning the whole list on every tap.
        int itemsCount = 0;
        for (InviteFriendItem ii : items) {
            if (ii.isSelected()) {
                itemsCount++;
            }
        }

        // At 20 selected, selecting another item is refused with a toast, but deselecting still
        // works: tapping a selected item at 20 drops the count to 19.
        if (itemsCount == 20 && !item.isSelected()) {
            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_1649e8b18d637af38ecbc3fe237afa4c));
            return;
        }

        checkBox.setChecked(!checkBox.isChecked());
        item.setSelected(!item.isSelected());

        // The action is "0" after selecting and "1" after deselecting, and the uid is sent as a
        // string.
        InviteFriendEvent message = new InviteFriendEvent()
                .setAction(item.isSelected() ? "0" : "1")
                .setUid(String.valueOf(userInfo.getUid()))
                .setNick(userInfo.getNick());
        EventBus.getDefault().post(message);
    }
}
