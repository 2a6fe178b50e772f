package medal;

/**
 * Shows the page of a medal just won, to share it.
 */
public class ShareMedalEvent {
    private final String url;

    public ShareMedalEvent(String shareUrl) {
        this.url = shareUrl;
    }

    public String getUrl() {
        return url;
    }
}
