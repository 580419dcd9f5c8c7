package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.b;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.entity.VideoModel;

public class VideoAdapter extends f.d.a.c.a.a<VideoModel, BaseViewHolder> {
    public VideoAdapter() {
        super(R.layout.item_viedo_learning);
    }

    @Override
    protected void M(BaseViewHolder viewHolder, VideoModel item) {
        // Cover image comes from item.img through Glide; only the title is shown as text.
        b.t(T()).r(item.img).T(R.mipmap.ic_launcher)
                .s0((ImageView) viewHolder.findView(R.id.img));
        viewHolder.setText(R.id.title, item.title);
    }
}
