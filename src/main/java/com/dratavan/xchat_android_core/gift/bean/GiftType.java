/*
 * Integer codes that tag a gift's kind, ranging from rule and chat gifts through card, couple and
 * bag variants to lucky gifts.
 */
package com.dratavan.xchat_android_core.gift.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GiftType {
    public static final int RULE = 0;
    public static final int LIGHT_CHAT = 1;
    public static final int GAME = 2;
    public static final int LUCKY_BAG = 3;
    public static final int CARDS = 4;
    public static final int CARD_COUPLE = 5;
    public static final int COUPLE_GIFT = 6;
    public static final int CARD_BROMANCE = 7;
    public static final int CARD_BESTIE = 8;
    public static final int CARD_BECOME_STUDENT = 9;
    public static final int CARD_BECOME_TEACHER = 10;
    public static final int RED_BAG = 11;
    public static final byte CONFESSION_GIFT = 12;
    public static final int PROPAGANDA = 13;
    public static final int LEVEL_GIFT = 14;
    public static final int COUPLE_MATCHING = 15;
    /**
     * The codes jump from 15 to 18, so 16 and 17 are not defined here.
     */
    public static final int LUCKY_GIFT = 18;

    /**
     * This is a marker annotation with no members, and its source retention means it leaves no
     * trace in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardGiftType {

    }
}
