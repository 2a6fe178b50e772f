/*
 * Dialog with two number pickers, hours and minutes, preset from the constructor values. OK
 * reports the picked pair to the listener and dismisses; cancel only dismisses.
 */
package com.dratavan.erban.room.dialog

import android.content.Context
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R

/**
 * Picks a duration in hours (0-23) and minutes (0-59), starting at the given ones; OK hands them to
 * the listener.
 */
class SetTimeDialog(context: Context, private val hours: Int, private val minutes: Int) : AppCompatDialog(context) {

    interface OnTimeSetListener {
        fun onTimeSet(hour: Int, min: Int)
    }

    private var listener: OnTimeSetListener? = null

    fun setListener(listener: OnTimeSetListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_time)
        val hourPicker = findViewById<NumberPicker>(R.id.np_hour)!!
        val minutePicker = findViewById<NumberPicker>(R.id.np_minute)!!
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        // Start values are clamped to the pickers' ranges, so hours = 30 opens at 23 and minutes =
        // -5 opens at 0.
        hourPicker.value = hours.coerceIn(0, 23)
        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.value = minutes.coerceIn(0, 59)
        findViewById<android.view.View>(R.id.btn_cancel)?.setOnClickListener { dismiss() }
        findViewById<android.view.View>(R.id.btn_ok)?.setOnClickListener {
            // The listener is read at click time, so one set after the dialog is shown still gets
            // the result. With no listener, OK only dismisses.
            listener?.onTimeSet(hourPicker.value, minutePicker.value)
            dismiss()
        }
    }
}
