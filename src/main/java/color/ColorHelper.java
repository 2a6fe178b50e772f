package color;

import android.content.Context;
import android.widget.TextView;

import protocol.ProtocolHelper;

/**
 * Colours the links of the log-in screen's agreement line.
 */
public class ColorHelper {

    private static final ColorHelper INSTANCE = new ColorHelper();

    public static ColorHelper getInstance() {
        return INSTANCE;
    }

    /** Fills the agreement line of {@code textView} with its links drawn in {@code color}. */
    public void applyColor(Context context, TextView textView, int color) {
        ProtocolHelper.getInstance().setupProtocolText(context, textView, color);
    }
}
