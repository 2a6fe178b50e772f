/*
 * Activity that loads recommended albums once and shows them in a two-column grid, toasting the
 * error message on failure.
 */
package com.dratavan.erban.album.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.dratavan.erban.album.adapter.AlbumSquareDetailsAdapter;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.xchat_android_core.album.model.AlbumModel;

/**
 * 专辑广场: the recommended albums of one category (the tagId extra), ordered by the type extra.
 */
public class AlbumSquareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        initTitleBar(getString(R.string.album_square));
        AlbumSquareDetailsAdapter adapter = new AlbumSquareDetailsAdapter();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // The arguments are tagId, page 1, type and a trailing 0, and missing extras default to 0.
        // bindToLifecycle ties the request to this activity's lifecycle. The list is set once,
        // with no paging.
        AlbumModel.getInstance().getAlbumRecommendDetailList(getIntent().getIntExtra("tagId", 0), 1, getIntent().getIntExtra("type", 0), 0)
                .compose(bindToLifecycle())
                .subscribe(adapter::setList, e -> toast(e.getMessage()));
    }
}
