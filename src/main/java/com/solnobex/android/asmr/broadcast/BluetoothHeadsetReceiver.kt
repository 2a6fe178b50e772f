/*
 * Pauses or resumes music when headset broadcasts arrive: Bluetooth headset audio-state and
 * connection-state actions and the wired headset plug action each map a state extra to a pause on
 * disconnect or a play on connect. Every branch consults VoiceApplication first, pausing only when
 * it reports isPlaying and calling play only when it reports isStopped. Other actions and state
 * values are ignored.
 */
package com.solnobex.android.asmr.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.audio.MusicController

class BluetoothHeadsetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // With no context or intent there is nothing to act on, so the broadcast is dropped.
        if (context == null) {
            return
        }
        if (intent == null) {
            return
        }
        when (intent.action) {
            "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED" -> {
                // If the intent has no extras the state is null, no branch matches and nothing
                // happens; the same holds for the two reads below.
                val phoneState = intent.extras?.getInt("android.bluetooth.profile.extra.STATE")
                when (phoneState) {
                    10 -> {
                        //与手机断开连接的事件
                        if (VoiceApplication.getInstance().isPlaying) {
                            MusicController.getInstance().pause()
                        }
                    }
                    12 -> {
                        //表示已经建立了连接以及音频信道，音频本地播放切换到蓝牙耳机播放
                        if (VoiceApplication.getInstance().isStopped) {
                            MusicController.getInstance().play()
                        }
                    }
                }
            }
            "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" -> {
                // Uses the same pause and play checks as the audio-state branch, keyed on the
                // values 0 and 2 instead of 10 and 12.
                val connectState = intent.extras?.getInt("android.bluetooth.profile.extra.STATE")
                when (connectState) {
                    0 -> {
                        //hds.action_state_disconnected : a headset is disconnected from phone
                        if (VoiceApplication.getInstance().isPlaying) {
                            MusicController.getInstance().pause()
                        }
                    }
                    2 -> {
                        //hds.action_state_connected : a headset is connected to phone
                        if (VoiceApplication.getInstance().isStopped) {
                            MusicController.getInstance().play()
                        }
                    }
                }
            }
            "android.intent.action.HEADSET_PLUG" -> {
                // Wired plug broadcasts carry their state under the key "state" instead of the
                // Bluetooth profile extra.
                val headsetState = intent.extras?.getInt("state")
                when (headsetState) {
                    /*The wired headset is drawn out.*/
                    0 -> {
                        if (VoiceApplication.getInstance().isPlaying) {
                            MusicController.getInstance().pause()
                        }
                    }
                    /*A wired headset is plugged in*/
                    1 -> {
                        if (VoiceApplication.getInstance().isStopped) {
                            MusicController.getInstance().play()
                        }
                    }
                    /*Missing parameter status*/
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

}
