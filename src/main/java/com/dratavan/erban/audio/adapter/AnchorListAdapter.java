/*
 * Binds each player to one grid cell of item_anchor_grid, loading the avatar from its head image
 * and filling name and title; LoadMoreModule lets the owning list page through further players.
 */
package com.dratavan.erban.audio.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo;
import com.my.onichat.R;

import java.util.List;

import app.image.ImageLoader2;

/**
 * A grid of anchors: each one's picture, name and title.
 */
public class AnchorListAdapter extends BaseQuickAdapter<AllPlayerInfo.PlayerInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * players becomes the adapter's starting data; each entry fills one cell.
     */
    public AnchorListAdapter(List<AllPlayerInfo.PlayerInfo> players) {
        super(R.layout.item_anchor_grid, players);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AllPlayerInfo.PlayerInfo item) {
        ImageLoader2.loadAvatar(helper.getView(R.id.iv_avatar), item.getHead());
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_title, item.getTitle());
    }
}
