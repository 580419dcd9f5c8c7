package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.b;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Each item is an image source string handed to Glide and shown in R.id.img.
 */
public class WallpaperAdapter extends f.d.a.c.a.a<String, BaseViewHolder> {
    public WallpaperAdapter() {
        super(R.layout.item_bizhi);
    }

    @Override
    protected void M(BaseViewHolder viewHolder, String item) {
        b.t(T()).r(item).T(R.mipmap.ic_launcher)
                .s0((ImageView) viewHolder.findView(R.id.img));
    }
}
