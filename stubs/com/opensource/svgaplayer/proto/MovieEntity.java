// Stand-in for SVGAPlayer (not served): the movie description an SVGA file carries. Nothing is
// decoded here; it names the source the movie was read from.
package com.opensource.svgaplayer.proto;

public final class MovieEntity {
    public final String source;

    public MovieEntity(String source) {
        this.source = source;
    }
}
