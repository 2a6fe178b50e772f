/*
 * Screen for managing the current user's private photos in a grid. onCreate sets an empty adapter
 * and registers with UserInfoUiMgr, and each non-null UserInfo it delivers feeds the grid through
 * updatePhotoList. Adding goes through a menu, a CAMERA permission check and
 * PictureSelectorHelper, which uploads through uploadPhoto. Deleting goes through an OK/Cancel
 * dialog and the DeletePhotoCallback/DeletePhotoObserver pair. The right-hand text toggles delete
 * mode, and leaving the screen returns isChanged to the caller.
 */
package com.dratavan.erban.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.PictureSelectorHelper;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserInfoUiMgr;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import permission.PermissionCallback;
import permission.PermissionCallbacks;

public class UserModifyPhotosActivity extends BaseActivity
        implements PhotoGridAdapter.PhotoActionListener, View.OnClickListener {

    private GridView gridView;
    private PhotoGridAdapter photoAdapter;
    private UserInfo userInfo;
    private ImageView backView;
    private TextView rightText;
    /**
     * Mirrors the adapter's delete mode; the right-hand text reads complete while it is on and
     * edit while off.
     */
    private boolean editMode = false;
    /**
     * Set only by a successful upload, then returned as the isChanged extra on back.
     */
    private boolean changed = false;

    private void initView() {
        this.gridView = (GridView) this.findViewById(R.id.gridView);
        this.backView = (ImageView) this.findViewById(R.id.ivBack);
        this.backView.setOnClickListener(this);
        this.rightText = (TextView) this.findViewById(R.id.tvRight);
        this.rightText.setOnClickListener(this);
    }

    // Lets the delete observer refresh the photo list.
    static void reloadPhotos(UserModifyPhotosActivity activity) {
        // Package-level entry so classes outside this one can run the private refresh.
        activity.updatePhotoList();
    }

    public void onPickFailed(Throwable tr) {
        this.getDialogManager().dismissDialog();
        // A cancelled pick is not an error: the progress dialog still closes but no toast appears.
        if (!(tr instanceof CancellationException)) {
            toast(AppContextHolder.getContext().getString(R.string.md5_c98add69ee672e0fbcb174396d92cecf));
        }
    }

    private void pickPhotoFromAlbum() {
        // The album path requests the same CAMERA permission as the camera path.
        checkPermission(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Progress opens before the picker; uploadPhoto's callbacks or
                                // onPickFailed close it.
                                getDialogManager().showProgressDialog(UserModifyPhotosActivity.this);
                                PictureSelectorHelper.openGalleryAndUpload(UserModifyPhotosActivity.this, UserModifyPhotosActivity.this::uploadPhoto, UserModifyPhotosActivity.this::onPickFailed);
                            }

                            @Override
                            public void onDenied() {
                                PermissionCallbacks.onDenied(this);
                            }
                        },
                R.string.ask_camera, Manifest.permission.CAMERA);
    }

    private void takeCameraPhoto() {
        checkPermission(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                getDialogManager().showProgressDialog(UserModifyPhotosActivity.this);
                                PictureSelectorHelper.takePhotoAndUpload(UserModifyPhotosActivity.this, UserModifyPhotosActivity.this::uploadPhoto, UserModifyPhotosActivity.this::onPickFailed);
                            }

                            @Override
                            public void onDenied() {
                                PermissionCallbacks.onDenied(this);
                            }
                        },
                R.string.ask_camera, Manifest.permission.CAMERA);
    }

    private void onUserInfoUpdated(UserInfo userInfo) {
        // Null updates are ignored, so the last known info stays in use.
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        updatePhotoList();
    }


    @SuppressWarnings("unchecked")
    private void showAddPhotoDialog() {
        if (this.userInfo == null) {
            return;
        }

        // With exactly 8 photos adding is refused with a toast; a null photo list falls through to
        // the menu.
        if (this.userInfo.getPrivatePhoto() != null && this.userInfo.getPrivatePhoto().size() == 8) {
            toast(AppContextHolder.getContext().getString(R.string.md5_8ab2cf8d3fe007c1b5330d39e68124b7));
        } else {
            DialogMenuItem toCamera = new DialogMenuItem(AppContextHolder.getContext().getString(R.string.md5_5a66cc5bd541c0d86e05618c70464e94), this::takeCameraPhoto);
            DialogMenuItem toAlbum = new DialogMenuItem(AppContextHolder.getContext().getString(R.string.md5_f1c3f1ce8af83d06975ccef4f3d65fd4), this::pickPhotoFromAlbum);
            List items = new ArrayList();
            // Album appears first in the menu, camera second.
            items.add(toAlbum);
            items.add(toCamera);
            getDialogManager().showMenuDialog(items, AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), false);
        }
    }

    private void updatePhotoList() {
        // Needs userInfo non-null; callers reach this only after a non-null update or a delete
        // started from a non-null userInfo. An empty list shows the no-data status and drops edit
        // mode.
        if (CollectionUtils.isEmpty(this.userInfo.getPrivatePhoto())) {
            this.showNoData(AppContextHolder.getContext().getString(R.string.md5_f1f46e5d6f9614fc4826485c860898b8));
            this.editMode = false;
            this.rightText.setText(R.string.edit);
        } else {
            this.hideStatus();
        }

        // The adapter keeps this list object, and setPhotos does not redraw, hence the explicit
        // notify.
        this.photoAdapter.setPhotos(this.userInfo.getPrivatePhoto());
        this.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClick() {
        showAddPhotoDialog();
    }

    @Override
    public void onDeleteClick(int position) {
        if (userInfo == null) {
            return;
        }

        final List<UserPhoto> photos = userInfo.getPrivatePhoto();
        // The adapter already shifted the grid position, so position is a list index here.
        final UserPhoto p = photos.get(position);
        // The list and index are passed along so the observer can remove the entry after the
        // server confirms.
        getDialogManager().showOkCancelDialog(
                AppContextHolder.getContext().getString(R.string.md5_6e3451ee0bdf56f6a65cf5bac66854e7),
                AppContextHolder.getContext().getString(R.string.md5_4728087a7c438a9dec52b103c992682a),
                AppContextHolder.getContext().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721),
                AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
                new UserModifyPhotosActivity$DeletePhotoCallback(this, p, photos, position));
    }

    @Override
    public void onPhotoClick(int position) {
        if (userInfo == null) {
            return;
        }

        // The viewer gets its own copy of the list.
        final ArrayList<UserPhoto> photos = new ArrayList<>(userInfo.getPrivatePhoto());
        ShowPhotoActivity.launch(context, position, photos, AuthModel.get().getCurrentUid());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The caller reads isChanged to see whether an upload succeeded here.
        intent.putExtra("isChanged", changed);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.tvRight) {
            if (this.photoAdapter != null) {
                // The adapter receives the value editMode is about to take, since the field flips
                // on the next line.
                this.photoAdapter.setDeleteMode(!this.editMode);
            }
            this.editMode = !this.editMode;
            this.rightText.setText(this.editMode ? R.string.complete : R.string.edit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photos_modify);
        initView();
        // Starting with an empty list lets the add tile show before any user info arrives.
        this.photoAdapter = new PhotoGridAdapter(this, new ArrayList<>(), this);
        this.gridView.setAdapter(this.photoAdapter);
        // Each user info update from here on goes to onUserInfoUpdated.
        UserInfoUiMgr.get().register(this, this::onUserInfoUpdated);
    }

    @Override
    protected void onLeftClickListener() {
        onBackPressed();
    }

    public void uploadPhoto(String path) {
        UserModel.get().requestAddPhoto(path)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BeanObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo response) {
                        // Success only marks the screen changed and closes progress; the grid is
                        // not refreshed from this response.
                        UserModifyPhotosActivity.this.changed = true;
                        UserModifyPhotosActivity.this.getDialogManager().dismissDialog();
                    }

                    @Override
                    public void onErrorMsg(String error) {
                        UserModifyPhotosActivity.this.toast(error);
                        UserModifyPhotosActivity.this.getDialogManager().dismissDialog();
                    }
                });
    }
}
