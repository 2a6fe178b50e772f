/*
 * Holds one gift's data as read by Gson, with Lombok's @Data generating the getters, setters,
 * equals, hashCode and toString. The gift's kind is carried only by the integer giftType. Each is*
 * method tests it against fixed codes, so callers branch on these methods rather than on the raw
 * number. A static helper maps the same codes to a localized tip string from Android resources,
 * and another builds placeholder gifts. Banner expiry is judged against the device clock, and
 * selection state lives in a LiveData field that Java serialization skips.
 */
package com.dratavan.xchat_android_core.gift.bean;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>  礼物信息</p>
 *
 */
@Data
public class GiftInfo implements Serializable {

    /**
     * 金币消耗
     */
    public static final int CONSUME_TYPE_GOLD = 1;
    public static final int CONSUME_TYPE_RADISH = 2;
    /**
     * 活动礼物
     */
    public static final int CONSUME_TYPE_ACTIVITY = 3;

    private int count;// 礼物数量
    private int giftId;// 礼物ID
    private int giftType;// 礼物类型 3:幸运礼物; 5:情侣卡; 6:情侣礼物; 7:哥们卡; 8:闺蜜卡; 9:成为学生卡; 10:成为老师卡; 12:告白气泡; 13:定制宣传礼物; 14:等级礼物; 15:CP通用礼物
    private String giftName;// 礼物名称
    private String giftNameTw; //繁体
    private String giftNameEn; //英文
    private int goldPrice;// 礼物金币价格
    private String giftUrl;// 礼物图片
    private int seqNo;// 礼物序号
    private boolean hasGifPic;// 是否gif图
    private String gifUrl;// gif图地址
    private String gifFile;// gif本地文件名
    private boolean hasVggPic;// 是否vgg图
    private String vggUrl;// vgg图地址
    private boolean hasLatest;// 是否最新推出的礼物
    private boolean hasTimeLimit;// 是否限时礼物
    private boolean hasEffect;// 是否特效礼物
    private boolean isNobleGift;// 是否贵族礼物
    /**
     * Gson reads this field from the JSON key nobleId, so the Java name level differs from the
     * name on the wire.
     */
    @SerializedName("nobleId")
    private int level;// 贵族等级
    @SerializedName("nobleName")
    private String nobleName;// 贵族名称
    private boolean isWholeServer;// 是否是全服礼物
    private boolean isSkipRoom;
    private boolean isSendMsg;
    private int consumeType;  //消耗类型
    private boolean roomExclude;//当前房间是否不可使用
    private String specialPic;// 特殊小图标
    private String vap;//vap动画的url地址
    private String banner;
    private String levelBanner;
    private String bannerSkipUrl;//banner跳转链接
    private long bannerLinkTimestamp;//banner有效截止时间, 为0表示不过期
    private int sendedLevel;//送礼的等级
    private int levelSendedNum;//当前等级已送数量
    private int nextLevelNum;//下一个等级需要送的数量
    private int maxLevel;//最大等级
    private int currentLevel;//当前等级
    private boolean unLock;//当前等级解锁状态
    private long timestamp;
    private String picUrl;//图片地址
    private NewUserPrice giftPriceNewUser;
    private boolean triggerBanner;
    /**
     * After Java deserialization this field is null, because transient fields are skipped and
     * GiftInfo's own field initializers do not run then.
     */
    @Expose(serialize = false, deserialize = false)
    private transient MutableLiveData<Boolean> selectData = new MutableLiveData<>();//选中状态, 不参与序列化

    /**
     * 生成测试用的礼物数据
     */
    public static GiftInfo generateTestGiftInfo(int id) {
        // Only the id, the three names, the price and the image URL are set. Every other field
        // keeps its default of 0, false or null, so giftType 0 makes each is* check return false.
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.setGiftId(id);
        giftInfo.setGiftName("小甜犬" + id);
        giftInfo.setGiftNameEn("小甜犬en" + id);
        giftInfo.setGiftNameTw("小甜犬tw" + id);
        giftInfo.setGoldPrice(1111);
        giftInfo.setGiftUrl("https://pic.cdn.example/Ft_mnj1NVgxUoTJhzm2wx1P18RAj");
        return giftInfo;
    }

    //根据礼物类型获取礼物的描述
    public static String getCardTips(GiftInfo cardInfo, String nick) {
        // A null gift yields an empty string rather than an exception.
        if (cardInfo == null) {
            return "";
        }

        // Codes 5 and 6 share one message, and codes 7 and 8 insert nick into a format string.
        // Every other code, including 0, 3 or 14, falls through to the default resource.
        switch (cardInfo.getGiftType()) {
            case 5:
            case 6:
                return AppContextHolder.getContext().getString(R.string.md5_224fb523f61860c4d06fffdeabbe8e32);
            case 7:
                return String.format(AppContextHolder.getContext().getString(R.string.md5_d84ea54d2c17f30afc4fbb86be315159), nick);
            case 8:
                return String.format(AppContextHolder.getContext().getString(R.string.md5_cee85b5e9924a576a2e2afe6966469fb), nick);
            case 9:
                return AppContextHolder.getContext().getString(R.string.md5_92a9e2ff45cb0fab0bdc5baff4cc1736);
            case 10:
                return AppContextHolder.getContext().getString(R.string.md5_e1a46e92f360a1d7208d435606ee38bd);
            default:
                return AppContextHolder.getContext().getString(R.string.md5_3ec36244775d6bf29911132f86926e9b);
        }
    }

    //是否是幸运礼物
    public boolean isLuckyBag() {
        return getGiftType() == 3;
    }

    //是否是情侣卡
    public boolean isCoupleCard() {
        return getGiftType() == 5;
    }

    //是否是情侣礼物
    public boolean isCoupleGift() {
        return getGiftType() == 6;
    }

    //是否是等级礼物
    public boolean isLevelGift() {
        return getGiftType() == 14;
    }

    //CP通用礼物
    public boolean isCoupleMatchingGift() {
        return getGiftType() == 15;
    }

    /**
     * Cards are codes 5, 7, 8, 9 and 10, so code 6 counts as a couple gift but not as a card.
     */
    public boolean isRelationshipCard() {
        return getGiftType() == 5
                || getGiftType() == 7
                || getGiftType() == 8
                || getGiftType() == 9
                || getGiftType() == 10;
    }

    /**
     * Covers codes 6 to 10, so a type-5 couple card is a relationship card but not a relationship
     * gift, while codes 7 to 10 count as both.
     */
    public boolean isRelationshipGift() {
        return isCoupleGift()
                || isBromanceGift()
                || isBestieGift()
                || isBecomeStudentGift()
                || isBecomeTeacherGift();
    }


    public boolean isBromanceGift() {
        return getGiftType() == 7;
    }

    public boolean isBestieGift() {
        return getGiftType() == 8;
    }

    public boolean isBecomeStudentGift() {
        return getGiftType() == 9;
    }

    public boolean isBecomeTeacherGift() {
        return getGiftType() == 10;
    }
    //是否是表白气泡礼物
    public boolean isConfessionGift() {
        return getGiftType() == 12;
    }
    //是否是定制宣传礼物
    public boolean isPropaganda() {
        return getGiftType() == 13;
    }

    /**
     * The deadline is compared with epoch milliseconds from the device clock. With
     * bannerLinkTimestamp 1000, a clock reading of 1000 is not yet expired and 1001 is.
     */
    public boolean isBannerExpired() {
        if (bannerLinkTimestamp == 0) {
            return false;
        }
        return System.currentTimeMillis() > bannerLinkTimestamp;
    }

    /**
     * Holds the original and new-user prices and discounts for a gift, reached through
     * giftPriceNewUser, which stays null when the JSON carries no such object.
     */
    @Data
    public static class NewUserPrice {
        private int oldUserPrice; //原价
        private int oldUserDiscount;//原价折扣
        private int newUserPrice;//新用户价格
        private int newUserDiscount;//新用户折扣
        private String newUserDiscountIcon;//新用户折扣icon
    }
}
