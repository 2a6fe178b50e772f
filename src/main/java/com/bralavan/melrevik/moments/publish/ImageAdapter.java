/*
 * Binds each publish item into a grid cell. Add-slot items get a fixed add-picture or add-audio
 * drawable and no delete icon. Media items load their path through Glide, and the play icon shows
 * only for video.
 */
package com.bralavan.melrevik.moments.publish;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.bralavan.melrevik.core.moments.bean.PublishItem;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

public class ImageAdapter extends BaseRecyclerViewAdapter<PublishItem> {

    public ImageAdapter(@Nullable List<PublishItem> data) {
        super(R.layout.item_publish_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishItem item) {
        // Every real media item can be deleted. The add slot, which is an item like any other in
        // the list, keeps its delete icon hidden.
        helper.setVisible(R.id.iv_delete, !item.isAddItem());
        ImageView ivPhoto = helper.getView(R.id.iv_photo);

        helper.setGone(R.id.iv_play, !item.isVideo());
        // Clearing any pending Glide request first stops a recycled cell from later receiving its
        // previous item's image over the drawable set below.
        Glide.with(ivPhoto.getContext()).clear(ivPhoto);
        switch (item.getButtonType()) {
            case 1://添加图片
                ivPhoto.setImageResource(R.drawable.img_moment_publish_pic_add);
                break;
            case 3://添加音频
                ivPhoto.setImageResource(R.drawable.img_moment_publish_voice_add);
                break;
            default:
                Glide.with(ivPhoto.getContext()).load(item.getPath()).placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(ivPhoto);
        }
    }


}
