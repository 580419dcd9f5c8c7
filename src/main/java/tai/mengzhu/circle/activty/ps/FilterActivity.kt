/*
 * Shows the image named in the launch intent and lets the user pick an entry from a horizontal
 * list, which is applied to magic_image through setFilter. On save, the image is rendered and
 * written to a file on a worker thread, and the path is returned. init checks the path first and
 * returns early when readPathFromIntent() reports true, so the views are only wired after that
 * check. If filterType still equals b.NONE at save time, the activity closes without returning a
 * path.
 */
package tai.mengzhu.circle.activty.ps

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.baoan.tikujingxuan.R

import f.l.a.h.b.c.b

import kotlinx.android.synthetic.main.activity_ps_filter.*

import tai.mengzhu.circle.App
import tai.mengzhu.circle.util.ImageSaver

import kotlin.concurrent.thread

class FilterActivity : BaseCropActivity() {

    companion object {
        /**
         * Builds the launch intent, carrying the image path under the "Path" extra.
         */
        fun createIntent(context: Context?, image: String): Intent {
            return Intent(context, FilterActivity::class.java).apply {
                putExtra("Path", image)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_ps_filter

    override fun init() {
        if (readPathFromIntent()) return
        
        setupViews()
        
        loadCurrentImage(magic_image) { bitmap ->
            magic_image.post {
                // Fit the view inside its current bounds with the bitmap's aspect ratio
                val layoutParams = magic_image.layoutParams
                val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                val containerRatio = magic_image.width.toFloat() / magic_image.height
                
                // A wider bitmap fills the width and a taller one fills the height; e.g. a
                // 4000x3000 bitmap (ratio 1.33) in a 1080x1200 view (ratio 0.9) gives 1080x810.
                if (bitmapRatio > containerRatio) {
                    layoutParams.width = magic_image.width
                    layoutParams.height = (magic_image.width / bitmapRatio).toInt()
                } else {
                    layoutParams.width = (magic_image.height * bitmapRatio).toInt()
                    layoutParams.height = magic_image.height
                }
                magic_image.layoutParams = layoutParams
                magic_image.setImageBitmap(bitmap)
            }
        }
        
        showBanner(fl_ad, findViewById<ViewGroup>(R.id.bannerView2))
    }

    private fun setupViews() {
        val adapter = FilterAdapter()
        // The filter is applied only when selectItem(position) returns true.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.selectItem(position)) {
                magic_image.setFilter(adapter.getItem(position))
            }
        }
        
        rv_filter.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (rv_filter.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        rv_filter.adapter = adapter
        
        // The list is filled on a later main-loop pass, after the adapter and layout manager are
        // attached.
        rv_filter.post {
            adapter.setList(f.l.a.g.b.a.a.toList())
        }
        
        btn_back.setOnClickListener { finish() }
        btn_save.setOnClickListener { saveImage() }
    }

    private fun saveImage() {
        if (magic_image.filterType == b.NONE) {
            finish()
            return
        }
        
        showLoading("")
        // Rendering and writing the file run off the main thread; only hiding the loader and
        // returning the path go back to it through runOnUiThread.
        thread {
            magic_image.render()
            Thread.sleep(1000)
            val path = ImageSaver.saveBitmap(context, magic_image.bitmap, App.getInstance().getTempPath())
            runOnUiThread {
                hideLoading()
                returnResult(path)
            }
        }
    }

}
