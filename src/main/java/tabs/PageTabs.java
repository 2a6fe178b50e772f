package tabs;

/**
 * Paged tabs: what a page of them is told when it becomes the selected one.
 */
public final class PageTabs {

    private PageTabs() {
    }

    public interface PageChangeListener {
        void onPageSelected(int position);
    }
}
