package media

import com.dratavan.xchat_android_core.user.bean.UserPhoto
import com.luck.picture.lib.entity.LocalMedia

/** A user's photos as the picture previewer takes them (the photo's address as its path). */
fun convertUserPhoto(photos: List<UserPhoto>): List<LocalMedia> =
    photos.map { LocalMedia().apply { path = it.photoUrl } }
