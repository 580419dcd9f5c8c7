/*
 * Tests the filter and parameter tools under Robolectric. open writes a 40x30 gradient PNG to the
 * cache directory, launches the tool through its intent factory and waits until the magic_image
 * view shows it. pixels then checks the outcome: when nothing was saved, the tool is already
 * finishing with no result intent; when something was saved, the tool returns RESULT_OK and the
 * method returns the saved and original pixels at (20, 15). waitFor is shared by the other test
 * classes in the package.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import tai.mengzhu.circle.activty.ps.FilterActivity;
import tai.mengzhu.circle.activty.ps.ParamsActivity;

/** J7 Filter, J10 Params. */
@RunWith(RobolectricTestRunner.class)
public class FilterParamsTest {
    /**
     * The order matches the rows of the ends table in paramsSliderEndsMapToRangeEnds.
     */
    private static final int[] MODES = {R.id.rb_adjust_brightness, R.id.rb_adjust_contrast, R.id.rb_adjust_exposure,
            R.id.rb_adjust_hue, R.id.rb_adjust_saturation, R.id.rb_adjust_sharpening};
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set by each open, so pixels compares against the latest input.
     */
    private String input;

    /**
     * Pumps the main looper, then sleeps 10 ms, for at most 500 rounds (about five seconds), and
     * fails if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T open(Class<T> cls, boolean params) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Each pixel is rgb(x·5, y·6, 90); for example, (20, 15) is rgb(100, 90, 90), which leaves
        // room for every channel to rise.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) b.setPixel(x, y, Color.rgb(x * 5, y * 6, 90));
        // The fixed name means each open overwrites the previous input.
        File f = new File(ctx.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        input = f.getPath();
        Intent i = params ? ParamsActivity.LAUNCHER.createIntent(ctx, input) : FilterActivity.Companion.createIntent(ctx, input);
        T a = Robolectric.buildActivity(cls, i).setup().get();
        waitFor(() -> ((ImageView) a.findViewById(R.id.magic_image)).getDrawable() != null);
        return a;
    }

    private int[] pixels(Activity a, boolean saved) throws Exception {
        if (!saved) {
            // An unsaved tool must already be finishing at this point and set no result intent.
            assertTrue(a.isFinishing());
            assertNull(shadowOf(a).getResultIntent());
            return null;
        }
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("Path"));
        // Index 0 is the saved pixel and index 1 the input pixel at the same point.
        return new int[]{out.getPixel(20, 15), BitmapFactory.decodeFile(input).getPixel(20, 15)};
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void filterSecondSavedNoneNoResult() throws Exception {
        FilterActivity a = open(FilterActivity.class, false);
        // Saving with no filter picked must give no result.
        a.findViewById(R.id.btn_save).performClick();
        pixels(a, false);

        FilterActivity b = open(FilterActivity.class, false);
        RecyclerView rv = b.findViewById(R.id.rv_filter);
        // The list is measured and laid out so its children exist to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        // Child 1 is a different filter from child 0; with it applied, the saved pixel must differ
        // from the input.
        rv.getChildAt(1).performClick();
        b.findViewById(R.id.btn_save).performClick();
        int[] p = pixels(b, true);
        assertNotEquals(p[1], p[0]);
    }

    @Test
    public void paramsBrightnessKeptAcrossModesAndSaved() throws Exception {
        ParamsActivity a = open(ParamsActivity.class, true);
        a.findViewById(R.id.rb_adjust_contrast).performClick();
        // A mode not yet touched shows 0.
        assertEquals("0", text(a, R.id.rb_adjust_contrast));
        a.findViewById(R.id.rb_adjust_brightness).performClick();
        ((TwoLineSeekBar) a.findViewById(R.id.seek_bar)).setValue(50f);
        a.findViewById(R.id.rb_adjust_hue).performClick();
        a.findViewById(R.id.rb_adjust_brightness).performClick();
        assertEquals("50", text(a, R.id.rb_adjust_brightness));
        a.findViewById(R.id.btn_save).performClick();
        int[] p = pixels(a, true);
        // Shifts 0, 8 and 16 pick the blue, green and red bytes; each must come out brighter than
        // in the input.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(((p[0] >> shift) & 0xff) > ((p[1] >> shift) & 0xff));
        }
    }

    @Test
    public void paramsResetZeroesAllThenSaveGivesNoResult() throws Exception {
        ParamsActivity a = open(ParamsActivity.class, true);
        TwoLineSeekBar seek = a.findViewById(R.id.seek_bar);
        // The first value goes to brightness, the mode active on open; the contrast label must
        // then read 70.
        seek.setValue(40f);
        a.findViewById(R.id.rb_adjust_contrast).performClick();
        seek.setValue(20f);
        assertEquals("70", text(a, R.id.rb_adjust_contrast));
        a.findViewById(R.id.btn_reset).performClick();
        // Reset must bring all six labels to 0, and a save after that gives no result.
        for (int id : MODES) assertEquals("0", text(a, id));
        a.findViewById(R.id.btn_save).performClick();
        pixels(a, false);
    }

    @Test
    public void paramsSliderEndsMapToRangeEnds() throws Exception {
        ParamsActivity a = open(ParamsActivity.class, true);
        // Each row holds the slider's minimum and maximum and the expected outputs at each; for
        // example, contrast maps -100 to 0 and 100 to 4, and hue maps 0 to 360 onto itself.
        float[][] ends = {{-100, 100, -0.5f, 0.5f}, {-100, 100, 0, 4}, {-100, 100, -2, 2},
                {0, 360, 0, 360}, {-100, 100, 0, 2}, {-100, 100, -4, 4}};
        for (int i = 0; i < MODES.length; i++) {
            a.findViewById(MODES[i]).performClick();
            // Clicking the mode first sets the mode that applyAdjustment reads from the activity;
            // results must match within 1e-4.
            assertEquals(ends[i][2], ParamsActivity.applyAdjustment(a, ends[i][0]), 1e-4f);
            assertEquals(ends[i][3], ParamsActivity.applyAdjustment(a, ends[i][1]), 1e-4f);
        }
    }
}
