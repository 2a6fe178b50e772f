/*
 * Shows NetBrokenSolutionFragment under a titled bar and offers a static start helper that opens
 * this screen.
 */
package com.dratavan.erban.ui.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseActivity;

public class NetBrokenSolutionActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_broken_solution);
        initTitleBar(getString(R.string.title_net_broken_solution));
        // The fragment goes into the carbon.R.id.layout container. commitAllowingStateLoss lets
        // the commit run even after state has been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(carbon.R.id.layout, NetBrokenSolutionFragment.newInstance())
                .commitAllowingStateLoss();
    }

    public static void start(Context mContext) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so mContext is expected to be an Activity context.
        Intent intent = new Intent(mContext, NetBrokenSolutionActivity.class);
        mContext.startActivity(intent);
    }
}
