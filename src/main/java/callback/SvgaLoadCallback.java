package callback;

import com.opensource.svgaplayer.SVGAParser;

/**
 * What an SVGA load hands back: the parsed animation; a failed load does nothing unless a
 * subclass says what.
 */
public abstract class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    @Override
    public void onError() {
    }
}
