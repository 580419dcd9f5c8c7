/*
 * Builds the home screen and keeps its subject counts current. init wires the subject list to
 * ExamActivity and the article, video, voice and camera entries to their screens. It sends the
 * editor entry to an image picker whose result opens PsActivity, fills the wallpaper grid and
 * check-in list, and subscribes to EventBus. refreshHome rebuilds the subject rows from
 * ExamRepository on each onResume and each QuestionsChangedEvent.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.CheckInAdapter;
import tai.mengzhu.circle.adapter.HomeAdapter;
import tai.mengzhu.circle.adapter.WallpaperAdapter;
import tai.mengzhu.circle.entity.DkModel;
import tai.mengzhu.circle.entity.ExamModel;
import tai.mengzhu.circle.entity.HomeModel;
import tai.mengzhu.circle.util.DateFormatter;
import tai.mengzhu.circle.util.ExamRepository;
import tai.mengzhu.circle.util.QuestionsChangedEvent;

/**
 * The home screen: the exam subjects with their progress, the learning entries, the camera, the
 * image editor, the wallpapers and the daily check-in.
 */
public class MainActivity extends BaseActivity {
    /** The subjects ExamActivity knows, with the start of each one's 100-question slice (-1: random). */
    private static final String[] SUBJECTS = {"顺序练习", "随机练习", "实战模拟", "章节练习", "模拟考试", "每日一练", "考前刷题", "考前演练"};
    /**
     * Parallel to SUBJECTS by index; each non-negative start s covers questions s to s+99, so the
     * bank needs at least 700 questions or subList throws.
     */
    private static final int[] SLICE_STARTS = {0, -1, 100, 200, 300, 400, 500, 600};
    private static final String FAVORITES = "收藏";

    private final HomeAdapter homeAdapter = new HomeAdapter();
    private CheckInAdapter checkInAdapter;
    private SharedPreferences checkIns;
    private ActivityResultLauncher<f.i.a.i.c_2> imagePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        RecyclerView rvHome = findViewById(R.id.rv_home);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        rvHome.setAdapter(homeAdapter);
        // The favorites row opens ExamActivity through start with 8 and its name; every other row
        // goes by its subject name alone.
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            String subject = homeAdapter.getItem(position).type;
            if (FAVORITES.equals(subject)) {
                ExamActivity.Companion.start(this, 8, subject);
            } else {
                ExamActivity.Companion.startBySubject(this, subject);
            }
        });

        int[] articleEntries = {R.id.tv_article_0, R.id.tv_article_1, R.id.tv_article_2, R.id.tv_article_3};
        for (int i = 0; i < articleEntries.length; i++) {
            // A per-pass copy of i, since the lambda can only capture an effectively final local;
            // entry k opens KnowledgeActivity with type k.
            int type = i;
            findViewById(articleEntries[i]).setOnClickListener(v -> KnowledgeActivity.start(this, type));
        }
        findViewById(R.id.tv_video).setOnClickListener(v -> startActivity(new Intent(this, VideoLearningActivity.class)));
        findViewById(R.id.tv_voice).setOnClickListener(v -> startActivity(new Intent(this, VoiceActivity.class)));
        findViewById(R.id.tv_camera).setOnClickListener(v -> startActivity(new Intent(this, CameraActivity.class)));
        // Registered in init, which runs during onCreate, because registerForActivityResult needs
        // registration before the activity is started; PsActivity opens only when the result's d()
        // is true.
        imagePicker = registerForActivityResult(new f.i.a.j.b.a(), result -> {
            if (result.d()) {
                PsActivity.Companion.start(this, result.b(), 0);
            }
        });
        findViewById(R.id.tv_editor).setOnClickListener(v -> imagePicker.launch(new f.i.a.i.c_2()));

        initWallpapers();
        initCheckIn();
        EventBus.getDefault().register(this);
    }

    private void initWallpapers() {
        RecyclerView rvWallpaper = findViewById(R.id.rv_wallpaper);
        rvWallpaper.setLayoutManager(new GridLayoutManager(this, 3));
        WallpaperAdapter wallpaperAdapter = new WallpaperAdapter();
        rvWallpaper.setAdapter(wallpaperAdapter);
        wallpaperAdapter.setNewInstance(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.wallpapers))));
        wallpaperAdapter.setOnItemClickListener((adapter, view, position) -> ImgDetailActivity.start(this, wallpaperAdapter.getItem(position)));
    }

    /**
     * One row a title; a tap checks the row in once a day: one more day, and today as its last day.
     * Both are kept in the preferences under the row's index.
     */
    private void initCheckIn() {
        checkIns = getSharedPreferences("check_in", MODE_PRIVATE);
        String[] titles = getResources().getStringArray(R.array.check_in_titles);
        List<DkModel> rows = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Missing keys give 0 days and an empty time, so a fresh row checks in on its first
            // tap; the last argument cycles 1, 2, 3, 4, 1 over the rows.
            rows.add(new DkModel(titles[i], checkIns.getInt("num" + i, 0), checkIns.getString("time" + i, ""), i % 4 + 1));
        }
        RecyclerView rvCheckIn = findViewById(R.id.rv_check_in);
        rvCheckIn.setLayoutManager(new LinearLayoutManager(this));
        checkInAdapter = new CheckInAdapter(rows);
        rvCheckIn.setAdapter(checkInAdapter);
        checkInAdapter.setOnItemClickListener((adapter, view, position) -> checkIn(position));
    }

    private void checkIn(int position) {
        DkModel row = checkInAdapter.getItem(position);
        // Days compare as yyyy/MM/dd strings, so a second tap on the same date returns here, and
        // the first tap after midnight counts a new day.
        String today = DateFormatter.getCurrentDate("yyyy/MM/dd");
        if (today.equals(row.time)) {
            return;
        }
        row.num++;
        row.time = today;
        // Keys use the position, which matches the index the row was loaded under as long as rows
        // are not reordered; apply writes in the background.
        checkIns.edit().putInt("num" + position, row.num).putString("time" + position, today).apply();
        checkInAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the counts change once an exam screen closes.
        refreshHome();
    }

    /**
     * Delivered on the main thread because it updates the adapter; the subscription lasts from
     * init to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionsChanged(QuestionsChangedEvent event) {
        refreshHome();
    }

    /**
     * Each subject row reads done/total, where done counts its questions answered at least once.
     * Random practice draws from the whole bank, so its done count is the bank's, up to its 100.
     */
    private void refreshHome() {
        List<ExamModel> all = ExamRepository.getAllQuestions();
        List<HomeModel> rows = new ArrayList<>();
        for (int i = 0; i < SUBJECTS.length; i++) {
            int start = SLICE_STARTS[i];
            // For example, start 100 counts questions 100 to 199 of the bank, while for random
            // practice 250 answered questions across the bank show as 100.
            int done = start < 0 ? Math.min(100, countDone(all)) : countDone(all.subList(start, start + 100));
            rows.add(new HomeModel(SUBJECTS[i], done, 100));
        }
        List<ExamModel> favorites = ExamRepository.getFavorites();
        // Favorites count against their own size, so an empty list reads 0/0.
        rows.add(new HomeModel(FAVORITES, countDone(favorites), favorites.size()));
        homeAdapter.setNewInstance(rows);
    }

    private static int countDone(List<ExamModel> questions) {
        int done = 0;
        for (ExamModel question : questions) {
            if (question.getPracticeTimes() > 0) {
                done++;
            }
        }
        return done;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no later event reaches this screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
