/*
 * Connects ShowPhotoActivity's exit button, save button and Banner fields to the views under a
 * root view, and forwards clicks on both buttons to onViewClicked. unbind nulls the same fields,
 * removes the two listeners, and throws if it is called a second time.
 */
package com.dratavan.erban.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife视图绑定类
 * 用于将布局中的视图与Activity中的成员变量绑定
 */
public class ShowPhotoActivity_ViewBinding implements Unbinder {

    // 目标Activity
    private ShowPhotoActivity target;

    // 视图点击监听器引用
    private View exitView;  // 关闭按钮点击
    /**
     * Kept only so that unbind can remove the listeners; the banner gets no listener here and
     * needs no such reference.
     */
    private View saveView;  // 保存按钮点击

    /**
     * 构造函数
     * @param target 目标Activity
     * @param source 源视图
     */
    @UiThread
    public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target, View source) {
        this.target = target;

        // 绑定关闭按钮ImageView并设置点击事件
        View view;
        // findRequiredView throws if iv_exit is missing, so a layout without it fails at bind
        // time, not later on a click.
        view = Utils.findRequiredView(source, R.id.iv_exit, "field 'mIvExit' and method 'onViewClicked'");
        target.mIvExit = Utils.castView(view, R.id.iv_exit, "field 'mIvExit'", ImageView.class);
        exitView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, which adds to the
        // setClickable(false) guard on the save button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定保存按钮TextView并设置点击事件
        view = Utils.findRequiredView(source, R.id.tv_save_picture, "field 'mTvSavePicture' and method 'onViewClicked'");
        target.mTvSavePicture = Utils.castView(view, R.id.tv_save_picture, "field 'mTvSavePicture'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定照片轮播图Banner
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    /**
     * 解绑方法
     * 清除所有绑定的视图引用
     */
    @Override
    @CallSuper
    public void unbind() {
        ShowPhotoActivity target = this.target;
        // Clearing target first means a second unbind throws instead of running again on views
        // that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 清除视图引用
        target.mIvExit = null;
        target.mTvSavePicture = null;
        target.banner = null;

        // 清除点击监听器
        exitView.setOnClickListener(null);
        exitView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
