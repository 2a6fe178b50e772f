/*
 * A full-screen activity, shown as a level-up dialog, that displays a name over a themed
 * background. start launches it with name and type extras, and showLevel reads them on first
 * creation and again from each new intent. Type 1, 2 or 3 selects the background and name colour.
 * Any other value throws, so callers must pass one of those three.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.DialogLevelUpBinding;
import com.dratavan.erban.base.BaseBindingActivity;

import annotation.FragmentLayout;

@FragmentLayout(R.layout.dialog_level_up)
public class LevelUpDialog extends BaseBindingActivity<DialogLevelUpBinding> {

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * A null intent leaves the views untouched. A missing "type" extra defaults to 1.
     */
    private void showLevel(Intent intent) {
        if (intent != null) {
            int type = intent.getIntExtra("type", 1);
            switch (type){
                case 1:
                    mBinding.ivBg.setImageResource(R.drawable.bg_user_level_up);
                    mBinding.tvName.setTextColor(getResources().getColor(R.color.color_D06E24));
                    break;
                case 2:
                    mBinding.ivBg.setImageResource(R.drawable.bg_charm_level_up);
                    mBinding.tvName.setTextColor(getResources().getColor(R.color.color_9C5BEA));
                    break;
                case 3:
                    mBinding.ivBg.setImageResource(R.drawable.bg_medal_level_up);
                    mBinding.tvName.setTextColor(getResources().getColor(R.color.color_FF6298));
                    break;
                default:
                    // This escapes from init or onNewIntent, so an unsupported type ends the
                    // launch with an exception.
                    throw new IllegalStateException("Unexpected value: " + type);
            }
            mBinding.tvName.setText(intent.getStringExtra("name"));
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-activity context such as an
     * application or service context.
     */
    public static void start(Context context, String name, int type) {
        Intent intent = new Intent(context, LevelUpDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        mBinding.btnClose.setOnClickListener(this::onCloseClick);
        showLevel(getIntent());
    }

    /**
     * When an existing instance is handed a new intent, the views are redrawn from it. getIntent
     * still returns the original intent, because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showLevel(intent);
    }
}
