/*
 * Binds article rows. Each ArticleModel's img is loaded through Glide into the img view, with the
 * launcher icon shown until it arrives, and its title and des fill the two text views.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.entity.ArticleModel;

public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_knowledge);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ArticleModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher)
                .into((ImageView) viewHolder.findView(R.id.img));
        viewHolder.setText(R.id.title, item.title);
        viewHolder.setText(R.id.des, item.des);
    }
}
