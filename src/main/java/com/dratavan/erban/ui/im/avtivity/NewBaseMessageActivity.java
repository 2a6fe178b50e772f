/*
 * Base screen for a message session, where subclasses supply the layout, toolbar setup and message
 * fragment. On creation and again on every new intent, it sets up the toolbar and reads the peer
 * account and session customization from the intent. It then puts a freshly created fragment into
 * the message container, replacing any earlier one. Activity results go first to that fragment and
 * then to the customization.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.my.onichat.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.ui.im.fragment.MessageFragment;
import com.dratavan.xchat_android_core.auth.AuthModel;

public abstract class NewBaseMessageActivity extends BaseActivity {

    /**
     * Peer account from the "account" extra. It is set before createMessageFragment runs, so
     * subclasses can read it there, but on first creation it is still unset while initToolBar
     * runs.
     */
    protected String account;

    private MessageFragment messageFragment;
    private SessionCustomization customization;
    private Toolbar toolbar;

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    protected abstract MessageFragment createMessageFragment();

    private void initContent() {
        initToolBar();
        parseIntent();
        messageFragment = (MessageFragment) addFragment(createMessageFragment());
    }

    private void parseIntent() {
        account = getIntent().getStringExtra("account");
        if (TextUtils.equals(account, String.valueOf(AuthModel.get().getCurrentUid()))) {
            // finish only schedules closing, so a session with one's own uid still reads the
            // customization and adds a fragment before the screen goes away.
            finish();
        }
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
    }

    protected boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.print("onNewIntent....");
        // Storing the new intent is what lets parseIntent read the new account and customization.
        setIntent(intent);
        initContent();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public Fragment addFragment(Fragment fragment) {
        return replaceFragment(fragment, false);
    }

    /**
     * commitAllowingStateLoss lets this run after state is saved, at the cost of the change not
     * surviving a restore. Any exception from the commit is dropped, and the fragment is still
     * returned.
     */
    protected Fragment replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.message_fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
        return fragment;
    }

    public void setSubTitle(String subTitle) {
        if (toolbar != null) {
            toolbar.setSubtitle(subTitle);
        }
    }
}
