/*
 * Exposes two string resources as interface constants, resolved once through AppContextHolder's
 * context on first use, so that context must already exist.
 */
package app.network;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

public interface LocalStrings {
    String primaryText = AppContextHolder.getContext().getString(R.string.md5_d5d4be6ef9cb71d1b2ab832bd6d85fef);

    String secondaryText = AppContextHolder.getContext().getString(R.string.md5_9f2a011e106302b940b1ef0d78afb43c);
}
