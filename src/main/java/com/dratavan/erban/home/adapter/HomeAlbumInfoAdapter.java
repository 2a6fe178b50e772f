/*
 * Binds anchor UserInfo entries to a rounded avatar, with default_cover as its placeholder, and to
 * the anchor's nick.
 */
package com.dratavan.erban.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

/**
 * <p> 音频主播 </p>
 *
 */
public class HomeAlbumInfoAdapter extends BaseRecyclerViewAdapter<UserInfo> {

    protected HomeAlbumInfoAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo item) {
        RoundedImageView imageView = holder.getView(R.id.ivAvatar);
        ImageLoader.loadIfNotEmpty(item.getAvatar(), imageView, R.drawable.default_cover);
        // An empty nick skips setText, leaving whatever text the view already holds.
        if (!TextUtils.isEmpty(item.getNick())) {
            holder.setText(R.id.tvName, item.getNick());
        }
    }

}
