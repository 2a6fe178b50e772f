/*
 * Hosts a single HomeMediaFragment under a title supplied through start(). start() puts the title
 * in an intent extra. onCreate sets the layout and then calls init, which reads the extra, sets
 * the title bar and adds the fragment. When the activity is recreated, the fragment manager
 * already holds the restored fragment, so no second copy is added.
 */
package com.dratavan.erban.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.home.fragment.HomeMediaFragment;

public class PlayerMediaListActivity extends BaseActivity {

    private String title = "";

    private void init() {
        Intent intent = getIntent();
        if (getIntent() != null) {
            String mTitle = intent.getStringExtra("title");
            // A missing or empty extra leaves title as "", so the title bar is given an empty
            // string, never null.
            if (!TextUtils.isEmpty(mTitle)) {
                title = mTitle;
            }
        }
        initTitleBar(title);

        // Runs on every onCreate and adds a HomeMediaFragment to fragment_container when none is there yet.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new HomeMediaFragment())
                    .commitAllowingStateLoss();
        }
    }
    public static void start(Context context, String title){
        Intent intent = new Intent(context, PlayerMediaListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init needs fragment_container and the title
        // bar to exist.
        setContentView(R.layout.activity_player_media_list);
        init();
    }
}
