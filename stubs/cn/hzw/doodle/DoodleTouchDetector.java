// Stand-in for the not-served drawing library: only the members this app calls. Turns the touches
// on the drawing view into the start, moves and end of a stroke for the gesture listener.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

public class DoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onStrokeStart(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onStrokeMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onStrokeMove(event.getX(), event.getY());
                listener.onStrokeEnd();
                return true;
            default:
                return false;
        }
    }
}
