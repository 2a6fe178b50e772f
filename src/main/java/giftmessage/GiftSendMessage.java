/*
 * Holds one gift banner's data: the gift (id, name, picture), the sender (uid, nick, avatar), the
 * receiver (uid, nick), a send time and the counts. Each setter stores its value and returns this,
 * so a banner is filled in one chain. GiftAnimationListener.onGiftAnimationEnd receives objects of
 * this type.
 */
package giftmessage;

/**
 * One gift banner of the room's gift bar: who sent which gift, how many, to whom; setters chain.
 */
public class GiftSendMessage {
    private String giftId;
    private String giftName;
    /**
     * Stored apart from giftNum and the combo flag, and nothing here ties the three together; an
     * unset count stays 0.
     */
    private int comboCount;
    private String giftPic;
    /**
     * The sender's uid is text while receiverUid is a long, so comparing the two needs a
     * conversion.
     */
    private String sendUid;
    private String sendNick;
    private String sendAvatar;
    /**
     * Stays 0 until setSendTime is called, and no unit is fixed here.
     */
    private long sendTime;
    private long receiverUid;
    private String receiverNick;
    private boolean combo;
    private int giftNum;

    public String getGiftId() {
        return giftId;
    }

    /**
     * Returns this instead of void so calls chain, e.g. new
     * GiftSendMessage().setGiftId(id).setGiftNum(1).setCombo(false).
     */
    public GiftSendMessage setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public String getGiftName() {
        return giftName;
    }

    public GiftSendMessage setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public int getComboCount() {
        return comboCount;
    }

    public GiftSendMessage setComboCount(int comboCount) {
        this.comboCount = comboCount;
        return this;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public GiftSendMessage setGiftPic(String giftPic) {
        this.giftPic = giftPic;
        return this;
    }

    public String getSendUid() {
        return sendUid;
    }

    public GiftSendMessage setSendUid(String sendUid) {
        this.sendUid = sendUid;
        return this;
    }

    public String getSendNick() {
        return sendNick;
    }

    public GiftSendMessage setSendNick(String sendNick) {
        this.sendNick = sendNick;
        return this;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public GiftSendMessage setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
        return this;
    }

    public long getSendTime() {
        return sendTime;
    }

    public GiftSendMessage setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    public long getReceiverUid() {
        return receiverUid;
    }

    public GiftSendMessage setReceiverUid(long receiverUid) {
        this.receiverUid = receiverUid;
        return this;
    }

    public String getReceiverNick() {
        return receiverNick;
    }

    public GiftSendMessage setReceiverNick(String receiverNick) {
        this.receiverNick = receiverNick;
        return this;
    }

    public boolean isCombo() {
        return combo;
    }

    public GiftSendMessage setCombo(boolean combo) {
        this.combo = combo;
        return this;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public GiftSendMessage setGiftNum(int giftNum) {
        this.giftNum = giftNum;
        return this;
    }
}
