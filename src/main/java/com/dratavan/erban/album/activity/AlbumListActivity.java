/*
 * Shows the album list for the category and gender given in the Intent, titled by the "title"
 * extra, and leaves loading and display to AlbumListFragment.
 */
package com.dratavan.erban.album.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.my.onichat.R;
import com.dratavan.erban.album.fragment.AlbumListFragment;
import com.dratavan.erban.base.BaseActivity;

public class AlbumListActivity extends BaseActivity {

    private int categoryId;
    private int gender;
    private String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);

        initView();
    }

    private void initView() {
        // Missing category or gender extras default to 0 and are passed on unchanged.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        gender = getIntent().getIntExtra("gender", 0);
        title = getIntent().getStringExtra("title");
        // A missing title shows an empty title bar.
        initTitleBar(title == null ? "" : title, true, false);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        AlbumListFragment managerFragment = AlbumListFragment.newInstance(categoryId, gender);
        ft.replace(R.id.fl_fragment_container, managerFragment, managerFragment.getClass().getSimpleName());
        ft.commit();
    }

}
