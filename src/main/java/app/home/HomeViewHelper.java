/*
 * Static entry points that take a HomeView and a banner URL, message or raw List; none of them
 * touches the view it receives.
 */
package app.home;

import java.util.List;

/**
 * No-op handlers for {@link HomeView} callbacks.
 */
public final class HomeViewHelper {

    public static void setBannerUrl(HomeView view, String url) {
    }

    public static void startLoading(HomeView view) {
    }

    public static void stopLoading(HomeView view) {
    }

    public static void showWarning(HomeView view, String message) {
    }

    public static void showAlbums(HomeView view, List info) {
    }

    public static void showRecommends(HomeView view, List info) {
    }
}
