package tab;

/**
 * A pager page that names its own tab: pager adapters show getTitle() as the page title.
 */
public interface TitleProvider {
    CharSequence getTitle();
}
