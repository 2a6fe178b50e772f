package com.tongdaxing.erban.sadmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/**
 * The super admin's page for the room he is in, opened from the room's more-menu: which room it
 * is (title and ID).
 */
public class RoomSAdminManagerActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomSAdminManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_sadmin_manager);
        initTitleBar(R.string.md5_3b3ce7da7860b53f965f54835428563c);
        RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
        if (room != null) {
            TextView roomView = findViewById(R.id.tv_room);
            roomView.setText(getString(R.string.room_sadmin_room, room.getTitle(), room.getRoomId()));
        }
    }
}
