/*
 * Lays out eight blind-date seats in a four-column grid and binds each one through a holder built
 * on the NormalMicroViewHolder of BaseBlindDateAdapter. GiftValueMicroViewHolder adds a gift value
 * label driven by LiveData on the seat's GiftValueData. Its parent, TimerMicroViewHolder, observes
 * the seat's mic timer. Both attach observers with observeForever and store them on the data
 * objects, so each bind removes the previous observer before adding a new one. None of these
 * observers is tied to a lifecycle owner.
 */
package com.dratavan.erban.avroom.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueFormat;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.ScreenUtils;

public class BlindDateAdapter extends BaseBlindDateAdapter {

    public BlindDateAdapter(Context context) {
        super(context);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // k is the spare width per column beyond a 68dp item. For example, if the screen
                // is 1080px wide and dip2px(68) returns 204, then k = 270 - 204 = 66. Negative
                // offsets pull an item toward its neighbour and positive ones push it away;
                // positions outside 0 to 7 keep the zero offsets set by super.
                int k = ScreenUtils.getScreenWidth(context) / 4 - DensityUtils.dip2px(context, 68f);
                switch (parent.getChildLayoutPosition(view)) {
                    case 0:
                    case 4:
                        outRect.set(-k, 0, 0, 0);
                        break;
                    // The second and third columns mirror each other, each getting 2k on its inner
                    // side, which opens a gap between the left and right pairs of seats.
                    case 1:
                    case 5:
                        outRect.set(-k, 0, 2 * k, 0);
                        break;
                    case 2:
                    case 6:
                        outRect.set(2 * k, 0, -k, 0);
                        break;
                    case 3:
                    case 7:
                        outRect.set(k, 0, 0, 0);
                        break;
                }
            }
        });
        recyclerView.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blind_date_view, parent, false);
        // Every seat uses the gift value holder, which also carries the timer logic inherited from
        // TimerMicroViewHolder.
        return new GiftValueMicroViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // A seat without queue info is left exactly as it was, with nothing bound or reset.
        if (info == null) {
            return;
        }

        ((BaseBlindDateAdapter.NormalMicroViewHolder) holder).bind(info, position);
    }

    class GiftValueMicroViewHolder extends TimerMicroViewHolder {

        TextView giftValueView;

        GiftValueMicroViewHolder(View itemView) {
            super(itemView);

            giftValueView = itemView.findViewById(R.id.tv_gift_value);
        }

        @Override
        void bind(RoomQueueInfo info, int index) {
            super.bind(info, index);

            if (isViewMissing()) {
                return;
            }

            if (info == null) {
                return;
            }

            GiftValueData giftValueData = info.giftValueData;
            if (giftValueData == null) {
                return;
            }

            // When the room hides gift values, the label is hidden and earlier observers are
            // detached, so further updates stop reaching this holder.
            if (!AvRoomDataManager.get().isShowGiftValue()) {
                giftValueView.setVisibility(View.GONE);
                giftValueData.removeObserver();
                return;
            }

            giftValueView.setVisibility(View.VISIBLE);

            // Observers from a previous bind of this seat are removed first; otherwise each rebind
            // would stack another observeForever observer.
            giftValueData.removeObserver();

            Observer<Boolean> showObserver = this::setGiftValueVisible;
            giftValueData.getLdShow().observeForever(showObserver);
            // Keeping each observer on the data object lets the next bind, or the hide branch,
            // remove exactly this observer.
            giftValueData.setShowObserver(showObserver);

            Observer<Long> valueObserver = this::updateGiftValue;
            giftValueData.getLdValue().observeForever(valueObserver);
            giftValueData.setValueObserver(valueObserver);

        }


        private boolean isViewMissing() {
            return giftValueView == null;
        }

        private void updateGiftValue(Long value) {
            if (value == null) {
                return;
            }

            if (isViewMissing()) {
                return;
            }

            giftValueView.setText(GiftValueFormat.longToString(value));
            // The long-press handler captures the value from the latest update, so the popup
            // always shows the most recently delivered number.
            giftValueView.setOnLongClickListener(v -> showCharmPopup(value, v));
        }

        private boolean showCharmPopup(Long value, View v) {
            // Values under 1,000,000 return false and leave the long press unconsumed; 2,500,000
            // shows "2500000", and anything from 100,000,000 up shows "99999999+".
            if (value < 1000000) {
                return false;
            }

            View popupView = View.inflate(context, R.layout.popwindow_mic_charm_value, null);
            SuperTextView tvCharmValue = popupView.findViewById(R.id.stv_mic_charm_value);
            tvCharmValue.setText(value >= 100000000 ? "99999999+" : String.valueOf(value));
            com.zyyoona7.popup.EasyPopup popupMenu = new com.zyyoona7.popup.EasyPopup(context);
            popupMenu.setContentView(popupView)
                    .setFocusAndOutsideEnable(true)
                    .apply()
                    .showAtAnchorView(giftValueView, 2, 0);
            return true;
        }

        private void setGiftValueVisible(Boolean show) {
            giftValueView.setVisibility(show != null && show ? View.VISIBLE : View.GONE);
        }
    }

    class TimerMicroViewHolder extends BaseBlindDateAdapter.NormalMicroViewHolder {

        TimerMicroViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Logs each tick, and once the value is 1000 or less (noOneE false) removes the timer
         * observer, so updates stop: 1001 keeps observing, while 1000 stops.
         */
        private void onTimerTick(RoomQueueInfo info, Long second) {
            if (second == null) {
                return;
            }

            boolean noOneE = second > 1000;
            AbsNimLog.e("MicCountDownTimerView", "time: " + second);
            if (!noOneE) {
                info.getMicTimerData().removeObserver();
                return;
            }
        }

        @Override
        void bind(RoomQueueInfo info, int index) {
            super.bind(info, index);

            // 移除之前的监听
            info.getMicTimerData().removeObserver();

            // 监听计时
            Observer<Long> timeObserver = aLong -> onTimerTick(info, aLong);
            info.getMicTimerData().getValueData().observeForever(timeObserver);
            info.getMicTimerData().setValueObserver(timeObserver);
        }

        @Override
        public void reset() {
            super.reset();
        }
    }
}
