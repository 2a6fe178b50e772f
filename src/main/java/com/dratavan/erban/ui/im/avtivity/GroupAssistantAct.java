/*
 * Shows a RecentContactsFragment created with the contactType byte passed to start, defaulting to
 * 0. Only type 3 gets a titled bar with a clear-history action. That action opens a confirm dialog
 * whose outcome GroupAssistantCallback handles. The static sendClearEvent posts a SayHiClearEvent
 * on EventBus for its subscribers.
 */
package com.dratavan.erban.ui.im.avtivity;

import event.SayHiClearEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.ui.im.recent.RecentContactsFragment;

import org.greenrobot.eventbus.EventBus;

public class GroupAssistantAct extends BaseActivity {

    /**
     * Public entry point that delegates to the private postClearEvent. The post is made on the
     * calling thread.
     */
    public static void sendClearEvent() {
        GroupAssistantAct.postClearEvent();
    }

    private static void postClearEvent() {
        EventBus.getDefault().post(new SayHiClearEvent());
    }

    /**
     * Stores the type as a byte extra, which the byte read in onCreate requires.
     */
    public static void start(Context context, byte type) {
        Intent intent = new Intent(context, GroupAssistantAct.class);
        intent.putExtra("contactType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_assistant);

        // A missing extra yields 0.
        byte contactType = getIntent().getByteExtra("contactType", (byte) 0);
        // contact type 3 gets a title and a clear-history action
        if (contactType == 3) {
            initTitleBar(AppContextHolder.getContext().getString(R.string.md5_a596b2b818e5e857c4f595c29479a49b));
            mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.icon_clear_history) {
                @Override
                public void performAction(View view) {
                    showClearDialog();
                }
            });
        }

        RecentContactsFragment fragment = RecentContactsFragment.newInstance(contactType);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container_assistant, fragment)
                .commitAllowingStateLoss();
    }

    private void showClearDialog() {
        // Confirmation is handed to a GroupAssistantCallback instance instead of inline code.
        getDialogManager().showConfirmDialog(getString(R.string.clear_say_hi_msg_tips), new GroupAssistantCallback());
    }
}
