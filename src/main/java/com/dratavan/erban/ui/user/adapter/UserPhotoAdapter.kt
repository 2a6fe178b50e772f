/*
 * Feeds a list of user photos into a banner, one full-size center-cropped ImageView per page,
 * created in code rather than inflated. onBindView loads each photo URL, and goes through a
 * transform load when the photo is flagged blurred.
 */
package com.dratavan.erban.ui.user.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dratavan.xchat_android_core.user.bean.UserPhoto
import com.youth.banner.adapter.BannerAdapter

import app.image.ImageLoader

class UserPhotoAdapter(
    private val photos: List<UserPhoto>? = null
) : BannerAdapter<UserPhoto, UserPhotoAdapter.UserPhotoViewHolder>(photos) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): UserPhotoViewHolder {
        val imageView = ImageView(parent?.context)
        // -1 is MATCH_PARENT in both directions, so each picture fills its banner page.
        imageView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return UserPhotoViewHolder(imageView)
    }

    override fun onBindView(holder: UserPhotoViewHolder?, data: UserPhoto?, position: Int, size: Int) {
        // A null photo or a blank URL loads nothing into the page.
        if (data != null && !data.photoUrl.isNullOrBlank()) {
            if (data.isBlur) {
                ImageLoader.loadWithTransform(
                    data.photoUrl,
                    holder?.getImageView(),
                    25,
                    1
                )
            } else {
                ImageLoader.loadBitmap(data.photoUrl, holder?.getImageView())
            }
        }
    }

    class UserPhotoViewHolder(private val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
        fun getImageView(): ImageView = imageView
    }
}
