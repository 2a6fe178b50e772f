/*
 * Binds album tiles from item_home_recommend_media to a cover, the album name and the album's
 * child count shown on the rl_bg overlay.
 */
package com.dratavan.erban.home.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

import app.image.ImageLoader;

public class HomeAlbumAnchorAdapter extends BaseRecyclerViewAdapter<HomeAlbumInfo> {

    public HomeAlbumAnchorAdapter(@Nullable List<HomeAlbumInfo> data) {
        super(R.layout.item_home_recommend_media, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeAlbumInfo audioInfo) {
        RoundedImageView imageView = holder.getView(R.id.ivAvatar);
        // The cover loads with default_cover passed as its placeholder.
        ImageLoader.loadIfNotEmpty(audioInfo.getCover(), imageView, R.drawable.default_cover);
        // An empty name clears the text, so a recycled tile does not keep the previous album's name.
        if (!TextUtils.isEmpty(audioInfo.getAlbumName())) {
            holder.setText(R.id.tvName, audioInfo.getAlbumName());
        } else {
            holder.setText(R.id.tvName, "");
        }
        // rl_bg is made visible on every bind, so the child count shows on every tile, even when
        // it is 0.
        holder.setVisible(R.id.rl_bg, true);
        holder.setText(R.id.tv_number, String.valueOf(audioInfo.getChildNum()));
    }

}
