/*
 * Binds each frame thumbnail and its label. The selected row tints both label and image with the
 * accent color and shows v_item; other rows use white.
 */
package tai.mengzhu.circle.activty.ps

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baoan.tikujingxuan.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import tai.mengzhu.circle.adapter.SingleSelectAdapter

class FrameAdapter(data: ArrayList<Int>) : SingleSelectAdapter<Int, BaseViewHolder>(R.layout.item_frame, data) {

    init {
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        // The position is looked up from the resource id, so every id in the list must be distinct
        // for the label number and highlight to match the row.
        val position = getItemPosition(item)
        val imageView = holder.getView<ImageView>(R.id.iv_item)
        imageView.setImageResource(item)
        
        val textView = holder.getView<TextView>(R.id.tv_item)
        // Row 0 gets a fixed label; every other row's label ends with its index, e.g. row 3 ends
        // in 3.
        textView.text = if (position == 0) "原图" else "相框$position"
        
        val color = ContextCompat.getColor(context, if (selectedPosition == position) R.color.colorAccent else R.color.white)
        textView.setTextColor(color)
        imageView.setColorFilter(color)
        
        holder.setVisible(R.id.v_item, selectedPosition == position)
    }
}
