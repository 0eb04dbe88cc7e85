/*
 * Splits its height into equal rows, one per section. The y of a touch picks a row, which becomes
 * the current section and goes to the listener along with y as a fraction of the height. onDraw
 * paints each title in its row, with the current one in the bubble colour. While a finger is down
 * it also draws a circle at the left holding that title.
 */
package com.solvivo.lib_common.widget.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A letter index beside a list: it draws the titles of its adapter's sections top to bottom, marks
 * the current one, and while touched shows the touched section's title in a bubble and tells its
 * listener which section that is.
 */
public class BubbleScroller extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionScrollAdapter adapter;
    private ScrollerListener listener;
    private int currentSection;
    /**
     * True from a down or move until any other action, such as up or cancel; onDraw shows the
     * bubble only while it is set.
     */
    private boolean touching;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setColor(Color.parseColor("#FF4A90E2"));
    }

    public void setSectionScrollAdapter(SectionScrollAdapter adapter) {
        this.adapter = adapter;
        // Starts again at the first section, since the old index may not exist in the new adapter.
        currentSection = 0;
        invalidate();
    }

    public void setScrollerListener(ScrollerListener listener) {
        this.listener = listener;
    }

    public void setCurrentSection(int section) {
        if (section != currentSection) {
            currentSection = section;
            invalidate();
        }
    }

    private int sectionAt(float y) {
        int count = adapter.getSectionCount();
        // With a height of 520 and 26 sections, y 130 gives 130 / 520 * 26 = 6.5, truncated to 6.
        // A y above or below the view clamps to 0 or count - 1.
        int section = (int) (y / getHeight() * count);
        return Math.max(0, Math.min(count - 1, section));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no sections, returning false on the down means this view gets no more of that
        // gesture.
        if (adapter == null || adapter.getSectionCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                int section = sectionAt(event.getY());
                setCurrentSection(section);
                if (listener != null) {
                    // A drag can leave the view, so the fraction is clamped to 0..1. Both calls
                    // fire on every down and move, so one section can be reported many times
                    // during a drag.
                    listener.onScrollPositionChanged(Math.max(0f, Math.min(1f, event.getY() / getHeight())), section);
                    listener.onSectionClicked(section);
                }
                invalidate();
                return true;
            default:
                touching = false;
                invalidate();
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getSectionCount() == 0) {
            return;
        }
        int count = adapter.getSectionCount();
        float rowHeight = (float) getHeight() / count;
        // Titles centre on a column one text size in from the right edge. Adding a third of the
        // text size to the row's middle roughly centres the baseline.
        float x = getWidth() - textPaint.getTextSize();
        for (int i = 0; i < count; i++) {
            textPaint.setColor(i == currentSection ? bubblePaint.getColor() : Color.DKGRAY);
            canvas.drawText(adapter.getSectionTitle(i), x, rowHeight * i + rowHeight / 2 + textPaint.getTextSize() / 3, textPaint);
        }
        if (touching) {
            float radius = textPaint.getTextSize() * 2;
            // Holds the circle fully inside the view by keeping its centre between radius and
            // height minus radius.
            float cy = Math.max(radius, Math.min(getHeight() - radius, rowHeight * currentSection + rowHeight / 2));
            canvas.drawCircle(radius, cy, radius, bubblePaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(adapter.getSectionTitle(currentSection), radius, cy + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
