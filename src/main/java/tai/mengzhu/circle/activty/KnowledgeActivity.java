/*
 * Lists the articles of one of four categories, chosen by an int "type" extra. start puts the type
 * into the Intent; init adds a back button and passes the type to loadArticles. loadArticles gives
 * the RecyclerView a fresh ArticleAdapter, then picks the top-bar title and the ArticleModel data
 * list for that type. Tapping a row opens ArticleDetailActivity with that row's article.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.ArticleAdapter;
import tai.mengzhu.circle.entity.ArticleModel;

public class KnowledgeActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.rv)
    RecyclerView rv;
    private ArticleAdapter adapter;

    /**
     * Only types 0 to 3 set a title and data. Any other value, including the -1 default used when
     * the extra is missing, leaves the title unchanged and puts no data into the adapter.
     */
    private void loadArticles(int type) {
        rv.setLayoutManager(new LinearLayoutManager(this.context));

        adapter = new ArticleAdapter();

        rv.setAdapter(adapter);
        switch (type) {
            case 0:
                topbar.setTitle("知识点总结");
                adapter.setNewInstance(ArticleModel.getData());
                break;
            case 1:
                topbar.setTitle("考试指南");
                adapter.setNewInstance(ArticleModel.getData1());
                break;
            case 2:
                topbar.setTitle("理论要求");
                adapter.setNewInstance(ArticleModel.getData2());
                break;
            case 3:
                topbar.setTitle("技能学习");
                adapter.setNewInstance(ArticleModel.getData3());
                break;
        }

        //Item点击事件
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            ArticleModel data = adapter.getItem(position);
            ArticleDetailActivity.start(context, data);
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, KnowledgeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge;
    }

    @Override
    protected void init() {
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // -1 is the fallback when no "type" extra was passed, and it matches none of the switch
        // cases.
        loadArticles(getIntent().getIntExtra("type", -1));
    }

}
