/*
 * Robolectric tests of the graffiti, text and superpose editors, run with native graphics so that
 * drawing and pixel reads give real colours. png writes a solid 200x100 image as input. start
 * builds the activity from each editor's createIntent. save clicks an editor's save button, waits
 * for it to finish and decodes the file named in its Path result. px draws a view into a bitmap
 * and reads a pixel, and viewPoint converts image columns to view coordinates, assuming the image
 * is fitted and centred.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.FilterParamsTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;
import com.zero.magicshow.stickers.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import tai.mengzhu.circle.activty.ps.GraffitiActivity;
import tai.mengzhu.circle.activty.ps.SuperposeActivity;
import tai.mengzhu.circle.activty.ps.TextActivity;
import tai.mengzhu.circle.adapter.SingleSelectAdapter;
import tai.mengzhu.circle.util.ColorPalette;

/** J8 Graffiti, J12 Text, J11 Superpose, and the palettes' colour-picker slot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTextSuperposeTest {
    /**
     * Opaque colours, so pixels read back from a PNG compare exactly with these values.
     */
    private static final int BLUE = 0xFF2040C0, RED = 0xFFE00000;

    @Test
    public void graffitiDrawUndoRedoEraseSave() throws Exception {
        GraffitiActivity a = start(GraffitiActivity.Companion.createIntent(app(), png(BLUE)), GraffitiActivity.class);
        FrameLayout box = a.findViewById(R.id.graffitiLayout);
        // Waits until the drawing view has been added and laid out, since drag and px need its
        // size.
        waitFor(() -> box.getChildCount() > 0 && box.getChildAt(0).getWidth() > 0);
        View dv = box.getChildAt(0);
        // The colour at palette position 4, the same position clicked in the colour list below.
        int yellow = ColorPalette.colors().get(4);
        RecyclerView colors = a.findViewById(R.id.colorList);
        layout(colors);
        colors.getChildAt(4).performClick();
        View undo = a.findViewById(R.id.undoButton), redo = a.findViewById(R.id.redoButton);
        assertFalse(undo.isEnabled());
        // The stroke runs along image columns 40 to 160, so column 100 lies on it and takes the
        // picked colour.
        drag(dv, 40, 160);
        assertTrue(undo.isEnabled());
        assertEquals(yellow, px(dv, 100));
        undo.performClick();
        assertEquals(BLUE, px(dv, 100));
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(yellow, px(dv, 100));
        a.findViewById(R.id.eraserButton).performClick();
        // The eraser covers columns 40 to 100. In the saved image, column 70 is back to BLUE,
        // while column 130 keeps the stroke colour. A width of 200 shows the result is saved at
        // the image's size.
        drag(dv, 40, 100);
        Bitmap out = save(a, R.id.saveButton);
        assertEquals(200, out.getWidth());
        assertEquals(BLUE, out.getPixel(70, 50));
        assertEquals(yellow, out.getPixel(130, 50));
    }

    @Test
    public void textTipStickerAndSave() throws Exception {
        String input = png(BLUE);
        TextActivity a = text(input);
        a.findViewById(R.id.qib_save).performClick();
        // Saving with no text sticker finishes the activity with RESULT_CANCELED.
        assertCancelled(a);

        TextActivity b = text(input);
        StickerView stickers = b.findViewById(R.id.sticker_view);
        // Empty text shows a popup with "请输入文字" and adds no sticker.
        confirm(b, "");
        assertTrue(has(shadowOf(app()).getLatestPopupWindow().getContentView(), "请输入文字"));
        assertTrue(stickers.isNoneSticker());
        confirm(b, "保安");
        assertFalse(stickers.isNoneSticker());
        assertFalse(save(b, R.id.qib_save).sameAs(BitmapFactory.decodeFile(input)));
    }

    @Test
    public void superposeOpacityFilterSave() throws Exception {
        String base = png(BLUE);
        SuperposeActivity a = superpose(base);
        a.findViewById(R.id.ivSave).performClick();
        assertCancelled(a);

        SuperposeActivity b = superpose(base);
        b.findViewById(R.id.ivSelect).performClick();
        // The pick request is answered with the file URI of a RED image, as the picker would
        // return it.
        ShadowActivity.IntentForResult pick = shadowOf(b).getNextStartedActivityForResult();
        shadowOf(b).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(png(RED)))));
        ImageView over = b.findViewById(R.id.iv_superpose);
        waitFor(() -> over.getDrawable() != null);
        SeekBar bar = b.findViewById(R.id.sbAlpha);
        // setProgress does not call onStopTrackingTouch, so the test calls it directly. A progress
        // of 55 must give the overlay drawable an alpha of 200.
        bar.setProgress(55);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(200, over.getDrawable().getAlpha());
        // x = -1 samples the view's centre before a filter is chosen.
        int plain = px(over, -1);
        RecyclerView filters = b.findViewById(R.id.rvFilter);
        layout(filters);
        filters.getChildAt(1).performClick();
        assertNotEquals(plain, px(over, -1));
        int merged = save(b, R.id.ivSave).getPixel(100, 50);
        // The merged pixel matches neither pure colour, so the overlay was blended and not just
        // copied.
        assertNotEquals(BLUE, merged);
        assertNotEquals(RED, merged);
    }

    @Test
    public void colourSlotOpensPickerAndSameColourChangesNothing() throws Exception {
        TextActivity a = text(png(BLUE));
        EditText input = a.findViewById(R.id.et_text);
        RecyclerView rv = a.findViewById(R.id.recycler_color);
        SingleSelectAdapter<?, ?> adapter = (SingleSelectAdapter<?, ?>) rv.getAdapter();
        layout(rv);
        int before = input.getCurrentTextColor();
        // Slot 0 opens the picker. Pressing OK without changes leaves the text colour as it was,
        // and the selection stays on entry 1.
        rv.getChildAt(0).performClick();
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(before, input.getCurrentTextColor());
        assertEquals(ColorPalette.colors().get(1), adapter.getSelectedItem());

        rv.getChildAt(0).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar red = find(picker.getWindow().getDecorView(), SeekBar.class);
        red.setProgress(10);
        ok(picker);
        // The red byte of entry 1 is replaced by 10: 0xFFF44336 & 0xFF00FFFF = 0xFF004336, and |
        // 0x0A0000 gives 0xFF0A4336. The selection then moves to slot 0.
        int picked = ColorPalette.colors().get(1) & 0xFF00FFFF | 0x0A0000;
        assertEquals(picked, input.getCurrentTextColor());
        assertEquals(ColorPalette.colors().get(0), adapter.getSelectedItem());
    }

    private static TextActivity text(String path) throws Exception {
        TextActivity a = start(TextActivity.Companion.createIntent(app(), path), TextActivity.class);
        // Waits for the image to load, then lays out the window at 320x400 so the lists and
        // buttons have sizes.
        waitFor(() -> ((ImageView) a.findViewById(R.id.img)).getDrawable() != null);
        layout(a.getWindow().getDecorView());
        return a;
    }

    private static SuperposeActivity superpose(String path) throws Exception {
        SuperposeActivity a = start(SuperposeActivity.Companion.createIntent(app(), path), SuperposeActivity.class);
        waitFor(() -> ((ImageView) a.findViewById(R.id.ivOriginal)).getDrawable() != null);
        layout(a.getWindow().getDecorView());
        return a;
    }

    /**
     * Opens text entry, types the text and confirms it. Idling the main looper runs the work the
     * confirm click posted.
     */
    private static void confirm(Activity a, String text) {
        a.findViewById(R.id.qib_text_add).performClick();
        ((EditText) a.findViewById(R.id.et_text)).setText(text);
        a.findViewById(R.id.qib_text_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCancelled(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    private static Bitmap save(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Waits until the editor finishes, then checks for RESULT_OK before reading the Path
        // extra.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("Path"));
    }

    /** Drags along the middle row of the 200x100 image shown fitted in the drawing view. */
    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Sends 11 events: DOWN at i = 0, UP at i = 10 and MOVE in between, 1 ms apart. From
            // 40 to 160, x advances 12 image columns per step.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float[] p = viewPoint(v, from + (to - from) * i / 10);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, p[0], p[1], 0));
        }
    }

    private static float[] viewPoint(View v, float x) {
        // s is the fit scale. For a 320x400 view, s = min(1.6, 4) = 1.6, so the image fills the
        // width and image column 100 falls at view x 160, y 200.
        float s = Math.min(v.getWidth() / 200f, v.getHeight() / 100f);
        return new float[]{(v.getWidth() - 200 * s) / 2 + x * s, v.getHeight() / 2f};
    }

    /** The view's pixel at image column x of the middle row (x < 0: the view's centre). */
    private static int px(View v, float x) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x < 0 ? v.getWidth() / 2 : (int) viewPoint(v, x)[0], v.getHeight() / 2);
    }

    private static void layout(View v) {
        // Keeps an existing size, otherwise uses exactly 320x400.
        int w = v.getWidth() > 0 ? v.getWidth() : 320, h = v.getHeight() > 0 ? v.getHeight() : 400;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> c) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String png(int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // createTempFile gives each call a distinct name in the files folder, so the BLUE and RED
        // inputs do not overwrite each other.
        File file = File.createTempFile("img", ".png", app().getFilesDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static <T extends View> T find(View v, Class<T> c) {
        // Searches children before the view itself, so it returns the first match found
        // depth-first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), c);
            if (found != null) {
                return found;
            }
        }
        return c.isInstance(v) ? c.cast(v) : null;
    }

    private static boolean has(View v, String text) {
        TextView tv = find(v, TextView.class);
        // Looks only at the first TextView that find returns, so text in any other TextView is not
        // seen.
        return tv != null && text.equals(tv.getText().toString());
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
