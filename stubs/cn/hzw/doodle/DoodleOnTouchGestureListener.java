// Stand-in for the not-served drawing library: only the members this app calls. Builds a stroke
// with the view's current pen, colour and size from a finger's path, and adds it to the view.
package cn.hzw.doodle;

public class DoodleOnTouchGestureListener {
    private final DoodleView view;
    private DoodlePath stroke;

    public DoodleOnTouchGestureListener(DoodleView view, Object selectionListener) {
        this.view = view;
    }

    void onStrokeStart(float x, float y) {
        if (view.isEditMode()) {
            return;
        }
        stroke = view.newStroke();
        stroke.moveTo(view.toImageX(x), view.toImageY(y));
        view.addItem(stroke);
    }

    void onStrokeMove(float x, float y) {
        if (stroke != null) {
            stroke.lineTo(view.toImageX(x), view.toImageY(y));
            view.invalidate();
        }
    }

    void onStrokeEnd() {
        stroke = null;
    }
}
