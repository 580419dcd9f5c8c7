/*
 * Loads the image and lets touches pixelate it in place. init decodes the file into a mutable
 * copy, and every touch event calls pixelate, which maps the point into bitmap pixels and paints
 * blocks onto that copy. Save passes the bitmap on only after a block was painted.
 */
package tai.mengzhu.circle.activty.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import com.baoan.tikujingxuan.R

import kotlinx.android.synthetic.main.activity_ps_mosaic.*

import kotlin.math.floor
import kotlin.math.max

/**
 * Pixelates the part of the image the finger drags over.
 */
class MosaicActivity : BaseCropActivity() {

    companion object {
        fun createIntent(context: Context?, image: String): Intent {
            return Intent(context, MosaicActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }

    private var bitmap: Bitmap? = null
    private var changed = false
    private val paint = Paint()

    override fun getLayoutId(): Int = R.layout.activity_ps_mosaic

    override fun init() {
        if (readPathFromIntent()) return

        loadCurrentImage(iv) {
            // Copied to a mutable ARGB_8888 bitmap because a Canvas can only draw on a mutable
            // one.
            bitmap = it.copy(Bitmap.Config.ARGB_8888, true)
            iv.setImageBitmap(bitmap)
        }

        iv.setOnTouchListener { _, event ->
            pixelate(event.x, event.y)
            true
        }
        btn_back.setOnClickListener { finish() }
        // Without any pixelated block the activity closes without returning a path.
        btn_save.setOnClickListener { saveAndReturn(bitmap.takeIf { changed }) }
    }

    /**
     * The image is divided into square blocks on a fixed grid; the 5x5 blocks around the touched
     * point each take the colour of their centre pixel.
     */
    private fun pixelate(x: Float, y: Float) {
        val image = bitmap ?: return
        val point = floatArrayOf(x, y)
        val inverse = Matrix()
        // Inverting the view's image matrix turns a view point into a bitmap pixel, whatever scale
        // the view applies.
        iv.imageMatrix.invert(inverse)
        inverse.mapPoints(point)

        // For example, a 2000x1500 image gets 50-pixel blocks, and a 100x80 image gets the minimum
        // of 4.
        val block = max(4, max(image.width, image.height) / 40)
        val column = floor(point[0] / block).toInt()
        val row = floor(point[1] / block).toInt()
        val canvas = Canvas(image)
        for (r in row - 2..row + 2) {
            for (c in column - 2..column + 2) {
                val left = c * block
                val top = r * block
                // A point at (130, 260) with block 50 lands on column 2, row 5, so columns 0 to 4
                // and rows 3 to 7 are painted; blocks that start outside the bitmap are skipped.
                if (left < 0 || top < 0 || left >= image.width || top >= image.height) continue
                paint.color = image.getPixel(
                        minOf(left + block / 2, image.width - 1), minOf(top + block / 2, image.height - 1))
                canvas.drawRect(left.toFloat(), top.toFloat(), (left + block).toFloat(), (top + block).toFloat(), paint)
                changed = true
            }
        }
        iv.invalidate()
    }
}
