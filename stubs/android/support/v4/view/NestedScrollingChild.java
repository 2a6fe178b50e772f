package android.support.v4.view;

/**
 * Stand-in: a support-library type that the served SmartRefreshLayout 2.0.6 tests its content
 * view against. The app's views are AndroidX ones, so none is one of these.
 */
public interface NestedScrollingChild {
}
