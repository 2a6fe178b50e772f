package com.dratavan.erban.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.my.onichat.R;
import com.dratavan.erban.audio.fragment.AllMediaRankListFragment;
import com.dratavan.erban.base.BaseActivity;

/**
 * A media rank in full: the day, week and month tabs of one ranking type, where 0 is the play
 * rank and any other value the tip rank.
 */
public class MediaRankListActivity extends BaseActivity {

    public static void start(Context context, int rankingType) {
        Intent intent = new Intent(context, MediaRankListActivity.class);
        intent.putExtra("ranking_type", rankingType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_rank_list);
        initTitleBar(R.string.media_rank_list_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            AllMediaRankListFragment.newInstance(getIntent().getIntExtra("ranking_type", 0)))
                    .commitAllowingStateLoss();
        }
    }
}
