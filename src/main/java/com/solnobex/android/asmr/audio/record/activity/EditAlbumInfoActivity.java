/*
 * Screen for editing an existing album's name, description, cover and open switch, prefilled from
 * intent extras. One text watcher on the name and the description keeps a remaining-characters
 * counter and the name's clear icon in sync. Tapping the cover offers two picker paths; each
 * checks the camera permission, uploads the picture while a wait dialog shows, and ends in
 * onCoverSelected or onUploadError. Save sends the trimmed name, the album id, an optional
 * description, the newly uploaded cover URL and the switch state to
 * EditAudioListPresenter.editAlbum. onEditSuccess posts a RefreshEvent and closes the screen;
 * onEditFailed shows the message.
 */
package com.solnobex.android.asmr.audio.record.activity;

import event.RefreshEvent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.audio.record.presenter.EditAudioListPresenter;
import com.dratavan.erban.PictureSelectorHelper;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import permission.PermissionCallback;

import permission.PermissionCallbacks;

import album.EditAlbumView;

@CreatePresenter(EditAudioListPresenter.class)
public class EditAlbumInfoActivity extends BaseMvpActivity<EditAlbumView, EditAudioListPresenter> implements EditAlbumView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.switch_open)
    IOSSwitchView switchOpen;
    @BindView(R.id.cl_cover)
    ConstraintLayout clCover;
    @BindView(R.id.img_del)
    ImageView imgDel;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.img_cover)
    RoundedImageView imgCover;

    /**
     * Used only to compute the counter shown in tvNumber; nothing in this class stops input from
     * going past it.
     */
    private final int maxLength = 60;

    /**
     * Read from the album_id extra, 0 when absent, and passed unchanged to editAlbum.
     */
    private long albumId;

    /**
     * Set only by onCoverSelected after an upload, so it is null on save unless the user picked a
     * new picture; the album_cover extra is displayed but never stored here.
     */
    private String coverUrl;

    /**
     * Shared by both edit texts, so a change in either one refreshes the counter and the clear
     * icon together.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            refreshOnTextChanged();
        }
    };

    /**
     * Overwritten in initView by the album_status extra, which defaults to false when the extra is
     * absent.
     */
    private boolean albumOpen = true;

    private void initView() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("album_name");
        albumId = intent.getLongExtra("album_id", 0L);
        String content = intent.getStringExtra("album_content");
        String coverList = intent.getStringExtra("album_cover");
        albumOpen = intent.getBooleanExtra("album_status", false);
        // The watchers are added before setText, so prefilling the name fires refreshOnTextChanged
        // and shows the clear icon for a non-empty name.
        etName.addTextChangedListener(textWatcher);
        etContent.addTextChangedListener(textWatcher);
        switchOpen.setOn(albumOpen);
        switchOpen.setOnSwitchStateChangeListener(isOpen -> setAlbumOpen(isOpen));
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
        }
        if (!TextUtils.isEmpty(coverList)) {
            ImageLoader.loadIfNotEmpty(coverList, imgCover, R.drawable.icon_audio_list_default);
        } else {
            ImageLoader.setPlaceholder(imgCover, R.drawable.icon_audio_list_default);
        }
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            // The remaining count clamps at zero: 45 characters gives "15" and 70 gives "0".
            // Without content the counter shows 60.
            int length = maxLength - content.length();
            tvNumber.setText(length > 0 ? String.valueOf(length) : "0");
        } else {
            tvNumber.setText(String.valueOf(maxLength));
        }
    }

    private void refreshOnTextChanged() {
        if (etContent.getText() != null && !TextUtils.isEmpty(etContent.getText().toString())) {
            int length = maxLength - etContent.getText().toString().length();
            tvNumber.setText(length > 0 ? String.valueOf(length) : "0");
        } else {
            tvNumber.setText(String.valueOf(maxLength));
        }
        // The clear icon shows only while the name has at least one character, spaces included.
        int nameLength = etName.getText() != null ? etName.getText().toString().length() : 0;
        imgDel.setVisibility(nameLength > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Both picker methods check only the camera permission and show the wait dialog before opening
     * the picker; onCoverSelected or onUploadError closes it.
     */
    private void pickCroppedPhoto() {
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                getDialogManager().showWaitDialog(EditAlbumInfoActivity.this);
                PictureSelectorHelper.openGalleryAndUpload(EditAlbumInfoActivity.this,
                        (url) -> {
                            onCoverSelected(url);
                        }, EditAlbumInfoActivity.this::onUploadError, 1, 1f, 1f);
            }

            @Override
            public void onDenied() {
                PermissionCallbacks.handleDenied(this);
            }
        }, R.string.ask_camera, "android.permission.CAMERA");
    }

    private void pickPhoto() {
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                getDialogManager().showWaitDialog(EditAlbumInfoActivity.this);
                PictureSelectorHelper.takePhotoAndUpload(EditAlbumInfoActivity.this,
                        (url) -> {
                            onCoverSelected(url);
                        }, EditAlbumInfoActivity.this::onUploadError, 1f, 1f);
            }

            @Override
            public void onDenied() {
                PermissionCallbacks.handleDenied(this);
            }
        }, R.string.ask_camera, "android.permission.CAMERA");
    }

    private void setAlbumOpen(boolean isOpen) {
        albumOpen = isOpen;
    }

    @Override
    public void onEditFailed(String message) {
        getDialogManager().dismissWaitDialog();
        ToastUtils2.showToast(message);
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.cl_cover, R.id.img_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // A blank name here shows the empty_name_tips toast and sends nothing.
                if (etName.getText() != null && !TextUtils.isEmpty(etName.getText().toString().trim())) {
                    getDialogManager().showWaitDialog(this);
                    String content = null;
                    // Emptiness is tested before trimming, so whitespace-only content is sent as
                    // "" while empty content is sent as null.
                    if (etContent.getText() != null && !TextUtils.isEmpty(etContent.getText().toString())) {
                        content = etContent.getText().toString().trim();
                    }
                    getMvpPresenter().editAlbum(etName.getText().toString().trim(),
                            albumId, content, coverUrl, albumOpen);
                } else {
                    ToastUtils2.showToast(getString(R.string.empty_name_tips));
                }
                break;
            case R.id.cl_cover:
                EditAlbumInfoActivity activity = this;
                // The first menu item (photo_upload) runs pickPhoto, which calls
                // takePhotoAndUpload; the second (local_photo) runs pickCroppedPhoto, which calls
                // openGalleryAndUpload.
                DialogMenuItem cameraItem = new DialogMenuItem(getString(R.string.photo_upload), () -> {
                    activity.pickPhoto();
                });
                DialogMenuItem photoAlbumItem = new DialogMenuItem(getString(R.string.local_photo), () -> {
                    activity.pickCroppedPhoto();
                });
                List<DialogMenuItem> mAvatarMenus = new ArrayList<>();
                mAvatarMenus.add(cameraItem);
                mAvatarMenus.add(photoAlbumItem);
                getDialogManager().showBottomMenu(mAvatarMenus, getString(R.string.cancel), false);
                break;
            case R.id.img_del:
                if (etName != null) {
                    // Clearing the name fires the text watcher, which hides this clear icon again.
                    etName.setText("");
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_edit);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any upload or save wait dialog still open when the screen is destroyed.
        getDialogManager().dismissWaitDialog();
    }

    public void onUploadError(Throwable error) {
        getDialogManager().dismissWaitDialog();
        // A CancellationException closes the dialog without a message; any other failure also
        // shows an error toast.
        if (!(error instanceof CancellationException)) {
            toast(AppContextHolder.getContext().getString(R.string.md5_54e5de428ca9d59119d4624706215a4d));
        }
    }

    public void onCoverSelected(String imgUrl) {
        // Dismisses the dialog opened in onGranted, keeps the URL for the next save and previews
        // it in the cover view.
        getDialogManager().dismissWaitDialog();
        this.coverUrl = imgUrl;
        ImageLoader.loadDefault(coverUrl, imgCover);
    }


    @Override
    public void onEditSuccess(HomeAlbumInfo homeAlbumInfo) {
        // homeAlbumInfo is not used; success only notifies EventBus subscribers and closes the
        // screen.
        EventBus.getDefault().post(new RefreshEvent());
        getDialogManager().dismissWaitDialog();
        finish();


    }
}
