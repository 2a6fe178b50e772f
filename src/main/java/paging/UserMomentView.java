package paging;

import io.reactivex.rxjava3.core.Single;

/**
 * Pages a list through its loader: refresh asks for page 1, loadMore for the page after the last
 * one that arrived.
 */
public class UserMomentView<T> {

    public interface PageLoader<T> {
        Single<T> loadPage(int page);
    }

    private final PageLoader<T> loader;
    private int nextPage = 1;

    public UserMomentView(PageLoader<T> loader) {
        this.loader = loader;
    }

    public Single<T> refresh() {
        return load(1);
    }

    public Single<T> loadMore() {
        return load(nextPage);
    }

    private Single<T> load(int page) {
        return loader.loadPage(page).doOnSuccess(result -> nextPage = page + 1);
    }
}
