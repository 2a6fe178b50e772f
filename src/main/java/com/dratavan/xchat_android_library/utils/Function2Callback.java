package com.dratavan.xchat_android_library.utils;

import android.widget.SeekBar;

/**
 * A SeekBar listener whose three callbacks do nothing; subclasses override the ones they need.
 */
public class Function2Callback implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
