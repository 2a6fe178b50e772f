/*
 * Slides a bottom LinearLayout out of view or back in as a nested vertical scroll reaches the end
 * or the start of its content inside a CoordinatorLayout. onStartNestedScroll opts in for vertical
 * scrolls only, which is what makes onNestedScroll get called. onNestedScroll reads the unconsumed
 * vertical distance and starts a hide or show animation on translationY. Two flags, set and
 * cleared by the animation listeners through static setters, keep the same animation from being
 * restarted on every scroll event.
 */
package com.dratavan.erban.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * 滚动感知行为类
 * 用于实现在滚动时显示/隐藏底部View的效果
 * 继承自CoordinatorLayout.Behavior，用于配合CoordinatorLayout使用
 * 支持平滑的显示/隐藏动画效果
 */
public class ScrollAwareBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    // 插值器，用于控制动画的平滑度
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    // 隐藏动画状态标记
    private boolean hideAnimating = false;
    // 显示动画状态标记
    private boolean showAnimating = false;

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集合
     */
    public ScrollAwareBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This constructor signature is needed to declare the behavior from XML layout attributes.
        super(context, attrs);
    }


    /**
     * 显示布局
     * @param child 子视图
     */
    private void showLayout(@NonNull LinearLayout child) {
        // Animates translationY back to 0, the view's laid-out position, undoing the 500 px offset
        // applied by hideLayout.
        ViewCompat.animate(child)
                .translationY(0f)  // 将子视图移动到初始位置
                .setInterpolator(interpolator)  // 应用插值器
                .withLayer()  // 开启硬件加速层，提高动画性能
                .setListener(new ViewPropertyAnimatorListener() {
                    // The flag becomes true only when the animation actually starts, not when
                    // start() is called.
                    @Override
                    public void onAnimationStart(View view) {
                        // 设置显示动画状态为true
                        setShowAnimating(ScrollAwareBehavior.this, true);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // 设置显示动画状态为false
                        setShowAnimating(ScrollAwareBehavior.this, false);
                    }

                    // Without this reset, a cancelled show, for example one replaced by a hide on
                    // the same view, would leave showAnimating true and block every later show.
                    @Override
                    public void onAnimationCancel(View view) {
                        // 动画取消时重置状态
                        setShowAnimating(ScrollAwareBehavior.this, false);
                    }
                })
                .start();  // 开始动画
    }

    /**
     * 隐藏布局
     * @param child 子视图
     */
    private void hideLayout(@NonNull LinearLayout child) {
        // 500f is a fixed offset in pixels, not based on the child's height, so a child taller
        // than 500 px stays partly visible.
        ViewCompat.animate(child)
                .translationY(500f)  // 将子视图下移500像素，实现隐藏效果
                .setInterpolator(interpolator)  // 应用插值器
                .withLayer()  // 开启硬件加速层，提高动画性能
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // 设置隐藏动画状态为true
                        setHideAnimating(ScrollAwareBehavior.this, true);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // 设置隐藏动画状态为false
                        setHideAnimating(ScrollAwareBehavior.this, false);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // 动画取消时重置状态
                        setHideAnimating(ScrollAwareBehavior.this, false);
                    }
                })
                .start();  // 开始动画
    }

    /**
     * 嵌套滚动事件处理
     * @param coordinatorLayout 协调布局
     * @param child 子视图（底部视图）
     * @param target 目标视图（滚动视图）
     * @param dxConsumed 消费的水平滚动距离
     * @param dyConsumed 消费的垂直滚动距离
     * @param dxUnconsumed 未消费的水平滚动距离
     * @param dyUnconsumed 未消费的垂直滚动距离
     * @param type 滚动类型：触摸滚动或惯性滚动
     */
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child,
            @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Example: the list reaches its bottom and the scroll is left with dyUnconsumed = 30; the
        // hide animation starts, and further positive values are skipped while hideAnimating is
        // true. A later dyUnconsumed = -20 starts the show animation. Zero, or scroll fully
        // consumed by the list, changes nothing.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // 未消费的向上滚动且不在隐藏动画中 - 隐藏底部视图
        if (dyUnconsumed > 0 && !hideAnimating) {
            hideLayout(child);
        }
        // 未消费的向下滚动且不在显示动画中 - 显示底部视图
        else if (dyUnconsumed < 0 && !showAnimating) {
            showLayout(child);
        }
    }

    /**
     * 开始嵌套滚动
     * 决定是否接受嵌套滚动事件
     * @param coordinatorLayout 协调布局
     * @param child 子视图
     * @param directTargetChild 直接目标子视图
     * @param target 目标视图
     * @param axes 滚动轴：垂直或水平
     * @param type 滚动类型：触摸滚动或惯性滚动
     * @return 是否接受嵌套滚动事件
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout child,
            @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // 只接受垂直滚动事件
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Static helpers that the anonymous listeners call to update this behavior's flags.
     */
    static void setShowAnimating(ScrollAwareBehavior behavior, boolean showAnimating) {
        behavior.showAnimating = showAnimating;
    }

    static void setHideAnimating(ScrollAwareBehavior behavior, boolean hideAnimating) {
        behavior.hideAnimating = hideAnimating;
    }
}
