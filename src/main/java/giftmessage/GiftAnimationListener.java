package giftmessage;

/**
 * Hears of each gift banner the room's banner bar has finished showing; does nothing unless
 * overridden.
 */
public class GiftAnimationListener {
    public void onGiftAnimationEnd(GiftSendMessage message) {
    }
}
