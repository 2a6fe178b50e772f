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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * The body of a one-to-one chat screen: the messages with the account in the arguments
 * ("account"), a text input with its send button, and a button per action of the session's
 * customization ("customization": gift, decoration, image ...), and its sticker panel where the
 * customization offers one (a picked key goes into the text).
 */
public class MessageFragment extends Fragment {

    private String account;
    private SessionCustomization customization;
    private MessageListPanel messageListPanel;
    private EditText editText;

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
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || account == null) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
        editText.setText("");
    }

    /** Hands a result (a picked image, say) to the action that asked for it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null && getActivity() != null) {
            customization.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        super.onDestroyView();
    }
}
