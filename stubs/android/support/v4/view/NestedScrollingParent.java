package android.support.v4.view;

/**
 * Stand-in: the pre-AndroidX support-library interface that the served SmartRefreshLayout 2.0.6
 * (com.scwang.smart.refresh.layout.SmartRefreshLayout) still names as a supertype. It only has to
 * exist for the compiler and the class loader; SmartRefreshLayout carries the methods itself.
 */
public interface NestedScrollingParent {
}
