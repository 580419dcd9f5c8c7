/*
 * Lists the entries of array f.l.a.g.b.a.a, leaving out index 0, as rows with an image and a
 * label. The row at selectedPosition is marked by showing the iv_item2 view.
 */
package tai.mengzhu.circle.adapter;

import com.baoan.tikujingxuan.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import f.l.a.h.b.c.b;

import java.util.Arrays;

public class FilterAdapter extends SingleSelectAdapter<b, BaseViewHolder> {
    public FilterAdapter(int selectedPosition) {
        // the first entry of the filter list is skipped
        super(R.layout.item_camera_filter, Arrays.asList(f.l.a.g.b.a.a).subList(1, f.l.a.g.b.a.a.length));
        // selectedPosition is an adapter position, so position 0 is array index 1. It is set
        // directly, with no range check.
        super.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, b item) {
        viewHolder.setImageResource(R.id.iv_item1, f.l.a.g.b.b.b(item));
        viewHolder.setText(R.id.tv_item, f.l.a.g.b.b.a(item));

        // The mark is decided by comparing selectedPosition with this row's getItemPosition.
        viewHolder.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }
}
