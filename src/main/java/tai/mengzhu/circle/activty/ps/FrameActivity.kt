/*
 * Shows the image from the launch intent inside fl_frame and lets the user pick a frame from a
 * horizontal list. A pick sets v_frame's background and records selectedFrame. On save, a worker
 * thread draws v_frame to a bitmap, merges it with the bitmap shown in iv, writes the result to
 * the app's temp path and returns that path. Position 0 means no frame, and saving with it
 * selected just closes the activity.
 */
package tai.mengzhu.circle.activty.ps

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.baoan.tikujingxuan.R

import kotlinx.android.synthetic.main.activity_ps_frame.*

import tai.mengzhu.circle.App
import tai.mengzhu.circle.util.ImageSaver

import kotlin.concurrent.thread

class FrameActivity : BaseCropActivity() {

    companion object {
        fun createIntent(context: Context?, image: String): Intent {
            return Intent(context, FrameActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }

    /**
     * Thumbnails shown in the list. Their order must match borderIds index for index, since a
     * click at position n applies borderIds[n].
     */
    private val frameIds = arrayListOf(
        R.mipmap.ic_frame_none,
        R.mipmap.ic_frame_s01,
        R.mipmap.ic_frame_s02,
        R.mipmap.ic_frame_s03,
        R.mipmap.ic_frame_s04,
        R.mipmap.ic_frame_s05,
        R.mipmap.ic_frame_s06,
        R.mipmap.ic_frame_s07,
        R.mipmap.ic_frame_s08,
        R.mipmap.ic_frame_s09,
        R.mipmap.ic_frame_s10
    )

    private val borderIds = arrayListOf(
        R.mipmap.ic_frame_none,
        R.mipmap.ic_frame_b01,
        R.mipmap.ic_frame_b02,
        R.mipmap.ic_frame_b03,
        R.mipmap.ic_frame_b04,
        R.mipmap.ic_frame_b05,
        R.mipmap.ic_frame_b06,
        R.mipmap.ic_frame_b07,
        R.mipmap.ic_frame_b08,
        R.mipmap.ic_frame_b09,
        R.mipmap.ic_frame_b10
    )

    /**
     * Index of the chosen frame, with 0 meaning none. saveImage reads it to decide whether there
     * is anything to merge.
     */
    private var selectedFrame = 0

    override fun getLayoutId(): Int = R.layout.activity_ps_frame

    override fun init() {
        if (readPathFromIntent()) return
        
        setupViews()
        
        showBanner(fl_ad, findViewById<ViewGroup>(R.id.bannerView2))
        
        // This is the same aspect fit as the filter screen, but the container fl_frame is resized
        // while the bitmap is set on iv.
        loadCurrentImage(fl_frame) { bitmap ->
            fl_frame.post {
                // Fit the frame container inside its current bounds with the bitmap's aspect ratio
                val layoutParams = fl_frame.layoutParams
                val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                val containerRatio = fl_frame.width.toFloat() / fl_frame.height
                
                if (bitmapRatio > containerRatio) {
                    layoutParams.width = fl_frame.width
                    layoutParams.height = (fl_frame.width / bitmapRatio).toInt()
                } else {
                    layoutParams.width = (fl_frame.height * bitmapRatio).toInt()
                    layoutParams.height = fl_frame.height
                }
                fl_frame.layoutParams = layoutParams
                iv.setImageBitmap(bitmap)
            }
        }
    }

    private fun setupViews() {
        val adapter = FrameAdapter(frameIds)
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.selectItem(position)) {
                selectedFrame = position
                // Position 0 is the original image without a frame
                if (position == 0) {
                    // Clearing to transparent instead of loading borderIds[0] leaves the unframed
                    // case with no background drawable.
                    v_frame.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    v_frame.setBackgroundResource(borderIds[position])
                }
            }
        }
        
        rv_frame.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (rv_frame.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        rv_frame.adapter = adapter
        
        btn_back.setOnClickListener { finish() }
        btn_save.setOnClickListener { saveImage() }
    }

    private fun saveImage() {
        // The source bitmap is read back from iv's drawable. If that drawable is not a
        // BitmapDrawable, the bitmap has been recycled, or no frame is chosen, nothing is saved.
        val bitmap = (iv.drawable as? BitmapDrawable)?.bitmap
        if (selectedFrame == 0 || bitmap == null || bitmap.isRecycled) {
            finish()
            return
        }
        
        showLoading("")
        thread {
            val frameBitmap = ImageSaver.viewToBitmap(v_frame)
            // The source bitmap is passed to mergeBitmap first and the captured frame second.
            val resultBitmap = ImageSaver.mergeBitmap(bitmap, frameBitmap)
            val path = ImageSaver.saveBitmap(context, resultBitmap, App.getInstance().getTempPath())
            runOnUiThread {
                hideLoading()
                returnResult(path)
            }
        }
    }
}
