package tai.mengzhu.circle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers of the image editor: save into a folder, draw a view, draw one bitmap over another.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    /**
     * Writes the bitmap as a PNG with a new name into dir and returns its path (null when it could
     * not be written).
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        File file = new File(dir, f.i.a.b.b());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Draws the view into a new bitmap of the view's size.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A copy of base with over, scaled to base's size, drawn on top.
     */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap over) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Rect bounds = new Rect(0, 0, result.getWidth(), result.getHeight());
        new Canvas(result).drawBitmap(over, null, bounds, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
