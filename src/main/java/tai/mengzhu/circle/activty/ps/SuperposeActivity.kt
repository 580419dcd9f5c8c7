/*
 * Lets the user lay a second chosen image over the image named by the "Path" extra, tint that
 * overlay with a colour-matrix filter, fade it, and save the combined picture. init wires the
 * buttons, then loads the base image into ivOriginal and resizes fl_superpose to match its aspect
 * ratio. Choosing an overlay decodes it into iv_superpose as the shared mSuperpose drawable. The
 * first choice also builds the filter strip and the alpha bar through setupViews, so mSuperpose is
 * assigned before those controls are given listeners that read it. Saving renders iv_superpose off
 * the UI thread, merges it onto the base bitmap and returns the saved path.
 */
package tai.mengzhu.circle.activty.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baoan.tikujingxuan.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import kotlin.concurrent.thread
import tai.mengzhu.circle.App
import tai.mengzhu.circle.adapter.SingleSelectAdapter
import tai.mengzhu.circle.util.FilterUtils
import tai.mengzhu.circle.util.ImageSaver

class SuperposeActivity : BaseCropActivity() {
    /**
     * Memo of views looked up by id, filled only by findCachedView.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var adapter: FilterAdapter? = null

    companion object {
        /**
         * Puts the image path under the "Path" extra.
         */
        fun createIntent(context: Context?, image: String) = Intent(context, SuperposeActivity::class.java).apply {
            putExtra("Path", image)
        }
    }

    override fun getLayoutId() = R.layout.activity_ps_superpose

    /**
     * Looks an id up with findViewById once and reuses the cached view afterwards. A null result
     * is not stored, so an id that is missing from the layout is searched again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    override fun init() {
        // When readPathFromIntent returns true, init stops here, so no listeners, banner or image
        // are set up.
        if (readPathFromIntent()) {
            return
        }

        initListeners()

        showBanner(findCachedView(R.id.bannerContainer) as FrameLayout, findViewById<ViewGroup>(R.id.bannerView2))

        loadCurrentImage((findCachedView(R.id.fl_superpose)) as FrameLayout,
                {
                    (findCachedView(R.id.fl_superpose) as FrameLayout).post {
                        // Fit the container to the image's aspect ratio
                        val params = (findCachedView(R.id.fl_superpose) as FrameLayout).layoutParams
                        // Compares the image aspect ratio with the container's to choose which
                        // side to keep. For example, a 2000x1000 image (ratio 2) in a 1080x1620
                        // container (about 0.667) keeps width 1080 and sets height 1080/2 = 540. A
                        // 1000x2000 image (ratio 0.5) takes the other branch: width 1620*0.5 = 810
                        // and height 1620.
                        if (1f * it.width / it.height > (findCachedView(R.id.fl_superpose) as FrameLayout).width.toFloat() / (findCachedView(R.id.fl_superpose) as FrameLayout).height) {
                            params.width = (findCachedView(R.id.fl_superpose) as FrameLayout).width
                            params.height = ((findCachedView(R.id.fl_superpose) as FrameLayout).width / (1f * it.width / it.height)).toInt()
                        } else {
                            params.width = ((findCachedView(R.id.fl_superpose) as FrameLayout).height * (1f * it.width / it.height)).toInt()
                            params.height = (findCachedView(R.id.fl_superpose) as FrameLayout).height
                        }
                        (findCachedView(R.id.fl_superpose) as FrameLayout).layoutParams = params

                        (findCachedView(R.id.ivOriginal) as ImageView).setImageBitmap(it)
                    }
                }
        )
    }

    /**
     * Runs only once, on the first overlay decode, when adapter is still null. It hides the select
     * button, reveals the title, alpha bar, second picker link and filter strip, and then attaches
     * their listeners.
     */
    private fun setupViews(bitmap: Bitmap) {
        (findCachedView(R.id.ivSelect) as QMUIAlphaImageButton).visibility = View.GONE
        (findCachedView(R.id.tvTitle) as TextView).visibility = View.VISIBLE
        (findCachedView(R.id.sbAlpha) as SeekBar).visibility = View.VISIBLE
        (findCachedView(R.id.tvLandImage) as QMUIAlphaTextView).visibility = View.VISIBLE
        (findCachedView(R.id.rvFilter) as RecyclerView).visibility = View.VISIBLE

        (findCachedView(R.id.sbAlpha) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Alpha is applied only when the drag ends, not while it moves. It is inverted
                // from the progress, so progress 0 gives a fully opaque 255 and progress 55 gives
                // 200.
                mSuperpose.alpha = 255 - (findCachedView(R.id.sbAlpha) as SeekBar).progress
                (findCachedView(R.id.iv_superpose) as ImageView).setImageDrawable(mSuperpose)
            }
        })

        adapter = FilterAdapter(bitmap)
        // The filter is applied only when selectItem returns true. The chosen float array becomes
        // the overlay's ColorMatrix, and the drawable is set again so the view picks up the
        // change.
        adapter?.setOnItemClickListener { _, _, position ->
            if (adapter!!.selectItem(position)) {
                val superposeFilterMatrix = ColorMatrix()
                superposeFilterMatrix.set(adapter!!.getItem(position))

                mSuperpose.colorFilter = ColorMatrixColorFilter(superposeFilterMatrix)
                (findCachedView(R.id.iv_superpose) as ImageView).setImageDrawable(mSuperpose)
            }
        }
        (findCachedView(R.id.rvFilter) as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (((findCachedView(R.id.rvFilter)) as RecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        ((findCachedView(R.id.rvFilter)) as RecyclerView).adapter = adapter
    }

    private fun initListeners() {
        // The helper wraps iv_superpose and is captured by the result callback below, so each
        // newly decoded overlay is refit through the same instance.
        com.zero.magicshow.widget.DragScaleHelper(findCachedView(R.id.iv_superpose) as ImageView).also { dragScaleHelper ->
            val pickerImg = registerForActivityResult(f.i.a.j.b.a()) {
                if (it.d()) {
                    // The result's b() value is passed to decodeImageAsync as the path of the
                    // overlay to decode, and only when d() is true.
                    val imagePath = it.b()

                    decodeImageAsync(imagePath, findCachedView(R.id.iv_superpose) as ImageView) { bitmap ->
                        mSuperpose = BitmapDrawable(resources, bitmap)

                        // A replacement overlay inherits the filter currently selected in the
                        // strip and the current alpha bar value, so earlier settings survive a new
                        // choice.
                        adapter?.getSelectedItem()?.let { selectedFilter ->
                            val superposeFilterMatrix = ColorMatrix().apply {
                                set(selectedFilter)
                            }

                            mSuperpose.colorFilter = ColorMatrixColorFilter(superposeFilterMatrix)
                        }
                        mSuperpose.alpha = 255 - (findCachedView(R.id.sbAlpha) as SeekBar).progress
                        (findCachedView(R.id.iv_superpose) as ImageView).setImageDrawable(mSuperpose)
                        dragScaleHelper.fitCenter(0.8f)
                        // The adapter is created together with the controls on the first decode.
                        // Later decodes only swap the thumbnail bitmap, and notifyDataSetChanged
                        // is needed because setBitmap does not refresh rows itself.
                        if (adapter == null) {
                            setupViews(bitmap)
                        } else {
                            adapter?.setBitmap(bitmap)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

            // One listener is shared by ivSelect and tvLandImage. It builds the launch input from
            // f.i.a.i.c_2(), configured with j0() and e0(Color.BLACK), and launches the registered
            // contract.
            val onClickListener = View.OnClickListener {
                f.i.a.i.c_2().apply {
                    j0()
                    e0(Color.BLACK)
                }.also {
                    pickerImg.launch(it)
                }
            }

            (findCachedView(R.id.ivSelect) as QMUIAlphaImageButton).setOnClickListener(onClickListener)

            (findCachedView(R.id.tvLandImage) as QMUIAlphaTextView).setOnClickListener(onClickListener)

            (findCachedView(R.id.ivBack) as QMUIAlphaImageButton).setOnClickListener {
                finish()
            }

            (findCachedView(R.id.ivSave) as QMUIAlphaImageButton).setOnClickListener {
                saveImage()
            }
        }
    }

    /**
     * Holds the overlay drawable that the filter and alpha changes mutate. It is assigned in the
     * decode callback.
     */
    private lateinit var mSuperpose: BitmapDrawable

    /**
     * The base bitmap is taken from whatever BitmapDrawable ivOriginal shows.
     */
    private fun saveImage() {
        var bitmap: Bitmap? = null

        (findCachedView(R.id.ivOriginal) as ImageView).drawable.let {
            if (it is BitmapDrawable) {
                bitmap = it.bitmap
            }
        }

        // Saving needs an overlay (adapter exists only after one was decoded) and a live base
        // bitmap. Otherwise the screen simply closes without a result.
        if (adapter != null && bitmap != null && !bitmap!!.isRecycled) {
            showLoading("")

            thread {
                // The overlay is captured from the view itself, so its on-screen position, scale,
                // filter and alpha are all included. ImageSaver.mergeBitmap then combines that
                // capture with the base bitmap.
                val sampleBitmap = ImageSaver.viewToBitmap((findCachedView(R.id.iv_superpose)) as ImageView)
                val superposedBitmap = ImageSaver.mergeBitmap(bitmap, sampleBitmap)
                val savePath = ImageSaver.saveBitmap(context, superposedBitmap, App.getInstance().getTempPath())

                // The loading indicator is hidden and the result returned back on the UI thread,
                // after the file has been written to the app temp path.
                runOnUiThread {
                    hideLoading()
                    returnResult(savePath)
                }
            }
        } else {
            finish()
        }
    }

    /**
     * Has one row per colour matrix from FilterUtils.getFilterMatrices(). Each row previews the
     * same bitmap tinted by its matrix.
     */
    private class FilterAdapter(bitmapParam: Bitmap) : SingleSelectAdapter<FloatArray, BaseViewHolder>(R.layout.item_filter, FilterUtils.getFilterMatrices()) {
        init {
            // Starts with the first matrix selected. Position 0 is the one labelled "原图".
            selectedPosition = 0
        }

        private var bitmap: Bitmap = bitmapParam

        override fun convert(holder: BaseViewHolder, item: FloatArray) {
            // The position is looked up from the item, so the label and the selection highlight
            // follow the item's index in the list.
            val itemPosition = getItemPosition(item)
            val ivItem: ImageView = holder.getView(R.id.iv_item)
            ivItem.setImageBitmap(bitmap)
            val colorMatrix = ColorMatrix().apply {
                set(item)
            }
            ivItem.colorFilter = ColorMatrixColorFilter(colorMatrix)

            val tvItem: TextView = holder.getView(R.id.tv_item)
            // Row 0 reads "原图", and every other row reads "效果" followed by its index, for example
            // "效果3".
            tvItem.text = if (itemPosition == 0) "原图" else "效果$itemPosition"
            tvItem.setTextColor(ContextCompat.getColor(context, if (selectedPosition == itemPosition) R.color.colorAccent else R.color.white))

            holder.setVisible(R.id.v_item, selectedPosition == itemPosition)
        }

        fun setBitmap(bitmap: Bitmap) {
            // Only replaces the reference, and the caller must refresh the rows.
            this.bitmap = bitmap
        }
    }
}
