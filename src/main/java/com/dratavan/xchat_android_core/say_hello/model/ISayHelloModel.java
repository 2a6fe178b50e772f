package com.dratavan.xchat_android_core.say_hello.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.home.bean.EmojiInfo;
import com.dratavan.xchat_android_core.say_hello.bean.CheckChatInfo;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloInfo;

import di.u_2;

import java.util.List;

/**
 * Each method returns a u_2 wrapping one server call. getSayHelloModelList sends status 1 and
 * getAllSayHelloModelList sends no status, despite sharing a doc. In SayHelloModel, save, delete
 * and the user-chat calls use the signed-in uid, while the record, status and fix calls take uid
 * from the caller.
 */
public interface ISayHelloModel extends IModel {
    /**
     * 获取SayHello提供的模版列表列表
     */
    u_2<SayHelloInfo> getSayHelloModelList();

    /**
     * 获取SayHello提供的模版列表列表
     */
    u_2<SayHelloInfo> getAllSayHelloModelList();

    /**
     * 保存SayHelloModel(创建)
     *
     * @param voiceLength 音频长度
     * @param voiceUrl    音频url
     * @param textTemplate 文本模版
     */
    u_2<String> saveSayHello(int voiceLength, String voiceUrl, String textTemplate);

    /**
     * 删除自己的SayHelloModel
     * @param id
     */
    u_2<String> deleteSayHello(long id);

    /**
     * 查询SayHello状态
     * @param uid 用户uid
     * @param anchorUid 对象uid
     */
    u_2<Integer> getSayHelloStatus(long uid, long anchorUid);

    /**
     * 保存本次SayHello聊天状态
     * @param uid 用户uid
     * @param anchorUid 对象uid
     * @param id 模版id
     */
    u_2<String> saveSayHelloRecord(long uid,long anchorUid,int id);

    /**
     * 修复播放状态
     * @param uid 用户uid
     * @param anchorUid 对象uid
     * @param id 模版id
     */
    u_2<String> playStatusFix(long uid,long anchorUid,int id);

    /**
     * 表情快聊
     */
    u_2<List<EmojiInfo>> getEmojiQuickChatList(long type);

    /**
     * 记录当前用户与目标用户的聊天
     */
    u_2<Object> saveUserChat(long accountUid);


    /**
     * 查询当前用户与目标用户的聊天状态
     */
    u_2<CheckChatInfo> checkUserChat(long accountUid);


}
