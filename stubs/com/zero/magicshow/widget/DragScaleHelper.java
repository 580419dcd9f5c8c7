// Stand-in for the not-served image-effects library: only the members this app calls. Moves the
// image of an ImageView with one finger and scales it with two (pinch), through the image matrix.
package com.zero.magicshow.widget;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragScaleHelper implements View.OnTouchListener {
    private final ImageView view;
    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;
    private float lastDistance;

    public DragScaleHelper(ImageView view) {
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
    }

    /** Shows the image centred at the given fraction of the size that fits the view. */
    public void fitCenter(float scale) {
        Drawable drawable = view.getDrawable();
        float s = scale * Math.min(view.getWidth() / (float) drawable.getIntrinsicWidth(),
                view.getHeight() / (float) drawable.getIntrinsicHeight());
        matrix.setScale(s, s);
        matrix.postTranslate((view.getWidth() - drawable.getIntrinsicWidth() * s) / 2,
                (view.getHeight() - drawable.getIntrinsicHeight() * s) / 2);
        view.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastX = (event.getX(0) + event.getX(1)) / 2;
                lastY = (event.getY(0) + event.getY(1)) / 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the image.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                if (event.getPointerCount() >= 2) {
                    x = (event.getX(0) + event.getX(1)) / 2;
                    y = (event.getY(0) + event.getY(1)) / 2;
                    float d = distance(event);
                    matrix.postScale(d / lastDistance, d / lastDistance, x, y);
                    lastDistance = d;
                }
                matrix.postTranslate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                view.setImageMatrix(matrix);
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
