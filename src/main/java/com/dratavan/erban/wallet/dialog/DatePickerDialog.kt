/*
 * Bottom date-picker dialog. onCreate inflates the binding and builds a year-month-day wheel
 * picker over the layout. Confirm converts the wheel selection into epoch milliseconds, hands that
 * to the listener and dismisses; close only dismisses. show() restyles the window after showing
 * it.
 */
package com.dratavan.erban.wallet.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.jzxiang.pickerview.data.Type
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogWalletDatePickerBinding
import com.dratavan.erban.room.dialog.WheelPicker
import com.jzxiang.pickerview.config.PickerConfig
import java.util.Calendar

/**
 * @description 通用日期选择弹窗
 */
class DatePickerDialog constructor(context: Context) : AppCompatDialog(context){
    /**
     * Null until onCreate runs setupPicker. onConfirmClick dereferences it with !!, which works
     * because the buttons are wired in that same setup.
     */
    private var dateHelper: WheelPicker? = null
    /**
     * If no listener is set, confirm only dismisses.
     */
    private var onDateSelected: ((date: Long) -> Unit)? = null
    private var pickerConfig: PickerConfig? = null
    private lateinit var binding: DialogWalletDatePickerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogWalletDatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPicker()
    }


    private fun setupPicker() {
        // Every config field is set before WheelPicker is built, because the config is passed to
        // its constructor.
        pickerConfig = PickerConfig()
        pickerConfig!!.mType = Type.YEAR_MONTH_DAY
        pickerConfig!!.mWheelTVSelectorColor = ContextCompat.getColor(context, R.color.black)
        pickerConfig?.mWheelTVNormalColor =
                ContextCompat.getColor(context, R.color.black_opacity_60)
        // The dimension is truncated to whole pixels.
        pickerConfig?.mWheelTVSize = context.resources.getDimension(R.dimen.sp_6).toInt()
        pickerConfig?.mThemeColor = ContextCompat.getColor(context, R.color.color_707070)
        dateHelper = WheelPicker(binding.root, pickerConfig)
        binding.btnConfirm.setOnClickListener { this@DatePickerDialog.onConfirmClick(it) }
        binding.btnClose.setOnClickListener { this@DatePickerDialog.onCancelClick(it) }
    }

    private fun onConfirmClick(view: View) {
        val calendar = Calendar.getInstance()
        // clear() zeroes every field, so seconds and milliseconds come out as 0, not the current
        // time.
        calendar.clear()
        calendar[Calendar.YEAR] = dateHelper!!.selectedYear
        // Calendar months start at 0, so a wheel month of 3 becomes 2 (March).
        calendar[Calendar.MONTH] = dateHelper!!.selectedMonth - 1
        calendar[Calendar.DAY_OF_MONTH] = dateHelper!!.selectedDay
        calendar[Calendar.HOUR_OF_DAY] = dateHelper!!.selectedHour
        calendar[Calendar.MINUTE] = dateHelper!!.selectedMinute
        // The milliseconds are computed in the device's default time zone, from
        // Calendar.getInstance().
        onDateSelected?.invoke(calendar.timeInMillis)
        dismiss()
    }

    /**
     * No callback fires on cancel.
     */
    private fun onCancelClick(view: View) =dismiss()


    fun setOnDateSelectedListener(listener: ((date: Long) -> Unit)?) {
        this.onDateSelected = listener
    }

    override fun show() {
        super.show()
        // Applied on every show: transparent background, full width, pinned to the bottom, and the
        // content behind dimmed by half.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                windowAnimations=R.style.ErbanCommonWindowAnimationStyle
                gravity = Gravity.BOTTOM
                dimAmount = 0.5f
            }
        }
    }

}
