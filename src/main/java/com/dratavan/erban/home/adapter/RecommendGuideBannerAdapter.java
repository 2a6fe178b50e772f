/*
 * Builds the pages of a looping banner of recommended rooms. Each HomeRoom becomes one freshly
 * inflated page that shows either a game layout (when the room has game info) or an anchor layout.
 * getRealCount tells the looping pager how many real pages exist, and getView builds a page by
 * indexing rooms with the position it is given. The click listener set in getView passes the
 * isGame flag and room captured at build time to onRoomClick, which opens the matching screen and
 * then logs one statistics event. The list is kept by reference, so pages reflect whatever it
 * holds when they are built.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.home.bean.AvatarInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendGuideBannerAdapter extends LoopPagerAdapter {

    private Context context;
    private List<HomeRoom> rooms;
    private LayoutInflater inflater;
    /**
     * Chooses which statistics event onRoomClick logs: 1 selects the audio-play event, and any
     * other value selects the classification event.
     */
    private int sourceType;

    /**
     * super(viewPage) binds the adapter to its RollPagerView; the inflater is created once here
     * and reused for every page.
     */
    public RecommendGuideBannerAdapter(Context context, RollPagerView viewPage, List<HomeRoom> rooms) {
        super(viewPage);
        this.context = context;
        this.rooms = rooms;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of indexing into
        // null.
        return rooms == null ? 0 : rooms.size();
    }


    @Override
    public View getView(ViewGroup container, final int position) {
        // position is used directly as an index into rooms, so it must lie between 0 and
        // getRealCount() - 1.
        final HomeRoom room = rooms.get(position);
        // A new view is inflated on every call and nothing is recycled; attachToRoot is false
        // because the pager adds the view itself.
        View view = inflater.inflate(R.layout.banner_recommend_anchor_item, container, false);
        // A null entry gets the bare layout with no data and no click listener.
        if (room == null) {
            return view;
        }
        Group group_anchor = view.findViewById(R.id.group_anchor);
        // Giving each Group its id list lets one setVisibility call below show or hide a whole
        // layout variant.
        group_anchor.setReferencedIds(new int[]{R.id.img_avatar, R.id.img_tag, R.id.tv_title, R.id.tv_id, R.id.tv_number});
        Group group_game = view.findViewById(R.id.group_game);
        group_game.setReferencedIds(new int[]{R.id.tv_title_game, R.id.recycler_view, R.id.tv_game_number});
        Barrier barrier = view.findViewById(carbon.R.id.barrier);
        barrier.setReferencedIds(new int[]{R.id.cir_avatar_1, R.id.cir_avatar_2, R.id.cir_avatar_4});

        CircleImageView click_avatar_1 = view.findViewById(R.id.cir_avatar_1);
        CircleImageView click_avatar_2 = view.findViewById(R.id.cir_avatar_2);
        CircleImageView click_avatar_3 = view.findViewById(R.id.cir_avatar_3);
        CircleImageView click_avatar_4 = view.findViewById(R.id.cir_avatar_4);
        CircleImageView click_avatar_5 = view.findViewById(R.id.cir_avatar_5);
        // All five avatar circles start hidden; only game pages make them visible again, one per
        // avatar.
        click_avatar_1.setVisibility(View.GONE);
        click_avatar_2.setVisibility(View.GONE);
        click_avatar_3.setVisibility(View.GONE);
        click_avatar_4.setVisibility(View.GONE);
        click_avatar_5.setVisibility(View.GONE);

        View view_background = view.findViewById(R.id.view_background);
        // The presence of game info alone decides the layout. The flag is final so the click
        // listener can capture it.
        final boolean isGame = room.getGameInfo() != null;
        if (isGame) {
            view_background.setBackgroundResource(R.drawable.icon_game_banner_background);
            group_game.setVisibility(View.VISIBLE);
            group_anchor.setVisibility(View.GONE);
            TextView tv_title_game = view.findViewById(R.id.tv_title_game);
            TextView tv_game_number = view.findViewById(R.id.tv_game_number);
            tv_title_game.setText(room.getGameInfo().getTitle());
            tv_game_number.setText(context.getString(R.string.game_play_number, room.getGameInfo().getOnlineNum()));
            List<AvatarInfo> avatarInfoList = room.getGameInfo().getGameHomeVoList();
            List<CircleImageView> circleImageViewList = new ArrayList<>();
            circleImageViewList.add(click_avatar_1);
            circleImageViewList.add(click_avatar_2);
            circleImageViewList.add(click_avatar_3);
            circleImageViewList.add(click_avatar_4);
            circleImageViewList.add(click_avatar_5);
            // Only the first five avatars get a circle. For example, with 7 avatars circles 1–5
            // show the first five; with 2 avatars circles 3–5 stay GONE.
            for (int i = 0; i < avatarInfoList.size(); i++) {
                AvatarInfo gameHomeVo = avatarInfoList.get(i);
                if (i < circleImageViewList.size()){
                    CircleImageView circleImageView = circleImageViewList.get(i);
                    circleImageView.setVisibility(View.VISIBLE);
                    ImageLoader.loadDefault(gameHomeVo.getAvatar(), circleImageView);
                }
            }
        }
        else {
            view_background.setBackgroundResource(R.drawable.bg_recommend_guide_banner);
            group_game.setVisibility(View.GONE);
            group_anchor.setVisibility(View.VISIBLE);
            RoundedImageView imageAvatar = view.findViewById(R.id.img_avatar);
            ImageView imageTag = view.findViewById(R.id.img_tag);
            TextView textTitle = view.findViewById(R.id.tv_title);
            TextView textId = view.findViewById(R.id.tv_id);
            TextView textNumber = view.findViewById(R.id.tv_number);
            ImageLoader.loadBitmap(room.getAvatar(), imageAvatar);
            // The tag image is shown only for a non-empty URL; otherwise it is hidden so no stale
            // image remains.
            if (!TextUtils.isEmpty(room.getTagPict())) {
                imageTag.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(room.getTagPict(), imageTag);
            } else {
                imageTag.setVisibility(View.GONE);
            }
            // A null title becomes an empty string, so setText clears the field.
            textTitle.setText(room.getTitle() != null ? room.getTitle() : "");
            textId.setText(context.getString(R.string.text_user_id, String.valueOf(room.getErbanNo())));
            textNumber.setText(context.getString(R.string.recommend_anchor_number, room.getOnlineNum()));
        }
        view.setOnClickListener(v -> onRoomClick(isGame, room, v));
        return view;
    }

    /**
     * Game pages call MainActivity.launchAtItem with 0 and 1, and anchor pages open the room by
     * the room's uid. Either way, exactly one statistics event is logged afterwards.
     */
    private void onRoomClick(boolean isGame, HomeRoom room, View v) {
        if (isGame){
            MainActivity.launchAtItem(context, 0, 1);
        }
        else {
            AVRoomActivity.openRoom(context, room.getUid());
        }

        if (sourceType == 1) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_AUDIO_PLAY_INTO_ROOM);
        } else {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_AUDIO_CLASSIFICATION_INTO_ROOM);
        }
    }


}
