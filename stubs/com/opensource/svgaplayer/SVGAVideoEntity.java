// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served): a parsed animation.
// Nothing is decoded here: its movie names the source it was read from, and every animation runs
// 20 frames at 20 frames a second.
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.proto.MovieEntity;

public class SVGAVideoEntity {
    static final int FRAMES = 20;
    static final int FPS = 20;

    private final MovieEntity movieItem;

    SVGAVideoEntity(String source) {
        this.movieItem = new MovieEntity(source);
    }

    public MovieEntity getMovieItem() {
        return movieItem;
    }
}
