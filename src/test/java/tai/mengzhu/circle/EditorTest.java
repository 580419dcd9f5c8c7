/*
 * Runs the photo editor (PsActivity) under Robolectric with native graphics, so bitmaps hold real
 * pixels. Each test writes a generated PNG into the app's files directory and starts the editor on
 * it. A toolbar click captures the intent the editor started for a result, and the tool activity
 * is built from that same intent. Clicking the tool's save button ends the tool, and its result
 * intent goes back to the editor through receiveResult. Assertions compare the bitmap in the photo
 * view with decoded files, either by sameAs or by one pixel's colour. The controller field keeps
 * the latest editor so one test can destroy it and then inspect the temp directory.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.FilterParamsTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import tai.mengzhu.circle.activty.PsActivity;
import tai.mengzhu.circle.activty.ps.FrameActivity;
import tai.mengzhu.circle.activty.ps.MosaicActivity;
import tai.mengzhu.circle.activty.ps.RotateCropActivity;

/** J6 editor, J9 Frame, J13 RotateCrop, J14 Mosaic (real pixels: native graphics). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Reassigned by every call to open; the first test uses it afterwards to destroy the editor,
     * and the other tests only write it.
     */
    private ActivityController<PsActivity> controller;

    @Test
    public void frameUndoRedoSaveAndCleanUp() throws Exception {
        // Colour 0 gives each pixel the colour rgb(x, y, 0), so any drawn frame changes some pixel
        // and sameAs against the original fails.
        String input = png(60, 40, 0);
        PsActivity ps = open(input, 0);
        Bitmap original = BitmapFactory.decodeFile(input);
        // The image loads asynchronously, so waitFor pumps the main looper until the photo view
        // holds a bitmap equal to the decoded input.
        waitFor(() -> shown(ps) != null && shown(ps).sameAs(original));

        // The returned intent is kept so that receiveResult can later hand the tool's result back
        // against this exact request.
        Intent request = click(ps, R.id.frame, FrameActivity.class);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, request).setup().get();
        waitFor(() -> ((ImageView) frame.findViewById(R.id.iv)).getDrawable() != null);
        RecyclerView rv = frame.findViewById(R.id.rv_frame);
        // A RecyclerView has no children until it is measured and laid out, so getChildAt(3) would
        // be null without this pass.
        layout(rv);
        rv.getChildAt(3).performClick();
        // Laid out again so the rebound items reflect the new selection before their markers are
        // read.
        layout(rv);
        assertEquals(View.VISIBLE, rv.getChildAt(3).findViewById(R.id.v_item).getVisibility());
        // Only the clicked item shows its v_item marker; item 0 must hide its marker.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.v_item).getVisibility());
        Intent result = finish(frame, R.id.btn_save);
        Bitmap framed = BitmapFactory.decodeFile(result.getStringExtra("Path"));
        // Framing keeps the 60x40 size but must change pixels, so the two size checks and the
        // inequality together show that a frame was drawn in place.
        assertEquals(60, framed.getWidth());
        assertEquals(40, framed.getHeight());
        assertFalse(framed.sameAs(original));

        // Feeding the result back adds one history step, which is what enables undo.
        shadowOf(ps).receiveResult(request, Activity.RESULT_OK, result);
        waitFor(() -> shown(ps).sameAs(framed));
        assertTrue(ps.findViewById(R.id.undo).isEnabled());
        ps.findViewById(R.id.undo).performClick();
        waitFor(() -> shown(ps).sameAs(original));
        // With a single step of history, one undo reaches the start and disables undo.
        assertFalse(ps.findViewById(R.id.undo).isEnabled());
        ps.findViewById(R.id.redo).performClick();
        waitFor(() -> shown(ps).sameAs(framed));
        // Redo reapplies the frame and is then disabled because nothing is left to redo.
        assertFalse(ps.findViewById(R.id.redo).isEnabled());

        // The check is on growth by one, and the loop below requires every file in the directory
        // to decode to the framed image, so the directory may hold nothing else.
        File[] before = new File(App.getInstance().getSavePath()).listFiles();
        ps.findViewById(R.id.save).performClick();
        // Saving ends the editor, so finishing marks that the write is done.
        waitFor(ps::isFinishing);
        File[] after = new File(App.getInstance().getSavePath()).listFiles();
        assertEquals(before.length + 1, after.length);
        for (File file : after) {
            assertTrue(BitmapFactory.decodeFile(file.getPath()).sameAs(framed));
        }
        controller.destroy();
        // Destroying the editor must leave the app's temp directory with no files.
        assertEquals(0, new File(App.getInstance().getTempPath()).list().length);
    }

    @Test
    public void nothingToSaveOrOpen() throws Exception {
        // An empty path must start no activity at all.
        PsActivity.Companion.start(RuntimeEnvironment.getApplication(), "", 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        PsActivity ps = open(png(60, 40, 0), 0);
        waitFor(() -> shown(ps) != null);
        // No popup exists before save is pressed, so the popup read below is the one caused by the
        // click.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ps.findViewById(R.id.save).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("未修改图片，无需保存", text(popup.getContentView()));
        // With nothing edited, save shows a message popup and the editor stays open.
        assertFalse(ps.isFinishing());
    }

    @Test
    public void typeOpensMosaicWhichPixelatesTheDrag() throws Exception {
        // Passing R.id.mosaic as the type makes the editor start the mosaic tool itself, with no
        // click.
        PsActivity ps = open(png(200, 200, 0), R.id.mosaic);
        Intent request = shadowOf(ps).getNextStartedActivityForResult().intent;
        assertEquals(MosaicActivity.class.getName(), request.getComponent().getClassName());
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, request).setup().get();
        ImageView iv = mosaic.findViewById(R.id.iv);
        waitFor(() -> iv.getDrawable() != null);
        // All 41 events share t as their down time, and each event's time is t + i.
        long t = SystemClock.uptimeMillis();
        // The drag runs along the middle row of the view.
        float y = iv.getHeight() / 2f;
        for (int i = 0; i <= 40; i++) {
            // i = 0 is the down event, i = 40 is the up event, and the events between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 40 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x runs from 0.30 of the view width at i = 0 to 0.70 at i = 40, in steps of 0.01.
            iv.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, iv.getWidth() * (0.3f + i * 0.01f), y, 0));
        }
        Bitmap out = BitmapFactory.decodeFile(finish(mosaic, R.id.btn_save).getStringExtra("Path"));
        // Collects the distinct colours of row 100 for x from 70 to 129, which is 60 pixels inside
        // the dragged band.
        Set<Integer> colours = new HashSet<>();
        for (int x = 70; x < 130; x++) {
            colours.add(out.getPixel(x, 100));
        }
        // every pixel of the input differs; 60 pixels in blocks give at most a fifth as many colours
        assertTrue(colours.toString(), colours.size() <= 12);
        // Pixel (10, 10) lies outside the drag and must keep its generated colour rgb(10, 10, 0).
        assertEquals(Color.rgb(10, 10, 0), out.getPixel(10, 10));
    }

    @Test
    public void rotateCropQuarterTurn() throws Exception {
        PsActivity ps = open(png(60, 40, 0), 0);
        // The tool is built from the intent that the rotate_crop click started for a result.
        RotateCropActivity tool = Robolectric.buildActivity(RotateCropActivity.class, click(ps, R.id.rotate_crop, RotateCropActivity.class)).setup().get();
        waitFor(() -> ((ImageView) tool.findViewById(R.id.iv)).getDrawable() != null);
        // One press of btn_rotate, then save with no crop.
        tool.findViewById(R.id.btn_rotate).performClick();
        Bitmap out = BitmapFactory.decodeFile(finish(tool, R.id.btn_save).getStringExtra("Path"));
        // A quarter turn swaps the sides: 60x40 comes out 40x60.
        assertEquals(40, out.getWidth());
        assertEquals(60, out.getHeight());
    }

    /** A new result after undo drops the redo entries. */
    @Test
    public void newResultAfterUndoCutsHistory() throws Exception {
        // The history is built as red, then green, then blue; undo goes back to green.
        PsActivity ps = open(png(20, 20, Color.RED), 0);
        waitFor(() -> shown(ps) != null);
        receive(ps, Color.GREEN);
        receive(ps, Color.BLUE);
        ps.findViewById(R.id.undo).performClick();
        waitFor(() -> colour(ps) == Color.GREEN);
        // A new result after undo drops blue, so redo is disabled right away.
        receive(ps, Color.YELLOW);
        assertFalse(ps.findViewById(R.id.redo).isEnabled());
        // Undo walks back through green to red, and red is the start, so undo is disabled there.
        ps.findViewById(R.id.undo).performClick();
        waitFor(() -> colour(ps) == Color.GREEN);
        ps.findViewById(R.id.undo).performClick();
        waitFor(() -> colour(ps) == Color.RED);
        assertFalse(ps.findViewById(R.id.undo).isEnabled());
        // Redo walks forward through green and then yellow, and blue never comes back.
        ps.findViewById(R.id.redo).performClick();
        waitFor(() -> colour(ps) == Color.GREEN);
        ps.findViewById(R.id.redo).performClick();
        waitFor(() -> colour(ps) == Color.YELLOW);
        assertFalse(ps.findViewById(R.id.redo).isEnabled());
    }

    /**
     * Clicks the filter button only to obtain the matching request and never builds the tool; the
     * result is a fresh solid-colour PNG, and the call waits until pixel (0, 0) shows that colour.
     */
    private void receive(PsActivity ps, int colour) throws Exception {
        Intent request = click(ps, R.id.filter, tai.mengzhu.circle.activty.ps.FilterActivity.class);
        shadowOf(ps).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("Path", png(20, 20, colour)));
        waitFor(() -> colour(ps) == colour);
        assertTrue(ps.findViewById(R.id.undo).isEnabled());
    }

    /** A PNG; colour 0 gives a different colour to every pixel. */
    private static String png(int w, int h, int colour) throws Exception {
        // ARGB_8888 keeps each set colour exact, and PNG is lossless, so decoded pixels match what
        // was set.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // rgb(x, y, 0) gives a distinct colour to every pixel only while both sides stay
                // within 256; the tests use at most 200.
                bitmap.setPixel(x, y, colour != 0 ? colour : Color.rgb(x, y, 0));
            }
        }
        // createTempFile gives each call a unique name, so several inputs in one test do not
        // overwrite each other.
        File file = File.createTempFile("img", ".png", RuntimeEnvironment.getApplication().getFilesDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The companion start method is expected to start the editor from the application context; the
     * shadow captures that intent and setup drives the activity through create, start and resume.
     */
    private PsActivity open(String path, int type) {
        PsActivity.Companion.start(RuntimeEnvironment.getApplication(), path, type);
        // Consumes the next started activity, so each call must follow its own start call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(PsActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Performs the click, takes the next intent started for a result and requires that it targets
     * the expected tool class.
     */
    private static Intent click(Activity ps, int id, Class<?> tool) {
        ps.findViewById(id).performClick();
        Intent intent = shadowOf(ps).getNextStartedActivityForResult().intent;
        assertEquals(tool.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The tool saves asynchronously, so this waits for finishing, requires RESULT_OK and returns
     * the intent whose "Path" extra names the saved file.
     */
    private static Intent finish(Activity tool, int saveId) throws Exception {
        tool.findViewById(saveId).performClick();
        waitFor(tool::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        return shadowOf(tool).getResultIntent();
    }

    private static void layout(View rv) {
        // The width is exactly 1000 and the height is at most 200, which is wide enough for item 3
        // to be laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
    }

    private static Bitmap shown(PsActivity ps) {
        // The cast assumes the photo view holds a BitmapDrawable; the method returns null while
        // nothing is shown yet.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) ps.findViewById(R.id.photo_view)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private static int colour(PsActivity ps) {
        // A single pixel is enough because receive only feeds solid-colour images.
        return shown(ps).getPixel(0, 0);
    }

    /**
     * Searches depth-first and returns the first TextView's text, even if it is empty, or null
     * when the tree has none.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
