package com.dratavan.erban.room.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;

import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.my.onichat.R;

/**
 * The room more-menu's custom mic timer: picks 1 to 60 minutes and starts the countdown of the
 * user's mic for that long, as the 1, 3 and 5 minute options do.
 */
public class CustomTimeDialog extends AppCompatDialog {
    private final Context activity;

    public CustomTimeDialog(Context activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_room_mic_timer);
        setContentView(R.layout.dialog_custom_time);
        NumberPicker minutePicker = findViewById(R.id.np_minute);
        minutePicker.setMinValue(1);
        minutePicker.setMaxValue(60);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            ChatRoomManager.getModel().startCountdown(minutePicker.getValue() * 60)
                    .compose(RxHelper.bindContext(activity))
                    .subscribe();
            dismiss();
        });
    }
}
