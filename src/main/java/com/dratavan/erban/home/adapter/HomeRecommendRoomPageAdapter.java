/*
 * Feeds a looping RollPagerView with one page per RoomInfo. Each page shows the room's avatar,
 * title and tag image, and a tap opens that room and records a statistic. The constructor keeps
 * the list it is given, and getRealCount reports that list's size to the looping base class.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import app.image.ImageLoader2;

import java.util.List;

public class HomeRecommendRoomPageAdapter extends LoopPagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RoomInfo> rooms;

    /**
     * 初始化
     *
     * @param roolPagerView
     */
    public HomeRecommendRoomPageAdapter(Context context, RollPagerView roolPagerView,
                                        List<RoomInfo> roomInfoList) {
        super(roolPagerView);
        this.context = context;
        this.rooms = roomInfoList;
        inflater = LayoutInflater.from(context);
    }

    private void enterRoom(RoomInfo room, View view) {
        AVRoomActivity.openRoom(context, room.getUid());
        // The statistic is sent on every tap, after the room activity has been started.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_PARTY_DRAINAGE);
    }

    @Override
    public int getRealCount() {
        // A null list yields zero real pages instead of throwing.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // The position is used as an index into rooms, so it must be below getRealCount().
        RoomInfo room = rooms.get(position);
        View view = inflater.inflate(R.layout.item_home_recommend_float_room, container, false);
        ImageLoader2.loadImageDefault((RoundedImageView) view.findViewById(R.id.iv_cover),
                rooms.get(position).getAvatar());
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(rooms.get(position).title);
        ImageLoader2.loadImageDefault((ImageView) view.findViewById(R.id.iv_tag),
                rooms.get(position).tagPict);
        // The room is captured when the page is built, so the page keeps opening that room even if
        // the list later changes.
        view.setOnClickListener(v -> enterRoom(room, v));
        return view;
    }
}
