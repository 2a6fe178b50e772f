/*
 * Edits a room's live notice (cover, title, program-type tag and start time), starting from the
 * temp room held by AvRoomDataManager. onCreate copies the temp room into the form and pending
 * fields, then asks the presenter for tags matching the current room's type; showTags fills the
 * horizontal tag list and selects the temp room's tag. Cover uploads, the title watcher, tag
 * selection and the time picker update avatarUrl, title, tagIdText and noticeTime, which the save
 * button passes to the presenter. A successful save clears the temp room and finishes, and a
 * RoomNoticeEditCloseEvent posted on EventBus finishes the screen too.
 */
package com.dratavan.erban.room.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.data.Type;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.PictureSelectorHelper;
import com.dratavan.erban.avroom.activity.RoomTitleEditActivity;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.room.adapter.RoomProgramTypeAdapter;
import com.dratavan.erban.room.dialog.TimePickerDialog;
import com.dratavan.erban.room.presenter.RoomLiveNoticeEditPresenter;
import com.dratavan.erban.room.view.RoomLiveNoticeEditView;
import com.dratavan.erban.room.widget.RoomProgramTypeDialog;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.erban.ui.widget.LinearLayoutManagerWrapper;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomProgramTypeInfo;
import com.dratavan.xchat_android_core.room.event.RoomNoticeEditCloseEvent;
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;
import com.dratavan.xchat_android_library.utils.DateUtils;

import app.image.ImageLoader;

import screen.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionCallback;

/**
 * 编辑房间直播预告
 *
 */
@CreatePresenter(RoomLiveNoticeEditPresenter.class)
public class RoomLiveNoticeEditActivity extends BaseMvpActivity<RoomLiveNoticeEditView, RoomLiveNoticeEditPresenter> implements RoomLiveNoticeEditView, TimePickerDialog.TimeSelectListener, RoomProgramTypeDialog.RoomProgramTypeSelectListener {
    /**
     * Set by RoomLiveNoticeEditActivity_ViewBinding, which also routes clicks on the cover to
     * onViewClicked.
     */
    @BindView(R.id.riv_cover)
    ImageView coverView;
    @BindView(R.id.acet_room_name)
    EditText roomNameEditText;
    @BindView(R.id.labels_type)
    RecyclerView labelsView;
    @BindView(R.id.acet_room_notice_time)
    EditText roomNoticeTimeEditText;
    /**
     * Stays null when onCreate finds no temp room; showProgramTypeDialog checks for that.
     */
    private RoomProgramTypeAdapter programTypeAdapter;
    private TimePickerDialog timePickerDialog;
    private RoomProgramTypeDialog programTypeDialog;
    /**
     * Format pattern handed to DateUtils.formatDate, used for both the initial time and each
     * picked time.
     */
    private String timeFormat = "year.mon.day  hour:min";
    /**
     * Epoch milliseconds; starts as the temp room's notice time and changes only in
     * onTimeSelected, and only for times not in the past.
     */
    private long noticeTime;
    private String avatarUrl;
    /**
     * Tag id as a string; it is set from the temp room in onCreate and then replaced by
     * selectProgramType.
     */
    private String tagIdText;
    private String title;
    /**
     * Temp room captured in onCreate; showTags reads its tag id to choose the default tag.
     */
    private RoomInfo roomInfo;

    /**
     * Builds a fresh picker each time, starting at the current time, and dismisses any open one
     * first so only one is ever showing.
     */
    private void showTimePicker() {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setTitle(getString(R.string.title_room_notice_live_time))
                .setPickerColor(getResources().getColor(R.color.line_color))
                .setMinYear(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setMaxYear(ContextCompat.getColor(this, R.color.color_1a1a1a))
                .setInitialMillis(System.currentTimeMillis()).setWeekMode(false);
        dismissTimePicker();
        timePickerDialog = builder.build(this);
        timePickerDialog.setListener(this);
        timePickerDialog.show();
    }

    /**
     * Shared by chip clicks, the program-type dialog's onSelect and the default selection in
     * showTags. It highlights the item, scrolls it into view and records its id.
     */
    private void selectProgramType(int position) {
        programTypeAdapter.setSelectedPosition(position);
        labelsView.scrollToPosition(position);
        tagIdText = String.valueOf(programTypeAdapter.getItem(position).getId());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomLiveNoticeEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_live_notice_edit);
        initTitleBar(R.string.title_edit_room_notice);
        // Opens RoomTitleEditActivity for a result with the temp room's introduction, and does
        // nothing if the temp room has been cleared.
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.action_edit_room_announcement)) {
            @Override
            public void performAction(View view) {
                //编辑房间公告
                RoomInfo tempRoom = AvRoomDataManager.get().getTempRoom();
                if (tempRoom == null) {
                    return;
                }
                RoomTitleEditActivity.startForResult(RoomLiveNoticeEditActivity.this, tempRoom.getIntroduction(), true);
            }
        });
        roomInfo = AvRoomDataManager.get().getTempRoom();
        // Without a temp room, the rest of setup is skipped: no adapter, no tag load, no listeners
        // and no EventBus registration.
        if (roomInfo == null) {
            return;
        }
        // Loads the cover with a 10 dp corner radius, converted to pixels for this screen.
        ImageLoader.loadRoundedWithRadius(roomInfo.getAvatar(), coverView, ScreenUtil2.dip2px(this, 10.0));
        roomNameEditText.setText(roomInfo.getTitle());

        avatarUrl = roomInfo.getAvatar();
        title = roomInfo.getTitle();
        tagIdText = String.valueOf(roomInfo.getTagId());
        noticeTime = roomInfo.getNoticeTime();
        roomNoticeTimeEditText.setText(DateUtils.formatDate(noticeTime, timeFormat));

        programTypeAdapter = new RoomProgramTypeAdapter();
        programTypeAdapter.addChildClickViewIds(R.id.tv_type);
        programTypeAdapter.setOnItemChildClickListener((adapter, view, position) -> onProgramTypeChildClick(adapter, view, position));

        // TYPE_NULL keeps the soft keyboard away, so the time can be changed only through the
        // picker opened on focus or click.
        roomNoticeTimeEditText.setInputType(InputType.TYPE_NULL);
        labelsView.setAdapter(programTypeAdapter);
        labelsView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.HORIZONTAL, false));
        labelsView.setHorizontalFadingEdgeEnabled(true);
        labelsView.setFadingEdgeLength(20);
        //获取房间的类型
        RoomInfo roomInfo = AvRoomDataManager.get().getCurrentRoom();
        int roomType = 0;
        if (roomInfo != null) {
            roomType = roomInfo.getType();
        }
        getMvpPresenter().loadTags(roomType);

        // Focus also opens the picker, so the first tap can reach the field without a separate
        // click.
        roomNoticeTimeEditText.setOnFocusChangeListener((v, hasFocus) -> onNoticeTimeFocusChanged(v, hasFocus));
        roomNameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // title follows every edit, so save sends whatever the field shows.
                title = String.valueOf(s);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the activity is destroyed so that none outlives its window.
        getDialogManager().dismissDialog();
        dismissProgramTypeDialog();
        dismissTimePicker();
        super.onDestroy();
        // Unregisters after super.onDestroy, so close events can still arrive until teardown ends.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.riv_cover, R.id.acet_room_notice_time, R.id.tv_program_type_more, R.id.iv_room_notice_save_notice, R.id.iv_room_notice_start_live, R.id.iv_room_notice_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_program_type_more:
                showProgramTypeDialog();
                break;

            case R.id.acet_room_notice_time:
                showTimePicker();
                break;
            case R.id.iv_room_notice_rules:
                CommonWebViewActivity.start(this, UriProvider.getRoomLiveNoticeRulesUrl());
                break;

            case R.id.riv_cover:
                showCoverPicker();
                break;
            case R.id.iv_room_notice_save_notice:
                // The progress dialog is closed by onSaveSuccess() or by showToast() on
                // failure.
                getDialogManager().showProgressDialog(this);
                // Sends the pending values: the cover URL, the current title text, the tag id
                // string and the notice time in milliseconds.
                getMvpPresenter().saveNotice(avatarUrl, title, tagIdText, noticeTime);
                break;
            case R.id.iv_room_notice_start_live:
                handleEnterRoom(AuthModel.get().getCurrentUid());
                break;
            default:
                break;
        }
    }

    private void onProgramTypeChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectProgramType(position);
    }

    private void onNoticeTimeFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            showTimePicker();
        }
    }

    private void showCoverPicker() {
        List<DialogMenuItem> menuItemList = new ArrayList<>();
        // The first entry captures a new photo with the camera; the second picks one from the
        // gallery.
        menuItemList.add(new DialogMenuItem(getString(R.string.photo_upload), () -> uploadPhoto()));
        menuItemList.add(new DialogMenuItem(getString(R.string.local_photo), () -> pickLocalPhoto()));
        getDialogManager().showCommonPopupDialog(menuItemList, getString(R.string.cancel), false);
    }

    private void pickLocalPhoto() {
        // On API 33 (TIRAMISU) and above it asks for READ_MEDIA_IMAGES; below that it asks for
        // READ_EXTERNAL_STORAGE.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                // The progress dialog shown here is closed by onCoverUploaded or
                // onCoverUploadFailed.
                getDialogManager().showProgressDialog(RoomLiveNoticeEditActivity.this);
                PictureSelectorHelper.openGalleryAndUpload(RoomLiveNoticeEditActivity.this
                        , path -> onCoverUploaded(path)
                        , error -> onCoverUploadFailed(error)
                        , 1, 1f, 1f);
            }

        }, R.string.ask_external_storage, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void uploadPhoto() {
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                // Same flow as pickLocalPhoto, but it needs the CAMERA permission and captures a
                // new photo.
                getDialogManager().showProgressDialog(RoomLiveNoticeEditActivity.this);
                PictureSelectorHelper.takePhotoAndUpload(RoomLiveNoticeEditActivity.this
                        , path -> onCoverUploaded(path)
                        , error -> onCoverUploadFailed(error)
                        , 1f, 1f);
            }

        }, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    private void dismissProgramTypeDialog() {
        if (programTypeDialog != null && programTypeDialog.isShowing()) {
            programTypeDialog.dismiss();
        }
    }

    /**
     * 销毁PickerView对话框
     */
    private void dismissTimePicker() {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
    }

    /**
     * Shows the same tag list the adapter holds, so a choice in the dialog maps straight to an
     * adapter position through onSelect.
     */
    public void showProgramTypeDialog() {
        if (programTypeAdapter == null) {
            return;
        }
        RoomProgramTypeDialog.RoomProgramTypeDialogBuilder builder = new RoomProgramTypeDialog.RoomProgramTypeDialogBuilder()
                .setData(programTypeAdapter.getData())
                .setTitleStringId(R.string.title_room_notice_program_type);
        dismissProgramTypeDialog();
        programTypeDialog = builder.create(context);
        programTypeDialog.setListener(this);
        programTypeDialog.show();
    }

    @Override
    public void onTimeSelected(long timeMills, String timeStr, String strTime) {
        // Rejects times earlier than now. For example, a time one minute in the past shows a toast
        // and leaves both noticeTime and the field unchanged.
        if (timeMills >= System.currentTimeMillis()) {
            roomNoticeTimeEditText.setText(DateUtils.formatDate(timeMills, timeFormat));
            this.noticeTime = timeMills;
        } else {
            toast(R.string.toast_live_time_wrong);
        }
    }

    @Override
    public void onSaveSuccess() {
        getDialogManager().dismissDialog();
        // Clears the temp room so no later screen edits stale data.
        AvRoomDataManager.get().setTempRoom(null);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(RoomNoticeEditCloseEvent event) {
        finish();
    }

    @Override
    public void onSelect(int position) {
        selectProgramType(position);
    }

    @Override
    public void showToast(String message) {
        // Also closes the save progress dialog when the presenter reports a failure.
        getDialogManager().dismissDialog();
        toast(message);
    }

    @Override
    public void showTags(List<RoomProgramTypeInfo> tags) {
        programTypeAdapter.setList(tags);
        //设置默认房类型
        for (RoomProgramTypeInfo tag : tags) {
            // Selects each tag whose id equals the temp room's tag id. If none match, nothing is
            // highlighted and tagIdText keeps its value from onCreate.
            if (Objects.equals(roomInfo.getTagId(), tag.getId())) {
                int position = programTypeAdapter.getItemPosition(tag);
                selectProgramType(position);
            }
        }
    }
    public void onCoverUploadFailed(Throwable error) {
        getDialogManager().dismissDialog();
        // Cancelling the picker raises CancellationException: the dialog closes but no error toast
        // is shown.
        if (!(error instanceof CancellationException)) {
            toast(AppContextHolder.getContext().getString(R.string.md5_54e5de428ca9d59119d4624706215a4d));
        }
    }

    public void onCoverUploaded(String url) {
        // Stored until the next save; the preview is reloaded from the same URL.
        avatarUrl = url;
        getDialogManager().dismissDialog();
        ImageLoader.loadBitmap(url, coverView);
    }
}
