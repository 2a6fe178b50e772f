/*
 * Shows one rank as three pages, each built from the same type with time windows 1, 2 and 3, and
 * lets the user act on the items selected in the visible page. Each page reports select mode back
 * through onSelectModeChanged, which shows or hides the bottom bar. The bar's three buttons
 * forward to whichever page the ViewPager shows at the moment of the tap. The "index" extra picks
 * the page opened first, and the "type" extra is passed unchanged to every page.
 */
package com.dratavan.erban.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.ActivityRankDetailsBinding;
import com.dratavan.erban.audio.fragment.AudioRankDetailsFragment;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.xchat_android_library.adapters.PagerDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A home rank in full, one page per time window (the card's tabs; the rank's type 1 today, 2 this week,
 * 3 this month): type 0 the audios played most, type 1 those tipped most; the bottom bar collects,
 * downloads or plays next the selected ones.
 */
public class RankDetailsActivity extends BaseActivity implements AudioRankDetailsFragment.SelectionListener {
    /**
     * Holds the pages in tab order, so a ViewPager position is also an index into this list;
     * current() relies on that.
     */
    private ActivityRankDetailsBinding binding;
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * index is the page to open first, 0 to 2; type reaches every page unchanged.
     */
    public static void start(Context context, int type, int index) {
        context.startActivity(new Intent(context, RankDetailsActivity.class).putExtra("type", type).putExtra("index", index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRankDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        int type = getIntent().getIntExtra("type", 0);
        String[] titles = {getString(R.string.md5_e42b99d59954ce6437e66f416850425a),
                getString(R.string.md5_3edddd85ac2c5e612fb71dbb89e7d1c5), getString(R.string.md5_a657f46f5bb00961adfae80d12e41b3d)};
        // Page i gets window i + 1, so the first tab is window 1; the title array's length fixes
        // the page count at three.
        for (int i = 0; i < titles.length; i++) {
            AudioRankDetailsFragment fragment = AudioRankDetailsFragment.Factory.create(type, i + 1);
            // Set before the pages are attached, so a page entering select mode can report to this
            // activity.
            fragment.setSelectionListener(this);
            fragments.add(fragment);
        }
        PagerDataAdapter adapter = new PagerDataAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setViewPager(binding.viewPager, titles);
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        // Stays hidden until a page reports select mode.
        binding.groupBottom.setVisibility(View.GONE);
        binding.imgBack.setOnClickListener(v -> finish());
        binding.tvBottomCollection.setOnClickListener(v -> current().showAlbumDialog());
        binding.tvBottomDownload.setOnClickListener(v -> current().downloadSelected());
        binding.tvBottomNext.setOnClickListener(v -> current().addSelectedToPlaylist());
    }

    /**
     * The cast holds because every entry of fragments is an AudioRankDetailsFragment; the bottom
     * bar acts only on the page shown when it is tapped.
     */
    private AudioRankDetailsFragment current() {
        return (AudioRankDetailsFragment) fragments.get(binding.viewPager.getCurrentItem());
    }

    @Override
    public void onSelectModeChanged(boolean selectMode) {
        binding.groupBottom.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
