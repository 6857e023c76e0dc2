// Stand-in for reddit indicatorfastscroll's FastScrollerView: a column of indicators, one per distinct indicator the
// RecyclerView's items give (in item order, rebuilt when the adapter's data changes). Touching or dragging over an
// indicator, or clicking it, smooth-scrolls the RecyclerView to the first item with that indicator and tells the attached
// thumb views.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class FastScrollerView extends LinearLayout {
    interface Listener {
        void onItemIndicatorSelected(FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition);

        void onTouchEnded();
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final List<FastScrollItemIndicator> indicators = new ArrayList<>();
    private final List<Integer> firstPositions = new ArrayList<>();
    private RecyclerView recyclerView;
    private Function1<? super Integer, ? extends FastScrollItemIndicator> getItemIndicator;
    private RecyclerView.Adapter<?> observedAdapter;
    private FastScrollItemIndicator lastSelected;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateIndicators();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateIndicators();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateIndicators();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateIndicators();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateIndicators();
        }
    };

    public FastScrollerView(Context context) {
        this(context, null);
    }

    public FastScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setupWithRecyclerView(RecyclerView recyclerView,
                                      Function1<? super Integer, ? extends FastScrollItemIndicator> getItemIndicator) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.recyclerView = recyclerView;
        this.getItemIndicator = getItemIndicator;
        observedAdapter = recyclerView.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerAdapterDataObserver(dataObserver);
        }
        updateIndicators();
    }

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void updateIndicators() {
        indicators.clear();
        firstPositions.clear();
        removeAllViews();
        if (observedAdapter == null) {
            return;
        }
        for (int position = 0; position < observedAdapter.getItemCount(); position++) {
            FastScrollItemIndicator indicator = getItemIndicator.invoke(position);
            if (indicator != null && !indicators.contains(indicator)) {
                indicators.add(indicator);
                firstPositions.add(position);
            }
        }
        for (final FastScrollItemIndicator indicator : indicators) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            // Only Text indicators get a label here; the library's icon indicators, which show a
            // drawable, have no counterpart in this stub and would give an empty row.
            if (indicator instanceof FastScrollItemIndicator.Text) {
                view.setText(((FastScrollItemIndicator.Text) indicator).getText());
            }
            view.setOnClickListener(v -> {
                select(indicator, v);
                endTouch();
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                        select(indicators.get(i), child);
                        break;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void select(FastScrollItemIndicator indicator, View indicatorView) {
        if (indicator.equals(lastSelected)) {
            return;
        }
        lastSelected = indicator;
        int position = firstPositions.get(indicators.indexOf(indicator));
        recyclerView.stopScroll();
        recyclerView.smoothScrollToPosition(position);
        int centerY = (indicatorView.getTop() + indicatorView.getBottom()) / 2;
        for (Listener listener : listeners) {
            listener.onItemIndicatorSelected(indicator, centerY, position);
        }
    }

    private void endTouch() {
        lastSelected = null;
        for (Listener listener : listeners) {
            listener.onTouchEnded();
        }
    }
}
