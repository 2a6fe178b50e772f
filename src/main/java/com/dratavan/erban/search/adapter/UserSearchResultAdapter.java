/*
 * Shows user search results and keeps each row's like state in step with LikeResultEvent posts.
 * The adapter registers with the default EventBus when attached to a RecyclerView and unregisters
 * when detached, so it receives events only while attached. Each event updates the fansLike flag
 * of the matching items and redraws them, and convert then shows that flag as the action button's
 * selected state. Row views come from the ButterKnife-bound ViewHolder.
 */
package com.dratavan.erban.search.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter;

import app.likeevent.LikeResultEvent;
import app.image.ImageLoader;
import app.image.ImageLoader2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UserSearchResultAdapter extends AbstractBaseAdapter<SearchRoomInfo, UserSearchResultAdapter.ViewHolder> {

    public UserSearchResultAdapter() {
        super(R.layout.item_user_search_result);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull ViewHolder viewHolder, int viewType) {
        // Shows the action button once, when a holder is created. convert never changes its
        // visibility, so it stays visible across rebinds.
        viewHolder.setGone(R.id.btn_action, false);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attach and detach must alternate, because EventBus throws if this adapter registers
        // again while it is still registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(LikeResultEvent event) {
        long uid = event.getUid();
        List<SearchRoomInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUid() == uid) {
                data.get(i).setFansLike(event.isLiked());
                notifyItemChanged(i);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(@NonNull ViewHolder helper, SearchRoomInfo item) {
        // A null item returns early, so a recycled row keeps the previous item's content.
        if (item == null) {
            return;
        }
        ImageLoader.loadAvatarOrCircle(item.getAvatar(), helper.avatar, true);
        helper.setText(R.id.tv_nick, item.getNick())
                .setText(R.id.tv_id, getContext().getString(R.string.me_user_id, item.getErbanNo()))
                .setText(R.id.tv_follower, getContext().getString(R.string.how_many_follower, item.getFansNum()));
        helper.setImageDrawable(R.id.iv_gender, ContextCompat.getDrawable(getContext(), item.getGenderIcon()));
        // Without level data both icons are cleared, so a recycled row does not show an earlier
        // user's level images.
        if (item.getUserLevelVo() != null) {
            ImageLoader2.loadImageDefault(helper.userLevel, item.getUserLevelVo().getExperPic());
            ImageLoader2.loadImageDefault(helper.charmLevel, item.getUserLevelVo().getCharmPic());
        } else {
            helper.userLevel.setImageDrawable(null);
            helper.charmLevel.setImageDrawable(null);
        }

        boolean isOfficial = item.isOfficial();
        boolean isNewUser = item.isNewUser();
        boolean isPretty = item.isHasPrettyErbanNo();

        // Each badge is hidden when its flag is false. For example, an official account that is
        // neither new nor pretty shows only the official badge.
        helper.setGone(R.id.iv_official, !isOfficial)
                .setGone(R.id.iv_new_user, !isNewUser)
                .setGone(R.id.iv_pretty, !isPretty)
                .setGone(R.id.tv_follower, item.getFansNum() == 0);
        Button btn = helper.getView(R.id.btn_action);
        // The selected state mirrors fansLike, which onPraiseEvent keeps up to date for rows
        // already shown.
        if (item.isFansLike()) {
            btn.setSelected(true);
        } else {
            btn.setSelected(false);
        }
    }


    /**
     * Inner holder whose annotated fields are filled by ButterKnife.bind in the constructor,
     * through the matching ViewBinding class.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView avatar;
        @BindView(R.id.tv_nick)
        TextView nick;
        @BindView(R.id.iv_gender)
        ImageView gender;
        @BindView(R.id.iv_user_level)
        ImageView userLevel;
        @BindView(R.id.iv_charm_level)
        ImageView charmLevel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
