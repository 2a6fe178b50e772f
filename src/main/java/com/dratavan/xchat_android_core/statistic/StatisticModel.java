/*
 * Receives the page, resume, pause and event calls that StatisticManager forwards, each with a
 * context, an event or page name, and optionally a label and an attribute map.
 */
package com.dratavan.xchat_android_core.statistic;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class StatisticModel {


    void onPageEnd(Context context, String s) {

    }

    void onPageStart(Context context, String s) {

    }

    void onPause(Context context) {

    }

    void onResume(Context context) {

    }

    void onEvent(Context context, String e, String label, Map<String, String> map) {

    }

    void onEventEnd(Context context, String e, String label, Map<String, String> map) {

    }

    void onEventStart(Context context, String e, String label) {

    }
}
