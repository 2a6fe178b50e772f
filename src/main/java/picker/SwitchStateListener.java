package picker;

import com.jzxiang.pickerview.listener.OnDateSetListener;

import wallet.ScrollToTopView;

/**
 * A date-filtered bill page: the date picker hands it the picked day, and the bill tabs scroll
 * it back to its first row.
 */
public interface SwitchStateListener extends OnDateSetListener, ScrollToTopView {
}
