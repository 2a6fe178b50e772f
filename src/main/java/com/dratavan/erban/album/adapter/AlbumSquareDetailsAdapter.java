/*
 * Binds HomeAlbumInfo items to the album square detail cells (cover, title, formatted collection
 * and work counts, update tip) and opens the album page by owner uid and album id on tap. Unlike
 * AlbumListAdapter, it starts with no data and shows both counts for every item, whatever the
 * album type.
 */
package com.dratavan.erban.album.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class AlbumSquareDetailsAdapter extends BaseRecyclerViewAdapter<HomeAlbumInfo> {

    public AlbumSquareDetailsAdapter() {
        super(R.layout.item_album_square_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAlbumInfo item) {
        RoundedImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.loadIfNotEmpty(item.getCover(), imageView, R.drawable.default_cover);
        // A null title becomes an empty string; an empty but non-null title is passed through
        // unchanged.
        helper.setText(R.id.tv_title, item.getAlbumName() != null ? item.getAlbumName() : "");
        helper.setText(R.id.tv_collection, getContext().getString(R.string.collect_count, item.getCollectNum()));
        helper.setText(R.id.tv_number, getContext().getString(R.string.opus_count, item.getChildNum()));
        helper.setVisible(R.id.tv_tip, item.isTodayUpdate());
        helper.itemView.setOnClickListener(view -> {
            openAlbum(item, view);
        });
    }

    private void openAlbum(HomeAlbumInfo item, View view) {
        PageNavigator.openAlbumInfoByUid(getContext(), item.getUid(), item.getAlbumId());
    }
}
