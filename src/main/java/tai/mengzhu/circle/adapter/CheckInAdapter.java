/*
 * Binds check-in rows from DkModel: a title, a day-count text, and an icon that depends on whether
 * the item's time matches today's date in yyyy/MM/dd form.
 */
package tai.mengzhu.circle.adapter;

import android.text.TextUtils;

import com.baoan.tikujingxuan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import tai.mengzhu.circle.entity.DkModel;
import tai.mengzhu.circle.util.DateFormatter;

public class CheckInAdapter extends BaseQuickAdapter<DkModel, BaseViewHolder> {
    public CheckInAdapter(List<DkModel> data) {
        super(R.layout.item_dk, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DkModel item) {
        viewHolder.setText(R.id.tv_title, item.title);
        // A num of 0 shows the not-yet-started text; a num of 5 reads as checked in for 5 days.
        viewHolder.setText(R.id.tv_num, item.num == 0 ? "还没有开始打卡" : "已打卡" + item.num + "天");
        String curTime = DateFormatter.getCurrentDate("yyyy/MM/dd");
        int res = 0;
        // Only an item stamped with today's date gets its numbered icon. The strings must match
        // exactly, so a date stored in another format never counts as today.
        if (TextUtils.equals(item.time, curTime)) {
            switch (item.icon) {
                case 1:
                    res = R.mipmap.icon_1;
                    break;
                case 2:
                    res = R.mipmap.icon_2;
                    break;
                case 3:
                    res = R.mipmap.icon_3;
                    break;
                case 4:
                    res = R.mipmap.icon_4;
                    break;
                // An icon value outside 1 to 4 returns before setImageResource runs, so the row
                // keeps whatever image its view showed before.
                default:
                    return;
            }
        } else {
            res = R.mipmap.item_dk;
        }
        viewHolder.setImageResource(R.id.iv_dk, res);
    }
}
