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

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;

public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private final List<IDoodleItem> redoItems = new ArrayList<>();
    private boolean ready;
    private boolean editMode;
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleColor color = new DoodleColor(0xFFFF0000);
    private float size = 10f;
    private DoodleTouchDetector touchDetector;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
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
            listener.onReady(this);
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
        for (IDoodleItem item : items) {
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

    DoodlePath newStroke() {
        return new DoodlePath(pen, color.getColor(), size, bitmap);
    }

    /** Adds a drawn item; a new item clears what could be redone. */
    public void addItem(IDoodleItem item) {
        items.add(item);
        redoItems.clear();
        invalidate();
    }

    /** Takes back the last item. */
    public void undo() {
        if (!items.isEmpty()) {
            redoItems.add(items.remove(items.size() - 1));
            invalidate();
        }
    }

    /** Puts back up to count undone items. */
    public void redo(int count) {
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

    /** Draws the bitmap and the items at the bitmap's size and hands the result over. */
    public void save() {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawImage(new Canvas(result));
        listener.onSaved(this, result, null);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    /** Freehand (HAND_WRITE) is the only shape, so there is nothing to switch. */
    public void setShape(DoodleShape shape) {
    }

    public void setColor(DoodleColor color) {
        this.color = color;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
    }
}
