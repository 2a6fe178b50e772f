// Stand-in for VAP (io.github.tencent:vap, not served): how a video fills its view.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
