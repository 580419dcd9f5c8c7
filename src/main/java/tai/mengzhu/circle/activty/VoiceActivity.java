/*
 * Shows a vertical list of voice entries from VoiceModel.getData() below a titled top bar. Tapping
 * an entry starts PlayerAudioActivity with that entry's title and url, and the back button
 * finishes the activity. topbar and recyclerView must be filled by VoiceActivity_ViewBinding
 * before init uses them.
 */
package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.VoiceAdapter;
import tai.mengzhu.circle.entity.VoiceModel;

public class VoiceActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private VoiceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    @Override
    protected void init() {
        topbar.setTitle("保安语音");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        initRecycler();
    }

    private void initRecycler(){
        // A single-column vertical layout, with no item spacing decoration.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VoiceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(VoiceModel.getData());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                VoiceModel voiceModel = adapter.getItem(position);
                // The player screen gets the entry under the extra keys "title" and "url", so
                // those keys must match what PlayerAudioActivity reads.
                Intent intent = new Intent(context,PlayerAudioActivity.class);
                intent.putExtra("title",voiceModel.title);
                intent.putExtra("url",voiceModel.url);
                startActivity(intent);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }
}
