/*
 * Checks how MomentBean picks a moment's share cover from its media list, falling back to the
 * author's avatar when no media qualifies.
 */
package com.bralavan.melrevik.core.moments.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Sharing a moment: its cover is the first jpg/png picture, else the author's avatar. */
public class MomentShareCoverTest {

    /**
     * Builds a media entry from only the two fields the cover choice reads.
     */
    private static MomentMedia media(String url, String format) {
        MomentMedia media = new MomentMedia();
        media.setResUrl(url);
        media.setFormat(format);
        return media;
    }

    @Test
    public void takesTheFirstJpgOrPngPictureElseTheAvatar() {
        MomentBean moment = new MomentBean();
        moment.setAvatar("http://img/avatar.png");
        moment.setDynamicResList(Arrays.asList(
                media("http://img/clip.mp4", ""),
                media("", "png"),
                media("http://img/cover", "jpeg"),
                media("http://img/second.png", "")));
        // The mp4 entry has no format, the png entry has an empty URL, so the jpeg entry wins even
        // though its URL has no extension and a later URL ends in .png; the format decides, not
        // the URL.
        assertEquals("http://img/cover", moment.getShareCover());

        moment.setDynamicResList(Arrays.asList(media("http://img/voice.aac", "")));
        // An audio-only list has no picture, so the avatar is used.
        assertEquals("http://img/avatar.png", moment.getShareCover());
    }
}
