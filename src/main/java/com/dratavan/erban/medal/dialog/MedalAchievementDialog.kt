/*
 * Shows a centered dialog with one honor medal's details for a given user and lets that user light
 * it up. A caller builds it with a user id, calls setMedal to store the medal id and progress flag
 * and start the detail request, then shows it. When the request succeeds, bindMedal fills the
 * inflated views and the level list from the HonorMedal result. Tapping the action button sends
 * the light-up request; on success the dialog notifies its RefreshListener, shows the server
 * message and dismisses itself.
 */
package com.dratavan.erban.medal.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import app.image.ImageLoader
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.DialogMedalAchievementBinding
import com.dratavan.erban.medal.adapter.MyMedalLevelAdapter
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_core.medal.model.MedalModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2
import screen.ScreenUtil2

/**
 * userId is checked against the logged-in user through AuthModel; it decides whether the action
 * button and the progress line can appear.
 */
class MedalAchievementDialog(context: Context, private val userId: Long) :
    AppCompatDialog(context),
    View.OnClickListener {
    private lateinit var binding: DialogMedalAchievementBinding
    private var listener: RefreshListener? = null
    /**
     * Stays 0 until setMedal runs; onClick sends whatever value is stored here.
     */
    private var medalId: Long = 0 //勋章id
    /**
     * The progress line shows only when this is true, the viewer is the owner and the medal id is
     * neither 9 nor 10.
     */
    private var showProgress: Boolean = false
    /**
     * A currentLevel of 3 or more selects the max-level layout in bindMedal.
     */
    private val maxLevel: Int = 3
    /**
     * The same adapter is reused on every bind; its highlighted position is reset to -1 and then
     * set to currentLevel only for an activated medal.
     */
    private val levelAdapter: MyMedalLevelAdapter = MyMedalLevelAdapter()

    /**
     * The returned subscription is not kept; RxHelper.bindContext ties the request to the dialog's
     * context.
     */
    @SuppressLint("CheckResult")
    private fun loadHonorDetail(id: Long) {
        MedalModel.honorDetail(id)
            .compose<HonorMedal>(RxHelper.bindContext<HonorMedal>(context))
            .subscribe({ info -> bindMedal(info) }, { throwable -> ToastUtils2.show(throwable?.message) })
    }

    /**
     * Reads binding, which onCreate sets, so the dialog must already be created when the detail
     * result arrives.
     */
    private fun bindMedal(info: HonorMedal) {
        binding.medalLightImg.visibility = View.GONE
        levelAdapter.setLightPosition(-1)
        // Maps currentLevel to its threshold: 0 gives firstLevel, 1 gives secondLevel, and any
        // other value, including 2, 3 or a negative number, gives thirdLevel; for example
        // currentLevel 1 with secondLevel 50 gives 50.
        val level: Int = when (info.currentLevel) {
            0 -> info.firstLevel
            1 -> info.secondLevel
            else -> info.thirdLevel
        }

        // honorDesc and upDesc are used as format patterns with the threshold as their one
        // argument.
        binding.title.text = String.format(info.honorDesc, level)
        binding.desc.text = String.format(info.upDesc, level)
        if (medalId == 9L || medalId == 10L || !AuthModel.get().isSelf(userId) || !showProgress) {
            binding.progress.visibility = View.GONE
        } else {
            binding.progress.visibility = View.VISIBLE
            // Builds the label in grey, then "currentValue/level" in the accent color; for example
            // currentValue 12 and level 50 render the label followed by "12/50".
            SpanUtils
                .with(binding.progress)
                .append(AppContextHolder.get().getString(R.string.md5_75ea7b29c2c7d13cf11aa1d460cc7a49))
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_666666))
                .append(info.currentValue.toString())
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FD4FF7))
                .append("/")
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FD4FF7))
                .append(level.toString())
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FD4FF7))
                .create()
        }

        val iconUrl = info.currentHonorIcon()
        ImageLoader.loadBitmap(iconUrl, binding.medalImg)
        ContextCompat.getColor(context, R.color.color_D4D5D9)
        // For an activated medal the button reads "upgrade" and is enabled only when hasUp is
        // true.
        if (info.hasActivate) {
            binding.action.isEnabled = info.hasUp
            binding.action.text = context.getString(R.string.upgrade)
            binding.action.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.rule.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            if (info.hasUp) {
                //可升级
                if (info.currentLevel >= maxLevel) {
                    binding.desc.visibility = View.GONE
                    binding.tipsImg.visibility = View.INVISIBLE
                    binding.tipsMaxImg.visibility = View.VISIBLE
                    binding.rule.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.tips.visibility = View.GONE
                    binding.rule.text = AppContextHolder.get().getString(R.string.max_level)
                    binding.action.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                } else {
                    binding.desc.visibility = View.VISIBLE
                    binding.tipsImg.visibility = View.VISIBLE
                    binding.tipsMaxImg.visibility = View.GONE
                    binding.rule.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.tips.visibility = View.GONE
                    binding.rule.text = AppContextHolder.get().getString(R.string.rule)
                    // The button text is white only when the medal can be upgraded and is below
                    // maxLevel; the other three activated cases use grey.
                    binding.action.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            } else {
                if (info.currentLevel >= maxLevel) {
                    binding.desc.visibility = View.GONE
                    binding.tipsImg.visibility = View.INVISIBLE
                    binding.tipsMaxImg.visibility = View.VISIBLE
                    binding.tips.visibility = View.GONE
                    binding.rule.text = AppContextHolder.get().getString(R.string.max_level)
                    binding.rule.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.action.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                } else {
                    binding.desc.visibility = View.VISIBLE
                    binding.tipsImg.visibility = View.VISIBLE
                    binding.tipsMaxImg.visibility = View.GONE
                    binding.rule.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.tips.visibility = View.GONE
                    binding.rule.text = AppContextHolder.get().getString(R.string.rule)
                    binding.action.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                }
            }
            // The glow image appears only for an activated medal with a non-empty icon URL; it was
            // hidden at the start of this method.
            if (!TextUtils.isEmpty(iconUrl)) {
                binding.medalLightImg.visibility = View.VISIBLE
            } else {
                binding.medalLightImg.visibility = View.GONE
            }
            levelAdapter.setLightPosition(info.currentLevel)
        } else {
            binding.tipsImg.visibility = View.VISIBLE
            binding.desc.visibility = View.VISIBLE
            binding.tips.visibility = View.GONE
            binding.action.text = context.getString(R.string.light_up)
            binding.rule.text = AppContextHolder.get().getString(R.string.rule)
            binding.action.isEnabled = info.hasUp
            binding.action.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            if (info.hasUp) {
                binding.action.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }

        // Viewers of another user's medal never see the action button.
        binding.action.visibility = if (AuthModel.get().isSelf(userId)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.mealList.adapter = levelAdapter
        levelAdapter.setList(info.getAllLevelIcon())
        // Tapping a level re-renders the title, description and progress text for that level using
        // the same mapping as above, so position 2 or higher selects thirdLevel; the progress text
        // is rewritten even while the progress view is hidden, and visibility is not changed here.
        levelAdapter.setOnItemClickListener { adapter, view, position ->
            val tappedLevel: Int = when (position) {
                0 -> info.firstLevel
                1 -> info.secondLevel
                else -> info.thirdLevel
            }
            binding.desc.text = String.format(info.upDesc, tappedLevel)
            binding.title.text = String.format(info.honorDesc, tappedLevel)

            SpanUtils
                .with(binding.progress)
                .append(AppContextHolder.get().getString(R.string.md5_75ea7b29c2c7d13cf11aa1d460cc7a49))
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_666666))
                .append(info.currentValue.toString())
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FD4FF7))
                .append("/")
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FD4FF7))
                .append(tappedLevel.toString())
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FD4FF7))
                .create()
        }
    }

    @SuppressLint("CheckResult")
    private fun lightUpMedal(id: Long) {
        // On success the listener is told to refresh before the message toast and the dismiss; on
        // failure only the error message is shown and the dialog stays open.
        MedalModel.lightUpMedal(id)
            .compose<String>(RxHelper.bindContext<String>(context))
            .subscribe({ msg ->
                if (listener != null) {
                    listener!!.onRefresh()
                }
                ToastUtils2.show(msg);
                dismiss()
            }, { throwable -> ToastUtils2.show(throwable?.message) })
    }

    override fun onClick(v: View) {
        // Only the action button is registered with this listener; the stored medalId is sent
        // whether the button reads "upgrade" or "light up".
        if (v == binding.action) {
            lightUpMedal(medalId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created here, on the dialog's first creation, and every later view access
        // depends on it.
        binding = DialogMedalAchievementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.action.setOnClickListener(this)
    }

    /**
     * The window is styled after super.show so its attributes exist; the width is 78% of the
     * screen width, for example 842 px on a 1080 px screen, the height wraps the content and the
     * dim behind it is 0.4.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = window.attributes
            attributes.width = (ScreenUtil2.screenWidth(context) * 0.78f).toInt()
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = R.style.ErbanCommonWindowAnimationStyle
            attributes.gravity = Gravity.CENTER
            attributes.dimAmount = 0.4f
            window.attributes = attributes

        }
    }

    /**
     * Both fields are stored before the request starts so bindMedal reads the values of this call.
     */
    fun setMedal(medalId: Long, showProgress: Boolean) {
        this.medalId = medalId
        this.showProgress = showProgress
        loadHonorDetail(medalId)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setRefreshListener(listener: RefreshListener) {
        this.listener = listener
    }

    interface RefreshListener {
        fun onRefresh()
    }
}
