/*
 * Static data-binding adapters that let layout XML attributes drive image loading, drawn
 * backgrounds, selection, switch state, visibility and time text. The image adapters mostly hand
 * off to ImageLoader. The tag image adapter instead runs its own Glide request and resizes the
 * view to the picture's aspect ratio. Every method acts only on the view it is given.
 */
package com.dratavan.erban.bindadapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.my.onichat.R;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

import app.image.ImageLoader;

import com.bumptech.glide.request.target.Target;

import screen.ScreenUtil2;

public class ViewAdapter {
    /**
     * Always hands the URL, even an empty one, to ImageLoader together with the circular default
     * cover.
     */
    @BindingAdapter(value = {"circleUrl"}, requireAll = false)
    public static void setCircleUrl(ImageView imageView, String avatar) {
        ImageLoader.loadCircle(avatar, imageView, R.drawable.ic_default_cover_circle);
    }

    /**
     * An empty URL returns early and leaves whatever image the view already shows.
     */
    @BindingAdapter(value = {"nomalUrl"}, requireAll = false)
    public static void setNomalUrl(ImageView imageView, String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return;
        }
        ImageLoader.loadImage(avatar, imageView);
    }

    /**
     * Each attribute is optional. An absent isRound is false, which takes the Glide branch, and an
     * absent defaultImage is null, so no placeholder is drawn.
     */
    @BindingAdapter(value = {"imgUrl", "defaultImage", "isRound"}, requireAll = false)
    public static void setImgUrl(ImageView imageView, String avatar, Drawable defaultImage, boolean isRound) {
        if (isRound) {
            ImageLoader.loadRoundedDefault(avatar, imageView);
        } else {
            // An empty URL loads the default tag mipmap instead, so the resize logic below still
            // runs on a real drawable.
            Glide.with(imageView.getContext()).load(TextUtils.isEmpty(avatar) ? R.mipmap.ic_tag_default : avatar).placeholder(defaultImage)
                    .error(defaultImage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Height over width of the loaded image, made a float by adding 0f so
                            // the division keeps its fraction.
                            float rate = (resource.getIntrinsicHeight() + 0f) / resource.getIntrinsicWidth();
                            // Keeps the tag height fixed and scales the width to the image. For
                            // example, a 40-high, 120-wide image gives rate 0.333, and with a 20
                            // px tag height the width is round(20 / 0.333) = 60.
                            int width = Math.round(imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height) / rate);
                            int height = imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height);
                            // The cast requires the ImageView to sit inside a RelativeLayout; any
                            // other parent throws ClassCastException here.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            imageView.setLayoutParams(params);
                            imageView.setImageDrawable(resource);
                            // Returning true tells Glide the resource has been handled, which is
                            // why the drawable is set on the view by hand just above.
                            return true;
                        }
                    })
                    .into(imageView);
        }

    }

    @BindingAdapter("android:src")
    public static void setImageViewResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    /**
     * 按颜色、圆角和描边设置背景
     */
    @BindingAdapter(value = {"shape_color", "shape_radius", "shape_stroke_width", "shape_stroke_color"}, requireAll = false)
    public static void setViewBackground(View view, final int color, final int radius, final float strokeWidth, final int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // The radius attribute is in dp and is converted to pixels for the view's density.
        gradientDrawable.setCornerRadius(ScreenUtil2.dip2px(view.getContext(), radius));
        // A stroke is drawn only for a positive width, so the default 0 gives a plain filled
        // shape.
        if (strokeWidth > 0f) {
            try {
                gradientDrawable.setStroke(ScreenUtil2.dip2px(view.getContext(), strokeWidth), strokeColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.setBackground(gradientDrawable);
    }

    /**
     * A two-attribute form for views that set only color and radius, with no stroke.
     */
    @BindingAdapter(value = {"shape_color", "shape_radius"}, requireAll = false)
    public static void setViewBackgroundII(View view, final int color, final int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(ScreenUtil2.dip2px(view.getContext(), radius));
        view.setBackground(gradientDrawable);
    }

    @BindingAdapter(value = {"selected"})
    public static void setViewSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    @BindingAdapter(value = {"isOn"}, requireAll = false)
    public static void setIsOn(IOSSwitchView iosSwitchView, boolean isOn) {
        iosSwitchView.setOn(isOn);
    }

    @BindingAdapter(value = {"avatarUrl"}, requireAll = false)
    public static void setAvatarUrl(ImageView imageView, String avatar) {
        // Also skips the literal text "null", which can come from a stringified null value, and
        // leaves the current image in place.
        if (TextUtils.isEmpty(avatar) || avatar.equals("null")) {
            return;
        }
        ImageLoader.loadAvatarDefault(avatar, imageView);
    }

    /**
     * The name repeats the avatar adapter but sets visibility. It uses GONE rather than INVISIBLE,
     * so a hidden view takes no layout space.
     */
    @BindingAdapter(value = {"visible"}, requireAll = false)
    public static void setAvatarUrl(View view, boolean flag) {

        view.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter(value = {"roundUrl"}, requireAll = false)
    public static void setRoundUrl(ImageView imageView, String url) {
        // An empty URL is ignored rather than cleared, so the view keeps any earlier image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.loadRoundedDefault(url, imageView);
    }

    @BindingAdapter(value = {"ktvRoundCover"}, requireAll = false)
    public static void setKtvRoundCover(ImageView img, String cover) {
        // With no cover URL, the view gets a fixed default cover, so a recycled view never keeps a
        // previous cover.
        if (TextUtils.isEmpty(cover)) {
            img.setImageResource(R.drawable.default_cover);
        } else {
            ImageLoader.loadRoundCover(cover, img);
        }
    }

    /**
     * 显示时间，时间为 0 或无法解析时隐藏
     */
    @BindingAdapter(value = {"drawTime"}, requireAll = false)
    public static void setTime(TextView textView, String drawTime) {
        // A null drawTime also makes parseLong throw, leaves ms at 0 and hides the text.
        long ms = 0;
        try {
            ms = Long.parseLong(drawTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ms == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(DateUtils.formatTime(BasicConfig.INSTANCE.getAppContext(), ms, true, false));
        }
    }
}
