/*
 * Binds video album tiles from item_home_recommend_video to a cover image, with default_cover as
 * its placeholder, and to a title.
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

public class HomeAlbumVideoAdapter extends BaseRecyclerViewAdapter<HomeAlbumInfo> {

    public HomeAlbumVideoAdapter(@Nullable List<HomeAlbumInfo> data) {
        super(R.layout.item_home_recommend_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeAlbumInfo videoInfo) {
        RoundedImageView imageView = holder.getView(R.id.ivAvatar);
        ImageLoader.loadIfNotEmpty(videoInfo.getCover(), imageView, R.drawable.default_cover);
        // The title is set only for a non-empty album name; otherwise the view keeps its current
        // text.
        if (!TextUtils.isEmpty(videoInfo.getAlbumName())) {
            holder.setText(R.id.tvTitle, videoInfo.getAlbumName());
        }
    }
}
