// Stand-in for VAP (io.github.tencent:vap, not served): the playing video's frame count.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    private final int totalFrames;

    AnimConfig(int totalFrames) {
        this.totalFrames = totalFrames;
    }

    public int getTotalFrames() {
        return totalFrames;
    }
}
