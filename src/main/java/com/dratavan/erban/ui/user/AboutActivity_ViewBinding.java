/*
 * Connects AboutActivity's view fields and its onClick handler to the views in a given root view,
 * and undoes this in unbind. The constructor looks up each id, stores it into the activity or into
 * a local field, and gives the three clickable views a listener that forwards to target.onClick.
 * unbind clears the same fields and listeners, can run only once, and throws on a second call.
 */
package com.dratavan.erban.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife视图绑定实现类
 * 用于绑定布局中的视图
 */
public class AboutActivity_ViewBinding implements Unbinder {
    // 目标Activity
    private AboutActivity target;

    // 视图点击监听器引用
    private View logoView;  // Logo点击
    /**
     * These view references are kept only so that unbind can remove the click listeners it
     * installed; the activity itself has no field for the follow row or the start row.
     */
    private View followView;  // 关注点击
    private View goToStartView;  // 开始点击

    /**
     * 构造函数
     * @param target 目标Activity
     * @param source 源视图
     */
    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // 绑定版本号TextView
        target.mTvVersions = Utils.findRequiredViewAsType(source, R.id.versions, "field 'mTvVersions'", TextView.class);
        // 绑定协议TextView
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        // 绑定上传日志TextView
        target.tvUploadLog = Utils.findRequiredViewAsType(source, R.id.upload_log_text, "field 'tvUploadLog'", TextView.class);
        // 绑定上传进度TextView
        target.tvUploadLogProcess = Utils.findRequiredViewAsType(source, R.id.upload_log_process_text, "field 'tvUploadLogProcess'", TextView.class);
        
        // 绑定Logo ImageView并设置点击事件
        View view;
        // The logo is used both as a field and as a click target, so it is looked up once and then
        // cast; the description string appears in the error message if the lookup fails.
        view = Utils.findRequiredView(source, R.id.img_about_logo, "field 'aboutLogoView' and method 'onClick'");
        target.aboutLogoView = Utils.castView(view, R.id.img_about_logo, "field 'aboutLogoView'", ImageView.class);
        logoView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a quick
        // double tap on the logo counts once toward the five-tap threshold in
        // AboutActivity.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        // 绑定关注View并设置点击事件
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
        // 绑定开始View并设置点击事件
        view = Utils.findRequiredView(source, R.id.llGoToStart, "method 'onClick'");
        goToStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * 解绑方法
     * 清除所有绑定的视图引用
     */
    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running on stale
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 清除视图引用
        target.mTvVersions = null;
        target.tvProtocol = null;
        target.tvUploadLog = null;
        target.tvUploadLogProcess = null;
        target.aboutLogoView = null;
        
        // 清除点击监听器并解绑点击事件
        logoView.setOnClickListener(null);
        logoView = null;
        followView.setOnClickListener(null);
        followView = null;
        goToStartView.setOnClickListener(null);
        goToStartView = null;
    }
}
