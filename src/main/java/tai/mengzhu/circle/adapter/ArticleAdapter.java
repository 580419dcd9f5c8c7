package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.b;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.entity.ArticleModel;

public class ArticleAdapter extends f.d.a.c.a.a<ArticleModel, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_knowledge);
    }

    @Override
    protected void M(BaseViewHolder viewHolder, ArticleModel item) {
        // Cover image comes from item.img through Glide; title and description are plain text.
        b.t(T()).r(item.img).T(R.mipmap.ic_launcher)
                .s0((ImageView) viewHolder.findView(R.id.img));
        viewHolder.setText(R.id.title, item.title);
        viewHolder.setText(R.id.des, item.des);
    }
}
