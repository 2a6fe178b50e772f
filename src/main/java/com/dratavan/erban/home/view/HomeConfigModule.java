/*
 * Renders one recommendation block as plain text rows stacked vertically. Each setData call
 * removes the rows of any earlier call, then adds a row for the block's title followed by one row
 * per room in its room list, in list order.
 */
package com.dratavan.erban.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.bean.RecommendInfo;

/**
 * A configured block of the room list: its title, then one line per room it recommends.
 */
public class HomeConfigModule extends LinearLayout {

    public HomeConfigModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(RecommendInfo info) {
        removeAllViews();
        addLine(info.getTitle());
        // A null room list leaves only the title row.
        if (info.getRoomList() != null) {
            for (HomeRoom room : info.getRoomList()) {
                addLine(room.getTitle());
            }
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        addView(line);
    }
}
