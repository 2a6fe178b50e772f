/*
 * Draws a divider, inflated from a layout resource, between the items of a RecyclerView that uses
 * a LinearLayoutManager in either orientation. getItemOffsets first measures the divider and lays
 * it out against the list's padding. It then reserves space after items the end filter accepts and
 * before items the start filter accepts. onDraw paints the same divider into those gaps, so both
 * methods must apply matching rules. With no filter set, every item except the first gets a
 * divider before it. Any other layout manager makes both methods throw IllegalStateException.
 */
package carbon.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Decides for each adapter position whether a divider is placed; one filter is installed for
     * the end side and one for the start side.
     */
    public interface PositionFilter {
        boolean shouldDecorate(int position);
    }

    private View divider;

    /**
     * The divider is never attached to a window. It is inflated with no parent and drawn directly
     * onto the list's canvas.
     */
    public ViewItemDecoration(Context context, int divLayoutId) {
        // Get divider
        divider = LayoutInflater.from(context).inflate(divLayoutId, null);
    }

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }

        throw new IllegalStateException(
                "DividerItemDecoration can only be used with a LinearLayoutManager."
        );
    }

    /**
     * In a vertical list the divider spans the inner width exactly and keeps its natural height;
     * in a horizontal list it spans the inner height and keeps its natural width. For example, a
     * 1080-wide list with 16 padding on each side gives a 1048-wide divider.
     */
    private void measureDivider(RecyclerView parent) {
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            divider.measure(
                    View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Laid out at the origin; onDraw positions it by translating the canvas instead.
            divider.layout(parent.getPaddingLeft(), 0, parent.getWidth() - parent.getPaddingRight(), divider.getMeasuredHeight());
        } else {
            divider.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY));
            divider.layout(0, parent.getPaddingTop(), divider.getMeasuredWidth(), parent.getHeight() - parent.getPaddingBottom());
        }
    }

    private PositionFilter endFilter;

    public void setEndFilter(PositionFilter f) {
        endFilter = f;
    }

    private PositionFilter startFilter;

    public void setStartFilter(PositionFilter f) {
        startFilter = f;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // Measured lazily on the first offset request, because the list has a measured size by
        // then. A divider whose natural size is zero is re-measured on every call.
        if (divider.getMeasuredWidth() == 0 || divider.getMeasuredHeight() == 0) {
            measureDivider(parent);
        }
        // End side: below the item in vertical lists, to its right in horizontal ones.
        if (endFilter != null && endFilter.shouldDecorate(position)) {
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL)
                outRect.bottom = divider.getMeasuredHeight();
            else
                outRect.right = divider.getMeasuredWidth();
        }
        // Start side: a filter match, or the default of every item after position 0, so n items
        // get n-1 dividers.
        if ((startFilter != null && startFilter.shouldDecorate(position))
                || (endFilter == null && startFilter == null && position > 0)) {
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL)
                outRect.top = divider.getMeasuredHeight();
            else
                outRect.left = divider.getMeasuredWidth();
        }
    }

    /**
     * Relies on getItemOffsets having already measured the divider. left and top keep their
     * padding values on the axis that the orientation does not change.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // initialize left and top
        int left = parent.getPaddingLeft(), top = parent.getPaddingTop();

        int orientation = getOrientation(parent);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (position == RecyclerView.NO_POSITION) continue;
            if (endFilter != null && endFilter.shouldDecorate(position)) {
                View child = parent.getChildAt(i);
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // Adding translationY keeps the divider attached to its item while the item
                    // animates.
                    top = (int) (child.getBottom() + child.getTranslationY());
                } else {
                    left = (int) (child.getRight() + child.getTranslationX());
                }

                // Copying the item's alpha fades the divider in and out with the item.
                divider.setAlpha(child.getAlpha());
                c.translate(left, top);
                divider.draw(c);
                // Undoing the translation restores the canvas for the next divider and for any
                // later decorations.
                c.translate(-left, -top);
            }

            if ((startFilter != null && startFilter.shouldDecorate(position))
                    || (endFilter == null && startFilter == null && position > 0)) {
                View child = parent.getChildAt(i);
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // Placed one divider height above the item's top, which fills the gap reserved
                    // in outRect.top.
                    top = (int) (child.getTop() + child.getTranslationY() - divider.getMeasuredHeight());
                } else {
                    left = (int) (child.getLeft() + child.getTranslationX() - divider.getMeasuredWidth());
                }

                divider.setAlpha(child.getAlpha());
                c.translate(left, top);
                divider.draw(c);
                c.translate(-left, -top);
            }
        }
    }
}
