package griditem;

import android.view.View;

/**
 * One tile of a paged grid (the gift panel's pages): the layout it shows in and how it fills it.
 */
public abstract class GridItem {

    public abstract int getLayoutId();

    public abstract void bind(View view);
}
