/*
 * Applies a room's background to an SVGA image view. bgPicture is a one-slot record of the last
 * applied URL, shared with the caller: a matching URL skips reloading, and the slot is cleared
 * when falling back to a bundled image chosen by room type. Resource type 2 is loaded through
 * ImageLoader. Type 4 is decoded as SVGA from the URL, asynchronously, and handed to
 * RoomBackgroundCallback.
 */
package com.dratavan.erban.room.helper

import android.content.Context
import android.view.View
import com.my.onichat.R
import com.opensource.svgaplayer.SVGAImageView
import com.dratavan.xchat_android_core.noble.NobleUtil
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import app.image.ImageLoader
import media.svga.SvgaLoader
import java.net.MalformedURLException
import java.net.URL

object RoomBackgroundHelper {
    /**
     * 设置房间背景图
     *
     * @param context
     * @param roomInfo
     * @param svgaRoomBg
     */
    fun setRoomBackground(
        context: Context?,
        roomInfo: RoomInfo?,
        svgaRoomBg: SVGAImageView?,
        bgPicture: Array<String?>,
        shade: View?
    ) {
        // With no room the background is stopped and hidden. bgPicture is left unchanged.
        if (roomInfo == null) {
            svgaRoomBg?.clearAnimation()
            svgaRoomBg?.visibility = View.GONE
            return
        }

        val bgUrl = roomInfo.backPic
        if (bgUrl == null || bgUrl.isBlank()) {
            // 自定义背景失效，使用默认背景图，设置给客户端的背景图地址是空的情况下，客户端需要根据房间类型显示对应的房间背景图
            svgaRoomBg?.clearAnimation()
            svgaRoomBg?.visibility = View.VISIBLE
            // Clearing the slot makes the next non-blank URL load again, even if it equals the
            // last one applied.
            bgPicture[0] = null
            // Party and blind-date rooms get their own images, and any other type uses the anchor
            // image.
            when (roomInfo.type) {
                RoomInfo.ROOM_TYPE_HOME_PARTY ->
                    svgaRoomBg?.setImageResource(R.mipmap.ic_room_background_party_mode)
                RoomInfo.ROOM_BLIND_DATE ->
                    svgaRoomBg?.setImageResource(R.mipmap.ic_room_background_blind_date_mode)
                else ->
                    svgaRoomBg?.setImageResource(R.mipmap.ic_room_background_anchor_mode)
            }
            return
        }
        // Any other resource type leaves the view as it was.
        when (NobleUtil.getResourceType(bgUrl)) {
            2 -> {
                svgaRoomBg?.clearAnimation()
                svgaRoomBg?.visibility = View.VISIBLE
                // Reload only when the URL differs from the recorded one. For example, two calls
                // with the same URL load it once.
                if (bgUrl != bgPicture[0]) {
                    bgPicture[0] = bgUrl
                    ImageLoader.loadPlain(bgUrl, svgaRoomBg)
                }
            }

            4 -> {
                svgaRoomBg?.clearAnimation()
                svgaRoomBg?.visibility = View.VISIBLE
                if (bgUrl != bgPicture[0]) {
                    // The slot is set before decoding, so a URL that then fails is not retried on
                    // a later call with the same URL.
                    bgPicture[0] = bgUrl
                    try {
                        val svgaParser = SvgaLoader.getInstance().parser
                        svgaParser.decodeFromURL(URL(bgPicture[0]), RoomBackgroundCallback(svgaRoomBg))
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }
}
