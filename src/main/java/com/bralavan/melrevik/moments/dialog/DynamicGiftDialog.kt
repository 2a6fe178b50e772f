/*
 * Bottom sheet where the user picks a gift from a four-column grid and sends it, with a typed
 * count, to one user for one moment. The caller passes the target through setGiftInfo and
 * registers a listener. onCreate wires the grid and the send button, then fetches the gift list
 * and preselects its first entry. sendGift reads the selected item and the count, and on success
 * reports the gift name and count to the listener. Failure messages from loading or sending are
 * written into the wallet balance text view.
 */
package com.bralavan.melrevik.moments.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.image.ImageLoader
import com.bralavan.melrevik.core.moments.publish.PublishModel
import com.bralavan.melrevik.moments.adapter.DynamicGiftListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solnobex.android.asmr.databinding.DialogDynamicGiftBinding

/**
 * 给一条时光的作者送礼
 */
class DynamicGiftDialog(context: Context) : BottomSheetDialog(context) {

    /** 送礼成功后告诉页面送了什么 */
    interface GiftDialogListener {
        fun onGiftSent(giftName: String, giftNum: String)
    }

    /**
     * Inflated when the dialog is constructed, so setGiftInfo can fill the nick and avatar views
     * even before onCreate has run.
     */
    private val binding = DialogDynamicGiftBinding.inflate(layoutInflater)
    private val adapter = DynamicGiftListAdapter()
    private var listener: GiftDialogListener? = null
    /**
     * Both stay 0 until setGiftInfo is called, and sendGift passes them on as they are.
     */
    private var targetUid = 0L
    private var dynamicId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
        // A tap only moves the selection; nothing is sent until the send button is pressed.
        adapter.setOnItemClickListener { _, _, position -> adapter.setSelectedPosition(position) }
        binding.tvSend.setOnClickListener { sendGift() }
        loadGifts()
    }

    fun setGiftInfo(nick: String, uid: Long, avatar: String, dynamicId: Long) {
        this.targetUid = uid
        this.dynamicId = dynamicId
        binding.tvNick.text = nick
        ImageLoader.loadCircleDefault(avatar, binding.cirImg)
    }

    fun setGiftDialogListener(listener: GiftDialogListener) {
        this.listener = listener
    }

    @SuppressLint("CheckResult")
    private fun loadGifts() {
        PublishModel.getGiftList().subscribe({ gifts ->
            adapter.setList(gifts)
            if (gifts.isNotEmpty()) adapter.setSelectedPosition(0)
        }, { binding.tvGiftWalletOverage.text = it.message })
    }

    @SuppressLint("CheckResult")
    private fun sendGift() {
        // Returns without a request when nothing is selected, for example when the list is empty
        // or has not loaded yet.
        val gift = adapter.data.getOrNull(adapter.getSelectedPosition()) ?: return
        // Blank or non-numeric input such as "" or "3x" falls back to 1, while "5" gives 5.
        val giftNum = binding.giftNumberText.text.toString().toIntOrNull() ?: 1
        PublishModel.sendGift(targetUid.toString(), gift.giftId, giftNum, dynamicId).subscribe({ result ->
            if (result.isSuccess) {
                // The count is passed as text, and the dialog does not dismiss itself here.
                listener?.onGiftSent(gift.giftName, giftNum.toString())
            } else {
                binding.tvGiftWalletOverage.text = result.message
            }
        }, { binding.tvGiftWalletOverage.text = it.message })
    }
}
