package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import f.h.a.p.g_2;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.VideoAdapter;
import tai.mengzhu.circle.decoration.SpaceItemDecoration;
import tai.mengzhu.circle.entity.VideoModel;

/**
 * Grid of videos from VideoModel.getData(); tapping one plays it through SimplePlayer.
 */
public class VideoLearningActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private VideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_learning;
    }

    @Override
    protected void init() {
        topbar.w("视频学习");
        topbar.i().setOnClickListener(this::onBackClick);
        initRecycler();
    }

    private void initRecycler(){
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        // Span count 2 matches the grid's two columns.
        recyclerView.k(new SpaceItemDecoration(2, g_2.b(context,10),g_2.b(context,10)));
        adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.w0(VideoModel.getData());
        adapter.B0(new f.d.a.c.a.d.d_2() {
            @Override
            public void a(f.d.a.c.a.a<?, ?> baseQuickAdapter, View view, int position) {
                // Cast assumes every item is a VideoModel, as set by w0 above.
                VideoModel videoModel = (VideoModel) adapter.c0(position);
                SimplePlayer.play(context,videoModel.title,videoModel.url);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }
}
