package event;

import com.solnobex.android.asmr.bean.ShareInfo;

/**
 * EventBus event: a share item was tapped (ShareOptions posts it): its type (0 save, 1 done, 6
 * friends, 7 and 8 moments ...) and, for some types, what is shared.
 */
public class ShareEvent {
    private int shareType;
    private ShareInfo shareInfo;

    public ShareEvent withType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareEvent withTypeAndInfo(int shareType, ShareInfo shareInfo) {
        this.shareType = shareType;
        this.shareInfo = shareInfo;
        return this;
    }

    public int getShareType() {
        return shareType;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
