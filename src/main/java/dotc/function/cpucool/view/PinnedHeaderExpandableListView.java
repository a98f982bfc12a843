/*
 * Extends ExpandableListView with a header view drawn over the top of the list for the group of
 * the first visible row. The adapter must implement PinnedHeaderAdapter; it reports a pinned state
 * for each position (0 hidden, 1 fixed at top, 2 being pushed up) and stores each group's expand
 * state (1 expanded, 0 collapsed). Scrolling and layout both call updateHeader, which configures
 * and positions the header and sets headerVisible; dispatchDraw then paints it on top of the rows.
 * While the header is visible, onTouchEvent turns taps on it into either a group toggle or a
 * right-edge icon click.
 */
package dotc.function.cpucool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import dotc.function.cpucool.R;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    public interface PinnedHeaderAdapter {
        int getPinnedState(int groupPosition, int childPosition);

        int getGroupExpandState(int groupPosition);

        void setGroupExpandState(int groupPosition, int state);

        void resetGroupState(int groupPosition);

        void configurePinnedHeader(View v, int groupPosition, int childPosition, int alpha);
    }

    /**
     * Not added as a child; it is measured, laid out and drawn by hand in onMeasure,
     * onLayout/updateHeader and dispatchDraw.
     */
    private View headerView;
    private PinnedHeaderAdapter adapter;
    private boolean headerVisible;
    private boolean headerShown = true;
    private int headerWidth;
    private int headerHeight;
    private boolean headerFadingEnabled = true;
    /**
     * Starts at -1 so the first real pinned state always differs and triggers an initial header
     * layout in onLayout.
     */
    private int lastHeaderState = -1;
    /**
     * Width of the strip at the header's right edge where a tap counts as an icon click instead of
     * a group toggle.
     */
    private int headerPadding = 0;
    private float touchDownX,touchDownY;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        initListeners();
    }

    public void setHeaderView(View view) {
        headerView = view;
        // The padding comes from a dimension resource, so its pixel size varies with screen
        // density.
        headerPadding = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
        headerView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        // Triggers onMeasure, which measures the new header and caches its width and height for
        // layout and hit testing.
        requestLayout();
    }

    public void setHeaderShown(boolean shown) {
        headerShown = shown;
        invalidate();
    }

    private void initListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * 点击header 事件
     */
    public void toggleHeaderGroup() {
        // Finds the group owning the first visible flat position, which is the group the header
        // currently shows.
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(this.getFirstVisiblePosition()));
        // sync the stored state with the real expansion state (1 = expanded, 0 = collapsed)
        if(isGroupExpanded(groupPosition)) {
            adapter.setGroupExpandState(groupPosition, 1);
        }else {
            adapter.setGroupExpandState(groupPosition, 0);
        }
        // Flips the just-synced state, so the stored state and the real expansion stay in step
        // after the toggle.
        if (adapter.getGroupExpandState(groupPosition) == 1) {
            collapseGroup(groupPosition);
            adapter.setGroupExpandState(groupPosition, 0);
        } else {
            expandGroup(groupPosition);
            adapter.setGroupExpandState(groupPosition, 1);
        }
        // Scrolls so the toggled group's own row sits at the top of the list.
        setSelectedGroup(groupPosition);
    }

    /**
     * 点击头部icon事件
     */
    private void onHeaderClicked() {
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(this.getFirstVisiblePosition()));
        // Leaves what resetting means to the adapter; the view only supplies the group shown in
        // the header.
        adapter.resetGroupState(groupPosition);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerVisible) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    // Returning true for a down inside the header stops the list from starting its
                    // own press handling, so the matching up still arrives here.
                    if (touchDownX <= headerWidth && touchDownY <= headerHeight) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float x = event.getX();
                    float y = event.getY();
                    float sX = Math.abs(x - touchDownX);
                    float sY = Math.abs(y - touchDownY);
                    // Both the down and up points must lie inside the header rectangle anchored at
                    // the list's top-left; the movement limits can never fail once both points are
                    // inside.
                    if(touchDownX <= headerWidth && touchDownY <= headerHeight
                            && x <= headerWidth && y <= headerHeight && sX <= headerWidth && sY <= headerHeight) {
                        // Both points must be in the right-edge strip; for example a header 1080
                        // wide with 48 padding makes x from 1032 to 1080 an icon click, and
                        // anything left of it a toggle.
                        if (touchDownX >= (headerWidth - headerPadding) && x >= (headerWidth - headerPadding)) {
                            if (headerView != null) {
                                onHeaderClicked();
                            }
                            return true;
                        } else {
                            if (headerView != null) {
                                toggleHeaderGroup();
                            }
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must also implement PinnedHeaderAdapter, or this cast throws
        // ClassCastException.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Decides from the adapter's stored state instead of isGroupExpanded; a state other than 0
        // or 1 leaves the group unchanged.
        if (adapter.getGroupExpandState(groupPosition) == 0) {
            adapter.setGroupExpandState(groupPosition, 1);
            parent.expandGroup(groupPosition);
        } else if (adapter.getGroupExpandState(groupPosition) == 1) {
            adapter.setGroupExpandState(groupPosition, 0);
            parent.collapseGroup(groupPosition);
        }
        // Returning true consumes the click, so the list's own expand and collapse handling never
        // runs.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerView != null) {
            // Measured with the list's own specs, so the header can be as wide as the list; the
            // cached size drives layout and touch hit tests.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(pos);
        int childPosition = getPackedPositionChild(pos);
        // With no adapter the state equals lastHeaderState, which skips the re-layout below.
        int state = adapter != null ? adapter.getPinnedState(groupPosition, childPosition) : this.lastHeaderState;

        // Re-lays the header at the top only when the pinned state changes; updateHeader handles
        // moves within a state.
        if (headerView != null && adapter != null && state != this.lastHeaderState) {
            this.lastHeaderState = state;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }

        updateHeader(groupPosition, childPosition);
    }

    public void updateHeader(int groupPosition, int childPosition) {
        // A null header, null adapter or empty group list leaves headerVisible unchanged.
        if (headerView == null || adapter == null || ((ExpandableListAdapter) adapter).getGroupCount() == 0) {
            return;
        }

        int state = adapter.getPinnedState(groupPosition, childPosition);

        // 0 = header gone, 1 = header visible, 2 = header pushed up
        switch (state) {
            case 0: {
                headerVisible = false;
                break;
            }
            case 1: {
                adapter.configurePinnedHeader(headerView, groupPosition, childPosition, 255);
                // Snaps the header back to the top when a previous push-up left it offset.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            }
            case 2: {
                // Measures the push-up from the first visible row's bottom edge, which assumes at
                // least one child is attached.
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                // This local reads the header's current height and hides the field, while the
                // layout call below uses the field's measured height.
                int headerHeight = headerView.getHeight();
                int y;
                int alpha;
                // With header height 100 and first row bottom 40, y is -60 and alpha is 255 × 40 /
                // 100 = 102, so the header slides up and fades together.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                adapter.configurePinnedHeader(headerView, groupPosition, childPosition, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                // With fading enabled, the default, the header is not drawn during push-up; only
                // with fading disabled does it stay visible while sliding.
                headerVisible = headerFadingEnabled ? false : true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it paints on top of them; headerShown can hide it
        // without touching the pinned state.
        super.dispatchDraw(canvas);
        if (headerVisible && headerShown) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Converts the flat first-visible index to packed group and child positions on every
        // scroll so the header follows the list.
        long flatPos = getExpandableListPosition(firstVisibleItem);
        updateHeader(getPackedPositionGroup(flatPos), getPackedPositionChild(flatPos));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
