/*
 * Confirm listener for deleting one photo: it captures the activity, the photo, the live photo
 * list and the list index when the dialog opens. On OK it shows a progress dialog, asks the server
 * to delete by the photo's pid, and hands the result to DeletePhotoObserver, which removes the
 * entry at that index.
 */
package com.dratavan.erban.ui.user;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.List;

import dialog.DialogManager;
import dialog.DialogUtils;

class UserModifyPhotosActivity$DeletePhotoCallback implements DialogManager.ConfirmListener
{
  final UserModifyPhotosActivity activity;
  
  final UserPhoto photo;
  
  final List photos;
  
  final int position;
  
  UserModifyPhotosActivity$DeletePhotoCallback(UserModifyPhotosActivity activity, UserPhoto photo, List photos, int position)
  {
    this.activity = activity;
    this.photo = photo;
    this.photos = photos;
    this.position = position;
  }
  
  @Override
  public void onCancel()
  {
    DialogUtils.onCancel(this);
  }
  
  @Override
  public void onOk()
  {
    activity.getDialogManager()
    .showProgressDialog(activity, AppContextHolder.getContext().getString(R.string.md5_0da945b055d0f3a052fe7e4ae418304c));
    // Bound to the activity lifecycle so the request is dropped once the activity is destroyed.
    UserModel.get().requestDeletePhoto(photo.getPid())
    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
    .subscribe(new UserModifyPhotosActivity$DeletePhotoObserver(this));
  }
}
