package com.dratavan.erban.ui.widget.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader2
import app.util.GiftNameFormatter
import com.dratavan.erban.allservice.dialog.AllServiceDialog
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo
import com.my.onichat.R

/**
 * An all-server gift push: who sent which gift to whom, shown at the top of the screen for the
 * push's stay time and then closed. Sign-in prizes, hour-rank and lucky-gift pushes are its
 * subclasses, which bring their own views ([initView], [initContent]) or their own [init].
 */
open class AllServiceGiftDialog(context: Context, private val giftInfo: AllServiceGiftInfo) :
    AllServiceDialog(context, R.style.ErbanUserInfoDialog) {

    /** The screen the dialog was opened on. */
    protected val mContext: Context = context
    private var showDuration = (giftInfo.notifyStaySecond * 1000).toLong()
    private var textScroll: ObjectAnimator? = null

    fun getGiftInfo(): AllServiceGiftInfo = giftInfo

    fun setShowDuration(millis: Long) {
        showDuration = millis
    }

    fun getShowDuration(): Long = showDuration

    /** What runs when the show time is over: the dialog closes, its push done. */
    fun getDelayedAction(): () -> Unit = { getDismissAction().run() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_all_service_gift)
        initWindow(false)
    }

    override fun init() {
        initView()
        initContent()
        val task = getDelayedAction()
        window?.decorView?.postDelayed({ task() }, getShowDuration())
    }

    /** Fills the plain gift view; subclasses with their own layout fill theirs instead. */
    open fun initView() {
        ImageLoader2.loadImageDefault(findViewById<ImageView>(R.id.iv_avatar), giftInfo.sendUserAvatar)
        findViewById<TextView>(R.id.tv_content)?.text = mContext.getString(
            R.string.all_service_gift_tips,
            giftInfo.sendUserNick,
            giftInfo.recvUserNick,
            GiftNameFormatter.getLocalizedName(giftInfo.giftName, giftInfo.giftNameTw, giftInfo.giftNameEn),
            giftInfo.giftNum
        )
    }

    open fun initContent() {}

    /** A banner along the top that lets touches outside it reach the screen below. */
    protected fun initWindow(fullWidth: Boolean) {
        window?.let {
            it.setGravity(Gravity.TOP)
            it.setLayout(if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    /** Scrolls a one-line text that is wider than its view from its start to its end. */
    protected fun startTextScroll(textView: TextView) {
        val distance = textView.paint.measureText(textView.text.toString()).toInt() - textView.width
        textScroll?.cancel()
        if (distance <= 0) return
        textScroll = ObjectAnimator.ofInt(textView, "scrollX", 0, distance).setDuration(distance * 10L)
        textScroll?.start()
    }
}
