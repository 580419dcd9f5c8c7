/*
 * Exercises the question practice screens through Robolectric. A row of MainActivity's rv_home
 * list is clicked, and ExamActivity is built from the intent that the click started. Questions are
 * pages of the question_list RecyclerView. Each click is followed by idle, which advances the main
 * looper's clock by two seconds so that posted work, scrolls and dialogs settle before anything is
 * read. Stored state is read back through ExamRepository, after ExamRepositoryTest.restart where
 * persistence matters. One test serves an image from a local HttpServer that holds its reply on a
 * latch, to watch the analysis text grow once the image arrives.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tai.mengzhu.circle.FilterParamsTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import tai.mengzhu.circle.activty.ExamActivity;
import tai.mengzhu.circle.activty.MainActivity;
import tai.mengzhu.circle.entity.ExamModel;
import tai.mengzhu.circle.util.ExamRepository;
import tai.mengzhu.circle.util.QuestionsChangedEvent;

@RunWith(RobolectricTestRunner.class)
public class ExamPracticeTest {
    /**
     * Indexed 0 to 3 for the letters A to D, so 'A' + index gives the letter; for example, index 2
     * is 'C'.
     */
    private static final int[] CHOICES = {R.id.tv_choice_a, R.id.tv_choice_b, R.id.tv_choice_c, R.id.tv_choice_d};

    /** J1: practice 顺序练习 from the home screen. */
    @Test
    public void practiceFromHome() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Activity exam = open(home, 0);
        // Row 0 opens the first of 100 questions.
        assertEquals("1/100", text(exam, R.id.progress_tv));

        View page = page(exam, 0);
        // The letter at index 3 of tv_answer, minus 'A', gives the index into CHOICES; for
        // example, 'C' gives 2.
        int right = text(page, R.id.tv_answer).charAt(3) - 'A';
        // Picks the next choice, wrapping round: right 3 (D) gives wrong 0 (A).
        int wrong = (right + 1) % 4;
        page.findViewById(CHOICES[wrong]).performClick();
        click(exam, R.id.submit_button);
        // A wrong submission opens a feedback dialog that must name both the correct letter and
        // the chosen letter.
        Dialog feedback = ShadowDialog.getLatestDialog();
        String told = ((TextView) feedback.findViewById(R.id.tv_feedback)).getText().toString();
        assertTrue(told, told.contains("正确答案：" + (char) ('A' + right)) && told.contains("你的答案：" + (char) ('A' + wrong)));
        // The dialog's answer button marks the right choice with bg_yes and the wrong one with
        // bg_no, and shows the analysis of question 1.
        feedback.findViewById(R.id.btn_feedback_answer).performClick();
        assertEquals(R.mipmap.bg_yes, shadowOf(page.findViewById(CHOICES[right]).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.bg_no, shadowOf(page.findViewById(CHOICES[wrong]).getBackground()).getCreatedFromResId());
        assertTrue(page.findViewById(R.id.tv_analysis).isShown());
        assertEquals("解析1", text(page, R.id.tv_analysis));

        click(exam, R.id.btn_next);
        assertEquals("2/100", text(exam, R.id.progress_tv));
        page = page(exam, 1);
        // Picks the right letter; a correct submission moves on directly, from 2/100 to 3/100.
        page.findViewById(CHOICES[text(page, R.id.tv_answer).charAt(3) - 'A']).performClick();
        click(exam, R.id.submit_button);
        assertEquals("3/100", text(exam, R.id.progress_tv));

        // a swipe to the 6th question: previous goes on from the question shown
        ((RecyclerView) exam.findViewById(R.id.question_list)).smoothScrollToPosition(5);
        // Lets the smooth scroll finish so the progress text follows the question now shown.
        idle();
        assertEquals("6/100", text(exam, R.id.progress_tv));
        click(exam, R.id.tv_pre);
        assertEquals("5/100", text(exam, R.id.progress_tv));

        click(exam, R.id.sheet_iv);
        // The sheet_iv click opens a dialog holding the answer sheet.
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.answer_sheet);
        // The sheet's item 49 has no view holder until it is scrolled into view.
        sheet.scrollToPosition(49);
        idle();
        sheet.findViewHolderForAdapterPosition(49).itemView.performClick();
        idle();
        assertEquals("50/100", text(exam, R.id.progress_tv));

        click(exam, R.id.submit_button);
        // Submitting with nothing chosen shows a toast, keeps the question and leaves its practice
        // count of question 50 at 0.
        assertEquals("请选择你的答案", ShadowToast.getTextOfLatestToast());
        assertEquals("50/100", text(exam, R.id.progress_tv));
        assertEquals(0, ExamRepository.getAllQuestions().get(49).getPracticeTimes());

        click(exam, R.id.favorite_iv);
        // The database is reopened, so the favourite must come back from storage and not from
        // memory.
        ExamRepositoryTest.restart();
        assertEquals("第50题", ExamRepository.getFavorites().get(0).getTitle());
        assertEquals(1, ExamRepository.getFavoriteCount());

        exam.finish();
        // Pausing and resuming the home screen refreshes its counts: questions 1 and 2 were
        // answered, while question 50 was not, so the count is 2/100.
        home.pause().resume();
        assertEquals("2/100", count(home, 0));
    }

    /** J17: the subjects' progress on the home screen follows the answers; 收藏 opens the favourites. */
    @Test
    public void homeShowsProgress() throws Exception {
        // Rows 2 and 8 start empty: 0/100 and 0/0.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("0/100", count(home, 2));
        assertEquals("0/0", count(home, 8));
        // 第154题: a two-choice question, answer 1 (B), in 实战模拟's slice
        ExamModel q = ExamRepository.getAllQuestions().get(153);
        // Marks one question as practised and favourite, then posts the change event; the home
        // screen must update with no resume.
        q.setPracticeTimes(1);
        ExamRepository.saveRecord(q);
        ExamRepository.toggleFavorite(q);
        EventBus.getDefault().post(new QuestionsChangedEvent());
        // Question 154 lies outside row 0's slice, so only row 2 and the favourites row move.
        assertEquals("0/100", count(home, 0));
        assertEquals("1/100", count(home, 2));
        assertEquals("1/1", count(home, 8));

        // Row 8 opens a list holding only the one favourite.
        Activity favorites = open(home, 8);
        assertEquals("1/1", text(favorites, R.id.progress_tv));
        assertEquals("第154题", text(page(favorites, 0), R.id.tv_question));
        // B is the stored answer; the latest dialog must have no tv_feedback view.
        page(favorites, 0).findViewById(R.id.tv_choice_b).performClick();
        click(favorites, R.id.submit_button);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_feedback));
        // Unfavouriting from inside the list removes the question at once, leaving 0/0, the empty
        // view and a stored count of 0.
        click(favorites, R.id.favorite_iv);
        assertEquals("0/0", text(favorites, R.id.progress_tv));
        assertTrue(favorites.findViewById(R.id.tv_empty).isShown());
        assertEquals(0, ExamRepository.getFavoriteCount());
    }

    /** An image in the analysis shows once it has loaded, even when the analysis was shown first. */
    @Test
    public void analysisImageShowsWhenLoaded() throws Exception {
        // Holds the HTTP reply until the test releases it, so the analysis is first shown without
        // its image.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back into the img URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 40x300 image, so a loaded image makes the analysis at least 300 px tall.
            ImageIO.write(new BufferedImage(40, 300, BufferedImage.TYPE_INT_RGB), "png", png);
            try {
                // Blocks the server thread, not the test thread, until countDown.
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // Called before the reflective db() call, which is then used to write an img tag into
            // the analysis of question 1.
            ExamRepository.getAllQuestions();
            Method db = ExamRepository.class.getDeclaredMethod("db");
            db.setAccessible(true);
            ((SQLiteDatabase) db.invoke(null)).execSQL("UPDATE question SET analysis = ? WHERE id = 1", new Object[]{
                    "<img src=\"http://127.0.0.1:" + server.getAddress().getPort() + "/a.png\">"});
            Activity exam = open(Robolectric.buildActivity(MainActivity.class).setup(), 0);
            View page = page(exam, 0);
            // Picks A and submits, then opens the answer from the feedback dialog so the analysis
            // is shown.
            page.findViewById(R.id.tv_choice_a).performClick();
            click(exam, R.id.submit_button);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_feedback_answer).performClick();
            idle();
            TextView analysis = page.findViewById(R.id.tv_analysis);
            // While the reply is held, the analysis must be shorter than the image.
            assertTrue(analysis.getHeight() < 300);

            release.countDown();
            // After release, waitFor pumps the looper until the loaded image has grown the text to
            // at least 300.
            waitFor(() -> analysis.getHeight() >= 300);
        } finally {
            // Stops with no delay, in the finally block so it also runs when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Clicks a home row and builds ExamActivity from the intent the home activity started, then
     * idles so the first page is bound.
     */
    private static Activity open(ActivityController<MainActivity> home, int row) {
        rows(home).getChildAt(row).performClick();
        Activity exam = Robolectric.buildActivity(ExamActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        idle();
        return exam;
    }

    private static RecyclerView rows(ActivityController<MainActivity> home) {
        // Idles first so the home list is laid out and its rows exist.
        idle();
        return home.get().findViewById(R.id.rv_home);
    }

    private static String count(ActivityController<MainActivity> home, int row) {
        return text(rows(home).getChildAt(row), R.id.tv_count);
    }

    /**
     * Returns the bound item view for a position; the page must already be bound, or the view
     * holder is null.
     */
    private static View page(Activity exam, int position) {
        RecyclerView list = exam.findViewById(R.id.question_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs everything posted within two seconds of fake clock time, which covers delayed tasks
        // as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(Object from, int id) {
        // Accepts either an Activity or a View as the root of the search.
        View view = from instanceof Activity ? ((Activity) from).findViewById(id) : ((View) from).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
