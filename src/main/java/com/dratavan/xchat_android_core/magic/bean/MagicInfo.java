/*
 * Holds the data for one magic item (identity, price, icon and animation URLs, play position,
 * noble id, amount, type, consume type) plus a LiveData selection flag for views. Instances are
 * compared and hashed by magicId alone, so two objects with the same id but different names or
 * prices count as equal in sets and maps. The class is Serializable, but the selection flag is
 * transient and is rebuilt on demand by getSelectData.
 */
package com.dratavan.xchat_android_core.magic.bean;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 魔法信息
 */
public class MagicInfo implements Serializable{
    /**
     * These are plain int values; setMagicType accepts any int, and nothing in this class compares
     * magicType against them.
     */
    public static final int ROOM_MAGIC = 0;
    public static final int MONSTER_MAGIC = 1;

    /**
     * These are the values named in setPlayPosition's doc, but that setter stores any int without
     * checking it.
     */
    public static final int POS_NONE = 0;
    public static final int POS_CENTER = 1;

    private int magicId;            //魔法编号
    private String magicName;       //魔法名字
    private long magicPrice;        //魔法价格
    private String magicIcon;       //魔法图标
    private String magicSvgUrl;     //魔法资源
    private String effectSvgUrl;    //特效资源


    /**
     * Defaults to POS_NONE, so an instance whose position is never set reports POS_NONE.
     */
    private int playPosition = POS_NONE;      //播放位置，居中、无

    private int nobleId;
    private byte showExplodeAnim;
    private int amount;

    private int magicType;      //魔法类型

    private String impactValue;

    @Expose(deserialize = false, serialize = false)
    private transient MutableLiveData<Boolean> selectData = new MutableLiveData<>();

    /**
     * 消费类型
     */
    private int consumeType = 1;

    /**
     * Any nobleId above zero counts as noble magic; 0, the default, and negative values do not.
     */
    public boolean isNobleMagic() {
        return nobleId > 0;
    }

    /**
     * Sets only the id. This is enough for lookups because equals and hashCode use magicId alone:
     * new MagicInfo(5) equals any fully loaded item with id 5.
     */
    public MagicInfo(int magicId) {
        this.magicId = magicId;
    }

    public MagicInfo() {

    }

    public int getMagicId() {
        return magicId;
    }

    public String getMagicName() {
        return magicName;
    }

    public long getMagicPrice() {
        return magicPrice;
    }

    public String getMagicIcon() {
        return magicIcon;
    }

    public String getMagicSvgUrl() {
        return magicSvgUrl;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * @param playPosition MagicInfo#POS_NONE, MagicInfo#POS_CENTER
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getNobleId() {
        return nobleId;
    }

    public byte getShowExplodeAnim() {
        return showExplodeAnim;
    }

    public int getAmount() {
        return amount;
    }

    public void setMagicId(int magicId) {
        this.magicId = magicId;
    }

    public void setMagicName(String magicName) {
        this.magicName = magicName;
    }

    public void setMagicPrice(long magicPrice) {
        this.magicPrice = magicPrice;
    }

    public void setMagicIcon(String magicIcon) {
        this.magicIcon = magicIcon;
    }

    public void setMagicSvgUrl(String magicSvgUrl) {
        this.magicSvgUrl = magicSvgUrl;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setShowExplodeAnim(byte showExplodeAnim) {
        this.showExplodeAnim = showExplodeAnim;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getEffectSvgUrl() {
        return effectSvgUrl;
    }

    public void setEffectSvgUrl(String effectSvgUrl) {
        this.effectSvgUrl = effectSvgUrl;
    }

    public int getMagicType() {
        return magicType;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public String getImpactValue() {
        return impactValue;
    }

    public void setImpactValue(String impactValue) {
        this.impactValue = impactValue;
    }

    /**
     * Recreates the LiveData when the field is null, which happens after Java deserialization or
     * after setSelectData(null). Callers therefore always get a non-null holder.
     */
    public MutableLiveData<Boolean> getSelectData() {
        if (selectData == null) {
            selectData = new MutableLiveData<>();
        }
        return selectData;
    }

    public void setSelectData(MutableLiveData<Boolean> selectData) {
        this.selectData = selectData;
    }

    public int getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(int consumeType) {
        this.consumeType = consumeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MagicInfo magicInfo = (MagicInfo) o;
        // Only magicId decides equality; every other field is ignored.
        return magicId == magicInfo.magicId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself so hashes agree with equals: two objects with id 7 are equal and
        // both hash to 7.
        return magicId;
    }

    @Override
    public String toString() {
        // Goes through getSelectData, so printing an instance whose flag was null creates a new
        // LiveData as a side effect.
        return "MagicInfo(" +
                "magicId=" + getMagicId() +
                ", magicName=" + getMagicName() +
                ", magicPrice=" + getMagicPrice() +
                ", magicIcon=" + getMagicIcon() +
                ", magicSvgUrl=" + getMagicSvgUrl() +
                ", effectSvgUrl=" + getEffectSvgUrl() +
                ", playPosition=" + getPlayPosition() +
                ", nobleId=" + getNobleId() +
                ", showExplodeAnim=" + (int) getShowExplodeAnim() +
                ", amount=" + getAmount() +
                ", magicType=" + getMagicType() +
                ", impactValue=" + getImpactValue() +
                ", selectData=" + getSelectData() +
                ", consumeType=" + getConsumeType() +
                ")";
    }

}
