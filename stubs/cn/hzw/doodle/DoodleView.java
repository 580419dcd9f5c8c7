// Stand-in for the not-served drawing library: only the members this app calls. A view that shows
// a bitmap fitted to its size with the strokes a finger draws over it, with undo, redo and a save
// that hands the composed image (the bitmap's own size) to the listener.
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DoodleView extends View implements cn.hzw.doodle.t.a {
    private final Bitmap bitmap;
    private final o listener;
    private final List<cn.hzw.doodle.t.c_2> items = new ArrayList<>();
    private final List<cn.hzw.doodle.t.c_2> redoItems = new ArrayList<>();
    private boolean ready;
    private boolean editMode;
    private i_2 pen = i_2.BRUSH;
    private c_2 color = new c_2(0xFFFF0000);
    private float size = 10f;
    private n touchDetector;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    public DoodleView(Context context, Bitmap bitmap, o listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        offsetX = (w - bitmap.getWidth() * scale) / 2;
        offsetY = (h - bitmap.getHeight() * scale) / 2;
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.b(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        drawImage(canvas);
        canvas.restore();
    }

    private void drawImage(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (cn.hzw.doodle.t.c_2 item : items) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null) {
            return touchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    float toImageX(float x) {
        return (x - offsetX) / scale;
    }

    float toImageY(float y) {
        return (y - offsetY) / scale;
    }

    cn.hzw.doodle.t.c_2 newStroke() {
        return new cn.hzw.doodle.t.c_2(pen, color.getColor(), size, bitmap);
    }

    /** Adds a drawn item; a new item clears what could be redone. */
    public void h(cn.hzw.doodle.t.c_2 item) {
        items.add(item);
        redoItems.clear();
        invalidate();
    }

    /** Undo: takes back the last item. */
    public void d() {
        if (!items.isEmpty()) {
            redoItems.add(items.remove(items.size() - 1));
            invalidate();
        }
    }

    /** Redo: puts back up to count undone items. */
    public void a(int count) {
        for (int i = 0; i < count && !redoItems.isEmpty(); i++) {
            items.add(redoItems.remove(redoItems.size() - 1));
        }
        invalidate();
    }

    public int getItemCount() {
        return items.size();
    }

    public int getRedoItemCount() {
        return redoItems.size();
    }

    /** Save: draws the bitmap and the items at the bitmap's size and hands the result over. */
    public void c() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawImage(new Canvas(result));
        listener.a(this, result, null);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setPen(i_2 pen) {
        this.pen = pen;
    }

    /** Freehand (HAND_WRITE) is the only shape, so there is nothing to switch. */
    public void setShape(l shape) {
    }

    public void setColor(c_2 color) {
        this.color = color;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setDefaultTouchDetector(n touchDetector) {
        this.touchDetector = touchDetector;
    }
}
