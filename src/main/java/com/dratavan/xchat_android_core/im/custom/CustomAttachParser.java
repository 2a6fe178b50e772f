/*
 * Turns the JSON payload of a custom instant message into a typed attachment object and builds
 * such payloads for sending. Both parse overloads, one taking a String and one taking UTF-8 bytes,
 * funnel into getMsgAttachment. That method reads the "first" type and "second" subtype, drops
 * messages whose "localeList" excludes the logged-in user's locale, and picks an attachment class
 * in one large switch. It then hands the "data" object to that attachment's fromJson. packData
 * writes the same three keys, so its output is the format the parser reads back.
 */
package com.dratavan.xchat_android_core.im.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.bralavan.melrevik.core.moments.attachment.UnReadCountAttachment;
import com.bralavan.melrevik.core.moments.im.MomentAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagAllServiceAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagAppearAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagNumUpdateAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagSettlementAttachment;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.game.attachment.RoomGameMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceHourRankAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceLuckyGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceSignPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AnchorApplyAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AnchorApplyTextAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantReplyAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.BottleMatchAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.CoupleMatchingInvitationAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.FaceAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftBatchAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.ImGameAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.ImgCustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAlbumAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingAudioAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingLiveEndAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LocationCardCustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LotteryAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.LuckyBagAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MagicCommonAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MatchSuccessTipsAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MatchingInvitationCompletedAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MatchingRoomSuccessAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.OpenRoomNotiAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RankRichDayChangedAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomAitUserAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomGameTopNoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomGiftValueAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomInfoAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomNoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomRedPacketAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomTipAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.SysMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.SysMsgVoiceAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleSayHiAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.VoiceBottleShakeHeartAttachment;
import com.dratavan.xchat_android_core.room.attachment.AllServiceAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomBanTextAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomBarrageAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomCardUpgradeAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomHeaderInfoAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomLevelUpAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomMedalAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomRelationLevelUpAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomSendLevelGiftAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomTaskFinishedAttachment;
import com.dratavan.xchat_android_core.room.bean.LeaveModeAttachment;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateChatAttachment;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataAttachment;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomVipUpMicAttachment;
import com.dratavan.xchat_android_core.room.event.DayLoveMatchSuccessEvent;
import com.dratavan.xchat_android_core.room.pk.attachment.RoomPkAttachment;
import com.dratavan.xchat_android_core.room.queuing_mic.attachment.QueuingMicAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondAgreeAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondDisAgreeAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.RelationCardReceiveAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.RelationHeadWearEffectAttachment;
import com.dratavan.xchat_android_core.room.relationship.attachment.RelationshipAttachment;
import com.dratavan.xchat_android_core.room.team_battle.attachment.RoomTeamBattleAttachment;
import com.dratavan.xchat_android_core.room.team_battle.attachment.RoomTeamBattleClearGiftValueAttachment;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushAttachment;
import com.dratavan.xchat_android_core.super_admin.attachment.SuperAdminOpAttachment;
import com.dratavan.xchat_android_core.super_admin.util.SaMsgUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;

/**
 * Serves as the attachment parser for two message libraries at once, so the CustomAttachment
 * returned by the shared helper must satisfy both libraries' attachment types.
 */
public class CustomAttachParser implements MsgAttachmentParser, com.evveza.im.business.message.entity.MsgAttachmentParser {
    private static final String TAG = "CustomAttachParser";

    /**
     * Returns null when the type or subtype is unknown, when the locale filter rejects the
     * message, or when parsing fails before a class is chosen. Otherwise it returns an attachment
     * built from type and subType and filled from "data".
     */
    private CustomAttachment getMsgAttachment(String json){
        // Logs the whole raw payload at debug level before any parsing, including payloads that
        // are later rejected.
        Logger.debug(TAG, json);
        CustomAttachment attachment = null;
        try {
            JSONObject obj = JSON.parseObject(json);
            // getInteger yields null when the key is absent, and unboxing it into int throws a
            // NullPointerException. The catch below absorbs it, so a payload without "first" or
            // "second" gives null.
            int type = obj.getInteger("first");
            int subType = obj.getInteger("second");
            JSONArray localeList = obj.getJSONArray("localeList");
            // The locale filter applies only when a non-empty "localeList" array is present;
            // payloads without it are parsed for every user.
            if (localeList != null && !localeList.isEmpty()) {
                List<String> mLocaleList = localeList.toJavaList(String.class);
                // If no login user is cached, the filter cannot compare locales and lets the
                // message through. For example, ["en","fr"] with a user locale of "de" returns
                // null, while the same list with no cached user is parsed.
                UserInfo mUserInfo = UserModel.get().getCacheLoginUserInfo();
                if (!CollectionUtils.isEmpty(mLocaleList) && mUserInfo != null && !mLocaleList.contains(mUserInfo.getLocale())) {
                    Logger.info("CustomAttachParser", "localeList not contain region");
                    // Returns before the switch, so no attachment is created and "data" is never
                    // read for a filtered message.
                    return null;
                }
            }
            // Type values with no case here leave attachment null. Adjacent cases without a break
            // (72 into 50, 86 into 55, 78 into 52) run the next case's checks on the same subType,
            // so their order must be kept.
            switch (type) {
                case 2:
                    attachment = new RoomTipAttachment(type, subType);
                    break;
                case 3:
                    attachment = new GiftAttachment(type, subType);
                    break;
                case 8:
                    attachment = new RoomQueueMsgAttachment(type, subType);
                    break;
                case 9:
                    attachment = new FaceAttachment(type, subType);
                    break;
                case 10:
                    attachment = new NoticeAttachment(type, subType);
                    break;
                case 88:
                    // The two tests are independent ifs, not else-if, and only subType reaches the
                    // constructor. Subtypes other than 881 to 884 leave attachment null.
                    if (subType == 881 || subType == 883) {
                        attachment = new AnchorApplyAttachment(subType);
                    }
                    if (subType == 882 || subType == 884) {
                        attachment = new AnchorApplyTextAttachment(subType);
                    }
                    break;
                case 12:
                    // Subtypes 121, 122 and 123 each get their own class; any other subtype under
                    // type 12 yields null.
                    if (subType == 121) {
                        attachment = new MultiGiftAttachment(type, subType);
                    }else  if (subType == 123) {
                        attachment = new GiftBatchAttachment(type, subType);
                    }else  if (subType == 122) { //福袋，炸弹
                        // Built with no arguments, so this attachment receives neither type nor
                        // subType from the payload.
                        attachment = new LuckyBagAttachment();
                    }
                    break;
                case        13:
                    attachment = new LotteryAttachment(type, subType);
                    break;
                case        14:
                    attachment = new NobleAttachment(type, subType);
                    break;
                case        15:
                    attachment = new CarAttachment(type, subType);
                    break;
                case        80: //PK
                    // Every subtype of type 80 becomes a PK attachment, and only subType is passed
                    // to the constructor.
                    attachment = new RoomPkAttachment(subType);
                    break;
                case        16: // 魔法表情
                    // 公屏魔法表情
                    if (subType == 161) {
                        // Only subtype 161 is handled under type 16; any other subtype returns
                        // null.
                        attachment = new MagicCommonAttachment();
                    }
                    break;
                case        81: // 图片
                    attachment = new ImgCustomAttachment(type, subType);
                    break;
                case 82:
                    attachment = new LocationCardCustomAttachment(type,subType);
                    break;
                case        26: //奖励红包
                    // Only subtypes 2610 and 2611 become red-packet attachments. Every other
                    // subtype of type 26, known or not, falls to the box-prize class.
                    if (subType == 2610 || subType == 2611) {
                        attachment =new RoomRedPacketAttachment(type, subType);
                    } else {
                        attachment = new RoomBoxPrizeAttachment(type, subType);
                    }
                    break;
                case        6:
                    attachment = new OpenRoomNotiAttachment(type, subType);
                    break;
                case        30: //排队麦
                    // Every subtype of type 30 is accepted here, with only subType passed along.
                    attachment = new QueuingMicAttachment(subType);
                    break;
                case 35:
                    attachment = new ImGameAttachment(type, subType);
                    break;
                case 45:
                    // Subtypes 452 and 453 map to the same voice system-message class; any subtype
                    // outside 451 to 454 yields null.
                    if (subType == 451) {
                        attachment = new VoiceBottleSayHiAttachment(type, subType);
                    } else if (subType == 452) {
                        attachment = new SysMsgVoiceAttachment(type, subType);
                    } else if (subType == 453) {
                        attachment = new SysMsgVoiceAttachment(type, subType);
                    } else if (subType == 454) {
                        attachment = new VoiceBottleShakeHeartAttachment(type, subType);
                    }
                    break;
                case        33: //游戏消息
                    if (subType == 339) {
                        attachment = new RoomGameMsgAttachment();
                    }
                    break;
                case        42:
                    if (subType == 421) {
                        attachment = new RoomGiftValueAttachment();
                    }
                    break;
                case        43:
                    if (subType == 431) {
                        attachment = new LeaveModeAttachment();
                    }
                    break;
                case        69:
                    // Subtypes 692 and 697 share one class, and subtypes such as 695 match nothing
                    // and stay null. The inner breaks leave only this inner switch, and the outer
                    // break below ends type 69.
                    switch (subType) {
                        case 692:
                        case 697:
                            attachment = new RelationCardReceiveAttachment();
                            break;
                        case 693:
                            attachment = new CoupleCardRespondAgreeAttachment();
                            break;
                        case 694:
                            attachment = new CoupleCardRespondDisAgreeAttachment();
                            break;
                        case 696:
                            attachment = new RelationshipAttachment();
                            break;
                        case 698:
                            attachment = new RelationHeadWearEffectAttachment();
                            break;
                    }
                    break;
                case 72:
                    // Subtypes 725 and 726 get dedicated classes. Every other subtype becomes room
                    // data with subType passed in. Whichever is chosen may still be replaced in
                    // the type 50 case below.
                    if(subType == 725) {
                        attachment = new BlindDateChatAttachment();
                    } else if(subType == 726) {
                        attachment = new BlindDateRoomVipUpMicAttachment();
                    } else {
                        attachment = new BlindDateRoomDataAttachment(subType);
                    }
                    // falls through: a valid super admin subtype replaces the attachment
                case 50:
                    // For a message of type 50 itself, nothing was assigned before this point, so
                    // a subtype that fails this check gives null.
                    if (SaMsgUtil.secondIsValid(subType)) {
                        attachment = new SuperAdminOpAttachment(type, subType);
                    }
                    break;
                case 54:
                    if(subType == 541){
                        attachment = new RankRichDayChangedAttachment();
                    }
                    break;
                case 86:
                    // Subtype 861 matches none of the 55xx checks reached next, so the at-user
                    // attachment survives the fall-through.
                    if (subType == 861) {
                        attachment = new RoomAitUserAttachment();
                    }
                    // falls through to the day love subtypes
                case 55:
                    // Only 551, 552, 554 and 555 are handled; 553 and other subtypes leave
                    // whatever attachment an earlier case set, or null.
                    if(subType == 551){
                        attachment = new CoupleMatchingInvitationAttachment();
                    }else if(subType == 552){
                        // The event goes out through EventBus at parse time, before "data" is read. It
                        // fires every time a 552 message is parsed, including one reached from
                        // type 86.
                        EventBus.getDefault().post(new DayLoveMatchSuccessEvent());
                        attachment = new MatchSuccessTipsAttachment();
                    }else if(subType == 554){
                        attachment = new MatchingRoomSuccessAttachment();
                    }else if(subType == 555){
                        attachment = new MatchingInvitationCompletedAttachment();
                    }
                    break;
                case 60:
                    if(subType == 601){
                        attachment = new RoomTaskFinishedAttachment();
                    }
                    break;
                case 61:
                    if(subType == 611){
                        attachment = new RoomHeaderInfoAttachment();
                    }
                    break;
                case        19:
                    // Subtype 192 and any other value besides 191 and 193 leave attachment null.
                    if (subType == 191) {
                        attachment = new AssistantAttachment();
                    } else if (subType == 193) {
                        attachment = new AssistantReplyAttachment();
                    }
                    break;

                case  18:
                    // Subtypes 181 and 182 both build the queue message class with type 18 passed
                    // in, unlike type 8, which accepts any subtype.
                    if (subType == 181) {
                        attachment = new RoomQueueMsgAttachment(type, subType);
                    } else if (subType == 182) {
                        attachment = new RoomQueueMsgAttachment(type, subType);
                    } else if (subType == 183) {//禁言麦用户
                        attachment = new RoomBanTextAttachment();
                    }
                    break;

                case 20:
                    // Subtypes 201 to 203 share the room info class, and 204 alone is the room
                    // notice.
                    if (subType == 201 || subType == 202 || subType == 203) {
                        attachment = new RoomInfoAttachment(type, subType);
                    } else if (subType == 204) {
                        attachment = new RoomNoticeAttachment(type, subType);
                    }
                    break;
                case 22:
                    // Only the sharing subtypes 221, 226, 227 and 228 are handled; 222 to 225 and
                    // any others give null.
                    switch (subType) {
                        case 221:
                            attachment = new InAppSharingRoomAttachment();
                            break;
                        case 226:
                            attachment = new InAppSharingAudioAttachment();
                            break;
                        case 227:
                            attachment = new InAppSharingLiveEndAttachment();
                            break;
                        case 228:
                            attachment = new InAppSharingAlbumAttachment();
                            break;
                    }
                    break;
                case        23:
                    // Every subtype of type 23 becomes a system message, and subType is the only
                    // value given to the constructor.
                    attachment = new SysMsgAttachment(subType);
                    break;
                case        24:
                    // Subtypes 241 to 247 map to five classes: 241 and 242 share one, as do 243
                    // and 244, while 245, 246 and 247 each get their own. Others give null.
                    if (subType == 241
                        || subType == 242) {
                        attachment = new LevelUpAttachment(type, subType);
                    }else if(subType == 243
                            ||subType == 244){
                        attachment = new RoomLevelUpAttachment(subType);
                    }else if(subType == 245){
                        attachment = new RoomRelationLevelUpAttachment();
                    }else if(subType == 246){
                        attachment = new RoomCardUpgradeAttachment();
                    }else if(subType== 247){
                        attachment = new RoomSendLevelGiftAttachment();
                    }

                    break;
                case 77 :
                    if(subType == 771){
                        attachment = new SayHelloPushAttachment();
                    }
                    break;
                case 66: {
                    // The braces only scope this case. Every subtype of type 66 builds a medal
                    // attachment.
                    attachment = new RoomMedalAttachment(type, subType);
                    break;
                }
                case 76:
                    if(subType == 761){
                        attachment = new AllServiceAttachment();
                    }else if(subType == 762){
                        attachment = new RoomBarrageAttachment();
                    }
                    break;
                case 78:
                    // Red bag subtypes 781 to 784 set the attachment before falling into the
                    // moment checks, which match only 524 and 521. A type 78 message with subtype
                    // 524 therefore becomes a moment attachment.
                    switch (subType) {
                        case 781:
                            attachment = new RoomRedBagAppearAttachment();
                            break;
                        case 782:
                            attachment = new RoomRedBagSettlementAttachment();
                            break;
                        case 783:
                            attachment = new RoomRedBagAllServiceAttachment();
                            break;
                        case 784:
                            attachment = new RoomRedBagNumUpdateAttachment();
                            break;
                    }
                    // falls through to the moment subtypes
                case 52:
                    // For a message of type 52 itself, subtypes other than 524 and 521 give null.
                    if (subType == 524) {
                        attachment = new MomentAttachment(type, subType);
                    } else if (subType == 521) {
                        attachment = new UnReadCountAttachment();
                    }
                    break;
                case 79:
                    if(subType == 791){
                        attachment = new BottleMatchAttachment();
                    }
                    break;

                //团队PK
                case 83:
                    if (subType == 831) {
                        attachment = new RoomTeamBattleAttachment();
                    } else  if(subType == 832){
                        attachment = new RoomTeamBattleClearGiftValueAttachment();
                    }
                    break;

                case 84:
                    // Subtypes 841 to 845 each have a class. Any other subtype of type 84 falls
                    // back to a gift attachment carrying type 84 and that subtype.
                    if (subType == 841) {
                        attachment = new AllServiceGiftAttachment();
                    } else if (subType == 842) {
                        attachment = new AllServiceSignPrizeAttachment();
                    } else if (subType == 843) {
                        attachment = new AllServiceHourRankAttachment();
                    } else if (subType == 844) {
                        attachment = new RoomGameTopNoticeAttachment();
                    } else if (subType == 845) {
                        attachment = new AllServiceLuckyGiftAttachment();
                    } else {
                        attachment = new GiftAttachment(type,subType);
                    }
                    break;
            }
            // Read even when no class was chosen. An absent "data" key gives null, which is passed
            // to fromJson unchanged.
            JSONObject data = obj.getJSONObject("data");
            if (null != attachment) {
                // Filling happens only after the class is chosen, so each attachment class decides
                // how to read its own "data" fields.
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachment;
    }

    /**
     * Produces a payload of the shape the parser reads, such as
     * {"first":12,"second":121,"data":{...}}. The "data" key is left out when data is null.
     */
    public static String packData(int type, int subType, JSONObject data) {
        JSONObject obj = new JSONObject();
        obj.put("first", type);
        obj.put("second", subType);
        // Leaving the key out makes getJSONObject on the receiving side return null rather than an
        // empty object.
        if (null != data) {
            obj.put("data", data);
        }
        if (data != null) {
            obj.put("data", data);
        }
        return obj.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        return getMsgAttachment(json);
    }

    @Override
    public com.evveza.im.business.message.entity.MsgAttachment parse(byte[] bytes) {
        return getMsgAttachment(new String(bytes, StandardCharsets.UTF_8));
    }
}
