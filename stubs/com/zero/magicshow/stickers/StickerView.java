// Stand-in for the not-served sticker library: only the members this app calls. A transparent view
// that draws text stickers over its area; a finger drags a sticker unless the view is locked, and
// createBitmap draws the stickers alone into a bitmap of the view's size.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private static class TextSticker {
        final String text;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float x;
        float y;

        TextSticker(String text, int color, Typeface typeface, float textSize) {
            this.text = text;
            paint.setColor(color);
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        RectF bounds() {
            Paint.FontMetrics fm = paint.getFontMetrics();
            float half = paint.measureText(text) / 2;
            return new RectF(x - half, y + fm.ascent, x + half, y + fm.descent);
        }

        void draw(Canvas canvas) {
            canvas.drawText(text, x, y, paint);
        }
    }

    private final List<TextSticker> stickers = new ArrayList<>();
    private TextSticker dragged;
    private float lastX;
    private float lastY;
    private boolean locked;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a text sticker in the middle of the view. */
    void addText(String text, int color, Typeface typeface) {
        TextSticker sticker = new TextSticker(text, color, typeface, 32 * getResources().getDisplayMetrics().density);
        sticker.x = getWidth() / 2f;
        sticker.y = getHeight() / 2f;
        stickers.add(sticker);
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    private void drawStickers(Canvas canvas) {
        for (TextSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // The topmost sticker under the finger is dragged.
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).bounds().contains(event.getX(), event.getY())) {
                        dragged = stickers.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                dragged = null;
                return true;
        }
    }
}
