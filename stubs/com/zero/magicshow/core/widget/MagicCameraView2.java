// STAND-IN for the camera device and the not-served camera library: no camera is opened. The
// "preview" and each "photo" are a test scene this view draws itself, at the preview's size and
// ratio, with the chosen colour filter applied on the CPU (only the members this app calls).
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import f.l.a.h.b.c.b;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MagicCameraView2 extends SurfaceView implements SurfaceHolder.Callback {
    public interface InitFilterListener {
        void onInit();
    }

    public interface TakePhotoListener {
        void onTakePhoto(Bitmap bitmap);
    }

    private float ratio = 16f / 9f;
    private boolean back = true;
    private b filter = b.NONE;
    private InitFilterListener initFilterListener;
    private TakePhotoListener takePhotoListener;
    private final CameraEngine2 engine = new CameraEngine2();

    public MagicCameraView2(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Height over width of the picture. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setIsBackCamera(boolean back) {
        this.back = back;
    }

    /** Switches between the back and the front camera; returns true when the front one is now in use. */
    public boolean switchCamera() {
        back = !back;
        drawPreview();
        return !back;
    }

    public void setFilter(b filter) {
        this.filter = filter;
        drawPreview();
    }

    public void setInitFilterListener(InitFilterListener listener) {
        initFilterListener = listener;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public CameraEngine2 getCameraEngine2() {
        return engine;
    }

    // The "camera" is ready once the view is on screen.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (initFilterListener != null) {
                initFilterListener.onInit();
            }
        });
    }

    // The scene: a colour gradient (mirrored for the front camera) through the chosen filter.
    private Bitmap frame(int w, int h) {
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sx = back ? x : w - 1 - x;
                px[y * w + x] = 0xff000000 | (sx * 255 / w) << 16 | (y * 255 / h) << 8 | 160;
            }
        }
        Bitmap scene = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        return filter == b.NONE ? scene : MagicImageView.applyMatrix(scene, MagicImageView.filterMatrix(filter), 0f);
    }

    private void drawPreview() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(frame(getWidth() / 4 + 1, getHeight() / 4 + 1), null,
                    new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** The camera engine: flash, capture and focus. */
    public class CameraEngine2 {
        private boolean flash;

        /** Turns the flash on or off; returns the state it is in now. */
        public boolean setFlash(boolean on) {
            flash = on;
            return flash;
        }

        /** Takes a photo of the preview's size and ratio and hands it to the take-photo listener, off the UI thread. */
        public void takePhoto() {
            int w = getWidth() > 0 ? getWidth() : 720;
            int h = Math.round(w * ratio);
            new Thread(() -> {
                Bitmap photo = frame(w, h);
                flash = false;
                if (takePhotoListener != null) {
                    takePhotoListener.onTakePhoto(photo);
                }
            }).start();
        }

        /** Focuses at (x, y) of a w x h focus mark; done is called on the UI thread when focused. */
        public void focus(int w, int h, float x, float y, Function0<Unit> done) {
            postDelayed(done::invoke, 500);
        }
    }
}
