/*
 * Robolectric tests of CameraActivity. open builds the activity, with or without camera and
 * storage permissions, and waits until the camera view is attached to the preview. shoot presses
 * the shutter and returns the intent that starts PsActivity. Each restart test builds a second
 * activity in the same test, so settings chosen on the first must survive through the app's shared
 * preferences.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import tai.mengzhu.circle.activty.CameraActivity;
import tai.mengzhu.circle.activty.PsActivity;

/** J15 camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The Robolectric application; its shadow grants permissions and exposes the most recent popup
     * window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without permission the wait condition is true at once, so the denied case returns right
     * after setup. A grant made earlier in the same test still holds for later calls.
     */
    private CameraActivity open(boolean granted) throws Exception {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        FilterParamsTest.waitFor(() -> !granted || ((ViewGroup) a.findViewById(R.id.cameraPreview)).getChildAt(0) instanceof MagicCameraView2);
        return a;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void layout(View v) {
        // Measures with AT_MOST 1000 by 400 and then lays out, so that a list or popup has child
        // views; without this, getChildAt returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * The position counts laid-out children, which match adapter positions only while the list is
     * unscrolled.
     */
    private static void pickFilter(CameraActivity a, int position) {
        a.findViewById(R.id.bottomToggleButton).performClick();
        RecyclerView rv = a.findViewById(R.id.filterList);
        layout(rv);
        rv.getChildAt(position).performClick();
    }

    private static Intent shoot(CameraActivity a, boolean countdown) throws Exception {
        a.findViewById(R.id.takePhotoButton).performClick();
        if (countdown) {
            // The clock moves 2900 ms and the looper runs, and the assertion shows nothing has
            // started before 3 s. The next 200 ms brings the total to 3100 ms, past the countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(a).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        FilterParamsTest.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent that peekNextStartedActivity only looked at.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String ratio(CameraActivity a) {
        // The container's dimensionRatio string, for example "1:1" after choosing that size.
        return ((ConstraintLayout.LayoutParams) a.findViewById(R.id.cameraContainer).getLayoutParams()).dimensionRatio;
    }

    @Test
    public void permissionThenPhotoOpensEditor() throws Exception {
        CameraActivity denied = open(false);
        // Without permission, the empty view offers "去授权" and the preview holds no camera view.
        assertNotNull(find(denied.findViewById(R.id.emptyView), "去授权"));
        assertEquals(0, ((ViewGroup) denied.findViewById(R.id.cameraPreview)).getChildCount());

        CameraActivity a = open(true);
        Intent next = shoot(a, false);
        File photo = new File(next.getStringExtra("Path"));
        // The photo is written directly into App's save folder, and the Path extra holds a file
        // that decodes.
        assertEquals(new File(App.getInstance().getSavePath()), photo.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(photo.getPath()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void ratioCountdownAndFilterKeptAcrossRestart() throws Exception {
        CameraActivity a = open(true);
        a.findViewById(R.id.sizeButton).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        layout(menu);
        View item = find(menu, "1:1");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        assertEquals("1:1", ratio(a));
        a.findViewById(R.id.countdownButton).performClick();
        assertEquals("3", ((TextView) a.findViewById(R.id.countdownView)).getText().toString());
        pickFilter(a, 1);

        // b is a new activity, so the ratio, the countdown "3" and the hidden no-filter mark must
        // come from stored settings.
        CameraActivity b = open(true);
        assertEquals("1:1", ratio(b));
        assertEquals("3", ((TextView) b.findViewById(R.id.countdownView)).getText().toString());
        assertEquals(View.GONE, b.findViewById(R.id.noFilterMark).getVisibility());
        Bitmap photo = BitmapFactory.decodeFile(shoot(b, true).getStringExtra("Path"));
        // Samples the pixel at the middle column, one third down; equal red, green and blue show
        // that filter 1 was applied to the saved photo.
        int p = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 3);
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
    }

    @Test
    public void noFilterButtonStoresMinusOne() throws Exception {
        CameraActivity a = open(true);
        pickFilter(a, 1);
        a.findViewById(R.id.noFilterButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.noFilterMark).getVisibility());
        // The default 5 differs from -1, so this passes only if -1 was actually written under
        // camera_filter.
        assertEquals(-1, app.getSharedPreferences("sp_camear", 0).getInt("camera_filter", 5));
        assertEquals(View.VISIBLE, open(true).findViewById(R.id.noFilterMark).getVisibility());
    }
}
