/*
 * Lets the user upload a custom room background from the album or the camera and then pay gold to
 * submit it for review. onCreate binds the layout, wires the buttons and asks the server for the
 * current room's price and any pending background. Picking an image shows a progress dialog; the
 * upload callback either displays the image or reports the error. tryBuy checks the state before a
 * confirm dialog, whose listener can reach buyBackground through the static helpers. The inReview
 * flag, the price in buyGold and the stored backgroundUrl are shared by all these steps.
 */
package com.dratavan.erban.avroom.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityRoomBackgroundCustomBinding
import com.trello.rxlifecycle4.android.ActivityEvent
import com.dratavan.erban.PictureSelectorHelper
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.ui.widget.DialogMenuItem
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.pay.PayModel
import com.dratavan.xchat_android_core.room.model.RoomBackgroundModel
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import app.image.ImageLoader
import permission.PermissionCallback
import java.util.concurrent.CancellationException

class RoomBackgroundCustomActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initView and initData run, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityRoomBackgroundCustomBinding
    /**
     * 是否是待审核状态
     */
    private var inReview = false
    /**
     * 购买价格，从后台拉取
     */
    private var buyGold = 20_000L

    /**
     * Stays empty until showBackground receives a non-empty URL, either from an upload or from a
     * pending background returned by initData; buyBackground does nothing while it is empty.
     */
    private var backgroundUrl = ""

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RoomBackgroundCustomActivity::class.java))
        }

        /**
         * Static entry point that goes straight to buyBackground, so the review, upload and
         * balance checks in tryBuy are not repeated here.
         */
        @JvmStatic
        fun onBuyConfirmRequested(activity: RoomBackgroundCustomActivity) {
            activity.buyBackground()
        }

        @JvmStatic
        fun onWalletRequested(activity: RoomBackgroundCustomActivity) {
            // 去充值
            MyWalletViewPagerActivity.start(activity)
        }
    }

    private fun initView() {
        mBinding.btnBack.setOnClickListener { finish() }
        mBinding.btnBuy.setOnClickListener { tryBuy() }
        mBinding.btnUpload.setOnClickListener { showBackgroundChooser() }
        mBinding.btnReUpload.setOnClickListener { showBackgroundChooser() }
    }

    /**
     * The checks run in a fixed order and the first failure wins: review state, then uploaded
     * image, then balance. For example, with 15,000 gold and a price of 20,000, the
     * insufficient-balance dialog opens instead of the confirmation.
     */
    private fun tryBuy() {
        // 审核中状态，无法购买提示
        if (inReview) {
            ToastUtils2.show(getString(R.string.room_bg_in_review_state_remind))
            return
        }
        // 未上传图片提示
        if (mBinding.uploadImg.visibility != View.VISIBLE) {
            ToastUtils2.show(getString(R.string.room_bg_buy_not_upload))
            return
        }
        // 余额不足提醒弹框
        if (PayModel.get().getCurrentWalletInfo().goldNum < buyGold) {
            showNotEnoughDialog()
            return
        }

        showBuyConfirm()
    }



    @SuppressLint("CheckResult")
    fun buyBackground() {
        if (TextUtils.isEmpty(backgroundUrl)) {
            return
        }

        // If there is no current room, nothing is sent and the user gets no feedback.
        AvRoomDataManager.get().mCurrentRoomInfo?.let {
            RoomBackgroundModel.roomBgBug(it.roomId, buyGold, backgroundUrl)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    // On success the page switches to review state. inReview then blocks both
                    // tryBuy and showBackgroundChooser, while the re-upload button becomes
                    // visible.
                    ToastUtils2.show(getString(R.string.md5_8d1f23958781e2358f40524217ecc0fe))
                    // 发起购买成功
                    mBinding.btnBuy.text = getString(R.string.room_bg_in_review_state)
                    mBinding.btnReUpload.visibility = View.VISIBLE
                    inReview = true
                }, {
                    // 发起购买失败
                    ToastUtils2.show(it.message)
                })
        }

    }

    // 上传背景图 - 相册
    private fun pickAlbumBackground() {
        // The album needs to read the pictures (from Android 13, the pictures alone), not the camera.
        checkPermission(object : PermissionCallback {
            override fun onGranted() {
                // This progress dialog stays up during picking and uploading. It is dismissed only
                // by showBackground or handleRequestError, whichever callback fires.
                dialogManager.showProgressDialog(this@RoomBackgroundCustomActivity)
                // 开启 PictureSelector 图片选择器
                PictureSelectorHelper.openGalleryAndUpload(this@RoomBackgroundCustomActivity,
                    { backgroundUrl -> showBackground(backgroundUrl) },
                    { handleRequestError(it) }, 1, 1f, 1.5f)
            }

        }, R.string.ask_external_storage, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    // 上传背景图 - 拍照
    private fun takePhotoBackground() {

        // Same flow as the album path, but it needs only the CAMERA permission and passes
        // different size arguments to the helper.
        checkPermission(object : PermissionCallback {
            override fun onGranted() {
                dialogManager.showProgressDialog(this@RoomBackgroundCustomActivity)
                PictureSelectorHelper.takePhotoAndUpload(this@RoomBackgroundCustomActivity,
                    { backgroundUrl -> showBackground(backgroundUrl) },
                    { handleRequestError(it) }, 1f, 1f)
            }

        }, R.string.ask_camera, Manifest.permission.CAMERA)
    }

    /**
     * Always dismisses the progress dialog first. A CancellationException closes it silently; any
     * other error also shows a toast.
     */
    private fun handleRequestError(it: Throwable) {
        dialogManager.dismissDialog()
        if (it !is CancellationException) {
            toast(AppContextHolder.get().getString(R.string.md5_54e5de428ca9d59119d4624706215a4d))
        }
    }

    /**
     * 显示获取房间背景弹框
     *
     */
    private fun showBackgroundChooser() {
        // 正在待审核状态
        if (inReview) {
            ToastUtils2.show(getString(R.string.room_bg_in_review_state_remind))
            return
        }

        // The menu holds two entries in a fixed order: the album entry first, then the camera
        // entry.
        val menuItems = arrayListOf(
            DialogMenuItem(AppContextHolder.get().getString(R.string.md5_f1c3f1ce8af83d06975ccef4f3d65fd4)) {
                 onAlbumChosen()
            },
            DialogMenuItem(AppContextHolder.get().getString(R.string.md5_5a66cc5bd541c0d86e05618c70464e94)) {
                onCameraChosen()
            }
        )
        dialogManager.showMenuDialog(
            menuItems,
            AppContextHolder.get().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), false
        )
    }

    /**
     * A null or empty URL only closes the progress dialog, so the earlier backgroundUrl and
     * preview stay as they were.
     */
    private fun showBackground(backgroundUrl: String?) {
        dialogManager.dismissDialog()
        if (TextUtils.isEmpty(backgroundUrl)) {
            return
        }
        // The !! cannot fail here because the isEmpty check above has already returned on null.
        this.backgroundUrl = backgroundUrl!!
        // The preview loads at 221×381 dp with 8 dp corners, converted to pixels for the current
        // screen density.
        val cornerRadiusPx = DensityUtils.dpToPx(8f)
        val width = DensityUtils.dpToPx(221f)
        val height = DensityUtils.dpToPx(381f)
        ImageLoader.loadOverrideSize(
            backgroundUrl,
            mBinding.uploadImg,
            cornerRadiusPx,
            width,
            height
        )
        // Hiding the upload prompts and showing uploadImg is what lets tryBuy accept the purchase.
        mBinding.btnUpload.setVisibility(View.GONE)
        mBinding.selectCoverImg.setVisibility(View.GONE)
        mBinding.uploadImg.setVisibility(View.VISIBLE)
    }

    private fun showBuyConfirm() {
        // The gold icon is drawn at the dp_17 dimension on both sides, placed between the lead-in
        // text and the formatted price.
        val width = context.resources.getDimension(R.dimen.dp_17).toInt()
        val height = context.resources.getDimension(R.dimen.dp_17).toInt()
        val builder = MessageView.SpanBuilder(mBinding.btnBuy)
        builder.appendSpan(
            getString(R.string.room_bg_buy_confirm_first),
            ForegroundColorSpan(context.resources.getColor(R.color.color_666666))
        )
            .appendDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_coin_gold,
                    null
                ), width, height
            )
            .appendSpan(
                getString(R.string.room_bg_buy_confirm, buyGold),
                ForegroundColorSpan(context.resources.getColor(R.color.color_666666))
            )
        // The styled text built on btnBuy becomes the dialog message. The
        // RoomBackgroundResetListener receives the user's answer.
        val spanText = builder.text
        dialogManager.showOkCancelDialog(
                spanText,
                getString(R.string.text_yes),
                getString(R.string.text_no),
                false,
                RoomBackgroundResetListener(this)
        )
    }

    private fun showNotEnoughDialog() {
        // The cancel label is an empty string. The listener gets this activity, which the static
        // onWalletRequested helper accepts.
        dialogManager.showOkCancelDialog(
            getString(R.string.common_tip),
            getString(R.string.room_bg_buy_not_enough_balance),
            getString(R.string.room_bg_buy_encharge),
            "",
            true,
            RoomBackgroundSaveListener(this)
        )
    }

    /**
     * Builds the idle button label: the formatted price, the gold icon and a closing ")", all in
     * white. It is called whenever buyGold is refreshed.
     */
    private fun showBuyPrompt() {
        val width = context.resources.getDimension(R.dimen.dp_17).toInt()
        val height = context.resources.getDimension(R.dimen.dp_17).toInt()
        val builder = MessageView.SpanBuilder(mBinding.btnBuy)
        builder.appendSpan(
            getString(R.string.room_bg_buy, buyGold),
            ForegroundColorSpan(context.resources.getColor(R.color.white))
        )
            .appendDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_coin_gold,
                    null
                ), width, height
            )
            .appendSpan(
                ")",
                ForegroundColorSpan(context.resources.getColor(R.color.white))
            )
        mBinding.btnBuy.text = builder.text
    }

    @SuppressLint("CheckResult")
    private fun initData() {
        AvRoomDataManager.get().mCurrentRoomInfo?.let {
            // The result is dropped once the activity is destroyed, so these callbacks never touch
            // views after teardown.
            RoomBackgroundModel.getRoomBgDefined(it.roomId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { t, _ ->
                    // 请求失败时没有数据
                    if (t == null) return@subscribe
                    // The server price replaces the 20,000 default before any purchase check, and
                    // the button label is redrawn to match.
                    buyGold = t.userDefinedGold
                    showBuyPrompt()
                    // Status 0 restores the pending background and locks the page in review state.
                    // Any other status leaves the page editable with the new price.
                    if (t.status == 0) {
                        showBackground(t.backgroundUrl)
                        mBinding.btnReUpload.visibility = View.VISIBLE
                        mBinding.btnBuy.text = getString(R.string.room_bg_in_review_state)
                        ToastUtils2.show(getString(R.string.room_bg_in_review_state_remind))
                        // 待审核
                        inReview = true
                    }
                }
        }
    }


    private fun onAlbumChosen() {
        pickAlbumBackground()
    }

    private fun onCameraChosen() {
        takePhotoBackground()
    }



    /**
     * The layout must be inflated and set before initView and initData, because both read
     * mBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRoomBackgroundCustomBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        initData()
    }



}
