// Stand-in for the NIM SDK: com.netease.nimlib.sdk.msg.attachment.FileAttachment, with only what the app calls (not served here).
package com.netease.nimlib.sdk.msg.attachment;

/** A file a message carries (image, audio): its local path and display name. */
public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public FileAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path + "\",\"name\":\"" + displayName + "\"}";
    }
}
