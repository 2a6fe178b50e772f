package listener;

import com.youth.banner.listener.OnPageChangeListener;

/**
 * A banner page listener for screens that only want the page selected.
 */
public abstract class OnPageSelectedListener implements OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
