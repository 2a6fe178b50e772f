/*
 * A headwear entry in the decoration store that fills the fields of BaseDecoration's contract from
 * its own fields. The status field drives both the renewal flag and which price is chosen, while
 * the used flag alone drives isUsingCompat. getCoinTypeRealPrice then picks between the two price
 * families by coin type. toMap copies the inherited pic value into a parameter map.
 */
package com.dratavan.xchat_android_core.decoration.headwear.bean;

import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;

import java.util.HashMap;
import java.util.Map;

/**
 * 头饰
 */
public class HeadWearInfo extends BaseDecoration {
    /*
     * 状态:1使用中,2已过期
     */
    public static final int STATUS_IN_USED = 1;
    public static final int STATUS_OUT_OF_DATE = 2;

    /**
     * Map key that toMap writes the pic value under.
     */
    public static final String PIC = "pic";

    private String mp4Url;// "mp4Url": "string",
    private int seq;// "seq": 0,
    private String headwearName;// "headwearName": "string"
    private int status;
    private int expireDays;
    private String svgaUrl;
    private String effect;
    private boolean used;
    private int headwearId;
    private boolean enable;


    @Override
    public boolean isUsingCompat() {
        return isUsed();
    }

    @Override
    public boolean isRenew() {
        // Status 1 is STATUS_IN_USED, so an item in use counts as a renewal; getRealPrice and
        // getRealRadishPrice use the same test.
        return status == 1;
    }

    @Override
    public int getRealPrice() {
        // Example: status 1 gives getRenewPrice(); status 2, or the default 0 of a bean whose
        // status was never set, gives getPrice().
        return status == STATUS_IN_USED ? getRenewPrice() : getPrice();
    }

    @Override
    public int getRealRadishPrice() {
        return status == STATUS_IN_USED ? getRadishRenewPrice() : getRadishPrice();
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public long getDecorationId() {
        // headwearId is an int and is widened to long here, so the returned id is never outside
        // int range.
        return headwearId;
    }

    @Override
    public int getCoinTypeRealPrice() {
        // Coin type 1 selects getRealPrice and any other value selects getRealRadishPrice; both
        // still apply the status rule, so coin type 1 with status 1 yields getRenewPrice().
        return getCoinType() == 1 ? getRealPrice() : getRealRadishPrice();
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getHeadwearId() {
        return headwearId;
    }

    public void setHeadwearId(int headwearId) {
        this.headwearId = headwearId;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getHeadwearName() {
        return headwearName;
    }

    public void setHeadwearName(String headwearName) {
        this.headwearName = headwearName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * 将 pic 参数放入 map 中，map 为空时新建
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        // A null map gets a new HashMap sized for this one entry; a non-null map is changed in
        // place and returned, and any earlier value under PIC is replaced.
        if (map == null) {
            map = new HashMap<>(1);
        }
        map.put(PIC, this.pic);
        return map;
    }

}
