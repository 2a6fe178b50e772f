/*
 * Shows the current room's blacklist and lets the user remove entries. onCreate shows a loading
 * state and asks RoomBlackPresenter for the list, and the presenter answers through the
 * RoomBlackListView callbacks, which fill the adapter or show an empty state. Tapping a member
 * opens a confirmation; on OK the presenter is asked to unmark that user in the current room.
 * onBlackRemoved then drops the user from the adapter's list and refreshes the count. The load
 * listener repeats the same loading path for retries.
 */
package com.dratavan.erban.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.avroom.adapter.RoomNormalListAdapter;
import com.dratavan.erban.avroom.presenter.RoomBlackPresenter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import roomview.RoomBlackListView;

import dialog.DialogManager;

@CreatePresenter(RoomBlackPresenter.class)
public class RoomBlackListActivity extends BaseMvpActivity<RoomBlackListView, RoomBlackPresenter> implements RoomNormalListAdapter.OnItemClickListener2, RoomBlackListView {
    private TextView countText;
    private RecyclerView recyclerView;
    private RoomNormalListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomBlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);
        initTitleBar(AppContextHolder.getContext().getString(R.string.title_room_black));
        initView();
        showLoading();
        loadData();
    }

    private void initView() {
        countText = (TextView) findViewById(R.id.count);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new RoomNormalListAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // 500 is passed straight to the presenter; both onCreate and the retry listener reach this
        // after showLoading.
        getMvpPresenter().loadBlackList(500);
    }

    @Override
    public void onBlackListLoaded(List<ChatRoomMember> members) {
        hideStatus();
        if (members != null && members.size() > 0) {
            adapter.setMembers(members);
            adapter.notifyDataSetChanged();
            // The count text joins the title string, the size and the person string, so three
            // members give the title, then "3", then the person string.
            countText.setText( AppContextHolder.getContext().getString(R.string.title_room_black)+ members.size() + AppContextHolder.getContext().getString(R.string.person));
        } else {
            showNoData(AppContextHolder.getContext().getString(R.string.no_black_list_data));
            countText.setText( AppContextHolder.getContext().getString(R.string.no_data));
        }
    }

    @Override
    public void onMemberClicked(ChatRoomMember member) {
        getDialogManager().showConfirmDialog( AppContextHolder.getContext().getString(R.string.make_sure_to_remove)+ member.getNick() +  AppContextHolder.getContext().getString(R.string.from_the_blacklist_), true, new DialogManager.ConfirmListener() {
            @Override
            public void onOk() {
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                // With no current room the confirmation does nothing, and no removal callback
                // follows.
                if (roomInfo != null) {
                    getMvpPresenter().markBlack(roomInfo.getRoomId(), String.valueOf(member.getUserId()), false);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onBlackRemoved(ChatRoomMember member, boolean success) {
        // A null member cannot be matched, so the list, the count and the toast are all left
        // untouched.
        if (member == null) return;

        List<ChatRoomMember> members = adapter.getMembers();
        if (!CollectionUtils.isEmpty(members)) {
            hideStatus();
            List<ChatRoomMember> list = members;
            // Removing through the iterator edits the list in place without a
            // ConcurrentModificationException, and every entry with that user id is removed, so
            // duplicates go together.
            ListIterator<ChatRoomMember> iterator = list.listIterator();
            while (iterator.hasNext()) {
                ChatRoomMember mem = iterator.next();
                // Objects.equals tolerates a null user id on either side.
                if (Objects.equals(mem.getUserId(), member.getUserId())) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
            // The count is recomputed from the list after removal, and a list emptied this way
            // also shows the no-data state.
            countText.setText( AppContextHolder.getContext().getString(R.string.title_room_black)+ list.size() +  AppContextHolder.getContext().getString(R.string.person));
            if (list.size() == 0) {
                showNoData( AppContextHolder.getContext().getString(R.string.no_black_list_data));
            }
        } else {
            showNoData( AppContextHolder.getContext().getString(R.string.no_black_list_data));
            countText.setText( AppContextHolder.getContext().getString(R.string.no_data));
        }

        // The toast appears on both branches, including when the adapter held no members.
        toast( AppContextHolder.getContext().getString(R.string.remove_success));
    }

    @Override
    public void onBlackListEmpty() {
        hideStatus();
        // Uses a different message from an empty onBlackListLoaded and leaves the count text as it
        // was.
        showNoData( AppContextHolder.getContext().getString(R.string.black_list_empty));
    }

    @Override
    public void onRequestFailed(int code, String msg, boolean top) {
        toast( AppContextHolder.getContext().getString(R.string.request_error)+ msg);
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Each call returns a new listener, and a click shows loading and reloads just as onCreate
        // does.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        };
    }
}
