/*
 * Renders a private-chat game invitation and lets the receiver accept it. bindContentView shows
 * the game picture and name, then a state from the status code and the invite's start time. A
 * status-1 invite inside its time window shows a countdown and a label that depends on the side;
 * the other handled cases go through setStatusText. Accepting asks ImGameMode for a game URL and
 * rewrites the local message through setGameInvalid. It then sends the resulting game info to the
 * inviter as a P2P custom notification.
 */
package com.dratavan.erban.ui.im.chat;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.ItemImGameBinding;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.ImGameAttachment;
import com.dratavan.xchat_android_core.im.game.ImGameInfo;
import com.dratavan.xchat_android_core.im.game.ImGameMode;
import com.dratavan.xchat_android_core.room.game.GameUrlInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.ServerException;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import app.image.ImageLoader;

public class MsgViewHolderGame extends MsgViewHolderBase {
    /**
     * Binding over the inflated root, set in inflateContentView and read by every bind and click
     * handler.
     */
    private ItemImGameBinding mBinding;

    public MsgViewHolderGame(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_im_game;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void inflateContentView() {
        mBinding = DataBindingUtil.bind(view.findViewById(R.id.root));
        LinearLayout layBody = view.findViewById(R.id.message_item_body);
        // Received invites are aligned to the left and sent ones to the right.
        if (isReceivedMessage()) {
            setGravity(layBody, Gravity.LEFT);
        } else {
            setGravity(layBody, Gravity.RIGHT);
        }
    }

    /**
     * Replaces the message's attachment with a new one built from the fixed arguments 35 and 351.
     * Its game info is taken from the old attachment and stamped with this message's uuid, status
     * 2 and the given game URL. It then persists the status through the message service and
     * refreshes this row. The info is returned so the success path can forward it to the inviter.
     */
    private ImGameInfo setGameInvalid(ImGameAttachment imGameAttachment, GameUrlInfo gameUrlInfo) {
        ImGameAttachment attachment = new ImGameAttachment(35, 351);
        ImGameInfo imGameInfo = imGameAttachment.getImGameInfo().setUuId(message.getUuid())
                .setStatus(2).setGameUrl(gameUrlInfo.getGameUrl());
        attachment.setImGameInfo(imGameInfo);
        message.setAttachment(attachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        refreshCurrentItem();
        return imGameInfo;
    }

    /**
     * Shared look for an invite that is no longer open: it hides the countdown, shows the ended
     * view and sets the status text in grey at size 16.
     */
    private void setStatusText(String str) {
        mBinding.tvTime.setVisibility(View.GONE);
        mBinding.viewEnded.setVisibility(View.VISIBLE);
        mBinding.tvStatus.setText(str);
        mBinding.tvStatus.setTextSize(16);
        mBinding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
    }

    @Override
    protected void bindContentView() {
        ImGameAttachment imGameAttachment = (ImGameAttachment) message.getAttachment();
        if (imGameAttachment != null && imGameAttachment.getImGameInfo() != null) {
            ImGameInfo imGameInfo = imGameAttachment.getImGameInfo();
            ImageLoader.loadBitmap(imGameInfo.getGameInfo().getGamePicture(), mBinding.ivGamePic);
            mBinding.tvGameName.setText(imGameInfo.getGameInfo().getGameName());
            // Status 1 stays open only while startTime plus ImGameMode.TIME seconds is still
            // ahead. With TIME 60 and a start at 1000000 ms it is open until 1060000 ms, and after
            // that it shows the same text as status 3.
            if (imGameInfo.getStatus() == 1) {
                if (imGameInfo.getStartTime() + ImGameMode.TIME * 1000 > System.currentTimeMillis()) {
                    mBinding.viewEnded.setVisibility(View.GONE);
                    mBinding.tvTime.setVisibility(View.VISIBLE);
                    mBinding.tvTime.setText("" + imGameInfo.getTime());
                    // The receiver sees the actionable label in the app colour; the sender sees a
                    // smaller grey label.
                    if (isReceivedMessage()) {
                        mBinding.tvStatus.setText(AppContextHolder.get().getString(R.string.md5_c8f94003e0ca28145eb589b181e3c06a));
                        mBinding.tvStatus.setTextColor(context.getResources().getColor(R.color.app_color));
                    } else {
                        mBinding.tvStatus.setText(AppContextHolder.get().getString(R.string.md5_660f38c4ffafa06ab24eaf15643dd5d2));
                        mBinding.tvStatus.setTextSize(14);
                        mBinding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
                } else {
                    setStatusText(AppContextHolder.get().getString(R.string.md5_0987db48a46e2e01dc53a65626784fd6));
                }
            } else if (imGameInfo.getStatus() == 2) {
                setStatusText(AppContextHolder.get().getString(R.string.md5_742479d619ee241d846f39b0470c1144));
            } else if (imGameInfo.getStatus() == 3) {
                setStatusText(AppContextHolder.get().getString(R.string.md5_0987db48a46e2e01dc53a65626784fd6));
            }
            mBinding.tvGameName.setText(imGameInfo.getGameInfo().getGameName());

            // The listener captures this bind's attachment and info. A tap acts only if three
            // things hold when it happens: the message was received, the invite is still inside
            // its time window, and the label still reads the accept text. So taps on the sender's
            // label and on ended states do nothing.
            mBinding.tvStatus.setOnClickListener(v -> {
                if (isReceivedMessage() && (imGameInfo.getStartTime() + ImGameMode.TIME * 1000 > System.currentTimeMillis()) && mBinding.tvStatus.getText().equals(AppContextHolder.get().getString(R.string.md5_c8f94003e0ca28145eb589b181e3c06a))) {
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.private_chat_game_accept, "私聊接受");
                    // Requests a game URL from the inviter's account parsed as a number, both
                    // nicks, the current uid, the game id and channel, and the message uuid.
                    ImGameMode.get().getGameUrl(NumberParseUtils.parseLong(message.getFromAccount()),
                            message.getFromNick(),
                            AuthModel.get().getCurrentUid(),
                            UserModel.get().getCacheLoginUserInfo().getNick(),
                            imGameInfo.getGameInfo().getGameId(),
                            imGameInfo.getGameInfo().getGameChannel(),
                            message.getUuid())
                            .doOnError(t -> {
                                if (t instanceof ServerException) {
                                    ServerException e = (ServerException) t;
                                    // Server error code 20002 still rewrites the local invite to
                                    // status 2 with an empty GameUrlInfo. The error then reaches
                                    // the subscribe error handler, which shows its message as a
                                    // toast.
                                    if (e.code == 20002) {
                                        setGameInvalid(imGameAttachment, new GameUrlInfo());
                                    }
                                }
                            })
                            .subscribe(gameUrlInfo -> {
                                // On success the local message is updated first. The same info is
                                // then serialized with Gson, reparsed with fastjson and sent to
                                // the inviter as the notification content.
                                ImGameInfo gameInfo = setGameInvalid(imGameAttachment, gameUrlInfo);
                                CustomNotification customNotification = new CustomNotification();
                                customNotification.setSessionId(message.getFromAccount());
                                customNotification.setSessionType(SessionTypeEnum.P2P);
                                JSONObject object = JSON.parseObject(new Gson().toJson(gameInfo));
                                customNotification.setContent(object.toString());
                                NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
                            }, throwable -> ToastHelper.showToast(context, throwable.getMessage()));
                }
            });
        }
    }
}
