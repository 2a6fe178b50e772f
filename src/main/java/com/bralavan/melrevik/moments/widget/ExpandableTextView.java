/*
 * A vertical layout that clips a text child to a set number of lines and shows a toggle child that
 * animates the layout between the clipped and the full height. The constructor reads attributes
 * that pick the child ids, line limit, duration and indicator type, and onFinishInflate then finds
 * the children and wires their clicks. setText or bindText flags a remeasure, and the next
 * onMeasure decides whether the toggle is needed and records the full text height and the clipped
 * layout height. onClick flips the state and runs an ExpandAnimator. It can also save the state
 * per list position, and the heights, in caller-supplied sparse arrays, so recycled rows keep
 * them.
 */
package com.bralavan.melrevik.moments.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener
{
    private static final int MAX_COLLAPSED_LINES = 8;

    private static final int DEFAULT_ANIM_DURATION = 300;
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    @IdRes
    private int textViewId = R.id.expandable_text;
    @IdRes
    private int expandCollapseId = R.id.expand_collapse;

    private int maxCollapsedLines;
    private int animationDuration;
    private float expandRatio;
    /**
     * Shows the toggle state on the toggle child; it is built from etvExpandToggleType in
     * readAttributes and attached to that child in initViews.
     */
    private ExpandIndicator indicator;

    public TextView contentView;
    protected View expandCollapseView;
    private ImageView indicatorView;

    /**
     * Optional id of an extra view that rotates on each toggle; 0 means there is none, and
     * indicatorView then stays null.
     */
    private int indicatorId;

    /**
     * Caller-owned map from list position to the flag, shared across rows so a recycled view
     * restores each row's state; it is null until bindText runs.
     */
    private SparseBooleanArray expandStates;
    private int position;
    /**
     * When true, onMeasure clips the text to maxCollapsedLines; true is also the default for a
     * position missing from expandStates.
     */
    private boolean expanded = true;
    /**
     * True from the start of a toggle animation until it ends; onInterceptTouchEvent uses it to
     * keep touches away from the children during that time.
     */
    private boolean animating = false;
    /**
     * Set by setText so that only the next onMeasure recomputes the line count and heights; other
     * measures just defer to LinearLayout.
     */
    private boolean needsMeasure;
    private ValueAnimator runningAnimator;

    /**
     * Height of this layout not taken by the text child, such as the toggle; it is subtracted from
     * each animated height to give the text's max height.
     */
    private int collapsedOffset;
    /**
     * Height of the whole unclipped text, including compound padding, taken on the first,
     * unlimited measure pass.
     */
    private int fullTextHeight;
    /**
     * Measured layout height while clipped; it is the animation target when the flag flips back to
     * true.
     */
    private int expandedHeight;

    private boolean clickToExpand;
    /**
     * Caller-owned cache: key 0 holds expandedHeight and key 1 holds collapsedOffset, for use when
     * this instance has not measured them itself.
     */
    private SparseIntArray heightCache;
    private int eventType;

    public interface OnExpandStateChangeListener {
    }

    public interface ExpandIndicator {
        void updateIndicator(boolean expanded);

        void attachView(View view);
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener)
    {
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Stores the height cache before binding, so onClick can read and fill it for this row.
     */
    public void bindTextWithHeights(@Nullable CharSequence text, @NonNull SparseBooleanArray expandState,
                                    int position, @NonNull SparseIntArray heights)
    {
        this.heightCache = heights;
        bindText(text, expandState, position);
    }

    /**
     * Restores the row's state from expandState (true for an unseen position), stops any view
     * animation and refreshes the indicator before setText triggers a remeasure.
     */
    public void bindText(@Nullable CharSequence text, @NonNull SparseBooleanArray expandState, int position)
    {
        this.expandStates = expandState;
        this.position = position;
        boolean expanded = expandState.get(position, true);
        clearAnimation();
        this.expanded = expanded;
        indicator.updateIndicator(expanded);
        setText(text);
    }

    @Nullable
    public CharSequence getText()
    {
        return contentView == null ? "" : contentView.getText();
    }

    @SuppressWarnings("WeakerAccess")
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before inflation finishes, so the indicator already exists when
        // initViews attaches it.
        readAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation)
    {
        if (orientation == HORIZONTAL)
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");

        super.setOrientation(orientation);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initViews();
    }

    private void initViews()
    {
        // The text child must exist under textViewId. The toggle child must match the indicator
        // kind, an ImageButton for type 0 or a TextView for type 1, because attachView casts it.
        contentView = (TextView) findViewById(textViewId);

        // Tapping the text toggles only when etvExpandToggleOnTextClick is true, which is the
        // default; the toggle child always toggles.
        if (clickToExpand) {
            contentView.setOnClickListener(this);
        } else {
            contentView.setOnClickListener(null);
        }

        expandCollapseView = findViewById(expandCollapseId);
        indicator.attachView(expandCollapseView);
        indicator.updateIndicator(expanded);
        expandCollapseView.setOnClickListener(this);

        if (indicatorId != 0) {
            indicatorView = findViewById(indicatorId);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true while animating makes this layout take the touch stream, so children
        // cannot be tapped mid-animation.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Remeasures once per setText and not while GONE; hiding the toggle and lifting the line
        // limit let this first pass count every line.
        if (needsMeasure && getVisibility() != View.GONE) {
            needsMeasure = false;
            expandCollapseView.setVisibility(View.GONE);

            if (indicatorView != null) {
                indicatorView.setVisibility(GONE);
            }
            contentView.setMaxLines(Integer.MAX_VALUE);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Text that fits, e.g. 6 lines with a limit of 8, keeps the toggle hidden and skips
            // the second pass, so the recorded heights stay as they were.
            if (contentView.getLineCount() <= maxCollapsedLines) {
                return;
            }
            // Must be read here, while the text is unlimited, because the layout then holds every
            // line.
            fullTextHeight = getTextHeight(contentView);
            if (expanded)
                contentView.setMaxLines(maxCollapsedLines);

            expandCollapseView.setVisibility(View.VISIBLE);
            if (indicatorView != null) {
                indicatorView.setVisibility(VISIBLE);
            }

            // The second pass measures with the toggle visible and with the line limit applied
            // when the flag is true.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (expanded) {
                // Posted because getHeight values are set only after layout; the difference, e.g.
                // 280 minus 240 = 40, is the space outside the text.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        collapsedOffset = getHeight() - contentView.getHeight();
                    }
                });
                expandedHeight = getMeasuredHeight();
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable loadDrawable(@NonNull Context context, @DrawableRes int drawableResId)
    {
        final Resources resources = context.getResources();
        // The themed getDrawable overload exists from API 21; older versions use the unthemed one.
        if (supportsThemedDrawable()) {
            return resources.getDrawable(drawableResId, context.getTheme());
        }
        return resources.getDrawable(drawableResId);
    }

    private static boolean supportsThemedDrawable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private static int getTextHeight(@NonNull TextView textView)
    {
        // The top of the line after the last one equals the full laid-out text height; the text
        // child must already have a layout, which a measure pass provides.
        return textView.getLayout().getLineTop(textView.getLineCount()) +
                textView.getCompoundPaddingTop() +
                textView.getCompoundPaddingBottom();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.solnobex.android.asmr.R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_etvMaxCollapsedLines, MAX_COLLAPSED_LINES);
        animationDuration = a.getInt(R.styleable.ExpandableTextView_etvAnimDuration, DEFAULT_ANIM_DURATION);
        expandRatio = a.getFloat(R.styleable.ExpandableTextView_etvAnimAlphaStart, DEFAULT_ANIM_ALPHA_START);
        textViewId = a.getResourceId(R.styleable.ExpandableTextView_etvExpandableTextId, R.id.expandable_text);
        expandCollapseId = a.getResourceId(R.styleable.ExpandableTextView_etvExpandCollapseToggleId, R.id.expand_collapse);
        clickToExpand = a.getBoolean(R.styleable.ExpandableTextView_etvExpandToggleOnTextClick, true);
        indicator = createIndicator(getContext(), a);
        indicatorId = a.getResourceId(R.styleable.ExpandableTextView_etvIndicatorId, 0);

        a.recycle();
        setOrientation(VERTICAL);
        // Starts hidden; setText shows it only for non-empty text.
        setVisibility(View.GONE);
    }

    @NonNull
    private static ExpandIndicator createIndicator(@NonNull Context context, TypedArray a)
    {
        ExpandIndicator indicator;

        // Type 0 builds an image indicator and uses ic_back_dynamic for any missing drawable. Type
        // 1 reads the same two attributes as strings for a text indicator. Any other value throws.
        switch (a.getInt(R.styleable.ExpandableTextView_etvExpandToggleType, 0)) {
            case 0:
                final Drawable expandDrawable = a.getDrawable(R.styleable.ExpandableTextView_etvExpandDrawable);
                final Drawable collapseDrawable = a.getDrawable(R.styleable.ExpandableTextView_etvCollapseDrawable);
                final Drawable on = expandDrawable != null ? expandDrawable : loadDrawable(context, R.drawable.ic_back_dynamic);
                final Drawable off = collapseDrawable != null ? collapseDrawable : loadDrawable(context, R.drawable.ic_back_dynamic);
                indicator = new ImageExpandIndicator(on, off);
                break;
            case 1:
                final String textOn = a.getString(R.styleable.ExpandableTextView_etvExpandDrawable);
                final String textOff = a.getString(R.styleable.ExpandableTextView_etvCollapseDrawable);
                indicator = new TextExpandIndicator(textOn, textOff);
                break;
            default:
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, " +
                        "one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
        return indicator;
    }

    public void setText(@Nullable CharSequence text)
    {
        // Flags the next onMeasure to recompute whether the toggle is needed and what the heights
        // are.
        needsMeasure = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Cancels a running height animation so it cannot overwrite the height reset below.
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        clearAnimation();
        // Undoes the fixed height the animator wrote, so the layout wraps the new text; this needs
        // layout params, so the view must already be in a parent.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Override
    public void onClick(View view)
    {
        // Ignores clicks when the text fits and the toggle is hidden.
        if (expandCollapseView.getVisibility() != View.VISIBLE) {
            return;
        }

        expanded = !expanded;
        indicator.updateIndicator(expanded);
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        animating = true;

        ExpandAnimator animator;
        if (expanded) {
            int height = getHeight();
            // A freshly bound instance may not have measured its clipped height or offset yet, so
            // it falls back to the values another toggle stored in the shared cache.
            if (expandedHeight == 0 && heightCache != null) {
                expandedHeight = heightCache.get(0);
            }
            if (collapsedOffset <= 0 && heightCache != null) {
                collapsedOffset = heightCache.get(1);
            }
            // Animates from the current height back to the clipped layout height.
            animator = new ExpandAnimator(this, getHeight(), expandedHeight);
        } else {
            String from = "";
            if (eventType == 1) {
                from = AppContextHolder.getContext().getString(R.string.md5_38870394b430b0ecc9ec2b4c78595090);
            } else if (eventType == 2) {
                from = AppContextHolder.getContext().getString(R.string.md5_f55c8a0df16ab5b8563839f73f9b96dc);
            } else if (eventType == 3) {
                from = AppContextHolder.getContext().getString(R.string.md5_4a830cdbea5058e737e4082568993e7a);
            } else if (eventType == 4) {
                from = AppContextHolder.getContext().getString(R.string.md5_2acb64184cfb6d4e53a0b673ab9ce73d);
            }

            int height = getHeight();
            int acHeight = contentView.getHeight();
            // The target is the full text plus the non-text part: full text 500, layout 240 and
            // text 200 give 500 + 240 - 200 = 540.
            animator = new ExpandAnimator(this, getHeight(), fullTextHeight + getHeight() - contentView.getHeight());
            // Stores the measured values under keys 0 and 1, but only when they are positive, for
            // later fallback.
            if (expandedHeight > 0 && heightCache != null) {
                heightCache.put(0, expandedHeight);
            }
            if (collapsedOffset > 0 && heightCache != null) {
                heightCache.put(1, collapsedOffset);
            }
        }

        // When the animation ends, any view animation is cleared and touches reach the children
        // again.
        animator.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clearAnimation();
                animating = false;
            }
        });
        clearAnimation();
        runningAnimator = animator.animator;
        animator.animator.start();

        if (indicatorId != 0) {
            // Rotates the extra view by 180 degrees over 300 ms on every toggle, so its angle
            // alternates with the state.
            indicatorView.animate().rotationBy(180).setDuration(300).start();
        }
    }

    /**
     * Shows expandText while the flag is true and collapseText otherwise, on the TextView given to
     * attachView.
     */
    static class TextExpandIndicator implements ExpandIndicator {
        private TextView textView;
        private final String expandText;
        private final String collapseText;

        public TextExpandIndicator(String expandText, String collapseText) {
            this.expandText = expandText;
            this.collapseText = collapseText;
        }

        @Override
        public void updateIndicator(boolean expanded) {
            textView.setText(expanded ? expandText : collapseText);
        }

        @Override
        public void attachView(View view) {
            textView = (TextView) view;
        }
    }

    static class ImageExpandIndicator implements ExpandIndicator {
        private ImageButton imageButton;
        private final Drawable expandDrawable;
        private final Drawable collapseDrawable;

        public ImageExpandIndicator(Drawable expandDrawable, Drawable collapseDrawable) {
            this.expandDrawable = expandDrawable;
            this.collapseDrawable = collapseDrawable;
        }

        @Override
        public void updateIndicator(boolean expanded) {
            imageButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        }

        @Override
        public void attachView(View view) {
            imageButton = (ImageButton) view;
        }
    }

    /**
     * Animates this layout's height between two values and keeps the text's max height at the
     * animated height minus collapsedOffset, e.g. 300 - 40 = 260.
     */
    class ExpandAnimator {
        public ValueAnimator animator;
        private final View target;
        private final int toHeight;
        private final int fromHeight;

        public ExpandAnimator(View target, int from, int to) {
            this.target = target;
            this.fromHeight = from;
            this.toHeight = to;
            animator = ValueAnimator.ofInt(this.fromHeight, this.toHeight);
            animator.setDuration(animationDuration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final int height = (Integer) valueAnimator.getAnimatedValue();
                    contentView.setMaxHeight(height - collapsedOffset);
                    target.getLayoutParams().height = height;
                    target.requestLayout();
                }
            });
        }
    }
}
