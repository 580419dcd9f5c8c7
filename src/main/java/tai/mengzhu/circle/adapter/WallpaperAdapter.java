/*
 * Shows one image per row, where each item string is itself the address Glide loads, with the
 * launcher icon as a placeholder.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WallpaperAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public WallpaperAdapter() {
        super(R.layout.item_bizhi);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_launcher)
                .into((ImageView) viewHolder.findView(R.id.img));
    }
}
