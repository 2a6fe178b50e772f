package com.dratavan.erban.ui.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.core.moments.bean.MomentListResult;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.im.adapter.QuickMsgAdapter;
import com.dratavan.erban.ui.im.presenter.MessagePresenter;
import com.dratavan.xchat_android_core.event.RefreshAttentionEvent;
import com.dratavan.xchat_android_core.im.custom.attachment.LocationCardCustomAttachment;
import com.dratavan.xchat_android_core.im.friend.FansCheckLikeInfo;
import com.my.onichat.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.list.MessageListPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import view.MessageView2;

/**
 * The body of a one-to-one chat screen: the messages with the account in the arguments
 * ("account"), a text input with its send button, and a button per action of the session's
 * customization ("customization": gift, decoration, image ...), and its sticker panel where the
 * customization offers one (a picked key goes into the text). As MessagePresenter's view it
 * shows the quick replies (a tap sends one) and the partner's card as the first message of a new
 * chat, and sends nothing while the partner's chat limit shuts the user out; a sent message
 * records the chat as started.
 */
@CreatePresenter(MessagePresenter.class)
public class MessageFragment extends BaseMvpFragment<MessageView2, MessagePresenter> implements MessageView2 {

    private String account;
    private SessionCustomization customization;
    private MessageListPanel messageListPanel;
    private EditText editText;
    private QuickMsgAdapter quickMsgAdapter;
    private boolean chatLimited;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        account = arguments == null ? null : arguments.getString("account");
        customization = arguments == null ? null : (SessionCustomization) arguments.getSerializable("customization");
        Container container = new Container(requireActivity(), account, SessionTypeEnum.P2P);
        messageListPanel = new MessageListPanel(container, (RecyclerView) view.findViewById(R.id.message_list_view));
        editText = view.findViewById(R.id.message_edit_text);
        view.findViewById(R.id.message_send_button).setOnClickListener(v -> sendText());
        RecyclerView quickList = view.findViewById(R.id.message_quick_list);
        quickList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        quickMsgAdapter = new QuickMsgAdapter();
        quickMsgAdapter.setOnItemClickListener((a, v, position) -> send(quickMsgAdapter.getItem(position)));
        quickList.setAdapter(quickMsgAdapter);
        LinearLayout actionsLayout = view.findViewById(R.id.message_actions_layout);
        if (customization != null && customization.actions != null) {
            for (int i = 0; i < customization.actions.size(); i++) {
                BaseAction action = customization.actions.get(i);
                action.setContainer(container, i);
                TextView button = new TextView(requireContext());
                button.setText(action.getTitleId());
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                button.setPadding(16, 8, 16, 8);
                button.setOnClickListener(v -> action.onClick());
                actionsLayout.addView(button);
            }
        }
        if (customization != null && customization.withSticker) {
            EmoticonPickerView picker = view.findViewById(R.id.message_emoticon_picker);
            picker.setVisibility(View.VISIBLE);
            picker.show(new IEmoticonSelectedListener() {
                @Override
                public void onEmojiSelected(String key) {
                    if ("/DEL".equals(key)) {
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        editText.getText().insert(editText.getSelectionStart(), key);
                    }
                }

                @Override
                public void onStickerSelected(String categoryName, String stickerName) {
                }
            });
        }
        if (account != null) {
            getMvpPresenter().loadChatSwiftList(account);
            getMvpPresenter().loadFansCheckLike(account);
            getMvpPresenter().loadLocationCardMsg(account);
        }
    }

    private void sendText() {
        if (send(editText.getText().toString())) {
            editText.setText("");
        }
    }

    /** Sends a text in this chat and records the chat as started; false when nothing was sent. */
    private boolean send(String text) {
        if (TextUtils.isEmpty(text.trim()) || account == null) {
            return false;
        }
        if (chatLimited) {
            toast(R.string.message_chat_limited);
            return false;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
        getMvpPresenter().recordMessageSession(message, account);
        return true;
    }

    @Override
    public void onGetChatSwiftList(List<String> list) {
        quickMsgAdapter.setList(list);
    }

    /**
     * Shows whether the two follow each other (the screen's follow button), and shuts the user
     * out when the partner takes chats from nobody (chatLimit 0), or only from those he follows
     * (2) and he doesn't follow the user; friends, who follow each other, are no strangers.
     */
    @Override
    public void onGetFansCheckLike(FansCheckLikeInfo info) {
        EventBus.getDefault().post(new RefreshAttentionEvent(info.isLike(), info.isLiked()));
        chatLimited = !info.isAllUser() && !(info.isLiked() && (info.getChatLimit() == 2 || info.isLike()));
    }

    /** A chat with no messages yet opens with the partner's card, kept as a local message. */
    @Override
    public void onGetDynamicUser(MomentListResult result) {
        if (result == null || result.getUsers() == null || messageListPanel.getAdapter().getItemCount() > 0) {
            return;
        }
        IMMessage card = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, new LocationCardCustomAttachment(result));
        NIMClient.getService(MsgService.class).saveMessageToLocal(card, false);
        MessageListPanelHelper.getInstance().notifyAddMessage(card);
    }

    /** Hands a result (a picked image, say) to the action that asked for it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null && getActivity() != null) {
            customization.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /** The open chat's messages are read: the IM clears its unread count while it is open. */
    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(null, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        super.onDestroyView();
    }
}
