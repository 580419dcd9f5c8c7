/*
 * Starts the app the way a launcher would: it resolves the manifest's launch intent and builds
 * that activity, then lays its window out at 1080x1920 so that views count as shown. start prints
 * every visible, non-empty text on the home screen and checks that two expected labels are among
 * them. entriesStartTheirScreens clicks each home entry and checks the intent it starts, including
 * a picked-image round trip into the editor. The helpers keep a fixed order: idle the main looper,
 * lay out, idle again, then after each click idle before reading, so posted work has finished
 * first.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.activty.CameraActivity;
import tai.mengzhu.circle.activty.ExamActivity;
import tai.mengzhu.circle.activty.KnowledgeActivity;
import tai.mengzhu.circle.activty.PsActivity;
import tai.mengzhu.circle.activty.VideoLearningActivity;
import tai.mengzhu.circle.activty.VoiceActivity;

/** J0: the manifest's launcher starts on the home screen, and each entry starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The README's start command: launches the app from its manifest and prints the home screen. */
    @Test
    public void start() throws Exception {
        // The printed lines are the visible texts in view-tree order. Only two of them are
        // asserted.
        Activity home = launch();
        List<String> texts = new ArrayList<>();
        collectTexts(home.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println(text);
        }
        assertTrue(texts.contains("考试指南"));
        assertTrue(texts.contains("顺序练习"));
    }

    @Test
    public void entriesStartTheirScreens() throws Exception {
        Activity home = launch();
        // The array index is the expected "type" extra: tv_article_0 gives 0 and tv_article_3
        // gives 3. The fallback -1 exposes a missing extra.
        int[] articles = {R.id.tv_article_0, R.id.tv_article_1, R.id.tv_article_2, R.id.tv_article_3};
        for (int type = 0; type < articles.length; type++) {
            Intent started = click(home, home.findViewById(articles[type]));
            assertEquals(KnowledgeActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getIntExtra("type", -1));
        }
        assertEquals(VideoLearningActivity.class.getName(), click(home, home.findViewById(R.id.tv_video)).getComponent().getClassName());
        assertEquals(VoiceActivity.class.getName(), click(home, home.findViewById(R.id.tv_voice)).getComponent().getClassName());
        assertEquals(CameraActivity.class.getName(), click(home, home.findViewById(R.id.tv_camera)).getComponent().getClassName());
        // The editor entry does not open the editor directly. It starts a GET_CONTENT pick, which
        // the test then answers.
        Intent pick = click(home, home.findViewById(R.id.tv_editor));
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An empty file is created as the picked image. createNewFile returns false if the file
        // already exists, so the assert also catches a leftover file.
        File image = new File(home.getCacheDir(), "picked.png");
        assertTrue(image.createNewFile());
        // Delivers the pick result to the home activity. It must turn the file: URI into a plain
        // path in the "Path" extra and start PsActivity.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(image.getPath(), editor.getStringExtra("Path"));

        RecyclerView subjects = home.findViewById(R.id.rv_home);
        // The third subject row (index 2) must be among the rows laid out within the 1920-pixel
        // height. Its subject name travels in the "sub" extra.
        Intent exam = click(home, subjects.getChildAt(2));
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("实战模拟", exam.getStringExtra("sub"));
    }

    private static Activity launch() throws Exception {
        // Resolves the activity the manifest declares as MAIN/LAUNCHER, so the test follows the
        // manifest instead of hardcoding MainActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        layout(activity);
        return activity;
    }

    private static void layout(Activity activity) {
        // The first idle runs work posted during setup. Measuring exactly 1080x1920 then gives
        // every view a size, and the second idle runs work posted by that layout.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles between the click and the read, so a handler that posts its startActivity is still
     * recorded.
     */
    private static Intent click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Walks the tree depth-first in child order. isShown leaves out views hidden themselves or
     * through an ancestor, and empty texts are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
