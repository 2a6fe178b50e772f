/*
 * Room screen for interactive mode, built on LiveRoomFragment. onCreateView inflates its binding
 * and passes the root to initViews. In interactive mode, displayRoom runs the parent's interactive
 * display and then initOwnerView.
 */
package com.dratavan.erban.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnobex.android.asmr.databinding.FragmentRoomInteractiveBinding
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.event.RoomModeChangedEvent
import org.greenrobot.eventbus.EventBus

class InteractiveModeRoomFragment : LiveRoomFragment() {
    /**
     * Assigned in onCreateView; accessing it earlier throws.
     */
    private lateinit var binding: FragmentRoomInteractiveBinding

    companion object {}

    override fun displayInteractiveRoom() {
        super.displayInteractiveRoom()
        // Called after super, so owner setup follows the parent's interactive display.
        initOwnerView()
    }

    /**
     * Outside interactive mode nothing is shown; a RoomModeChangedEvent with the current room uid
     * goes to EventBus.getDefault().post instead.
     */
    override fun displayRoom() {
        if (AvRoomDataManager.get().isInteractiveMode) {
            displayInteractiveRoom()
        } else {
            EventBus.getDefault().post(RoomModeChangedEvent().setRoomUid(AvRoomDataManager.get().roomUid))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRoomInteractiveBinding.inflate(layoutInflater)
        initViews(binding.root)
        return binding.root
    }
}
