/*
 * Binds VideoModel rows. Each row's img is loaded through Glide into the img view, with the
 * launcher icon as a placeholder until it loads, and its title fills the text.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.entity.VideoModel;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public VideoAdapter() {
        super(R.layout.item_viedo_learning);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, VideoModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher)
                .into((ImageView) viewHolder.findView(R.id.img));
        viewHolder.setText(R.id.title, item.title);
    }
}
