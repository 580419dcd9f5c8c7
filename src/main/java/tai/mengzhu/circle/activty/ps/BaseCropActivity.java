package tai.mengzhu.circle.activty.ps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.util.ImageSaver;

/**
 * Base of the editor and its tools: the image to work on comes in as the "Path" extra, and a tool
 * hands its new image back as the "Path" result.
 */
public abstract class BaseCropActivity extends BaseActivity {
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected void initViews() {
    }

    /**
     * Reads the "Path" extra; with none, finishes the screen and returns true.
     */
    protected boolean readPathFromIntent() {
        path = getIntent().getStringExtra("Path");
        if (TextUtils.isEmpty(path)) {
            finish();
            return true;
        }
        return false;
    }

    protected String getPath() {
        return path;
    }

    protected void loadCurrentImage(View view, Function1<? super Bitmap, Unit> callback) {
        decodeImageAsync(path, view, callback);
    }

    /**
     * Decodes the file off the UI thread, sampled down to about the view's size (or the screen's
     * while the view is not laid out), and hands the bitmap to the callback on the UI thread.
     */
    protected void decodeImageAsync(String imagePath, View view, Function1<? super Bitmap, Unit> callback) {
        int width = view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
        new Thread(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap != null) {
                runOnUiThread(() -> callback.invoke(bitmap));
            }
        }).start();
    }

    /**
     * Saves the bitmap into the temp folder off the UI thread, then hands its path back; with no
     * bitmap (nothing changed) the screen closes without returning a path.
     */
    protected void saveAndReturn(Bitmap bitmap) {
        if (bitmap == null) {
            finish();
            return;
        }
        showLoading("");
        new Thread(() -> {
            String resultPath = ImageSaver.saveBitmap(this, bitmap, App.getInstance().getTempPath());
            runOnUiThread(() -> {
                hideLoading();
                returnResult(resultPath);
            });
        }).start();
    }

    /**
     * Hands the new image's path back as the "Path" result and closes the screen.
     */
    protected void returnResult(String resultPath) {
        setResult(RESULT_OK, new Intent().putExtra("Path", resultPath));
        finish();
    }
}
