/*
 * Feeds a banner of room activity pictures, showing each ActivityInfo in one SVGAImageView as
 * either a static image or an SVGA animation. onBindView does nothing. Instead,
 * onViewAttachedToWindow loads the picture each time a holder is attached, using the item that
 * getRealData returns for the holder's layout position. onViewDetachedFromWindow stops the
 * animation, so pages that leave the window stop playing. loadSvga parses the animation
 * asynchronously and starts it only once parsing completes.
 */
package com.dratavan.erban.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.youth.banner.adapter.BannerAdapter;
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo;
import media.svga.SvgaLoader;
import app.image.ImageLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class RoomActAdapter extends BannerAdapter<ActivityInfo, RoomActAdapter.ActivityViewHolder> {

    public RoomActAdapter(List<ActivityInfo> datas) {
        super(datas);
    }

    /**
     * Returns the base class's mDatas list itself, so callers see the adapter's current items.
     */
    public List<ActivityInfo> getData(){
        return mDatas;
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {

        SVGAImageView cover;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
        }
    }

    /**
     * An empty URL loads nothing. A malformed URL only prints a stack trace, leaving the view
     * visible with its previous content.
     */
    private void loadSvga(SVGAImageView imageView, String svgaUrl) {
        if (TextUtils.isEmpty(svgaUrl)) return;
        try {
            SvgaLoader.getInstance().getParser().decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // A null result leaves the current drawable in place and starts nothing.
                    if (svgaVideoEntity == null) return;
                    imageView.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                    // A failed parse hides the cover; the next attach sets it VISIBLE again before
                    // loading.
                    imageView.setVisibility(View.GONE);
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ActivityViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_room_act, parent, false));
    }

    @Override
    public void onBindView(ActivityViewHolder holder, ActivityInfo data, int position, int size) {
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ActivityViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // getRealData turns the holder's layout position into the item it shows.
        int position = holder.getLayoutPosition();
        ActivityInfo data = getRealData(position);

        SVGAImageView imageView = holder.cover;
        // Visibility is reset here because an earlier onError may have hidden this recycled
        // holder's cover.
        imageView.setVisibility(View.VISIBLE);

        // For "png", the static image is stretched with FIT_XY; for "svga", the animation is
        // centred. Any other type leaves whatever the view already showed.
        if ("png".equals(data.getImageType())) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadWithPlaceholder(data.getAlertWinPic(), imageView, R.drawable.default_cover);
        } else if ("svga".equals(data.getImageType())) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            loadSvga(imageView, data.getAlertWinPic());
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ActivityViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stopping on detach means an animation started in onViewAttachedToWindow does not keep
        // running off-screen.
        holder.cover.stopAnimation();
    }
}
