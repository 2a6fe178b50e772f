/*
 * Hosts one album fragment chosen by the "type" extra: 3 shows anchor info for the album, 2 shows
 * audio info with the user id, album id and edit flag, and any other value leaves the container
 * empty. Activity results are passed on to every fragment attached, so fragments can receive
 * answers to screens this activity started.
 */
package com.dratavan.erban.album.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.dratavan.erban.album.fragment.AlbumAnchorInfoFragment;
import com.dratavan.erban.album.fragment.AlbumAudioInfoFragment;
import com.dratavan.erban.base.BaseActivity;

public class AlbumInfoActivity extends BaseActivity {
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate.
        StatusBarUtil.setFullBlackStatuBar(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_info);

        initView();
    }

    @Override
    protected int getStatusBarType() {
        return 0;
    }

    private void initView() {
        Intent intent = getIntent();
        long uid = intent.getLongExtra("uid", 0);
        long albumId = intent.getLongExtra("albumId", 0);
        type = intent.getIntExtra("type", 0);
        // Defaults to false and is passed on only for type 2.
        canEdit = intent.getBooleanExtra("isCanEdit", false);
        if (type == 3) {
            showFragment(AlbumAnchorInfoFragment.newInstance(albumId));
        } else if (type == 2) {
            showFragment(AlbumAudioInfoFragment.newInstance(uid, albumId, canEdit));
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replacing under the class's simple name as tag swaps out whatever fragment was there.
        ft.replace(R.id.fl_fragment_container, fragment, fragment.getClass().getSimpleName());
        ft.commit();
    }

    /** The share's friend picker is started from this activity: its answer goes on to the list. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to each fragment whatever the request code.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Set only in initView from the "isCanEdit" extra.
     */
    private boolean canEdit;
}
