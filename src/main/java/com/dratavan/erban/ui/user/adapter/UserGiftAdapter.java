/*
 * Binds the gift rows of a user's profile tab, on top of the title rows handled by
 * UserTabBaseAdapter. The constructor maps view types 3, 4, 5 and 18 to the gift gallery layout
 * and type 6 to the empty-gift layout. convert first lets the base class bind titles. It then
 * builds a nested four-column gift wall for type 5 rows and hides the send-gift button on type 6
 * rows when the viewer is looking at their own profile. The profile owner's id must be set through
 * setUserId before type 5 rows are bound, because each bind hands that id to the nested adapter.
 */
package com.dratavan.erban.ui.user.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.ui.widget.recyclerview.decoration.HorizontalDecoration;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.GiftWallItemInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ScreenUtils;

import java.util.List;

/**
 * 个人中心收到的礼物适配器
 */
public class UserGiftAdapter extends UserTabBaseAdapter {

    /**
     * Profile owner whose gifts are shown; it is 0 until setUserId is called and is read each time
     * a gift wall row binds.
     */
    private long userId;

    public UserGiftAdapter(Context context, List<UserInfoItem> data) {
        super(context, data);
        addItemType(3, R.layout.layout_gift_gallery);
        addItemType(4, R.layout.layout_gift_gallery);
        addItemType(5, R.layout.layout_gift_gallery);
        addItemType(6, R.layout.layout_received_gift_empty);
        addItemType(18, R.layout.layout_gift_gallery);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }

        // Runs the base binding first so type 2 title rows get their text; the switch below only
        // adds to that binding.
        super.convert(helper, item);

        switch (item.getItemType()) {
            case 5:
                setupMagicWall(helper, item);
                break;
            case 6:
                // Type 6 rows must carry the profile owner's uid as a Long; the cast throws for
                // any other data.
                Long uid = (Long) item.getData();
                if (AuthModel.get().isSelf(uid)) {
                    helper.setVisible(R.id.btn_send_gift, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new grid layout manager and a new wall adapter on every bind. Nothing is set when
     * the data is not a GiftWallInfo or its light wall list is empty.
     */
    private void setupMagicWall(BaseViewHolder helper, UserInfoItem item) {
        if (item != null && item.getData() instanceof GiftWallInfo) {
            List<GiftWallItemInfo> wall = ((GiftWallInfo) item.getData()).getLightWalls();
            if (!CollectionUtils.isEmpty(wall)) {
                RecyclerView recyclerView = helper.itemView.findViewById(R.id.recycler_view_magic_wall);
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                recyclerView.setLayoutManager(layoutManager);

                if (recyclerView.getItemDecorationCount() > 0) {
                    for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                }
                // spanSpare is the width of four cells plus two edge margins, and the rest of the
                // screen is split into the three gaps between four columns. For example, with
                // dp_77 at 231 px and dp_15 at 45 px on a 1080 px screen, spare is 924 + 90 = 1014
                // and each gap is (1080 - 1014) / 3 = 22 px, truncated by the int cast.
                float spanSpare = getContext().getResources().getDimension(R.dimen.dp_77)*4 + getContext().getResources().getDimension(R.dimen.dp_15)*2;
                int screenW = ScreenUtils.getScreenWidth(getContext());
                int decoratorWidth = (int) ((screenW - spanSpare) / 3);
                recyclerView.addItemDecoration(new HorizontalDecoration(decoratorWidth, false, false));
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();

                UserGiftWallAdapter adapter = new UserGiftWallAdapter(getContext());
                // The wall adapter uses this id to decide whether the viewer owns the wall, which
                // controls what an avatar tap does.
                adapter.setSelfUser(userId);
                recyclerView.setAdapter(adapter);

                // A wall longer than 12 shows only its first 12 gifts, three rows of four,
                // followed by one extra entry built with 1. Tapping that entry's tv_expand_all
                // replaces the list with the whole wall, which also drops the extra entry.
                if (wall.size() > 12) {
                    List<GiftWallItemInfo> showWall = wall.subList(0, 12);
                    adapter.setList(showWall);
                    adapter.addData(new GiftWallItemInfo(1));
                    adapter.addChildClickViewIds(R.id.tv_expand_all);
                    adapter.setOnItemChildClickListener((a, v, pos) -> {
                        if (v.getId() == R.id.tv_expand_all) {
                            adapter.setList(wall);
                        }
                    });

                    // the "expand all" item spans the whole row
                    adapter.setGridSpanSizeLookup((manager, viewType, position) -> {
                        if (viewType == 1) {
                            return 4;
                        }
                        return 1;
                    });
                } else {
                    adapter.setList(wall);
                }
            }
        }
    }

    /**
     * Must be called before the gift wall row binds; a later call only affects walls bound after
     * it.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
