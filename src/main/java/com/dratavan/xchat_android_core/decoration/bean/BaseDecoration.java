/*
 * Serializable store-item model for a decoration, holding separate gold and radish prices, sale
 * flags, a label type and several limit flags. Lombok's @Data generates the accessors, and the
 * hand-written getters here take the place of the generated ones. The coin type, the combined sale
 * checks and the limit check are not stored; they are worked out from the stored flags on each
 * call.
 */
package com.dratavan.xchat_android_core.decoration.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseDecoration implements Serializable, ISelectedState, IStoreItem, MultiItemEntity {

    public static final int COIN_TYPE_UNKNOWN = 0;  // 未知，默认
    public static final int COIN_TYPE_GOLD = 1;     // 金币
    public static final int COIN_TYPE_RADISH = 2;   // 萝卜

    public static final int LABEL_TYPE_NORMAL = 0;          // 无标签
    public static final int LABEL_TYPE_NEW = 1;             // 新
    public static final int LABEL_TYPE_DISCOUNT = 2;        // 折扣活动
    public static final int LABEL_TYPE_LIMIT = 3;           // 限时
    public static final int LABEL_TYPE_EXCLUSIVE = 4;       // 专属
    public static final int LABEL_TYPE_RELATIONSHIP = 5;    // 亲密关系


    private int decorationId;
    private String name;
    private int price;
    private int renewPrice;
    private int originalPrice;
    /**
     * Defaults to -1 rather than 0 until a value is set.
     */
    private int days = -1;
    private boolean goldSale;
    private boolean radishSale;
    private int radishPrice;
    private int radishRenewPrice;
    private int radishOriginalPrice;
    private String priceStr;
    private boolean enableStatus;
    protected String pic;
    protected boolean limit;
    protected String limitDesc;
    private String remainTime;
    private int labelType;
    private String redirectLink;
    private boolean nobleLimit;
    private boolean activityLimit;
    private boolean selected;
    private boolean renew;

    private int decorationSaleType;

    // 以 long 返回，equals/hashCode/toString 也经由此方法
    public long getDecorationId() {
        return decorationId;
    }

    /**
     * 是否有金币可售
     */
    public boolean isGoldSale() {
        return goldSale;
    }

    /**
     * 是否有萝卜可售
     */
    public boolean isRadishSale() {
        return radishSale;
    }

    /**
     * 是否同时有萝卜和金币可售
     */
    public boolean isGoldAndRadishSale() {
        return goldSale && radishSale;
    }

    /**
     * 是否只有金币可售，不包含萝卜
     */
    public boolean isOnlyGoldSale() {
        return goldSale && !radishSale;
    }

    /**
     * 是否只有萝卜可售，不包含金币
     */
    public boolean isOnlyRadishSale() {
        return radishSale && !goldSale;
    }

    /**
     * 实际价格
     */
    public int getRealPrice() {
        return price;
    }

    /**
     * 萝卜价格
     */
    public int getRealRadishPrice() {
        return radishPrice;
    }

    /**
     * Gold is checked first, so a decoration sold for both coins reports COIN_TYPE_GOLD; with
     * neither flag set the result is COIN_TYPE_UNKNOWN.
     */
    public int getCoinType() {
        if (goldSale) {
            return COIN_TYPE_GOLD;
        }

        if (radishSale) {
            return COIN_TYPE_RADISH;
        }

        return COIN_TYPE_UNKNOWN;
    }

    public int getCoinTypeRealPrice() {
        return 0;
    }

    /**
     * Every decoration reports view type 0 to the multi-item adapter, whatever its label or sale
     * type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean isUsingCompat() {
        return false;
    }

    /**
     * The long from getDecorationId started as an int field, so casting it back loses nothing.
     */
    @Override
    public int getCompatId() {
        return (int) getDecorationId();
    }

    /**
     * True if any of the three limit flags is set or limitDesc holds text. TextUtils treats null
     * and empty alike, so with all flags false, any non-empty limitDesc still makes this true.
     */
    public boolean isLimit() {
        return limit || nobleLimit || activityLimit || !TextUtils.isEmpty(limitDesc);
    }

}
