/*
 * Holds the configuration the app receives at initialization as one Serializable value object with
 * no logic of its own: feature switches, minimum level numbers, exchange rates, splash and face
 * components, and an upgrade address.
 */
package com.dratavan.xchat_android_core.initial.bean;

import com.dratavan.xchat_android_core.initial.FaceComponent;
import com.dratavan.xchat_android_core.initial.SplashComponent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * nested upgrade address.
 */
@Data
public class InitInfo implements Serializable {

    private FaceComponent faceJson;
    private SplashComponent splashVo;
    private double exchangeGoldRate;
    private double exchangeRate;
    private String webHostName;
    private long publicChatRoomId;
    private String publicChatRoomUid;
    private int publicChatRoomLevelNo;
    private boolean openBoxSwitch;
    private int openBoxSwitchLevelNo;
    private boolean playTogether;
    private int certificationType; // 认证类型: 0.不需要；1.其他渠道强制绑定手机号;2.其他渠道非强制绑定手机
    private int commentGuide;      //个人主页引导评论引导状态, 0.关闭,1.展示
    private boolean gameSwitch;   //游戏功能开关
    private boolean gameRankSwitch; //游戏排行榜开关
    private int gameTime; //游戏排行榜数据周期
    private int gameFrequency; //游戏排行榜限制参与游戏次数
    private boolean captchaSwitch; //验证码开关
    /**
     * Kept as the raw string; no parsing or time-zone handling happens here.
     */
    private String currentTime; //服务器时间
    private int worldGroupChatLevelNo; // 世界群所需等级
    private boolean reportSwitch; // 举报开关
    private int teenagerMode; // 青少年开关
    private AppUpgradePackageAddress updateUrl; // 包升级地址
    /**
     * Reference fields such as this list and the maps stay null until a value is set.
     */
    private List<String> domainList;

    // 1为科大
    private int sdkType;
    // 房间开关
    private boolean roomSwitch;

    // 易盾开关
    private boolean yiDunSwitch;

    // 钱包开关
    private boolean purseSwitch;
    // 鉴伴侣map
    private Map<String, String> loverMap;

    private int privateChatLevelNo;
    private int otherChatLevelNo;

    /**
     * 关系值排行配置
     */
    private long relationValue;

    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing InitInfo, so
     * serializing it also serializes that enclosing object.
     */
    @Data
    public class AppUpgradePackageAddress implements Serializable {
        private String androidUrl; // Android包地址
        private String iOSUrl;    // iOs包地址
    }

}
