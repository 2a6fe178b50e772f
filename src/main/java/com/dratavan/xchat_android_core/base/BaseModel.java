package com.dratavan.xchat_android_core.base;

import android.content.Context;

import com.solnobex.android.asmr.app.AppContextHolder;

/**
 * Base of the models: gives them the application context.
 */
public abstract class BaseModel implements IModel {

    protected Context getContext() {
        return AppContextHolder.get();
    }
}
