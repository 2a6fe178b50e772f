/*
 * Shows the list carried by the starting intent in a vertical RecyclerView through
 * SayHelloPushListAdapter; the activity loads nothing itself.
 */
package com.dratavan.erban.say_hello.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.say_hello.adapter.SayHelloPushListAdapter;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushInfo;

import java.util.List;

/**
 * 新推送打招呼列表: the users a say-hello push brought (KEY_PUSH_LIST); a tap opens the chat.
 */
public class PushSayHelloListActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        initTitleBar(getString(R.string.push_say_hello_list));
        SayHelloPushListAdapter adapter = new SayHelloPushListAdapter();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The extra must be a serializable List of SayHelloPushInfo; the cast checks only that it
        // is a List, not its items, and a missing extra passes null to setList.
        adapter.setList((List<SayHelloPushInfo>) getIntent().getSerializableExtra("KEY_PUSH_LIST"));
    }
}
