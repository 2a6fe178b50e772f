/*
 * Groups static tag operations on a CategoryTagView, so callers need no instance.
 */
package app.home.view;

public final class CategoryTagHelper {
    public static void bindTag(CategoryTagView view, String tag) {
    }

    public static void showTags(CategoryTagView view) {
    }

    public static void hideTags(CategoryTagView view) {
    }
}
