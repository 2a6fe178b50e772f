/*
 * Hosts the room music library as two pages in a ViewPager2: the user's own songs at position 0
 * and the shared songs at position 1. Two tab labels are kept in step with the current page.
 * onLocalMusicAdded and onLocalMusicDeleted carry a change made on one page to the other. The
 * system can restore fragments after recreation, so those calls first look up the live page in the
 * fragment manager and only then fall back to the instances held in fields.
 */
package com.dratavan.tutu.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dratavan.erban.base.BaseActivity;
import com.dratavan.tutu.music.fragment.LocalMusicListFragment;
import com.dratavan.tutu.music.fragment.ShareMusicListFragment;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.my.onichat.R;

/**
 * The room music library: page 0 my songs (LocalMusicListFragment), page 1 the songs users share
 * (ShareMusicListFragment); adding or deleting on one page is told to the other.
 */
public class MusicListActivity extends BaseActivity {

    /**
     * createFragment returns these same instances, so they are also the fallback when the fragment
     * manager holds no page of that type.
     */
    private final LocalMusicListFragment localFragment = LocalMusicListFragment.newInstance();
    private final ShareMusicListFragment shareFragment = ShareMusicListFragment.newInstance();
    private ViewPager2 viewPager;
    private TextView localTab;
    private TextView shareTab;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MusicListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        initTitleBar(getString(R.string.music_library));
        localTab = findViewById(R.id.tv_tab_local);
        shareTab = findViewById(R.id.tv_tab_share);
        viewPager = findViewById(R.id.vp_music);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? localFragment : shareFragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Fires for swipes and for setCurrentItem alike, so tab clicks and swipes update the tab
        // state in one place.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                localTab.setSelected(position == 0);
                shareTab.setSelected(position == 1);
            }
        });
        localTab.setOnClickListener(v -> switchToPage(0));
        shareTab.setOnClickListener(v -> switchToPage(1));
        // Marks the first tab at once, since the pager opens on page 0.
        localTab.setSelected(true);
    }

    public void switchToPage(int page) {
        viewPager.setCurrentItem(page);
    }

    /** A shared song was added to my library. */
    public void onLocalMusicAdded(LocalMusicBean bean) {
        LocalMusicListFragment fragment = findPage(LocalMusicListFragment.class, localFragment);
        // A page the pager has not yet attached is skipped and misses this update.
        if (fragment.isAdded()) {
            fragment.onLocalMusicAdded(bean);
        }
    }

    /** A song was deleted from my library: the shared page offers it again. */
    public void onLocalMusicDeleted(LocalMusicBean bean) {
        ShareMusicListFragment fragment = findPage(ShareMusicListFragment.class, shareFragment);
        if (fragment.isAdded()) {
            fragment.clearLocalFlag(bean);
        }
    }

    /** The page the pager holds now, which after recreation is a restored instance. */
    private <T extends Fragment> T findPage(Class<T> type, T fallback) {
        // Returns the first fragment of the requested type among those this activity's fragment
        // manager holds.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return fallback;
    }
}
