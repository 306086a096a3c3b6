/*
 * Extends the edit text with a clear icon at the right edge. The icon is drawn only while the
 * field is enabled and focused and holds text, and a touch on it empties the text. The icon's
 * resource, size and margins are read from layout attributes once, at construction. onDraw
 * recomputes the icon rectangle m_dst on every draw, and onTouchEvent tests touches against that
 * last drawn rectangle.
 */
package com.garralin.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.garralin.core.R;

/*
* 带有清除图标的编辑框
* */
public class GwEditText extends AppCompatEditText {
    private int clearImageResId = 0;
    private float clearWidth = 0, clearHeight = 0, clearMarginTop = 0,
            clearMarginRight = 0;

    /**
     * Shared state: onDraw writes this rectangle and isClickClear reads it.
     */
    private Rect m_dst = new Rect();

    public interface OnClearListener {
        void OnClear();
    }

    private OnClearListener m_OnClearListener = null;

    public GwEditText(Context context) {
        super(context);
        initParams(context, null);
    }

    public GwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
    }

    public GwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
    }

    /**
     * Missing attributes fall back to a 24dp square icon, a 5dp top margin and no right margin,
     * all converted to pixels with dip2px.
     */
    private void initParams(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GwEditText);
        if (typedArray != null) {
            clearImageResId = typedArray.getResourceId(
                    R.styleable.GwEditText_clear_imagesrc,
                    R.drawable.icon_clear_graybg);
            clearWidth = typedArray.getDimension(
                    R.styleable.GwEditText_clear_width, dip2px(24));
            clearHeight = typedArray.getDimension(
                    R.styleable.GwEditText_clear_height, dip2px(24));
            clearMarginTop = typedArray.getDimension(
                    R.styleable.GwEditText_clear_marginTop, dip2px(5));
            clearMarginRight = typedArray.getDimension(
                    R.styleable.GwEditText_clear_marginRight, dip2px(0));
            typedArray.recycle();
        }
    }

    public void setOnClearListener(OnClearListener mOnClearListener) {
        this.m_OnClearListener = mOnClearListener;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, at density 2.75,
     * 24dp gives 66.5, which truncates to 66.
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the press can clear. The event still goes to the superclass afterwards, so
            // focus and cursor handling run as usual.
            if (isClickClear((int) event.getX(), (int) event.getY())) {
                setText("");
                invalidate();
                if (m_OnClearListener != null) {
                    m_OnClearListener.OnClear();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The hit area is the icon rectangle grown by 10dp on each side, with the edges excluded. Only
     * a shown icon clears: the field is enabled, focused and holds text, as onDraw requires.
     */
    private boolean isClickClear(int x, int y) {
        if (!isEnabled() || !isFocused() || getText().length() == 0) {
            return false;
        }
        Rect rect = new Rect();
        rect.top = m_dst.top - dip2px(10);
        rect.bottom = m_dst.bottom + dip2px(10);
        rect.right = m_dst.right + dip2px(10);
        rect.left = m_dst.left - dip2px(10);
        // Bounds are exclusive. For example, with m_dst from 400 to 466 and 10dp equal to 28
        // pixels, x must lie strictly between 372 and 494.
        return x > rect.left && x < rect.right && y > rect.top
                && y < rect.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        TextPaint paint = getPaint();
        // The cast requires the clear image to be a bitmap resource. Any other drawable type
        // throws here on every draw.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources()
                .getDrawable(clearImageResId);
        Bitmap bitmap = bitmapDrawable.getBitmap();
        m_dst.right = (int) (width - clearMarginRight);
        m_dst.left = (int) (m_dst.right - clearWidth);
        // Only an input type equal to the multi-line flag alone anchors the icon clearMarginTop
        // below the top. Every other type centers it vertically: height 120 and icon height 66
        // give top 27 and bottom 93.
        if (getInputType() == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
            m_dst.top = (int) (clearMarginTop);
            m_dst.bottom = (int) (m_dst.top + clearHeight);
        } else {
            m_dst.top = (int) (height / 2 - clearHeight / 2);
            m_dst.bottom = (int) (height / 2 + clearHeight / 2);
        }
        if (getText().length() > 0 && isEnabled() && this.isFocused()) {
            canvas.drawBitmap(bitmap, null, m_dst, paint);
        }
        // The icon is painted before the text, so the text draws over it.
        super.onDraw(canvas);
    }
}
