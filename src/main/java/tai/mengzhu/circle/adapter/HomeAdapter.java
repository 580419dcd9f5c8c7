/*
 * Binds HomeModel rows to a type heading and a progress count written as done over total; for
 * example, 3 and 10 show as 3/10.
 */
package tai.mengzhu.circle.adapter;

import com.baoan.tikujingxuan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.entity.HomeModel;

public class HomeAdapter extends BaseQuickAdapter<HomeModel, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HomeModel item) {
        viewHolder.setText(R.id.title, item.type);
        viewHolder.setText(R.id.tv_count, item.doneCount + "/" + item.totalCount);
    }

}
