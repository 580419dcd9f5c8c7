// Stand-in for the not-served image filter library: a slider over min..max with a default mark;
// a line from the default to the value shows the change (only the members this app calls).
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TwoLineSeekBar extends View {
    /** onSeekStopped(value, valueAtTouchDown) when a drag ends; onSeekChanged(newValue, oldValue) on every change. */
    public interface OnSeekChangeListener {
        void onSeekStopped(float value, float start);

        void onSeekChanged(float value, float old);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private float def = 0f;
    private float step = 1f;
    private float value = 0f;
    private float downValue;
    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the range, the default (the value is put there) and the step. */
    public void setRange(int min, int max, int def, float step) {
        this.min = min;
        this.max = max;
        this.def = def;
        this.step = step;
        this.value = def;
        invalidate();
    }

    /** Puts the value back to the default without reporting it. */
    public void reset() {
        value = def;
        invalidate();
    }

    /** Moves to the value (clamped, on the step) and reports it if it changed. */
    public void setValue(float v) {
        float nv = Math.round((Math.max(min, Math.min(max, v)) - min) / step) * step + min;
        if (nv == value) {
            return;
        }
        float old = value;
        value = nv;
        invalidate();
        if (listener != null) {
            listener.onSeekChanged(nv, old);
        }
    }

    private float xOf(float v) {
        int pad = getHeight() / 2;
        return pad + (getWidth() - 2 * pad) * (v - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(cy / 4);
        paint.setColor(Color.GRAY);
        canvas.drawLine(xOf(min), cy, xOf(max), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(xOf(def), cy, xOf(value), cy, paint);
        canvas.drawCircle(xOf(def), cy, cy / 4, paint);
        paint.setColor(0xFFFF9800);
        canvas.drawCircle(xOf(value), cy, cy / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pad = getHeight() / 2;
        float v = min + (event.getX() - pad) * (max - min) / Math.max(1, getWidth() - 2 * pad);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downValue = value;
                setValue(v);
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(v);
                return true;
            case MotionEvent.ACTION_UP:
                setValue(v);
                if (listener != null) {
                    listener.onSeekStopped(value, downValue);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
