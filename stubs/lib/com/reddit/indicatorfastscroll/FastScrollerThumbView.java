// Stand-in for reddit indicatorfastscroll's FastScrollerThumbView: while a FastScrollerView is being touched, shows
// the selected indicator's text level with it; hides the text when the touch ends.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FastScrollerThumbView extends FrameLayout {
    private final TextView thumb;

    public FastScrollerThumbView(Context context) {
        this(context, null);
    }

    public FastScrollerThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new TextView(context);
        thumb.setGravity(Gravity.CENTER);
        thumb.setVisibility(INVISIBLE);
        addView(thumb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setupWithFastScroller(final FastScrollerView fastScrollerView) {
        fastScrollerView.addListener(new FastScrollerView.Listener() {
            @Override
            public void onItemIndicatorSelected(FastScrollItemIndicator indicator, int indicatorCenterY,
                                                int itemPosition) {
                if (indicator instanceof FastScrollItemIndicator.Text) {
                    thumb.setText(((FastScrollItemIndicator.Text) indicator).getText());
                }
                int[] scrollerOnScreen = new int[2];
                int[] thumbOnScreen = new int[2];
                fastScrollerView.getLocationOnScreen(scrollerOnScreen);
                getLocationOnScreen(thumbOnScreen);
                float centerY = scrollerOnScreen[1] - thumbOnScreen[1] + indicatorCenterY;
                thumb.setTranslationY(centerY - thumb.getHeight() / 2f);
                // Unlike the library's thumb, this plain text has no bubble background and appears
                // and hides at once, without animation.
                thumb.setVisibility(VISIBLE);
            }

            @Override
            public void onTouchEnded() {
                thumb.setVisibility(INVISIBLE);
            }
        });
    }
}
