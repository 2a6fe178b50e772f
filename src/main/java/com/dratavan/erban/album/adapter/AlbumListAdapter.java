/*
 * Binds each HomeAlbumInfo to a row of the home album list (cover, title, description, child-count
 * badge, collection count and update tip) and routes row taps to an album page.
 * BaseRecyclerViewAdapter calls convert once per bound row. Each call installs a fresh click
 * listener that captures that row's item.
 */
package com.dratavan.erban.album.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

import app.image.ImageLoader;

public class AlbumListAdapter extends BaseRecyclerViewAdapter<HomeAlbumInfo> {

    public AlbumListAdapter(@Nullable List<HomeAlbumInfo> data) {
        super(R.layout.item_home_album, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAlbumInfo item) {
        RoundedImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.loadIfNotEmpty(item.getCover(), imageView, R.drawable.default_cover);
        // Null or empty names are written as an empty string, so a recycled row never keeps a
        // previous album's title.
        if (!TextUtils.isEmpty(item.getAlbumName())) {
            helper.setText(R.id.tv_title, item.getAlbumName());
        } else {
            helper.setText(R.id.tv_title, "");
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_name, item.getContent());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        // The badge container shows only when the child count is above zero, but the number is
        // still written every time; for example, a count of 0 hides the badge yet sets the text to
        // "0".
        helper.setVisible(R.id.rl_bg, item.getChildNum() > 0);
        helper.setText(R.id.tv_number, String.valueOf(item.getChildNum()));
        // Only audio-type albums show the collection count; other types hide it, so a recycled row
        // does not keep a stale count.
        if (item.isAudioType()) {
            helper.setVisible(R.id.tv_collection, true);
            helper.setText(R.id.tv_collection, getContext().getString(R.string.collect_count, item.getCollectNum()));
        } else {
            helper.setVisible(R.id.tv_collection, false);
        }
        helper.setVisible(R.id.tv_tip, item.isTodayUpdate());
        helper.itemView.setOnClickListener(view -> {
            openAlbum(item, view);
        });
    }

    /**
     * Anchor-type albums open by album id alone, and audio-type albums open by owner uid plus
     * album id. An item of neither type ignores the tap.
     */
    private void openAlbum(HomeAlbumInfo item, View view) {
        if (item.isAnchorType()) {
            PageNavigator.openAlbumInfo(getContext(), item.getAlbumId());
        } else if (item.isAudioType()) {
            PageNavigator.openAlbumInfoByUid(getContext(), item.getUid(), item.getAlbumId());
        }
    }
}
