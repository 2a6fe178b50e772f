/*
 * Binds SearchRoomInfo items into square room cards sized for two columns, each with an optional
 * close icon. The card width is computed once in the constructor and applied on every bind.
 * showClose is read during convert, so after setShowClose only items bound later change; callers
 * must rebind to update visible cards.
 */
package com.dratavan.erban.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import app.image.ImageLoader;

import java.util.List;

public class RoomCollectionOrFootprintAdapter extends BaseRecyclerViewAdapter<SearchRoomInfo> {

    private boolean showClose;
    private int itemWidth;

    public RoomCollectionOrFootprintAdapter(@Nullable List<SearchRoomInfo> datas) {
        super(R.layout.item_room_colletion_or_fooprint, datas);
        showClose = false;
        // The 41dp margin is subtracted from the display width and the rest is split in two with
        // integer division. For example, 1080px wide at density 3 gives (1080 - 123) / 2 = 478px.
        itemWidth = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(41)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRoomInfo item) {
        if (null == item) {
            return;
        }

        RoundedImageView ivAvatar = helper.getView(R.id.ivAvatar);

        View itemView = helper.itemView;
        // The same width goes to the item and to both sides of the avatar, making the cover square
        // and the card as wide as it.
        itemView.getLayoutParams().width = itemWidth;
        ViewGroup.LayoutParams layoutParams = ivAvatar.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;

        helper.setText(R.id.tvNum, String.valueOf(item.getOnlineNum()));
        helper.setText(R.id.tvName, item.getTitle());
        ImageView ivTip = helper.getView(R.id.ivTip);
        ImageLoader.loadIfNotEmpty(item.getAvatar(), ivAvatar, R.drawable.ic_default_cover_circle);
        ImageLoader.loadDefault(item.getTagPict(), ivTip);

        ImageView ivClose = helper.getView(R.id.ivClose);
        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
