/*
 * Picks a list by the boolean extra "is_attent": true adds AttentionFragment.newInstance(101)
 * under the attention title, while false or a missing extra adds FansListFragment under the fans
 * title. Either fragment goes into fragment_container.
 */
package com.dratavan.erban.ui.relation;

import android.os.Bundle;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.home.fragment.AttentionFragment;

public class FansListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);

        boolean isAttentList = getIntent().getBooleanExtra("is_attent",false);
        if(isAttentList){
            initTitleBar(getString(R.string.my_attention));
            // Adds the fragment only on a fresh start. After recreation the fragment manager
            // restores the existing one, and adding again would stack a duplicate.
            if (savedInstanceState == null) getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, AttentionFragment.newInstance(101),AttentionFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }else{
            initTitleBar(getString(R.string.my_fan));
            if (savedInstanceState == null) getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, FansListFragment.newInstance(),FansListFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
