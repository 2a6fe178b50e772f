/*
 * Hosts BlackListManageFragment under the blacklist_manage title, and the fragment does the list
 * work. It is added to carbon.R.id.container, tagged with its simple class name, and committed
 * allowing state loss.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.os.Bundle;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.fragment.BlackListManageFragment;

@CreatePresenter(BlackListManagePresenter.class)
public class BlackListManageActivity extends BaseMvpActivity<BlackListView, BlackListManagePresenter> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_black_list_manage);
        initTitleBar(getString(R.string.blacklist_manage));

        getSupportFragmentManager().beginTransaction()
                .add(carbon.R.id.container, BlackListManageFragment.newInstance(), BlackListManageFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }
}
