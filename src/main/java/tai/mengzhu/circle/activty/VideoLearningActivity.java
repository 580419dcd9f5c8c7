/*
 * Shows a two-column grid of videos from VideoModel.getData() in a RecyclerView below a titled top
 * bar. Tapping an item passes its title and url to SimplePlayer.play, and the back button finishes
 * the activity. init uses topbar and recyclerView, so VideoLearningActivity_ViewBinding must fill
 * them first.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.VideoAdapter;
import tai.mengzhu.circle.decoration.SpaceItemDecoration;
import tai.mengzhu.circle.entity.VideoModel;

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
        topbar.setTitle("视频学习");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        initRecycler();
    }

    private void initRecycler(){
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        // Span count 2 matches the grid, and both 10dp spacing values are converted to pixels for
        // this context.
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, QMUIDisplayHelper.dp2px(context,10),QMUIDisplayHelper.dp2px(context,10)));
        adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        // Replaces the adapter's data with the full video list in one step.
        adapter.setNewInstance(VideoModel.getData());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Looks up the tapped item by adapter position to get its title and url.
                VideoModel videoModel = adapter.getItem(position);
                SimplePlayer.play(context,videoModel.title,videoModel.url);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }
}
