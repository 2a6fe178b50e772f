/*
 * Defines integer codes, each a public static final int, that other code can compare against or
 * switch on; the class has no methods or state. Values run from -1 to 79 and no two constants
 * share one. They are neither contiguous nor declared in numeric order, so a new code must be
 * checked against the whole list, not just the last line.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * Numbers not taken by any constant here: 19, 21, 23 to 25, 31 to 39, 51, 54 and 69. Any of these
 * can hold a new code without colliding.
 */
public class RouterType {
    public static final int ROOM = 1;
    public static final int H5 = 2;

    public static final int WALLET = 3;
    //红包装饰
    public static final int RED = 4;
    //充值
    public static final int RECHARGE = 5;
    //个人中心
    public static final int PERSON = 6;

    public static final int CAR = 7;
    //头饰
    public static final int DECORATION = 8;
    //系统消息
    public static final int SYS_MSG = 9;
    //公会（家族）
    public static final int FAMILY = 10;
    //队伍
    public static final int TEAM = 11;
    //背景
    public static final int BG = 12;
    //新用户奖励
    public static final int NEW_USER = 13;
    //邀请好友
    public static final int INVITATION = 14;
    //公共聊天大厅
    public static final int PUBLIC_CHAT_HALL = 15;
    //绑定支付宝账号
    public static final int BINDING_ALI_PAY_ACCOUNT = 16;
    //操作绑定手机号
    public static final int BINDING_PHONE = 17;
    //设置支付密码
    public static final int SETTING_PAY_PWD = 18;
    //推荐房间页面
    public static final int MY_RECOMMEND = 20;
    //签到
    public static final int SIGN_IN = 26;
    //任务
    public static final int DO_TASK = 27;
    //导师关系
    public static final int MENTORING_RELATIONSHIP_HOME = 28;
    //游戏
    public static final int GAME_LIST = 29;
    /**
     * Declared out of order: 22 sits after 29 rather than after 20, so scanning only the
     * neighbouring lines would miss it.
     */
    public static final int MODULE_HALL_HOME = 22;
    //个人资料页面
    public static final int PERSION_SETTING = 30;
    /**
     * The only negative code. Together with DEFAULT at 0 it lies outside the 1-and-up range the
     * other constants use.
     */
    public static final int IGNORE = -1;
    public static final int DEFAULT = 0;

    public static final int POP_OUT = 40;
    //扩音语音广播
    public static final int MY_VOICE = 41;
    //语音瓶子
    public static final int VOICE_BOTTLE_PAGE = 42;
    //异性交友
    public static final int OPPOSITE_SEX_MATCHING = 43;
    //公开群聊
    public static final int CHAT_PARTY = 44;
    //同城匹配周边
    public static final int CITY_MATCHING = 45;
    //游戏匹配
    public static final int GAME_MATCHING = 46;
    public static final int MINI_WORLD = 47;
    public static final int MINI_WORLD_TEST = 48;
    public static final int MINI_WORLD_DETAIL = 49;
    public static final int ROOM_PAGE = 50;
    //分享音频
    public static final int SHARE_AUDIO = 52;
    //VIP 页面
    public static final int MY_VIP_PAGE = 53;
    //个人主页
    public static final int HOME = 55;
    public static final int HOME_PARTY = 56;
    //充值记录
    public static final int RECHARGE_RECORD = 57;

    public static final int NEW_VOICE_BOTTLE_PAGE = 58;
    //home_game_list
    public static final int HOME_GAME_LIST = 59;
    //audio play
    public static final int AUDIO_PLAY = 60;
    //发现（首页顶部tab栏）分类
    public static final int HOME_CATEGORY = 61;
    //h5_video
    public static final int H5_VIDEO = 64;
    //home_video
    public static final int HOME_VIDEO = 62;
    /**
     * 63 falls between HOME_VIDEO (62) and PREFERENCE_SETTING (66), while 64 and 65 are declared
     * on other lines nearby.
     */
    public static final int MAIN_DYNAMIC = 63;
    //偏好设置
    public static final int PREFERENCE_SETTING = 66;
    //vip弹窗
    public static final int VIP_DIALOG = 67;
    //单聊
    public static final int MSG_CHAT = 68;

    /**
     * 65 is declared after 68, and HOME_RANK (77) later follows COUPLE_MATCHING (78), so numeric
     * order cannot be inferred from position.
     */
    public static final int HOME_RECOMMEND = 65;
    public static final int HOME_RANKING_AUDIO = 70;
    public static final int HOME_RANKING_VIDEO = 71;
    public static final int TOPIC_DETAIL = 72;
    //动态详情
    public static final int MOMENT_DETAIL = 73;
    //房间PK弹窗
    public static final int ROOM_PK = 74;
    //team fight
    public static final int TEAM_FIGHT = 75;
    //游戏广场
    public static final int GAME = 76;


    //情侣匹配
    public static final int COUPLE_MATCHING = 78;
    //首页排行榜
    public static final int HOME_RANK = 77;
    //房间游戏
    public static final int ROOM_GAME = 79;

}
