/*
 * Edits a room text and hands the saved RoomInfo back to the caller. It is started for result with
 * the current text and a flag. The title bar's complete action sends the trimmed text and the flag
 * to RoomAnnouncementPresenter.updateAnnouncement behind a loading dialog. The presenter answers
 * with onTitleSaved, which puts the RoomInfo in the result and finishes, or with showToast, which
 * dismisses the dialog and shows the message.
 */
package com.dratavan.erban.avroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.onichat.R;
import com.dratavan.erban.avroom.presenter.RoomAnnouncementPresenter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;

import roomview.RoomAnnouncementView;

@CreatePresenter(RoomAnnouncementPresenter.class)
public class RoomTitleEditActivity extends BaseMvpActivity<RoomAnnouncementView, RoomAnnouncementPresenter> implements RoomAnnouncementView {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_desc)
    EditText editText;

    /**
     * 是否来自房间公告修改
     */
    private boolean fromRoomNotice;

    public static void start(Activity activity, String desc) {
        // Delegates with the flag false, so the result still arrives through onActivityResult with
        // request code 9999.
        startForResult(activity, desc, false);
    }

    public static void startForResult(Activity activity, String desc, boolean isFromRoomNotice) {
        Intent intent = new Intent(activity, RoomTitleEditActivity.class);
        intent.putExtra("desc", desc);
        intent.putExtra("KEY_IS_FROM_ROOM_NOTICE", isFromRoomNotice);
        // Callers must check request code 9999 in onActivityResult to receive the room_info
        // result.
        activity.startActivityForResult(intent, 9999);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_title_edit);
        // Binding must follow setContentView so the views exist, and must come before init, which
        // uses editText.
        ButterKnife.bind(this);
        initTitleBar(getResources().getString(R.string.title_room_title_edit));
        init();
    }

    @Override
    public void onTitleSaved(RoomInfo roomInfo) {
        getDialogManager().dismissDialog();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Stored as Serializable under room_info, so the receiver must read it back as a
        // Serializable extra.
        bundle.putSerializable("room_info", roomInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void init() {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        String desc = getIntent().getStringExtra("desc");
        // Defaults to false when the extra is absent; the value is passed unchanged to every
        // update.
        fromRoomNotice = getIntent().getBooleanExtra("KEY_IS_FROM_ROOM_NOTICE", false);
        editText.setText(desc);
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.complete)) {
            @Override
            public void performAction(View view) {
                KeyboardUtils.hideKeyboard(RoomTitleEditActivity.this);
                getDialogManager().showLoadingDialog(RoomTitleEditActivity.this);
                // The text is trimmed before sending, so an all-space field reaches the presenter
                // as an empty string.
                getMvpPresenter().updateAnnouncement(editText.getText().toString().trim(), fromRoomNotice);
            }

        });
    }

    @Override
    public void showToast(String msg) {
        // Dismissing first keeps the loading dialog from staying up behind the message.
        getDialogManager().dismissDialog();
        toast(msg);
    }
}
