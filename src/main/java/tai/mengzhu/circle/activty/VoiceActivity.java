package tai.mengzhu.circle.activty;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.VoiceAdapter;
import tai.mengzhu.circle.entity.VoiceModel;

/**
 * List of voice items from VoiceModel.getData(); tapping one opens PlayerAudioActivity.
 */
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
        topbar.w("保安语音");
        topbar.i().setOnClickListener(this::onBackClick);
        initRecycler();
    }

    private void initRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VoiceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.w0(VoiceModel.getData());
        adapter.B0(new f.d.a.c.a.d.d_2() {
            @Override
            public void a(f.d.a.c.a.a<?, ?> baseQuickAdapter, View view, int position) {
                // Cast assumes every item is a VoiceModel, as set by w0 above.
                VoiceModel voiceModel = (VoiceModel) adapter.c0(position);
                Intent intent = new Intent(context,PlayerAudioActivity.class);
                // Title and url go to the player under the keys "title" and "url".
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
