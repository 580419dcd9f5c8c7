/*
 * Checks ExamRepository's rules against the question bank it loads: level paging, the subtype and
 * flag filters, random picks, favourites, wrong answers and saved records. restart closes the
 * repository's static database through reflection and clears the field, so the next repository
 * call must open it again and read back only what was stored. ExamPracticeTest reuses restart for
 * its own persistence check.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tai.mengzhu.circle.entity.ExamModel;
import tai.mengzhu.circle.util.ExamRepository;

/** The question bank's rules: paging and filters, favourites, wrong answers and records kept. */
@RunWith(RobolectricTestRunner.class)
public class ExamRepositoryTest {

    /** Drops the open database, as a new start of the app would. */
    static void restart() throws Exception {
        // The private static field is reached by reflection; the repository itself offers no
        // close.
        Field field = ExamRepository.class.getDeclaredField("database");
        field.setAccessible(true);
        ((SQLiteDatabase) field.get(null)).close();
        // Cleared after closing, so the next repository call sees no open database.
        field.set(null, null);
    }

    @Test
    public void pagesAndFilters() {
        // Level 2 holds every 10th question, subType is n % 4 + 1, flag is n % 2.
        assertEquals(720, ExamRepository.getAllQuestions().size());
        // Level 2 takes every 10th question, so the first 40 level-1 questions are 1 to 44 without
        // 10, 20, 30 and 40. Offset 40 therefore starts at 第45题, and 20 items run to 第66题,
        // skipping 50 and 60.
        List<ExamModel> page = ExamRepository.getQuestions(1, 20, 40);
        assertEquals(20, page.size());
        assertEquals("第45题", page.get(0).getTitle());
        assertEquals("第66题", page.get(19).getTitle());
        // Level 1 holds 720 - 72 = 648 questions, so offset 640 leaves 8.
        assertEquals(8, ExamRepository.getQuestions(1, 20, 640).size());
        // Subtype 3 means n % 4 == 2, which gives 2, 6, 10 and 14; 10 belongs to level 2, so the
        // first three are 2, 6 and 14.
        assertEquals(Arrays.asList("第2题", "第6题", "第14题"), titles(ExamRepository.getQuestionsBySubType("3", 1, 3, 0)));
        // Even numbers have flag 0; in level 1 they run 2, 4, 6, 8, 12, so skipping two gives 6, 8
        // and 12.
        assertEquals(Arrays.asList("第6题", "第8题", "第12题"), titles(ExamRepository.getQuestionsByFlag(1, 0, 3, 2)));
        Set<Integer> random = new HashSet<>();
        for (ExamModel q : ExamRepository.getRandomQuestions()) {
            random.add(q.getId());
        }
        // Using a set shows that the random pick returns 100 distinct ids.
        assertEquals(100, random.size());
    }

    @Test
    public void keepsFavouritesWrongAndRecords() throws Exception {
        List<ExamModel> all = ExamRepository.getAllQuestions();
        // Question 4 is toggled once and stays a favourite, while question 6 is toggled twice and
        // ends up cleared.
        ExamRepository.toggleFavorite(all.get(3));
        ExamRepository.toggleFavorite(all.get(5));
        ExamRepository.toggleFavorite(all.get(5));
        // Question 8 is added twice and question 9 once, yet the wrong count is 2, so duplicates
        // are not counted.
        ExamRepository.addWrong(all.get(7));
        ExamRepository.addWrong(all.get(7));
        ExamRepository.addWrong(all.get(8));
        all.get(9).setPracticeTimes(1);
        ExamRepository.saveRecord(all.get(9));
        // Reopens the database so every value below comes from storage.
        restart();
        assertEquals(1, ExamRepository.getFavoriteCount());
        assertEquals(Arrays.asList("第4题"), titles(ExamRepository.getFavorites()));
        assertEquals(1, ExamRepository.getAllQuestions().get(3).getFavorite());
        assertEquals(2, ExamRepository.getWrongCount());
        assertEquals(1, ExamRepository.getAllQuestions().get(9).getPracticeTimes());
        // Adding a wrong answer alone records no practice.
        assertEquals(0, ExamRepository.getAllQuestions().get(8).getPracticeTimes());
    }

    private static List<String> titles(List<ExamModel> questions) {
        String[] titles = new String[questions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = questions.get(i).getTitle();
        }
        return Arrays.asList(titles);
    }
}
