// Stand-in for NIM UIKit: the message list of a chat (com.netease.nim.uikit.business.session.module.list), in its plainest working form (not served here).
package com.netease.nim.uikit.business.session.module.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.Collections;
import java.util.List;

/**
 * A chat's message list: the session's history, then each message received in it or added by
 * MessageListPanelHelper. Call onDestroy when the screen goes.
 */
public class MessageListPanel implements MessageListPanelHelper.LocalMessageObserver {
    private static final int PAGE = 50;
    private final Container container;
    private final RecyclerView recyclerView;
    private final MsgAdapter adapter = new MsgAdapter();
    private final Observer<List<IMMessage>> incoming = this::onReceive;

    public MessageListPanel(Container container, RecyclerView recyclerView) {
        this.container = container;
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(container.activity));
        recyclerView.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        MessageListPanelHelper.getInstance().registerObserver(this, true);
        IMMessage anchor = MessageBuilder.createTextMessage(container.account, container.sessionType, "");
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            Collections.reverse(result);
                            adapter.setList(result);
                        }
                    }
                });
    }

    private void onReceive(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            if (message.getSessionType() == container.sessionType) {
                onAddMessage(message);
            }
        }
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onAddMessage(IMMessage message) {
        if (!container.account.equals(message.getSessionId())) {
            return;
        }
        adapter.addData(message);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        MessageListPanelHelper.getInstance().registerObserver(this, false);
    }
}
