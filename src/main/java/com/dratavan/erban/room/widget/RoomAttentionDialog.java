/*
 * Full-screen bottom sheet with a close icon and a follow button. Each time it starts, it fills
 * the avatar and nick stored in AvRoomDataManager. The close icon only dismisses the sheet. The
 * follow button records a statistics event, posts RoomAttentionEvent on the default EventBus and
 * then dismisses. Views are bound in onCreate and unbound in onStop.
 */
package com.dratavan.erban.room.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.event.RoomAttentionEvent;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import org.greenrobot.eventbus.EventBus;

import app.image.ImageLoader;

public class RoomAttentionDialog extends BottomSheetDialog {
    private Unbinder unbinder;
    @BindView(R.id.iv_avatar)
    ImageView avatarView;
    @BindView(R.id.tv_nick)
    TextView nickView;

    public RoomAttentionDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialogDimFalse);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_room_attention);


        // Binding comes after setContentView so the bound ids already exist in the dialog.
        unbinder = ButterKnife.bind(this);

        // If the sheet container is found, hideable false stops a downward drag from hiding the
        // sheet, and skipCollapsed false keeps the collapsed state.
        FrameLayout bottomSheet = findViewById(carbon.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
        }

        WindowManager m = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getRealMetrics(metrics);

        // The window is stretched to match its parent in both directions, so it covers the whole
        // screen.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(p);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ImageLoader.loadAvatarOrCircle(AvRoomDataManager.get().avatar, avatarView, true);
        nickView.setText(AvRoomDataManager.get().nick);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close_room_attention, R.id.tv_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_room_attention://关闭
                dismiss();
                break;
            case R.id.tv_attention://关注
                // A fixed label string is sent along with the follow event.
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FOLLOW,
                        "公屏-点击关注");
                // The dialog does not perform the follow itself. Subscribers to RoomAttentionEvent
                // on the default bus handle it, and the dialog dismisses either way.
                EventBus.getDefault().post(new RoomAttentionEvent());
                dismiss();
                break;
        }
    }
}
