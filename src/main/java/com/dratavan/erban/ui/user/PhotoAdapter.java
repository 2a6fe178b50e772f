package com.dratavan.erban.ui.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import app.image.ImageLoader;

/**
 * 照片适配器
 * 用于循环播放用户照片列表，支持模糊和清晰显示模式
 */
public class PhotoAdapter extends LoopPagerAdapter {

    // 照片列表数据
    private List<UserPhoto> photos;
    // 图片缩放类型
    private ImageView.ScaleType scaleType;

    /**
     * 获取总显示数量
     * 用于实现循环播放效果
     *
     * @return 一个较大的数字以实现循环效果
     */
    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the pager keep scrolling without reaching an end.
        // getRealCount gives the true number of photos.
        return Integer.MAX_VALUE;
    }

    /**
     * 获取实际照片数量
     *
     * @return 照片列表大小
     */
    @Override
    public int getRealCount() {
        // Counts the real list; a null list counts as no photos.
        return photos == null ? 0 : photos.size();
    }

    /**
     * 处理照片点击事件，当前不做任何处理
     *
     * @param view  被点击的视图
     */
    private void onPhotoClick(View view) {
    }

    /**
     * 获取指定位置的视图
     *
     * @param container  父容器
     * @param position   视图在适配器中的位置
     * @return           创建的视图
     */
    @Override
    public View getView(ViewGroup container, int position) {
        // 创建ImageView
        ImageView imageView = new ImageView(container.getContext());
        // 如果设置了缩放类型，应用中心裁剪
        if (scaleType != null) {
            // Any non-null scaleType results in CENTER_CROP.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // 如果照片列表为空，直接返回空的ImageView
        if (CollectionUtils.isEmpty(photos)) {
            // A null or empty list yields a blank view with no click listener.
            return imageView;
        }
        // 获取当前位置的照片数据
        UserPhoto photo = photos.get(position);
        // 根据照片是否模糊选择加载方式
        if (photo.isBlur()) {
            // 加载模糊图片
            ImageLoader.loadBlur(photo.getPhotoUrl(), imageView, 25, 1);
        } else {
            // 加载清晰图片
            ImageLoader.loadDefault(photo.getPhotoUrl(), imageView);
        }
        // 设置点击监听器
        imageView.setOnClickListener(this::onPhotoClick);
        return imageView;
    }

    protected PhotoAdapter() {
        super(null);
    }
}
