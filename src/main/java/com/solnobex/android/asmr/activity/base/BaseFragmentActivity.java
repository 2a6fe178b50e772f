package com.solnobex.android.asmr.activity.base;

import android.view.View;

/**
 * BaseActivity for screens of fragments; backgroundView is the screen's background, which night
 * mode tints.
 */
public class BaseFragmentActivity extends BaseActivity {

    protected View backgroundView;
}
