/*
 * Binds SearchRoomInfo results into rows showing nickname, avatar, ID, badges and level icons. The
 * integer listType, set through setListType and 0 until then, decides which action controls appear
 * and what a row tap does: 0 opens the user page and 7 opens a room with follow. Row views are
 * cached in the nested SearchViewHolder, and the adapter reaches the private ones through its
 * static accessors.
 */
package com.dratavan.erban.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.common.widget.RectRoundImageView;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.utils.RegexUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter;

import java.util.List;

import app.image.ImageLoader;

public class SearchAdapter extends AbstractBaseAdapter<SearchRoomInfo, SearchAdapter.SearchViewHolder> {

    private Context context;
    /**
     * Read on every bind and on every row tap. A change therefore alters the layout of rows bound
     * afterwards, but taps on rows already on screen use the new value at once.
     */
    private int listType;

    public SearchAdapter(Context context, List<HomeRoom> roomList) {
        super(R.layout.list_item_bumo_search);
        this.context = context;
    }

    @Override
    protected void convert(SearchViewHolder holder, SearchRoomInfo item) {
        // A null nickname shows as an empty string. Characters matching RegexUtils'
        // invalid-character pattern are replaced by '?'.
        String nick = "";
        if (item.getNick() != null) {
            nick = item.getNick();
            nick = nick.replaceAll(RegexUtils.getInvalidCharRegex(), "?");
        }
        holder.nickView.setText(nick);
        ImageLoader.loadAvatarOrCircle(item.getAvatar(), SearchViewHolder.getNobleAvatarView(holder), false);
        // Inserts the numeric ID into the me_user_id format string.
        holder.erbanNoView.setText(context.getString(R.string.me_user_id, item.getErbanNo()));
        holder.goodNumberView.setVisibility(item.hasPrettyErbanNo() ? View.VISIBLE : View.GONE);
        holder.officialView.setVisibility(item.isOfficial() ? View.VISIBLE : View.GONE);
        // The row tap depends on listType, while the avatar tap below opens the user centre
        // whatever the list type.
        holder.containerView.setOnClickListener((view) -> openUserOrRoom(item, view));
        SearchViewHolder.getNobleAvatarView(holder).setOnClickListener(view -> openUserCenter(item, view));

        // The gender icon is shown for every row. The level icon is hidden first and shown again
        // only when an experience picture exists, so a recycled row does not keep the visibility
        // left by an earlier item.
        SearchViewHolder.getGenderView(holder).setVisibility(View.VISIBLE);
        SearchViewHolder.getGenderView(holder).setImageResource(item.getGenderIcon());
        SearchViewHolder.getLevelView(holder).setVisibility(View.GONE);
        UserLevelVo levelVo = item.getUserLevelVo();
        if (levelVo != null && !TextUtils.isEmpty(levelVo.getExperPic())) {
            SearchViewHolder.getLevelView(holder).setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(levelVo.getExperPic(), SearchViewHolder.getLevelView(holder));
        }
        // The charm icon is reset to hidden for the same reason, and only the listType 6 branch
        // can show it again.
        SearchViewHolder.getCharmView(holder).setVisibility(View.GONE);
        // The else branch runs only for listType 1 or 2 when the row is not the signed-in user.
        // For example, listType 2 with item uid 42 and current uid 7 shows the send view, but with
        // current uid 42 it falls into this first branch and hides the operation area.
        if (!(listType == 1 || listType == 2) || AuthModel.get().getCurrentUid() == item.getUid()) {
            // Every other type, including 0 and 7, hides the whole operation area.
            if (listType != 6) {
                SearchViewHolder.getOpLayout(holder).setVisibility(View.GONE);
            } else {
                holder.sendView.setVisibility(View.GONE);
                SearchViewHolder.getOpButton(holder).setVisibility(View.VISIBLE);
                SearchViewHolder.getOpButton(holder).setText(AppContextHolder.getContext().getString(R.string.md5_b58c7549c0246c55b9cac96383200338));
                // The operation area is shown only when the row belongs to another user.
                if (!UserModel.get().isMyself(item.getUid())) {
                    SearchViewHolder.getOpLayout(holder).setVisibility(View.VISIBLE);
                } else {
                    SearchViewHolder.getOpLayout(holder).setVisibility(View.GONE);
                }
                if (levelVo != null && !TextUtils.isEmpty(levelVo.getCharmPic())) {
                    SearchViewHolder.getCharmView(holder).setVisibility(View.VISIBLE);
                    ImageLoader.loadBitmap(levelVo.getCharmPic(), SearchViewHolder.getCharmView(holder));
                } else {
                    SearchViewHolder.getCharmView(holder).setVisibility(View.GONE);
                }
                holder.goodNumberView.setVisibility(View.GONE);
            }
        } else {
            SearchViewHolder.getOpLayout(holder).setVisibility(View.VISIBLE);
            holder.sendView.setVisibility(View.VISIBLE);
            SearchViewHolder.getOpButton(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Any listType other than 0 or 7 does nothing on a row tap. For 7, the item's uid is passed
     * twice, together with the constant 1 and the nickname.
     */
    private void openUserOrRoom(SearchRoomInfo item, View view) {
        if (listType == 0) {
            UserCenterActivity.Companion.start(context, item.getUid());
        } else if (listType == 7) {
            AVRoomActivity.openRoomWithFollow(context, item.getUid(), 1, item.getUid(), item.getNick());
        }
    }

    private void openUserCenter(SearchRoomInfo item, View view) {
        UserCenterActivity.Companion.start(context, item.getUid());
    }

    /**
     * Looks up every row view once at construction. The private views are read by the adapter
     * through the static getters below.
     */
    static class SearchViewHolder extends BaseViewHolder {

        TextView nickView;
        TextView roomTitleView;
        TextView sendView;
        TextView erbanNoView;
        RelativeLayout containerView;
        ImageView goodNumberView;
        ImageView officialView;
        private RectRoundImageView nobleAvatarView;
        private ImageView genderView;
        private AppCompatImageView levelView;
        private FrameLayout opLayout;
        private SuperTextView opButton;
        private AppCompatImageView charmView;

        public SearchViewHolder(View view) {
            super(view);
            nickView = view.findViewById(R.id.user_name);
            roomTitleView = view.findViewById(R.id.room_title);
            sendView = view.findViewById(R.id.tv_send);
            erbanNoView = view.findViewById(R.id.erban_no);
            // The container id comes from carbon's R class, not from the app's.
            containerView = view.findViewById(carbon.R.id.container);
            goodNumberView = view.findViewById(R.id.iv_good_number);
            officialView = view.findViewById(R.id.iv_user_official);
            nobleAvatarView = view.findViewById(R.id.noble_avatar_view);
            genderView = view.findViewById(R.id.sex);
            levelView = view.findViewById(R.id.iv_user_level);
            opLayout = view.findViewById(R.id.fl_op_layout);
            opButton = view.findViewById(R.id.stv_op);
            charmView = view.findViewById(R.id.iv_user_charm);
        }

        static FrameLayout getOpLayout(SearchViewHolder item) {
            return item.opLayout;
        }

        static RectRoundImageView getNobleAvatarView(SearchViewHolder item) {
            return item.nobleAvatarView;
        }

        static ImageView getGenderView(SearchViewHolder item) {
            return item.genderView;
        }

        static AppCompatImageView getCharmView(SearchViewHolder item) {
            return item.charmView;
        }

        static AppCompatImageView getLevelView(SearchViewHolder item) {
            return item.levelView;
        }

        static SuperTextView getOpButton(SearchViewHolder item) {
            return item.opButton;
        }
    }

    /**
     * Rows already bound keep their controls until they are rebound.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }
}
