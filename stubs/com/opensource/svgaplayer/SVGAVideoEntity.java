// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served): a parsed animation.
// Nothing is decoded here; it keeps the source it was read from and a fixed length of 20 frames
// at 20 frames a second.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    static final int FRAMES = 20;
    static final int FPS = 20;

    private final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity(" + source + ")";
    }
}
