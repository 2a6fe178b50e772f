/*
 * Handles the delete result: it always closes the progress dialog, then either shows the error or
 * removes the deleted entry and refreshes the activity's grid.
 */
package com.dratavan.erban.ui.user;

import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;

class UserModifyPhotosActivity$DeletePhotoObserver extends DontWarnObserver<UserInfo>
{
  final UserModifyPhotosActivity$DeletePhotoCallback callback;
  
  UserModifyPhotosActivity$DeletePhotoObserver(UserModifyPhotosActivity$DeletePhotoCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void accept(UserInfo info, String error)
  {
    super.accept(info, error);
    callback.activity.getDialogManager().dismissDialog();
    if (error != null)
    {
      callback.activity.toast(error);
    }
    else
    {
      // Removes by the index captured when the dialog opened, from the same list object the
      // adapter holds.
      callback.photos.remove(callback.position);
      UserModifyPhotosActivity.reloadPhotos(callback.activity);
    }
  }
}
