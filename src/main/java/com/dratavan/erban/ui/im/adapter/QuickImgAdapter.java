/*
 * Binds quick-send emoji items to a rounded image view, loading animated entries as GIFs and the
 * rest as still images with a default cover placeholder.
 */
package com.dratavan.erban.ui.im.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.common.widget.RectRoundImageView;
import com.dratavan.xchat_android_core.home.bean.EmojiInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader2;

/**
 *
 *  快捷发送的适配器
 *
 */
public class QuickImgAdapter extends BaseRecyclerViewAdapter<EmojiInfo>{

    public QuickImgAdapter() {
        super(R.layout.item_quick_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiInfo item) {
        // A null item leaves the recycled cell showing its previous image.
        if (item == null) return;
        RectRoundImageView imgRound = helper.getView(R.id.img_round);
        if(!item.isGif()) {
            ImageLoader2.loadImage(imgRound, item.getEmojiUrl(), R.drawable.default_cover);
        } else {
            ImageLoader2.loadGif(getContext(), imgRound, item.getEmojiUrl());
        }
    }
}
