package wallet;

/**
 * A bill page that the bill tabs scroll back to its first row.
 */
public interface ScrollToTopView {

    void scrollToTop();
}
