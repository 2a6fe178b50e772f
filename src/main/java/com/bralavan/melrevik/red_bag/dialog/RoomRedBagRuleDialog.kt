/*
 * Dialog that shows the rule text for one kind of red packet and closes on its close button.
 */
package com.bralavan.melrevik.red_bag.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R

/**
 * 红包规则：redBagType 1 房间红包，2 全服红包
 */
class RoomRedBagRuleDialog(context: Context, private val redBagType: Int) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_room_red_bag_rule)
        // Only 2 picks the all-server rule; 1 and any other value show the room rule.
        findViewById<TextView>(R.id.tv_rule)?.setText(
            if (redBagType == 2) R.string.all_service_red_bag_rule else R.string.room_red_bag_rule
        )
        findViewById<TextView>(R.id.tv_close)?.setOnClickListener { dismiss() }
    }
}
