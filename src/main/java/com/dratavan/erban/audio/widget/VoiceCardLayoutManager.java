/*
 * Lays out up to four adapter items stacked in the centre of the RecyclerView, adding them bottom
 * first so that position 0 is drawn on top. Each card below the top is shrunk by 0.1 per level and
 * shifted down by a fourteenth of its height. Only the top card gets a touch listener, which hands
 * the press to ItemTouchHelper.startSwipe. VoiceCardItemTouchHelperCallback animates the same
 * scale and offset steps during a swipe, so the two sets of numbers must stay matched.
 */
package com.dratavan.erban.audio.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VoiceCardLayoutManager extends RecyclerView.LayoutManager {

    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;

    public VoiceCardLayoutManager(@NonNull RecyclerView mRecyclerView, @NonNull ItemTouchHelper mItemTouchHelper) {
        recyclerView = requireNonNull(mRecyclerView);
        itemTouchHelper = requireNonNull(mItemTouchHelper);
    }

    private <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all views and rebuilds the stack from position 0, so once the front
        // item leaves the adapter the next one becomes the top card.
        detachAndScrapAttachedViews(recycler);
        //获取item的数量
        int itemCount = getItemCount();
        if (itemCount > 3) {
            //如果多于3个，则只布局前4个
            for (int position = 3;  position>= 0; position--) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                //对子View进行测量
                measureChildWithMargins(view, 0, 0);
                //布置这个View，layoutDecoratedWithMargins（）；
                // 布置在什么位置，由于都布置在同一个位置，所以需要根据放置的顺序来相应的缩放
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                int left = widthSpace / 2;
                int top = heightSpace / 2;
                layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
                if (position == 3) {
                    // Position 3 takes the level of position 2 (scale 0.8, offset 2/14 of its
                    // height), so it lies exactly behind the third card.
                    float initScale = 1 - (position  - 1) * 0.1f;
                    view.setScaleX(initScale);//同上述
                    view.setScaleY(initScale);//同上述
                    view.setTranslationY((position - 1) * view.getMeasuredHeight() / 14);//同上述
                    view.setOnTouchListener(null);

                } else if (position >0&&position < 3) {
                    // e.g. position 1 gets scale 0.9 and offset height/14, and position 2 gets
                    // scale 0.8 and 2*height/14; the integer division truncates the offset.
                    float initScale = 1 - position * 0.1f;
                    view.setScaleX(initScale);//同上述
                    view.setScaleY(initScale);//同上述
                    view.setTranslationY(position * view.getMeasuredHeight() / 14);//同上述
                    // Cleared because a reused view may still carry the top card's listener.
                    view.setOnTouchListener(null);

                } else {//第一个view（topView）setOnTouchListener()开始动画
                    view.setOnTouchListener(touchListener);
                }
            }
        } else {
            //如果不多于3个，按顺序添加，先添加底部的。
            for (int position =  itemCount - 1; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                //对子View进行测量
                measureChildWithMargins(view, 0, 0);
                //布置这个View，layoutDecoratedWithMargins（）；
                // 布置在什么位置，由于都布置在同一个位置，所以需要根据放置的顺序来相应的缩放
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                int left = widthSpace / 2;
                int top = heightSpace / 2;
                layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));

                if (position > 0) {
                    float initScale = 1 - position * 0.1f;
                    view.setScaleX(initScale);//同上述
                    view.setScaleY(initScale);//同上述
                    view.setTranslationY(position * view.getMeasuredHeight() / 14);//同上述
                    view.setOnTouchListener(null);

                }else {//第一个view（topView）setOnTouchListener()开始动画
                    view.setOnTouchListener(touchListener);
                }

            }
        }
    }
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(v);
            int action = MotionEventCompat.getActionMasked(event);
            // Starts the swipe on the first touch of the top card; returning false leaves the
            // event unconsumed for the view's other handlers.
            if(action == MotionEvent.ACTION_DOWN) {
                //手指点下开始滑动
                itemTouchHelper.startSwipe(childViewHolder);
            }
            return false;
        }
    };
}
