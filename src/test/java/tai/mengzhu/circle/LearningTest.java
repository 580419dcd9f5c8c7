/*
 * Drives the learning screens reached from the home activity under Robolectric. Most tests build
 * MainActivity, click one entry, take the intent it started and open the target activity from it,
 * then check what that screen shows. The static helpers open, fromHome, list, tap and text are
 * shared, and WallpaperCheckInTest reuses list and tap. Call list before tap, because rows exist
 * as children only after list forces a measure and layout. The audio test also checks seeking,
 * pausing and that the player's worker threads end on destroy, and two small tests pin time
 * formatting and missing-asset loading.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.FilterParamsTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import common.base.core.util.CommonUtils;
import tai.mengzhu.circle.activty.*;
import tai.mengzhu.circle.entity.*;
import tai.mengzhu.circle.util.DateFormatter;

/** J2 articles, J3 videos, J4 audio, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    /**
     * Asserts that the intent targets cls before building it, so a wrong target fails here instead
     * of starting an unrelated screen. setup() runs create, start and resume.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Builds a fresh home activity on each call, so tests share no home state. It returns the next
     * intent the shadow recorded, which is null if the click started nothing.
     */
    static Intent fromHome(int entry) {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    static RecyclerView list(Activity a, int id) {
        // Idling first runs work posted during onCreate, such as adapter updates, before the list
        // is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(id);
        // An exact 20000-pixel height lets RecyclerView lay out every row at once, not only the
        // visible ones. That makes getChildCount equal the item count and child index equal
        // adapter position, which the counts of 10, 14 and 19 rely on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    static Intent tap(Activity a, RecyclerView rv, int position) {
        // position is a child index. It matches the adapter position only because list laid out
        // all rows from the top.
        rv.getChildAt(position).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void examGuideListsTenArticlesAndOpensTheThird() throws Exception {
        // tv_article_1 is the second article entry, which StartTest shows passes type 1.
        KnowledgeActivity k = open(KnowledgeActivity.class, fromHome(R.id.tv_article_1));
        assertEquals("考试指南", ((QMUITopBarLayout) k.findViewById(R.id.topbar)).getTitleView().getText().toString());
        RecyclerView rv = list(k, R.id.rv);
        assertEquals(10, rv.getChildCount());
        for (int i = 0; i < 10; i++) {
            // Row titles must appear in the same order as ArticleModel.getData1().
            assertEquals(ArticleModel.getData1().get(i).title, ((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        ArticleDetailActivity d = open(ArticleDetailActivity.class, tap(k, rv, 2));
        assertEquals(ArticleModel.getData1().get(2).title, text(d, R.id.title));
        // The third row (index 2) maps to the asset 3.txt. The file is read as UTF-8 by a path
        // relative to the working directory, so the test must run from the module root.
        String body = new String(Files.readAllBytes(Paths.get("src/main/assets/考试指南/3.txt")), "UTF-8");
        assertEquals(body, text(d, R.id.content));
    }

    @Test
    public void knowledgeWithoutTypeShowsEmptyList() {
        // This intent has no "type" extra, and the list must then be empty.
        KnowledgeActivity k = open(KnowledgeActivity.class, new Intent(RuntimeEnvironment.getApplication(), KnowledgeActivity.class));
        assertEquals(0, list(k, R.id.rv).getChildCount());
    }

    @Test
    public void videoGridPlaysTappedVideo() {
        VideoLearningActivity v = open(VideoLearningActivity.class, fromHome(R.id.tv_video));
        RecyclerView rv = list(v, R.id.rv);
        assertEquals(14, rv.getChildCount());
        VideoModel video = VideoModel.getData().get(3);
        SimplePlayer p = open(SimplePlayer.class, tap(v, rv, 3));
        assertEquals(video.title, ((QMUITopBarLayout) p.findViewById(R.id.topbar)).getTitleView().getText().toString());
        // The shadow VideoView records the URI it was given, so the URL is checked without any
        // playback.
        assertEquals(video.url, shadowOf((android.widget.VideoView) p.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void audioListPlaysSeeksAndPauses() throws Exception {
        VoiceActivity v = open(VoiceActivity.class, fromHome(R.id.tv_voice));
        RecyclerView rv = list(v, R.id.rv);
        assertEquals(19, rv.getChildCount());
        VoiceModel voice = VoiceModel.getData().get(1);
        Intent intent = tap(v, rv, 1);
        assertEquals(voice.title, intent.getStringExtra("title"));
        assertEquals(voice.url, intent.getStringExtra("url"));
        // Registers a 90000 ms duration with no preparation delay for the tapped URL. This must
        // happen before the activity is built, because the shadow player looks up this info when
        // the data source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.url), new ShadowMediaPlayer.MediaInfo(90000, 0));
        assertEquals(PlayerAudioActivity.class.getName(), intent.getComponent().getClassName());
        // Takes a snapshot of the live threads before the player opens, so that at the end only
        // threads it started are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<PlayerAudioActivity> controller = Robolectric.buildActivity(PlayerAudioActivity.class, intent).setup();
        PlayerAudioActivity p = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = p.getPlayer();
        // 90000 ms is 90 s, which formats as 1 minute 30 seconds, "01:30".
        assertEquals("01:30", text(p, R.id.tvTotalTime));
        assertTrue(player.isPlaying());

        View play = p.findViewById(R.id.btnPlay);
        // Playback is running after setup, so this first click on the toggle pauses it.
        play.performClick();
        assertFalse(player.isPlaying());

        // seeks while paused, so a frame's step of the test clock can't move the position
        SeekBar seekBar = p.findViewById(R.id.seekBar);
        // Seeks to 30000 ms of 90000. The stop-tracking callback is called by hand because
        // setProgress alone doesn't fire it, and the listener performs the seek there. The
        // expected label is "00:30".
        seekBar.setProgress(30000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("00:30", text(p, R.id.tvCurrentTime));
        // Idling lets the seek that was handed to the player complete before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, player.getCurrentPosition());

        play.performClick();
        assertTrue(player.isPlaying());

        // closing the player ends its progress timer
        controller.pause().stop().destroy();
        // Waits until no thread with the "pool-" prefix, the default name given by Executors'
        // thread factory, remains outside the earlier snapshot.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .allMatch(t -> before.contains(t) || !t.getName().startsWith("pool-")));
    }

    @Test
    public void formatTimeBoundaries() {
        // formatTime truncates to whole seconds, so 999 ms is still "00:00" and 59999 ms is
        // "00:59". Minutes don't wrap at an hour: 3600000 ms gives "60:00".
        assertEquals("00:00", CommonUtils.formatTime(0));
        assertEquals("00:00", CommonUtils.formatTime(999));
        assertEquals("00:59", CommonUtils.formatTime(59999));
        assertEquals("01:00", CommonUtils.formatTime(60000));
        assertEquals("60:00", CommonUtils.formatTime(3600000));
    }

    @Test
    public void loadTextOfMissingAssetIsEmpty() {
        // A missing asset yields an empty string rather than null or an exception.
        assertEquals("", DateFormatter.loadText("考试指南/11.txt"));
    }
}
