/*
 * Swipes the top card of a stacked deck sideways, allowing swipes only when the RecyclerView uses
 * VoiceCardLayoutManager. During a swipe, onChildDraw tilts the dragged card by up to 15 degrees.
 * It also grows and lifts the cards beneath it toward the next stack level in proportion to the
 * drag. Progress and the final swipe go to an optional SwipeListener, and clearView resets
 * rotation, alpha and scale so a reused view starts clean. Drag-and-drop reordering is disabled.
 */
package com.dratavan.erban.audio.widget;

import swipe.SwipeListener;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VoiceCardItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private SwipeListener swipeListener;

    /***
     * 计算item滑动到阈值时的距离
     */
    private float getSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The distance at which a swipe counts, e.g. a 1080px-wide list with the default 0.5
        // threshold gives 540px.
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    public void setSwipeListener(SwipeListener swipeListener){
        this.swipeListener = swipeListener;
    }


    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        Log.e("ItemTouchHelperCallback","clearView--->");
        //去除滑动后返回的默认动画效果
        viewHolder.itemView.setRotation(0);
        viewHolder.itemView.setAlpha(1f);
        viewHolder.itemView.setScaleY(1f);//同上述
        viewHolder.itemView.setScaleX(1f);//同上述
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof VoiceCardLayoutManager) {
            //如果想支持向上滑动，使用down | up
            return makeMovementFlags(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
        } else {
            return makeMovementFlags(0, 0);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        Log.e("ItemTouchHelperCallback","onSwiped--->");
        // Removes the listener that starts swipes, so the swiped card can't start another one.
        viewHolder.itemView.setOnTouchListener(null);
        int layoutPositon = viewHolder.getLayoutPosition();
        if(swipeListener!= null){
            // Passes 1 for a left swipe and 4 for any other direction.
            swipeListener.onSwiped(viewHolder, layoutPositon, i == ItemTouchHelper.LEFT ? 1 : 4);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        Log.e("ItemTouchHelperCallback","isItemViewSwipeEnabled--->");
        return true;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        Log.e("ItemTouchHelperCallback","onChildDraw--->" + "  dX = " + dX + "  dY = " + dY + "  actionState = " + actionState + "  isCurrentlyActive = " + isCurrentlyActive);

        View itemView = viewHolder.itemView;

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //滑动比例
            float ratio = dX / getSwipeDistance(recyclerView, viewHolder);
            if (ratio > 1) {
                ratio = 1;
            } else if (ratio < -1) {
                ratio = -1;
            }
            itemView.setRotation(ratio * 15);
            int childCount = recyclerView.getChildCount();
            //少于3个，和大于3时设置才不同
            if (childCount > 3) {
                for (int position = 1; position < childCount - 1; position++) {
                    View view = recyclerView.getChildAt(position);
                    // With n children, child i rests at scale 1 - (n-i-1)*0.1 and grows by up to
                    // 0.1 while rising by up to a fourteenth of the dragged card's height. For
                    // example, with n=4 and i=2 it goes from scale 0.9 at offset h/14 to scale 1.0
                    // at offset 0 when the ratio reaches 1.
                    float initScale = 1 - (childCount - position - 1) * 0.1f;
                    view.setScaleX(initScale + 0.1f * (Math.abs(ratio)));
                    view.setScaleY(initScale + 0.1f * (Math.abs(ratio)));
                    view.setTranslationY((childCount - position - 1 - Math.abs(ratio)) * itemView.getMeasuredHeight() / 14);

                }
            } else {
                for (int position = 0; position < childCount - 1; position++) {
                    View view = recyclerView.getChildAt(position);
                    float initScale = 1 - (childCount - position - 1) * 0.1f;
                    view.setScaleX(initScale + 0.1f * (Math.abs(ratio)));
                    view.setScaleY(initScale + 0.1f * (Math.abs(ratio)));
                    view.setTranslationY((childCount - position - 1 - Math.abs(ratio)) * itemView.getMeasuredHeight() / 14);
                }
            }

            if(swipeListener!=null) {
                // Passes 4 when dragging left (negative ratio), 8 when dragging right, and 1 when
                // exactly centred.
                if(ratio != 0) {
                    swipeListener.onSwiping(viewHolder, ratio, ratio < 0 ? 4 : 8);
                }else {
                    swipeListener.onSwiping(viewHolder, ratio, 1);
                }
            }
        }
    }

    /**
     * 选择状态改变
     * viewHolder = null ，1：以开始滑动；0：滑动结束
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        Log.e("ItemTouchHelperCallback", "onSelectedChanged--->" + (viewHolder == null ? "onSelectedChanged()--->结束" : "onSelectedChanged()--->开始") + actionState);
    }
}
