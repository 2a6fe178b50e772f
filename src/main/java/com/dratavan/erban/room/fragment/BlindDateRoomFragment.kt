/*
 * Room screen for blind-date mode, tied to BlindDateRoomPresenter by the CreatePresenter
 * annotation. onCreateView inflates the layout binding and gives its root to the base class's
 * initViews. displayRoom shows the owner layout only when the shared AvRoomDataManager reports
 * blind-date mode.
 */
package com.dratavan.erban.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnobex.android.asmr.databinding.FragmentRoomBlindDataModeBinding
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.room.view.RoomView
import com.dratavan.erban.room.presenter.BlindDateRoomPresenter
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.event.RoomModeChangedEvent
import org.greenrobot.eventbus.EventBus

@CreatePresenter(BlindDateRoomPresenter::class)
class BlindDateRoomFragment : BaseRoomFragment<RoomView, BlindDateRoomPresenter>() {

    companion object

    /**
     * Assigned only in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: FragmentRoomBlindDataModeBinding

    /**
     * Outside blind-date mode nothing is shown here; a RoomModeChangedEvent with the current room
     * uid goes to EventBus.getDefault().post instead.
     */
    override fun displayRoom() {
        if (AvRoomDataManager.get().isBlindDateMode) {
            showOwnerLayout()
        } else {
            EventBus.getDefault().post(RoomModeChangedEvent().setRoomUid(AvRoomDataManager.get().roomUid))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The single-argument inflate passes no parent, so the root is not attached here; the
        // fragment manager attaches the returned view.
        binding = FragmentRoomBlindDataModeBinding.inflate(layoutInflater)
        initViews(binding.root)
        return binding.root
    }
}
