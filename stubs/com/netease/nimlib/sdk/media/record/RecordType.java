// Stand-in for the NIM SDK: com.netease.nimlib.sdk.media.record.RecordType, with only what the app calls (not served here).
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AMR, AAC;

    public String getFileSuffix() {
        return this == AAC ? ".aac" : ".amr";
    }
}
