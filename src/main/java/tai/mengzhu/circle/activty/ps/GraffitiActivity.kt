/*
 * Lets the user paint over a loaded image with a freehand brush or an eraser, then writes the
 * result to a temporary file and returns its path. init reads the path, wires the toolbar and only
 * builds the DoodleView once loadCurrentImage delivers the bitmap. DoodleCallback applies the
 * current pen, shape, color and size when the view is ready, and sends saved bitmaps to
 * saveBitmap. brushSize, eraserSize and color are shared by the toolbar listeners, the color
 * adapter and the callback, and the undo and redo buttons are re-enabled from the item counts
 * after each edit, undo or redo.
 */
package tai.mengzhu.circle.activty.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleItem

import com.baoan.tikujingxuan.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

import kotlin.concurrent.thread

import tai.mengzhu.circle.App
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.adapter.SingleSelectAdapter
import tai.mengzhu.circle.util.ColorPalette
import tai.mengzhu.circle.util.ImageSaver
import com.github.gzuliyujiang.colorpicker.ColorPicker

class GraffitiActivity : BaseCropActivity() {

    private var doodleView: DoodleView? = null
    private var doodleTouchDetector: DoodleOnTouchGestureListener? = null

    /**
     * Sizes are stored as seek bar progress plus 10, so progress 0 gives 10 and progress 25 gives
     * 35. The same 10 is subtracted when a tool's size is put back on the seek bar.
     */
    private var brushSize = 10f
    private var eraserSize = 10f

    /**
     * Starts at the palette entry at index 1, which matches ColorAdapter's initial
     * selectedPosition of 1. It is later read with !!, so it must stay non-null.
     */
    private var color: Int? = ColorPalette.colors().get(1)

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_graffiti
    }

    override fun init() {
        // When readPathFromIntent returns true, init stops here and no toolbar, banner or doodle
        // view is set up.
        if (readPathFromIntent()) {
            return
        }

        // The toolbar is wired before the image loads, so its listeners go through doodleView?.
        // and do nothing until initDoodleView assigns the view.
        initToolbar()

        showBanner(findViewById<FrameLayout>(ViewIds.bannerLayout), findViewById<ViewGroup>(R.id.bannerView2))

        // The doodle view is built only inside this callback, once the bitmap is available.
        loadCurrentImage(findViewById<FrameLayout>(ViewIds.graffitiLayout)) { bitmap ->
            initDoodleView(bitmap)
        }
    }

    private fun saveBitmap(bitmap: Bitmap?) {
        // A null or recycled bitmap closes the screen without returning a result.
        if(bitmap == null || bitmap.isRecycled()) {
            finish()
            return
        }

        showLoading("")
        // The file write runs on a background thread behind a loading indicator. hideLoading and
        // returnResult then run back on the UI thread with the path from ImageSaver.
        thread {
            val savePath = ImageSaver.saveBitmap(context, bitmap, App.getInstance().getTempPath())
            runOnUiThread {
                hideLoading()
                returnResult(savePath)
            }
        }
    }

    private fun createColorAdapter(): ColorAdapter {
        val list = ColorPalette.colors()
        return ColorAdapter(list)
    }

    /**
     * Position 0 is the slot that opens the custom color picker; the other positions are fixed
     * palette colors.
     */
    class ColorAdapter(list: MutableList<Int>) : SingleSelectAdapter<Int, BaseViewHolder>(R.layout.item_graffiti_color, list) {

        init {
            selectedPosition = 1
        }

        override fun convert(holder: BaseViewHolder, item: Int) {
            // The position is looked up from the item value rather than from the holder.
            val position = getItemPosition(item)
            val iv1 = holder.getView<ImageView>(R.id.iv_item1)
            val iv2 = holder.getView<ImageView>(R.id.iv_item2)
            val iv3 = holder.getView<ImageView>(R.id.iv_item3)

            iv1.setColorFilter(item)
            iv2.setColorFilter(item)

            // The selected slot 0 keeps iv1 and the selected palette slots switch to iv2. iv3
            // shows only on the selected item, and unselected items show iv1 alone.
            if(position == selectedPosition) {
                if(position == 0) {
                    iv1.isVisible = true
                    iv2.isVisible = false
                } else {
                    iv1.isVisible = false
                    iv2.isVisible = true
                }
                iv3.isVisible = true
            } else {
                iv1.isVisible = true
                iv2.isVisible = false
                iv3.isVisible = false
            }
        }
    }

    class DoodleCallback(private val activity: GraffitiActivity) : IDoodleListener {

        override fun onReady(doodle: IDoodle?) {
            // Each time the view is ready it resets to the brush, freehand shape, the current
            // color and brushSize.
            activity.doodleView?.setEditMode(false)
            activity.doodleView?.setPen(DoodlePen.BRUSH)
            activity.doodleView?.setShape(DoodleShape.HAND_WRITE)
            activity.doodleView?.setColor(DoodleColor(activity.color!!))
            activity.doodleView?.setSize(activity.brushSize);
        }

        override fun onSaved(doodle: IDoodle?, bitmap: Bitmap?, callback: Runnable?) {
            activity.saveBitmap(bitmap)
        }
    }

    private fun initDoodleView(bitmap: Bitmap) {
        // Every new item turns the undo button on and the redo button off.
        doodleView = object : DoodleView(context, bitmap, DoodleCallback(this)) {
            override fun addItem(item: IDoodleItem?) {
                super.addItem(item)

                this@GraffitiActivity.findViewById<QMUIAlphaImageButton>(ViewIds.undoButton).isEnabled = true
                this@GraffitiActivity.findViewById<QMUIAlphaImageButton>(ViewIds.redoButton).isEnabled = false
            }
        }
        // The gesture listener is installed through a DoodleTouchDetector as the default touch
        // handler. The view then goes into the same graffitiLayout that was passed to
        // loadCurrentImage.
        doodleTouchDetector = DoodleOnTouchGestureListener(doodleView, null)
        doodleView?.setDefaultTouchDetector(DoodleTouchDetector(context, doodleTouchDetector))
        findViewById<FrameLayout>(ViewIds.graffitiLayout).addView(doodleView)
    }

    private fun initToolbar() {
        findViewById<QMUIAlphaImageButton>(ViewIds.undoButton).isEnabled = false
        findViewById<QMUIAlphaImageButton>(ViewIds.redoButton).isEnabled = false

        findViewById<QMUIAlphaImageButton>(ViewIds.undoButton).setOnClickListener {
            doodleView?.undo()
            // (itemCount ?: 0) > 0 leaves undo enabled only while items remain, and a missing view
            // counts as 0. After an undo there is something to redo, so redo is turned on.
            findViewById<QMUIAlphaImageButton>(ViewIds.undoButton).isEnabled = doodleView?.itemCount ?: 0 > 0
            findViewById<QMUIAlphaImageButton>(ViewIds.redoButton).isEnabled = true
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.redoButton).setOnClickListener {
            doodleView?.redo(1)

            findViewById<QMUIAlphaImageButton>(ViewIds.undoButton).isEnabled = true
            // Redo stays enabled only while redoItemCount is above 0.
            findViewById<QMUIAlphaImageButton>(ViewIds.redoButton).isEnabled = doodleView?.redoItemCount ?: 0 > 0
        }

        // The brush starts selected. The selected state of brushButton decides which tool's size
        // the seek bar changes.
        findViewById<QMUIAlphaImageButton>(ViewIds.brushButton).isSelected = true
        findViewById<SeekBar>(ViewIds.sizeSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The size is applied only when the drag ends, reading the bar's progress; for
            // example, progress 15 sets the active tool to 25.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if(findViewById<QMUIAlphaImageButton>(ViewIds.brushButton).isSelected) {
                    brushSize = findViewById<SeekBar>(ViewIds.sizeSeekBar).progress + 10f
                    doodleView?.setSize(brushSize)
                } else {
                    eraserSize = findViewById<SeekBar>(ViewIds.sizeSeekBar).progress + 10f
                    doodleView?.setSize(eraserSize)
                }
            }

        })
        findViewById<QMUIAlphaImageButton>(ViewIds.brushButton).setOnClickListener {
            // A click on the tool that is already selected does nothing. Switching tools puts that
            // tool's stored size back on the seek bar and the view before changing the pen.
            if (!findViewById<QMUIAlphaImageButton>(ViewIds.brushButton).isSelected) {
                findViewById<QMUIAlphaImageButton>(ViewIds.brushButton).isSelected = true
                findViewById<QMUIAlphaImageButton>(ViewIds.eraserButton).isSelected = false;
                findViewById<SeekBar>(ViewIds.sizeSeekBar).progress = (brushSize - 10f).toInt()
                doodleView?.setSize(brushSize)
                doodleView?.setPen(DoodlePen.BRUSH)
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.eraserButton).setOnClickListener {
            if (!findViewById<QMUIAlphaImageButton>(ViewIds.eraserButton).isSelected) {
                findViewById<QMUIAlphaImageButton>(ViewIds.brushButton).isSelected = false
                findViewById<QMUIAlphaImageButton>(ViewIds.eraserButton).isSelected = true;
                findViewById<SeekBar>(ViewIds.sizeSeekBar).progress = (eraserSize - 10f).toInt()
                doodleView?.setSize(eraserSize)
                doodleView?.setPen(DoodlePen.ERASER)
            }
        }

        val colorAdapter = createColorAdapter()
        // Slot 0 opens a picker that starts at the current color. Any other slot updates color and
        // the view only when selectItem returns true.
        colorAdapter.setOnItemClickListener { adapter, view, position ->
            if(position == 0) {
                ColorPicker(activity).let {
                    it.setInitColor(color!!)
                    it.setOnColorPickListener { picked -> onColorPicked(colorAdapter, picked) }
                    it.show()
                }
            } else if(colorAdapter.selectItem(position)) {
                color = colorAdapter.getItem(position)
                doodleView?.setColor(DoodleColor(color!!))
            }
        }
        findViewById<RecyclerView>(ViewIds.colorList).layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        (findViewById<RecyclerView>(ViewIds.colorList).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        findViewById<RecyclerView>(ViewIds.colorList).adapter = colorAdapter

        findViewById<QMUIAlphaImageButton>(ViewIds.backButton).setOnClickListener {
            finish()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.saveButton).setOnClickListener {
            // The view renders the result and delivers it through DoodleCallback.onSaved to
            // saveBitmap.
            doodleView?.save()
        }
    }

    private fun onColorPicked(colorAdapter: ColorAdapter, picked: Int) {
        // A pick equal to the current color changes nothing. Otherwise slot 0 becomes selected and
        // the new color is applied to the view.
        if(color == null || color != picked) {
            color = picked
            colorAdapter.selectItem(0)

            doodleView?.setColor(DoodleColor(color!!))
        }
    }

    companion object {

        fun createIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, GraffitiActivity::class.java)
            // The image path is passed under the "Path" extra.
            intent.putExtra("Path", image)
            return intent
        }
    }
}
