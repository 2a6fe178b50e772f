package com.dratavan.erban.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.youth.banner.Banner;

import f.b_2;
import f.c_2;

/**
 * ButterKnife视图绑定类
 * 用于将布局中的视图与Activity中的成员变量绑定
 */
public class ShowPhotoActivity_ViewBinding implements Unbinder {

    // 目标Activity
    private ShowPhotoActivity target;

    // 视图点击监听器引用
    private View exitView;  // 关闭按钮点击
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
        // The exit and save views are kept so unbind can clear their listeners. Both route to
        // onViewClicked, which tells them apart by id.
        view = c_2.b(source, R.id.iv_exit, "field 'mIvExit' and method 'onViewClicked'");
        target.mIvExit = c_2.a(view, R.id.iv_exit, "field 'mIvExit'", ImageView.class);
        exitView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定保存按钮TextView并设置点击事件
        view = c_2.b(source, R.id.tv_save_picture, "field 'mTvSavePicture' and method 'onViewClicked'");
        target.mTvSavePicture = c_2.a(view, R.id.tv_save_picture, "field 'mTvSavePicture'", TextView.class);
        saveView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onViewClicked(v);
            }
        });
        
        // 绑定照片轮播图Banner
        target.banner = c_2.c(source, R.id.banner, "field 'banner'", Banner.class);
    }

    /**
     * 解绑方法
     * 清除所有绑定的视图引用
     */
    @Override
    @CallSuper
    public void unbind() {
        ShowPhotoActivity target = this.target;
        // Calling unbind a second time throws, because target is nulled on the first call.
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
