/*
 * Lists one entry per mic seat in the current room and draws each seat's mic state and seat label,
 * forwarding clicks on empty seats to the caller's listener. The constructor builds the item list
 * once from the room's seat count, so the list does not follow later changes to that count. Each
 * item is a zero-based seat index. Seat occupancy is read from AvRoomDataManager during every
 * bind, not cached in the adapter.
 */
package com.dratavan.erban.avroom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.helper.RoomMicSeatsModeKt;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UpMicAdapter extends BaseRecyclerViewAdapter<Integer> {

    private Context context;
    private Consumer<Integer> seatClickListener;

    /**
     * The seat count comes from RoomMicSeatsModeKt.convertMicInt, parsed as an int. A non-numeric
     * result makes Integer.parseInt throw NumberFormatException. With no current room the count
     * stays 0 and the list is empty.
     */
    public UpMicAdapter(Context context, Consumer<Integer> seatClickListener) {
        super(R.layout.item_user_card_up_mic);
        this.context = context;
        this.seatClickListener = seatClickListener;

        List<Integer> list = new ArrayList<>();
        RoomInfo roomInfo = AvRoomDataManager.get().getCurrentRoom();
        int size = 0;
        if (roomInfo != null) {
            size = Integer.parseInt(RoomMicSeatsModeKt.convertMicInt(roomInfo));
        }
        // Items are 0 to size-1. For example, a count of "9" yields the items 0 through 8.
        for (int i = 0; i < size; i++) {
            list.add(i);
        }
        setNewInstance(list);
    }

    /**
     * Single.just emits pos once, so subscribing passes it straight to the consumer given to the
     * constructor.
     */
    private void onSeatClicked(int pos, View v) {
        Single.just(pos).subscribe(seatClickListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The holder's adapter position is used as the mic position for the queue lookup, so item
        // order must match seat order.
        int position = helper.getAdapterPosition();
        final RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // With no queue entry for this seat, nothing in the row is updated.
        if (roomQueueInfo == null) {
            return;
        }
        ImageView ivMic = helper.getView(R.id.iv_mic);
        // An empty seat gets a click listener that reports its position. An occupied seat is only
        // marked not clickable.
        if (roomQueueInfo.mChatRoomMember == null) {
            ivMic.setImageResource(R.drawable.icon_up_mic_false);
            helper.itemView.setClickable(true);
            helper.itemView.setOnClickListener(v -> onSeatClicked(position, v));
        } else {
            ivMic.setImageResource(R.drawable.icon_up_mic_ture);
            helper.itemView.setClickable(false);
        }
        TextView tvPos = helper.getView(R.id.tv_pos);
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getType() == RoomInfo.ROOM_BLIND_DATE) {
            // room type 6 shows its own seat numbering
            int number;
            // Maps the item index to a displayed seat number: 1→2, 2→5, 3→6, 4→3, 5→4, 6→7 and
            // 7→8. Item 0, and any index not listed, falls to the default and shows 1.
            switch (item) {
                case 1:
                    number = 2;
                    break;
                case 2:
                    number = 5;
                    break;
                case 3:
                    number = 6;
                    break;
                case 4:
                    number = 3;
                    break;
                case 5:
                    number = 4;
                    break;
                case 6:
                    number = 7;
                    break;
                case 7:
                    number = 8;
                    break;
                default:
                    number = 1;
                    break;
            }
            tvPos.setText(String.format(context.getResources().getString(R.string.which_mic_position), number));
        } else {
            // Other room types number seats from one, so item 0 shows 1.
            tvPos.setText(String.format(context.getResources().getString(R.string.which_mic_position), item + 1));
        }
    }
}
