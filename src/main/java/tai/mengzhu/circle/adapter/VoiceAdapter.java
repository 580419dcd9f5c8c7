/*
 * Binds VoiceModel rows. Only the title comes from the item; every row loads the same fixed remote
 * image through Glide, with no placeholder set.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.entity.VoiceModel;

public class VoiceAdapter extends BaseQuickAdapter<VoiceModel, BaseViewHolder> {
    public VoiceAdapter() {
        super(R.layout.item_voice);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, VoiceModel item) {
        viewHolder.setText(R.id.title, item.title);
        Glide.with(getContext()).load("https://img1.baidu.com/it/u=3008366632,1113205126&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500")
                .into((ImageView) viewHolder.findView(R.id.img));
    }
}
