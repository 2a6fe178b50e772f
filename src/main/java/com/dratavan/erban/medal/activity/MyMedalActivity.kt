/*
 * Shows the logged-in user's honor medals in a horizontal snapping carousel and lets the user wear
 * or take off one medal. onCreate reads an optional medal id and initView wires the list, then
 * asks the presenter for medals, which come back through showMedals. Scrolling updates
 * currentPosition and the button through refreshMedalState. A click on the wear button sends
 * useHonor for that medal, and onWearResult then rewrites the used flags in the shared list. The
 * list, currentPosition and the selected pair are the state these callbacks share.
 */
package com.dratavan.erban.medal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.image.ImageLoader
import screen.ScreenUtil2
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.databinding.ActivityMyMedalBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.medal.adapter.MyMedalAdapter
import com.dratavan.erban.medal.presenter.MedalLevelPresenter
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import medal.MedalLevelView
import kotlin.math.abs
import kotlin.math.min

@CreatePresenter(MedalLevelPresenter::class)
class MyMedalActivity : BaseMvpActivity<MedalLevelView, MedalLevelPresenter>(), MedalLevelView, View.OnClickListener {
    private lateinit var binding: ActivityMyMedalBinding
    /**
     * Medal to scroll to once medals arrive; 0 means none, and only values above 0 are acted on in
     * showMedals.
     */
    private var initialMedalId = 0L

    private lateinit var myMedalAdapter: MyMedalAdapter
    /**
     * Set only by showMedals for a non-empty result; refreshMedalState and onClick check
     * isInitialized before reading it.
     */
    private lateinit var list: MutableList<HonorMedal>
    /**
     * Index of the first visible item, used as the medal the button acts on; it stays 0 until the
     * list scrolls.
     */
    private var currentPosition: Int = 0
    /**
     * True only while the carousel is at rest; onClick ignores the wear button during a scroll so
     * it never acts on a medal that is still moving.
     */
    private var isIdle: Boolean = true

    // 如果改变就刷新内存列表数据
    private var selectedHonorId: Long = 0L
    /**
     * The used state of the clicked medal at click time; onWearResult flips it and writes the
     * result into the list.
     */
    private var selectedUsed = false

    // 限定范围
    private val minScale = 0.756f
    /**
     * maxScale also caps the distance ratio in scaleItems at one item width.
     */
    private val minAlpha = 0.5f
    private val maxScale = 1f
    private val maxAlpha = 1f

    override fun getStatusBarType(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the status bar style is set before the base activity
        // sets itself up.
        StatusBarUtil.setFullBlackStatuBar(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivityMyMedalBinding.inflate(layoutInflater)
        val intent = intent
        if (intent != null) {
            // A missing extra leaves the id at 0, so nothing is preselected.
            initialMedalId = intent.getLongExtra(EXTRA_MEDAL_ID, 0L)
        }
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.nightView.visibility = View.GONE
        // Pushes the top bar down by the status bar height so it sits below the status bar.
        binding.topLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0)
        binding.wearText.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        myMedalAdapter = MyMedalAdapter()
        binding.recyclerView.adapter = myMedalAdapter

        // Snaps the nearest item into place after a fling, so scrolling ends on one medal.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll step: items are rescaled first, then the current medal and
                // button are updated.
                scaleItems(recyclerView)
                updateCurrentPosition(recyclerView)
            }
        })

        // 设置 RecyclerView 的 padding，使第一个 item 居中显示
        val paddingHorizontal = (ScreenUtil2.getScreenWidth(this) - DensityUtils.dpToPx(109f+10f)) / 2
        // Example: a 1080 px screen and 119 dp = 357 px give (1080 - 357) / 2 = 361 px, so the
        // padding is 346 px on the left and 361 px on the right.
        binding.recyclerView.setPadding(paddingHorizontal - 15, 0, paddingHorizontal, 0)
        // Results arrive asynchronously in showMedals or showError.
        mvpPresenter?.loadMedalWearList()

        // The card images depend only on the cached user, not on the medal list.
        updateCardImages()
    }

    private fun updateCurrentPosition(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // 获取可视区域的第一个 item 的位置
        currentPosition = layoutManager.findFirstVisibleItemPosition()
        refreshMedalState()
    }

    private fun scaleItems(recyclerView: RecyclerView) {
        // Distance is measured from the left padding edge, where a snapped item's left side rests.
        val center = recyclerView.paddingStart
        val childCount = recyclerView.childCount
        // With a single child, nothing is rescaled and it keeps its earlier scale and alpha.
        if (childCount > 1) {
            for (i in 0 until childCount) {
                val child = recyclerView.getChildAt(i)
                // 漸變隨着距離改變
                val ratio =
                    min(maxScale, abs(child.left - center) * 1f / child.width)
                // 縮小比例 隨着距離改變
                val endScale = maxScale - (maxScale - minScale) * ratio
                // 透明度 隨着距離改變
                val endAlpha = maxAlpha - (maxAlpha - minAlpha) * ratio
                child.scaleY = endScale
                child.scaleX = endScale
                child.alpha = endAlpha
            }
        }
    }

    /**
     * Sets the wear button and remaining-time text for the medal at currentPosition. An expired
     * medal gets a disabled "wear" button, a worn one a selected "cancel wear" button, and any
     * other an enabled "wear" button. It does nothing before medals load or when the position is
     * past the end.
     */
    private fun refreshMedalState() {
        if (::list.isInitialized) list.let {
            if (it.size > currentPosition) {
                if (it[currentPosition].hasExpire) {
                    binding.wearText.text = getString(R.string.wear)
                    binding.wearText.isSelected = false
                    binding.wearText.isEnabled = false
                } else {
                    if (it[currentPosition].used) {
                        binding.wearText.text = getString(R.string.cancel_wear)
                        binding.wearText.isEnabled = true
                        binding.wearText.isSelected = true
                    } else {
                        binding.wearText.text = getString(R.string.wear)
                        binding.wearText.isEnabled = true
                        binding.wearText.isSelected = false
                    }
                }
                // An empty expiry string is shown as zero days remaining.
                if (!TextUtils.isEmpty(it[currentPosition].expireDays)) {
                    binding.lastTimeText.text = it[currentPosition].expireDays
                } else binding.lastTimeText.text = getString(R.string.medal_days_remain, "0")
            }
        }
    }

    private fun updateCardImages() {
        // With no cached user, the else branch picks the English card images.
        val userInfo = UserModel.get().cacheLoginUserInfo
        if (userInfo?.isChinaArea() == true) {
            binding.detailsTitleImage1.setImageResource(R.drawable.icon_medal_card_1)
            binding.detailsTitleImage2.setImageResource(R.drawable.icon_medal_card_3)
            binding.detailsTitleImage3.setImageResource(R.drawable.icon_medal_card_4)
            binding.detailsTitleImage4.setImageResource(R.drawable.icon_medal_card_2)
        } else {
            binding.detailsTitleImage1.setImageResource(R.drawable.icon_medal_card_1_en)
            binding.detailsTitleImage2.setImageResource(R.drawable.icon_medal_card_3_en)
            binding.detailsTitleImage3.setImageResource(R.drawable.icon_medal_card_4_en)
            binding.detailsTitleImage4.setImageResource(R.drawable.icon_medal_card_2_en)
        }
    }

    override fun showError(error: String?) {
        super.showError(error)
        // Closes the progress dialog opened by onClick when the request fails.
        dialogManager.dismissDialog()
        ToastUtils2.show(error)
    }

    override fun onUserInfoLoaded(userInfo: UserInfo?) {
        super.onUserInfoLoaded(userInfo)
    }

    override fun onWearResult(isUsed: Boolean) {
        super.onWearResult(isUsed)
        dialogManager.dismissDialog()
        if (isUsed) {
            ToastUtils2.show(getString(R.string.wear_success))
        } else {
            ToastUtils2.show(getString(R.string.cancel_wear_success))
        }

        // The clicked medal becomes the opposite of its state at click time. When a medal was
        // worn, every other medal is marked not worn, so only one shows as worn. A cancel leaves
        // the other medals unchanged.
        list.forEach {
            if (it.honorId == selectedHonorId) {
                val newState = !selectedUsed
                it.used = newState
                selectedUsed = newState
            } else {
                if (isUsed) {
                    it.used = false
                }
            }
        }

        refreshMedalState()
    }

    /**
     * Null or empty input shows the tips text and hides the carousel and button. One medal shows
     * its icon in a fixed image instead of the carousel, so currentPosition stays 0. Two or more
     * fill the adapter and scroll to the requested medal.
     */
    override fun showMedals(medals: MutableList<HonorMedal>?) {
        super.showMedals(medals)
        if (medals != null && medals.size > 0) {
            binding.medalTipsText.visibility = View.GONE
            binding.wearText.visibility = View.VISIBLE
            binding.lastTimeText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.sp_10).toFloat()
            )
            // Stored before refreshMedalState below, which reads it.
            list = medals
            if (medals.size > 1) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.defaultMedalImage.visibility = View.GONE
                myMedalAdapter.setList(medals)
                if (initialMedalId > 0) {
                    val position = myMedalAdapter.indexOfMedal(initialMedalId)
                    // Jumps without animation to the medal passed in through start.
                    binding.recyclerView.scrollToPosition(position)
                }
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.defaultMedalImage.visibility = View.VISIBLE
                val imgUrl = medals[0].currentHonorIcon()
                ImageLoader.loadBitmap(imgUrl, binding.defaultMedalImage)
            }
            refreshMedalState()
        } else {
            binding.medalTipsText.visibility = View.VISIBLE
            binding.defaultMedalImage.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.wearText.visibility = View.GONE
            binding.lastTimeText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.sp_12).toFloat()
            )
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.backButton) {
            finish()
        } else if (v == binding.wearText && isIdle) {
            if (!::list.isInitialized) return
            if (list.size > currentPosition) {
                selectedHonorId = list[currentPosition].honorId
                selectedUsed = list[currentPosition].used
                dialogManager.showProgressDialog(this, getString(R.string.waiting_text))
                mvpPresenter?.useHonor(selectedHonorId, !selectedUsed)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so a pending progress dialog does not outlive the activity.
        dialogManager.dismissDialog()
    }

    companion object {
        private const val EXTRA_MEDAL_ID = "key_medal_id"

        /**
         * The default 0 opens the screen without preselecting a medal.
         */
        fun start(context: Context, medalId: Long? = 0L) {
            val intent = Intent(context, MyMedalActivity::class.java)
            intent.putExtra(EXTRA_MEDAL_ID, medalId)
            context.startActivity(intent)
        }
    }
}
