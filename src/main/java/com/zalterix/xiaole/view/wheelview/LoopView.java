/*
 * Keeps the selected index plus a pixel offset for the drag in progress, and draws the rows around
 * the selection shifted by that offset. While dragging, each half row of travel moves the
 * selection by one and takes a full row off the offset, so the offset stays within half a row. Any
 * event other than down or move clears the offset and, if the selection differs from the one at
 * touch-down, calls the listener.
 */
package com.zalterix.xiaole.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text rows; the row in the middle is the selected one. Dragging turns the wheel row
 * by row (round and round unless setNotLoop was called); on release the listener hears the new
 * selection.
 */
public class LoopView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int centerTextColor = Color.BLACK, outerTextColor = Color.GRAY, dividerColor = Color.LTGRAY;
    /**
     * downSelected is the selection at touch-down, so a release reports only a real change.
     */
    private int visibleCount = 7, selected, downSelected;
    private boolean loop = true;
    /**
     * offset stays within plus or minus half a row, and positive values move rows downward; lastY
     * is the previous event's y.
     */
    private float offset, lastY;
    private OnItemSelectedListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(15);
    }

    /** Keeps the list itself: refill it and call this again to show new rows. */
    public void setItems(List<String> items) {
        this.items = items;
        setCurrentPosition(selected);
    }

    public void setCurrentPosition(int position) {
        // With an empty list this still gives 0, since the lower bound is applied last.
        selected = Math.max(0, Math.min(position, items.size() - 1));
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = Math.max(1, count);
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // The view's height split into visibleCount rows; before layout, twice the text size.
        return getHeight() > 0 ? getHeight() / (float) visibleCount : paint.getTextSize() * 2;
    }

    private int wrap(int i) {
        // Needs a non-empty list; with 5 items, -1 becomes 4 and 5 becomes 0.
        return (i % items.size() + items.size()) % items.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight(), cy = getHeight() / 2f;
        // Draws one extra row past each edge for the partly visible rows; the empty check keeps
        // wrap from taking a modulo by zero.
        for (int i = -visibleCount / 2 - 1; i <= visibleCount / 2 + 1 && !items.isEmpty(); i++) {
            int index = loop ? wrap(selected + i) : selected + i;
            if (index < 0 || index >= items.size()) continue;
            float y = cy + i * h + offset;
            paint.setColor(Math.abs(y - cy) < h / 2 ? centerTextColor : outerTextColor);
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        float h = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downSelected = selected;
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                // With a 40 px row, offset 25 selects the previous item and leaves -15; without
                // looping it stops at the first item, and the clamp below caps the offset.
                while (offset > h / 2 && (loop || selected > 0)) {
                    selected = wrap(selected - 1);
                    offset -= h;
                }
                while (offset < -h / 2 && (loop || selected < items.size() - 1)) {
                    selected = wrap(selected + 1);
                    offset += h;
                }
                offset = Math.max(-h / 2, Math.min(h / 2, offset));
                break;
            default:
                offset = 0;
                if (selected != downSelected && listener != null) listener.onItemSelected(selected);
        }
        // Set on every event, so the first move measures from the down position.
        lastY = event.getY();
        invalidate();
        return true;
    }
}
