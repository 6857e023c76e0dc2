// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): a RecyclerView LayoutManager that lays
// items out like chips, left to right in rows stacked top to bottom. A row ends when the next item would not fit
// the width, when it holds the maximum number of views, or before an item the row breaker names. Each row is placed
// by its gravity (left, centre or right); items sit in their row by the child gravity (top, centre or bottom). The
// rows scroll vertically when scrolling is enabled. All items are laid out at once (tag lists are short).
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    private int childGravity = Gravity.TOP;
    private boolean scrollingEnabled = true;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private IChildGravityResolver gravityResolver = position -> Gravity.START;
    private IRowBreaker rowBreaker = position -> false;

    private int scrollOffset;
    private int contentHeight;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final ChipsLayoutManager layoutManager = new ChipsLayoutManager();

        public Builder setChildGravity(int gravity) {
            layoutManager.childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            layoutManager.scrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            layoutManager.maxViewsInRow = max;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            layoutManager.gravityResolver = resolver;
            return this;
        }

        public Builder setRowBreaker(IRowBreaker breaker) {
            layoutManager.rowBreaker = breaker;
            return this;
        }

        /**
         * The orientation is ignored here, so rows always run left to right and stack downwards,
         * unlike the library, where a vertical orientation fills columns instead.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /**
         * The row strategy is ignored here, so leftover row width is never spread between chips,
         * unlike the library, whose row strategies can stretch or space the items to fill each
         * row.
         */
        public Builder setRowStrategy(int strategy) {
            return this;
        }

        /**
         * This flag is ignored here, unlike the library, where it decides whether the row strategy
         * also applies to the last row.
         */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return layoutManager;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowFirstPosition = 0;
        int rowWidth = 0;
        // Every item is fetched and laid out, on screen or not, and nothing is recycled on scroll,
        // unlike the library, which lays out only the views that are visible.
        for (int position = 0; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view) + margins(view, true);
            boolean breakRow = !row.isEmpty() && (row.size() >= maxViewsInRow
                    || rowWidth + width > right - left
                    || rowBreaker.isItemBreakRow(position));
            if (breakRow) {
                top += placeRow(row, rowFirstPosition, rowWidth, left, right, top);
                row.clear();
                rowWidth = 0;
                rowFirstPosition = position;
            }
            row.add(view);
            rowWidth += width;
        }
        top += placeRow(row, rowFirstPosition, rowWidth, left, right, top);
        contentHeight = top - getPaddingTop();

        int maxOffset = Math.max(0, contentHeight - visibleHeight());
        int wanted = Math.min(scrollOffset, maxOffset);
        scrollOffset = 0;
        if (wanted > 0) {
            offsetChildrenVertical(-wanted);
            scrollOffset = wanted;
        }
    }

    private int placeRow(List<View> row, int firstPosition, int rowWidth, int left, int right, int top) {
        int rowHeight = 0;
        for (View view : row) {
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view) + margins(view, false));
        }
        int horizontal = Gravity.getAbsoluteGravity(gravityResolver.getItemGravity(firstPosition),
                getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int x = left;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x = left + (right - left - rowWidth) / 2;
        } else if (horizontal == Gravity.RIGHT) {
            x = right - rowWidth;
        }
        int vertical = childGravity & Gravity.VERTICAL_GRAVITY_MASK;
        for (View view : row) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            int y = top;
            if (vertical == Gravity.CENTER_VERTICAL) {
                y = top + (rowHeight - height) / 2;
            } else if (vertical == Gravity.BOTTOM) {
                y = top + rowHeight - height;
            }
            layoutDecoratedWithMargins(view, x, y, x + width, y + height);
            x += width;
        }
        return rowHeight;
    }

    private int margins(View view, boolean horizontal) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return horizontal ? params.leftMargin + params.rightMargin : params.topMargin + params.bottomMargin;
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - visibleHeight());
        int consumed = Math.max(-scrollOffset, Math.min(dy, maxOffset - scrollOffset));
        offsetChildrenVertical(-consumed);
        scrollOffset += consumed;
        return consumed;
    }
}
