/*
 * Binds each list item to a label and an icon looked up from the item itself. The row at
 * selectedPosition gets the accent text color and a visible v_item; every other row gets white
 * text and a hidden marker.
 */
package tai.mengzhu.circle.activty.ps

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baoan.tikujingxuan.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import f.l.a.h.b.c.b

import tai.mengzhu.circle.adapter.SingleSelectAdapter

class FilterAdapter : SingleSelectAdapter<b, BaseViewHolder>(R.layout.item_filter) {

    init {
        // The first row starts out selected.
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: b) {
        val textView = holder.getView<TextView>(R.id.tv_item)
        textView.text = f.l.a.g.b.b.a(item)
        textView.setTextColor(
            if (selectedPosition == getItemPosition(item))
                ContextCompat.getColor(context, R.color.colorAccent)
            else ContextCompat.getColor(context, R.color.white)
        )
        holder.setImageResource(R.id.iv_item, f.l.a.g.b.b.b(item))
        holder.setVisible(R.id.v_item, selectedPosition == getItemPosition(item))
    }
}
