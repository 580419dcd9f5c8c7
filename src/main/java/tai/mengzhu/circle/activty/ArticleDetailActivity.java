/*
 * Shows one ArticleModel passed in the intent: its title, its image loaded by Glide and its body
 * text, with a back button that finishes the screen.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.ArticleModel;

/**
 * One article: its title, its image and its body (the model's url field holds the loaded text).
 */
public class ArticleDetailActivity extends BaseActivity {

    /**
     * The model travels as a Serializable extra under the key "article", the same key init reads
     * back.
     */
    public static void start(Context context, ArticleModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Null when the screen was started without start(), which makes the next line throw.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("article");
        ((TextView) findViewById(R.id.title)).setText(model.title);
        // The launcher icon stands in until Glide has loaded the image.
        Glide.with(this).load(model.img).placeholder(R.mipmap.ic_launcher).into((ImageView) findViewById(R.id.img));
        ((TextView) findViewById(R.id.content)).setText(model.url);
    }
}
