package tai.mengzhu.circle.activty.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.baoan.tikujingxuan.R

import kotlinx.android.synthetic.main.activity_ps_rotate_crop.*

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Rotates the image by quarter turns and crops it to the rectangle the finger drags over it.
 */
class RotateCropActivity : BaseCropActivity() {

    companion object {
        fun createIntent(context: Context?, image: String): Intent {
            return Intent(context, RotateCropActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }

    private var bitmap: Bitmap? = null
    private var changed = false
    private var downX = 0f
    private var downY = 0f

    override fun getLayoutId(): Int = R.layout.activity_ps_rotate_crop

    override fun init() {
        if (readPathFromIntent()) return

        loadCurrentImage(iv) { show(it) }

        iv.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // The dragged rectangle is shown over the image while the finger moves.
                    v_crop.layoutParams = FrameLayout.LayoutParams(abs(event.x - downX).toInt(), abs(event.y - downY).toInt()).apply {
                        leftMargin = min(downX, event.x).toInt()
                        topMargin = min(downY, event.y).toInt()
                    }
                    v_crop.visibility = View.VISIBLE
                }
                MotionEvent.ACTION_UP -> {
                    v_crop.visibility = View.GONE
                    crop(RectF(min(downX, event.x), min(downY, event.y), max(downX, event.x), max(downY, event.y)))
                }
            }
            true
        }
        btn_rotate.setOnClickListener {
            bitmap?.let {
                val matrix = Matrix().apply { postRotate(90f) }
                show(Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true))
                changed = true
            }
        }
        btn_back.setOnClickListener { finish() }
        // Without a turn or a crop the activity closes without returning a path.
        btn_save.setOnClickListener { saveAndReturn(bitmap.takeIf { changed }) }
    }

    private fun show(image: Bitmap) {
        bitmap = image
        iv.setImageBitmap(image)
    }

    /**
     * Maps the rectangle from view to image coordinates and keeps only that part of the image; a
     * tap (an empty rectangle) keeps the image as it is.
     */
    private fun crop(area: RectF) {
        val image = bitmap ?: return
        val inverse = Matrix()
        iv.imageMatrix.invert(inverse)
        inverse.mapRect(area)
        if (!area.intersect(0f, 0f, image.width.toFloat(), image.height.toFloat())) return
        val width = area.width().toInt()
        val height = area.height().toInt()
        if (width < 1 || height < 1) return
        show(Bitmap.createBitmap(image, area.left.toInt(), area.top.toInt(), width, height))
        changed = true
    }
}
