package com.zalterix.xiaole.mj.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the listener; setChecked does not. In no-check mode
 * a tap leaves it as it is and calls noCheckDo instead. The switch handles its own taps, so an
 * OnClickListener set on it is not called.
 */
public class XlSwitch extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);

        void noCheckDo();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked, noCheck;
    private OnCheckedChangeListener listener;

    public XlSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** The view is selected while checked. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        invalidate();
    }

    public void setNoCheck(boolean noCheck) {
        this.noCheck = noCheck;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        if (noCheck) {
            if (listener != null) listener.noCheckDo();
        } else {
            setChecked(!checked);
            if (listener != null) listener.onCheckedChanged(checked);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(noCheck ? Color.parseColor("#E0E0E0") : checked ? Color.parseColor("#2F7BF6") : Color.parseColor("#BDBDBD"));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - r : r, r, r - 3, paint);
    }
}
