/*
 * Supplies ViewPager pages from a list of room lists, one page per inner list. Each page is
 * inflated on demand and holds a horizontal RecyclerView backed by a KTVRoomAdapter for that
 * page's rooms. The view is added to the container and returned as the page object. destroyItem
 * removes that same view, and isViewFromObject matches by identity.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.my.onichat.R;
import com.dratavan.erban.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.xchat_android_core.home.bean.KTVRoom;

import java.util.List;

import screen.ScreenUtil2;

public class HomeItemVPAdapter extends PagerAdapter {
    private List<List<KTVRoom>> roomLists;
    private Context context;

    public HomeItemVPAdapter(Context context, List<List<KTVRoom>> roomLists) {
        this.context = context;
        this.roomLists = roomLists;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return roomLists.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        List<KTVRoom> ktvRooms = roomLists.get(position);
        RecyclerView rvList;
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_ktv_vp, container, false);
        rvList = view.findViewById(R.id.rv_list);
        rvList.setItemAnimator(null);
        rvList.setFocusable(false);
        rvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The spacing decoration, 10dp converted to pixels, is added only when the list has none
        // yet.
        if (rvList.getItemDecorationCount() == 0) {
            rvList.addItemDecoration(new ColorDecoration(0,
                    ScreenUtil2.dpToPx(context, 10), 0, false));
        }
        rvList.setAdapter(new KTVRoomAdapter(context, ktvRooms));
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the inflated view itself, so a reference comparison is enough.
        return view == object;
    }
}
