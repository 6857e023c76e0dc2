// Stand-in for alphabetsindexfastscrollrecycler's IndexFastScrollRecyclerView: a RecyclerView with an index bar of
// its adapter's sections (the adapter implements android.widget.SectionIndexer) drawn down its right edge. Touching
// or dragging on the bar scrolls to the touched section's first item (getPositionForSection) and, if enabled, shows
// that section's letter large in the middle of the list while the finger is down. As the library does, it asks its
// adapter for the sections when the adapter is set and whenever its data changes.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint previewTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    private float indexTextSizeSp = 12f;
    private int indexBarTextColor = Color.WHITE;
    private int highlightTextColor = Color.BLACK;
    private float barTransparentValue = 0.6f;
    private float barMarginDp = 5f;
    private float barWidthDp = 20f;
    private int previewPaddingDp = 5;
    private boolean previewVisible = true;
    private boolean indexBarVisible = true;
    private boolean highlightTextVisible = false;
    private boolean strokeVisible = true;

    private int currentSection = -1;
    private boolean touchingBar = false;

    public IndexFastScrollRecyclerView(Context context) {
        super(context);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        // The attributes reach only RecyclerView: this stub reads none of the library's index-bar
        // XML attributes, such as text size or bar width, which the library applies from the
        // layout, so here the setters below are the only way to change them.
        super(context, attrs);
    }

    public void setIndexTextSize(int sizeSp) {
        indexTextSizeSp = sizeSp;
        invalidate();
    }

    public void setIndexBarTextColor(int colorRes) {
        indexBarTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setIndexbarHighLightTextColor(int colorRes) {
        highlightTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setIndexBarTransparentValue(float value) {
        barTransparentValue = value;
        invalidate();
    }

    public void setIndexbarMargin(float marginDp) {
        barMarginDp = marginDp;
        invalidate();
    }

    public void setIndexbarWidth(float widthDp) {
        barWidthDp = widthDp;
        invalidate();
    }

    public void setPreviewPadding(int paddingDp) {
        previewPaddingDp = paddingDp;
        invalidate();
    }

    public void setPreviewVisibility(boolean visible) {
        previewVisible = visible;
        invalidate();
    }

    public void setIndexBarVisibility(boolean visible) {
        indexBarVisible = visible;
        invalidate();
    }

    public void setIndexBarHighLightTextVisibility(boolean visible) {
        highlightTextVisible = visible;
        invalidate();
    }

    public void setIndexBarStrokeVisibility(boolean visible) {
        strokeVisible = visible;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private Object[] sections() {
        if (getAdapter() instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) getAdapter()).getSections();
            if (sections != null) {
                return sections;
            }
        }
        return new Object[0];
    }

    private final AdapterDataObserver sectionsObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            sections();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(sectionsObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(sectionsObserver);
            sections();
        }
    }

    private void updateBarRect() {
        float margin = dp(barMarginDp);
        barRect.set(getWidth() - margin - dp(barWidthDp), margin, getWidth() - margin, getHeight() - margin);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Object[] sections = sections();
        if (!indexBarVisible || sections.length == 0) {
            return;
        }
        updateBarRect();
        // The bar fill is always black in this stub, with only its transparency settable, while
        // the library also lets the bar colour be set.
        barPaint.setColor(Color.BLACK);
        barPaint.setAlpha((int) (255 * barTransparentValue));
        barPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(barRect, dp(5), dp(5), barPaint);
        if (strokeVisible) {
            barPaint.setStyle(Paint.Style.STROKE);
            barPaint.setAlpha(255);
            canvas.drawRoundRect(barRect, dp(5), dp(5), barPaint);
        }

        textPaint.setTextSize(sp(indexTextSizeSp));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float sectionHeight = barRect.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            boolean highlighted = highlightTextVisible && i == currentSection;
            textPaint.setColor(highlighted ? highlightTextColor : indexBarTextColor);
            textPaint.setFakeBoldText(highlighted);
            float baseline = barRect.top + sectionHeight * i + sectionHeight / 2f
                    - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(String.valueOf(sections[i]), barRect.centerX(), baseline, textPaint);
        }

        if (previewVisible && touchingBar && currentSection >= 0 && currentSection < sections.length) {
            String letter = String.valueOf(sections[currentSection]);
            previewTextPaint.setColor(Color.WHITE);
            previewTextPaint.setTextSize(sp(50));
            previewTextPaint.setTextAlign(Paint.Align.CENTER);
            float padding = dp(previewPaddingDp);
            float size = previewTextPaint.descent() - previewTextPaint.ascent() + padding * 2;
            RectF previewRect = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f,
                    (getWidth() + size) / 2f, (getHeight() + size) / 2f);
            previewPaint.setColor(Color.BLACK);
            previewPaint.setAlpha(96);
            canvas.drawRoundRect(previewRect, dp(5), dp(5), previewPaint);
            canvas.drawText(letter, previewRect.centerX(),
                    previewRect.top + padding - previewTextPaint.ascent(), previewTextPaint);
        }
    }

    private boolean inBar(float x, float y) {
        updateBarRect();
        return indexBarVisible && sections().length > 0 && barRect.contains(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(event.getX(), event.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inBar(event.getX(), event.getY())) {
                    touchingBar = true;
                    scrollToSectionAt(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchingBar) {
                    scrollToSectionAt(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingBar) {
                    touchingBar = false;
                    invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void scrollToSectionAt(float y) {
        Object[] sections = sections();
        int section = (int) ((y - barRect.top) / (barRect.height() / sections.length));
        section = Math.max(0, Math.min(section, sections.length - 1));
        currentSection = section;
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
        invalidate();
    }
}
