/*
 * Screen for game matching preferences: an accept-match switch plus begin and end times. On every
 * resume the presenter reloads the config, and showGameConfig fills the switch, the labels and the
 * cached millis. Toggling the switch, or picking a valid time in the hours-minutes picker, saves
 * through the presenter with the switch state and both label texts. The cached millis only seed
 * the picker and drive the ordering checks.
 */
package com.bralavan.melrevik.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityGameMatchSettingBinding
import com.bralavan.melrevik.game.presenter.GameMatchSettingPresenter
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.xchat_android_core.game.bean.GameConfig
import com.dratavan.xchat_android_library.utils.DateUtils
import com.jzxiang.pickerview.listener.OnDateSetListener
import gameview.GameMatchSettingView

/**
 * des: 游戏匹配设置
 **/
@CreatePresenter(GameMatchSettingPresenter::class)
class GameMatchSettingActivity : BaseMvpActivity<GameMatchSettingView, GameMatchSettingPresenter>(), GameMatchSettingView, View.OnClickListener, OnDateSetListener {

    private lateinit var binding: ActivityGameMatchSettingBinding
    private var timePicker: TimePickerDialog? = null
    private var beginMillis: Long = 0
    private var endMillis: Long = 0
    /**
     * Passed as the dialog's fragment tag; onDateSet reads it back to know which bound was edited.
     */
    private val beginTag = "begin"
    private val endTag = "end"

    /**
     * Named companion, so Java callers use GameMatchSettingActivity.launcher.start(context).
     */
    companion object launcher {
        fun start(context: Context) {
            val intent = Intent(context, GameMatchSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameMatchSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(R.string.title_game_match_setting)

        binding.tvBeginTime.setOnClickListener(this)
        binding.tvEndTime.setOnClickListener(this)
        binding.switchAcceptMatch.setOnSwitchStateChangeListener(::onAcceptMatchChanged)

    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, not only on create, so the screen refreshes after returning to
        // it.
        mvpPresenter?.loadGameConfig()
    }

    private fun onAcceptMatchChanged(checked: Boolean) {
        submitMatchSettings(checked)
    }

    private fun showTimePicker(tag: String, currMillis: Long) {
        // An earlier picker still on screen is closed before the new one is built.
        dismissTimePicker()

        timePicker = TimePickerDialog.Builder()
                .setTitleStringId(getString(if (tag == beginTag) R.string.title_game_match_begin_time else R.string.title_game_match_end_time))
                .setThemeColor(ContextCompat.getColor(this, R.color.line_color))
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.color_1a1a1a))
                .setCurrentMillseconds(currMillis)
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .build()
        timePicker?.show(supportFragmentManager, tag)
    }

    private fun dismissTimePicker() {
        // Dismisses only when the dialog exists and is showing.
        if (timePicker?.dialog?.isShowing == true) {
            timePicker?.run {
                dismiss()
            }
        }
    }

    override fun showGameConfig(gameConfig: GameConfig) {
        if (gameConfig.isAcceptMatch != binding.switchAcceptMatch.isOn()) {
            binding.switchAcceptMatch.setOn(gameConfig.isAcceptMatch)
        }
        binding.matchTimeContainer.visibility = (if (gameConfig.isAcceptMatch) View.VISIBLE else View.GONE)
        binding.matchTimeSection.visibility = (if (gameConfig.isAcceptMatch) View.VISIBLE else View.GONE)
        // Millis come from the config's beginTime and endTime, and the labels come from its
        // matchTime strings; only the labels are submitted later.
        beginMillis = gameConfig.beginTime()
        endMillis = gameConfig.endTime()
        binding.tvBeginTime.text = gameConfig.matchTimeBegin
        binding.tvEndTime.text = gameConfig.matchTimeEnd
    }

    override fun onDateSet(dialog: TimePickerDialog?, millis: Long) {
        // Formats then parses the picked millis, so the value stored and compared is what the
        // formatted label text parses back to.
        val format = DateUtils.formatTime(millis)
        val selectMillis = DateUtils.parseTime(format)
        when (dialog?.tag) {
            beginTag -> {
                // A begin later than the end is rejected with a toast and nothing is saved, while
                // equal times pass; e.g. with the end at 18:00, picking 19:00 shows the toast and
                // leaves the label unchanged.
                if (selectMillis > endMillis) {
                    toast(AppContextHolder.getContext().getString(R.string.md5_bf45c9fb06c7cd68b42fb311bd21712e))
                    return
                }
                beginMillis = selectMillis
                binding.tvBeginTime.text = format
            }
            endTag -> {
                // Mirror check: an end earlier than the begin is refused, and picking the same
                // time as the begin is accepted.
                if (selectMillis < beginMillis) {
                    toast(AppContextHolder.getContext().getString(R.string.md5_b48a86b5f387b58f0b7e75eeab108a33))
                    return
                }
                endMillis = selectMillis
                binding.tvEndTime.text = format
            }
        }
        // Reached after an accepted pick, or when the tag matches neither branch, in which case
        // the unchanged labels are resubmitted.
        submitMatchSettings()
    }

    /**
     * The default reads the switch's current state, which is what a time pick saves with.
     */
    private fun submitMatchSettings(acceptMatch: Boolean = binding.switchAcceptMatch.isOn()) {
        mvpPresenter?.saveGameConfig(
            acceptMatch,
            binding.tvBeginTime.text.toString(),
            binding.tvEndTime.text.toString()
        )
    }

    override fun onClick(v: View) {
        when (v) {
            binding.tvBeginTime -> showTimePicker(beginTag, beginMillis)
            binding.tvEndTime -> showTimePicker(endTag, endMillis)
        }
    }

}
