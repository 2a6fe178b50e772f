package com.dratavan.xchat_android_core.say_hello.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.home.bean.EmojiInfo;
import com.dratavan.xchat_android_core.say_hello.bean.CheckChatInfo;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Each method returns a Single wrapping one server call. getSayHelloModelList sends status 1 and
 * getAllSayHelloModelList sends no status, despite sharing a doc. In SayHelloModel, save, delete
 * and the user-chat calls use the signed-in uid, while the record, status and fix calls take uid
 * from the caller.
 */
public interface ISayHelloModel extends IModel {
    /**
     * 获取SayHello提供的模版列表列表
     */
    Single<SayHelloInfo> getSayHelloModelList();

    /**
     * 获取SayHello提供的模版列表列表
     */
    Single<SayHelloInfo> getAllSayHelloModelList();

    /**
     * 保存SayHelloModel(创建)
     *
     * @param voiceLength 音频长度
     * @param voiceUrl    音频url
     * @param textTemplate 文本模版
     */
    Single<String> saveSayHello(int voiceLength, String voiceUrl, String textTemplate);

    /**
     * 删除自己的SayHelloModel
     * @param id
     */
    Single<String> deleteSayHello(long id);

    /**
     * 查询SayHello状态
     * @param uid 用户uid
     * @param anchorUid 对象uid
     */
    Single<Integer> getSayHelloStatus(long uid, long anchorUid);

    /**
     * 保存本次SayHello聊天状态
     * @param uid 用户uid
     * @param anchorUid 对象uid
     * @param id 模版id
     */
    Single<String> saveSayHelloRecord(long uid,long anchorUid,int id);

    /**
     * 修复播放状态
     * @param uid 用户uid
     * @param anchorUid 对象uid
     * @param id 模版id
     */
    Single<String> playStatusFix(long uid,long anchorUid,int id);

    /**
     * 表情快聊
     */
    Single<List<EmojiInfo>> getEmojiQuickChatList(long type);

    /**
     * 记录当前用户与目标用户的聊天
     */
    Single<Object> saveUserChat(long accountUid);


    /**
     * 查询当前用户与目标用户的聊天状态
     */
    Single<CheckChatInfo> checkUserChat(long accountUid);


}
