/*
 * Binds each MediaInfo into a recommendation cell of fixed size. The width and height come from
 * the constructor. convert forces the whole cell and its rounded cover to that size, sets the
 * title, and loads the cover with a default drawable. It shows the VIP badge only when getVip() is
 * above zero; otherwise the badge is GONE and takes no space.
 */
package com.melrevik.video.player.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class VideoRecommendListAdapter extends BaseRecyclerViewAdapter<MediaInfo> {

    private int itemWidth, itemHeight;

    protected VideoRecommendListAdapter(int itemWidth, int itemHeight) {
        super(R.layout.item_video_recommend);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        RoundedImageView iv = (RoundedImageView) helper.getView(R.id.ivAvatar);
        helper.itemView.getLayoutParams().width = this.itemWidth;
        ViewGroup.LayoutParams iParam = iv.getLayoutParams();
        iParam.width = itemWidth;
        iParam.height = this.itemHeight;
        helper.setText(R.id.tvTitle, item.getTitle());
        ImageLoader.loadIfNotEmpty(item.getCover(), iv, R.drawable.default_cover);
        helper.getView(R.id.iv_vip).setVisibility(item.getVip() > 0 ? View.VISIBLE : View.GONE);
    }
}
