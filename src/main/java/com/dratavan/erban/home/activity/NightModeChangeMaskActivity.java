/*
 * Shows a full-screen mask, with a matching status-bar colour, for one second while night mode
 * changes, then closes itself with a fade-out. The timer fires on the main thread and is bound to
 * the DESTROY event, so it is dropped if the activity goes away first.
 */
package com.dratavan.erban.home.activity;

import android.os.Bundle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.my.onichat.R;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.base.BaseActivity;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.TimeUnit;

public class NightModeChangeMaskActivity extends BaseActivity {

    @Override
    protected int getStatusBarColorRes() {
        return R.color.night_mode_mask_color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_night_mode_change_mask);
        Single.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe((t) -> {
            this.onMaskTimeout(t);
        });
    }

    private void onMaskTimeout(Long tick) throws Throwable {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation and alpha_out as the exit makes the mask fade away on
        // every finish, including the timed one.
        this.overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
