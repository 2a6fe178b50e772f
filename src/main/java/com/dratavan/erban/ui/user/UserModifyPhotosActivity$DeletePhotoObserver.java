package com.dratavan.erban.ui.user;

import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;

class UserModifyPhotosActivity$DeletePhotoObserver extends DontWarnObserver<UserInfo>
{
  final UserModifyPhotosActivity$DeletePhotoCallback var$callback;
  
  UserModifyPhotosActivity$DeletePhotoObserver(UserModifyPhotosActivity$DeletePhotoCallback paramUserModifyPhotosActivity$DeletePhotoCallback)
  {
    this.var$callback = paramUserModifyPhotosActivity$DeletePhotoCallback;
  }
  
  @Override
  public void accept(UserInfo info, String error)
  {
    super.accept(info, error);
    // The dialog closes either way. On success the entry at the captured position is removed from
    // the list read when the confirm dialog opened, then the grid reloads.
    var$callback.activity.getDialogManager().dismissDialog();
    if (error != null)
    {
      var$callback.activity.toast(error);
    }
    else
    {
      var$callback.photos.remove(var$callback.position);
      UserModifyPhotosActivity.reloadPhotos(var$callback.activity);
    }
  }
}
