/*
 * Shows the current room's administrators and lets the user remove one. onCreate shows a loading
 * state and asks RoomManagerPresenter for the list, and the presenter answers through
 * RoomManagerListView callbacks that fill the adapter, show an empty state or show the network
 * error view. Confirming a tapped member asks the presenter to unmark that user as manager in the
 * current room. onManagerRemoved then strips the matching entries from the adapter's list.
 */
package com.dratavan.erban.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.erban.avroom.adapter.RoomNormalListAdapter;
import com.dratavan.erban.avroom.presenter.RoomManagerPresenter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import roomview.RoomManagerListView;

import dialog.DialogManager;

@CreatePresenter(RoomManagerPresenter.class)
public class RoomManagerListActivity extends BaseMvpActivity<RoomManagerListView, RoomManagerPresenter> implements RoomNormalListAdapter.OnItemClickListener2, RoomManagerListView {
    private TextView countText;
    private RecyclerView recyclerView;
    private RoomNormalListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomManagerListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager_list);
        initTitleBar( AppContextHolder.getContext().getString(R.string.room_administrator));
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
        // 500 is passed straight to the presenter; onCreate and the retry listener both reach this
        // after showLoading.
        getMvpPresenter().loadManagerList(500);
    }

    @Override
    public void onManagerListLoaded(List<ChatRoomMember> members) {
        hideStatus();
        if (members != null && members.size() > 0) {
            adapter.setMembers(members);
            adapter.notifyDataSetChanged();
            // The count text joins the administrator string, the size and the person string, such
            // as the title, then "2", then the person string for two members.
            countText.setText( AppContextHolder.getContext().getString(R.string.room_administrator)+ members.size() + AppContextHolder.getContext().getString(R.string.person));
        } else {
            showNoData( AppContextHolder.getContext().getString(R.string.no_room_administrator_data_temporarily));
            countText.setText( AppContextHolder.getContext().getString(R.string.no_administrators));
        }

    }

    @Override
    public void onMemberClicked(ChatRoomMember member) {
        getDialogManager().showConfirmDialog( AppContextHolder.getContext().getString(R.string.make_sure_to_remove)+ member.getNick() +  AppContextHolder.getContext().getString(R.string.from_administrators), true,
                new DialogManager.ConfirmListener() {
                    @Override
                    public void onCancel() {}

                    @Override
                    public void onOk() {
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        // Without a current room the OK press does nothing, and no removal
                        // callback follows.
                        if (roomInfo != null) {
                            getMvpPresenter().markManager(roomInfo.getRoomId(), String.valueOf(member.getUserId()), false);
                        }
                    }
                });
    }

    @Override
    public void onNetworkError() {
        // Both failure callbacks show the network error view instead of a toast.
        showNetworkErr();
    }

    @Override
    public void onManagerError(int fetch_all_members_failed, String message) {
        showNetworkErr();
    }

    @Override
    public void onManagerRemoved(String roomId,String account, String messageId) {
        // An empty messageId ends handling before any list change or toast.
        if (TextUtils.isEmpty(messageId)) return;

        List<ChatRoomMember> members = adapter.getMembers();
        if (!CollectionUtils.isEmpty(members)) {
            hideStatus();
            List<ChatRoomMember> list = members;
            ListIterator<ChatRoomMember> iterator = list.listIterator();
            while (iterator.hasNext()) {
                ChatRoomMember mem = iterator.next();
                // Entries are matched by the string form of the user id against messageId, not
                // account, and every match is removed through the iterator.
                if (Objects.equals(String.valueOf(mem.getUserId()), messageId)) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
            // A list emptied by this removal switches to the no-list message.
            if (list.size() == 0) {
                showNoData(getString(R.string.no_list_data));
            }
        } else {
            showNoData(getString(R.string.no_list_data));
        }

        // The toast appears on both branches, including when the adapter held no members.
        toast(getString(R.string.modify_success));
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
