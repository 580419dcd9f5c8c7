/*
 * Lets the user place text stickers over an image and save the merged result. init reads the image
 * path, sets up the text tools and sizes the image container to the bitmap's aspect ratio. The
 * tool bar switches between the keyboard, a typeface list and a color grid; the keyboard listener
 * and the click handlers share the clickTextFunView flag, which tells a deliberate tool switch
 * apart from the keyboard simply closing. The chosen color and typeface are read when the user
 * confirms text, and saveImage merges the stickers onto the bitmap off the UI thread before
 * returning the file path.
 */
package tai.mengzhu.circle.activty.ps

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baoan.tikujingxuan.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.gzuliyujiang.colorpicker.ColorPicker
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import kotlin.concurrent.thread
import tai.mengzhu.circle.App
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.adapter.SingleSelectAdapter
import tai.mengzhu.circle.entity.TypefaceModel
import tai.mengzhu.circle.util.ColorPalette
import tai.mengzhu.circle.util.ImageSaver

class TextActivity : BaseCropActivity() {

    /**
     * Current text color, shared by the color grid, the picker and sticker creation. It starts at
     * palette index 1, which matches ColorAdapter's initial selectedPosition of 1, so the grid and
     * this value agree before any tap.
     */
    private var color: Int? = ColorPalette.colors()[1]

    /**
     * 字体adapter
     */
    private class TypefaceAdapter :
        SingleSelectAdapter<TypefaceModel, BaseViewHolder>(R.layout.item_typeface) {
        init {
            // Index 0 is the first system typeface added in loadTypefaces, so that entry starts
            // out selected.
            selectedPosition = 0
        }

        override fun convert(helper: BaseViewHolder, item: TypefaceModel) {
            val tvItem: TextView = helper.getView(R.id.tv_item)
            tvItem.text = item.name
            tvItem.typeface = item.typeface
            // The selected row is drawn in the accent color and every other row in white. The
            // position comes from the item itself, so rebinding after selectItem updates the
            // highlight.
            val color =
                if (selectedPosition == getItemPosition(item)) R.color.colorAccent else R.color.white
            tvItem.setTextColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * 选择颜色adapter
     */
    private class ColorAdapter(data: List<Int>) :
        SingleSelectAdapter<Int, BaseViewHolder>(R.layout.item_text_color, data) {
        init {
            selectedPosition = 1
        }

        override fun convert(helper: BaseViewHolder, item: Int) {
            // Palette index 0 opens the custom color picker in the click listener, so it gets its
            // own layout of icons when selected.
            val position = getItemPosition(item)
            val iv1 = helper.getView<ImageView>(R.id.iv_item1)
            val iv2 = helper.getView<ImageView>(R.id.iv_item2)
            val iv3 = helper.getView<ImageView>(R.id.iv_item3)
            // Only iv1 and iv2 are tinted; iv3 is only made visible or hidden to mark the selected
            // cell.
            iv1.setColorFilter(item)
            iv2.setColorFilter(item)
            if (position == selectedPosition) {
                if (position == 0) {
                    iv1.visibility = View.VISIBLE
                    iv2.visibility = View.GONE
                } else {
                    iv1.visibility = View.GONE
                    iv2.visibility = View.VISIBLE
                }
                iv3.visibility = View.VISIBLE
            } else {
                iv1.visibility = View.VISIBLE
                iv2.visibility = View.GONE
                iv3.visibility = View.GONE
            }
        }
    }

    private lateinit var mTypefaceAdapter: TypefaceAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_ps_text
    }

    override fun init() {
        // When readPathFromIntent returns true, setup stops here and no views or listeners are
        // wired.
        if (readPathFromIntent()) {
            return
        }
        initTextViews()
        val flImgContainer = findViewById<FrameLayout>(ViewIds.fl_text)
        loadCurrentImage(flImgContainer) { bitmap ->
            flImgContainer.post {
                val layoutParam = flImgContainer.layoutParams
                val imageRatio = bitmap.width / bitmap.height.toFloat()
                val containerRatio = flImgContainer.width / flImgContainer.height.toFloat()
                // Fits the image inside the container while keeping its aspect ratio. Example: a
                // 1000x500 bitmap (ratio 2.0) in a 1080x1600 container (ratio 0.675) takes the
                // first branch, giving 1080x540; a taller image takes the second branch and fills
                // the height instead.
                if (imageRatio > containerRatio) {
                    layoutParam.width = flImgContainer.width
                    layoutParam.height = (flImgContainer.width / imageRatio).toInt()
                } else {
                    layoutParam.width = (flImgContainer.height * imageRatio).toInt()
                    layoutParam.height = flImgContainer.height
                }
                flImgContainer.layoutParams = layoutParam
                findViewById<ImageView>(ViewIds.img).setImageBitmap(bitmap)
            }
        }
        val bannerView2 = findViewById<ViewGroup>(R.id.bannerView2)
        showBanner(findViewById<FrameLayout>(ViewIds.fl_banner), bannerView2)
    }

    /**
     * 保存图片
     */
    private fun saveImage() {
        val imageView = findViewById<ImageView>(ViewIds.img)
        val bitmapDrawable = imageView.drawable
        val bitmap =
            if (bitmapDrawable is BitmapDrawable) {
                bitmapDrawable.bitmap
            } else {
                null
            }
        val stickerView = findViewById<StickerView>(ViewIds.sticker_view)
        // With no stickers, or no usable bitmap, there is nothing to merge, so the screen closes
        // without returning a path.
        if (stickerView.isNoneSticker() || bitmap == null || bitmap.isRecycled) {
            finish()
        } else {
            // Locking the sticker view keeps stickers from being moved while its bitmap is
            // rendered and merged.
            stickerView.setLocked(true)
            showLoading("")
            // Merging and writing the file run on a worker thread; hiding the loading indicator
            // and returning the path must come back on the UI thread.
            thread {
                val overlayBmp =
                    ImageSaver.mergeBitmap(bitmap, stickerView.createBitmap())
                val filePath =
                    ImageSaver.saveBitmap(context, overlayBmp, App.getInstance().getTempPath())
                runOnUiThread {
                    hideLoading()
                    returnResult(filePath)
                }
            }
        }
    }

    /**
     * 加载字体
     */
    private fun loadTypefaces() {
        // The four built-in typefaces are listed first, so they stay at the top of the list ahead
        // of any asset fonts.
        val typefaces = arrayListOf<TypefaceModel>()
        typefaces.add(TypefaceModel("\u7cfb\u7edf\u5b57\u4f53", Typeface.DEFAULT))
        typefaces.add(TypefaceModel("Serif", Typeface.SERIF))
        typefaces.add(TypefaceModel("Sans-Serif", Typeface.SANS_SERIF))
        typefaces.add(TypefaceModel("Monospace", Typeface.MONOSPACE))
        thread {
            // Each file under assets/typeface is loaded in turn, and its display name is the file
            // name with ".ttf" removed; for example, "Kai.ttf" becomes "Kai". A null listing adds
            // nothing, leaving only the four built-in entries.
            assets.list("typeface")?.forEach {
                val typeface = Typeface.createFromAsset(assets, "typeface/$it")
                val name = it.replace(".ttf", "")
                typefaces.add(TypefaceModel(name, typeface))
            }
            runOnUiThread {
                // The adapter gets the list only after every asset font has been added, and this
                // happens on the UI thread.
                mTypefaceAdapter.setNewInstance(typefaces)
            }
        }
    }

    /**
     * 创建颜色adapter
     */
    private fun createColorAdapter(): ColorAdapter {
        val data = ColorPalette.colors()
        return ColorAdapter(data)
    }

    private fun hideInputPanel() {
        // Slides the input panel down and hides the keyboard, used by both the cancel and confirm
        // buttons.
        QMUIViewHelper.slideOut(
            findViewById(ViewIds.cl_text_input),
            200, null, true, QMUIDirection.TOP_TO_BOTTOM
        )
        QMUIKeyboardHelper.hideKeyboard(findViewById(ViewIds.et_text))
    }

    private fun initTextViews() {
        // Set by the typeface and color buttons just before they hide the keyboard, so the
        // listener can tell that a tool was chosen.
        var clickTextFunView: View? = null
        // Makes sure the typeface list is resized only on the first keyboard show.
        var isInitKeyboardHeight = false
        QMUIKeyboardHelper.setVisibilityEventListener(activity) { isShow, keyboardHeight ->
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_keyboard).isSelected =
                isShow
            if (isShow) {
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_typeface).isSelected =
                    false
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_color).isSelected =
                    false
                // The typeface list takes the keyboard's height minus the status bar and
                // navigation bar heights, so it fills the space the keyboard leaves. Example: 900
                // - 72 - 126 = 702 px.
                if (!isInitKeyboardHeight) {
                    isInitKeyboardHeight = true
                    with(findViewById<RecyclerView>(ViewIds.recycler_typeface)) {
                        val recyclerParam = layoutParams
                        recyclerParam.height =
                            keyboardHeight - QMUIDisplayHelper.getStatusBarHeight(this@TextActivity.context) - QMUIDisplayHelper.getNavMenuHeight(
                                this@TextActivity.context
                            )
                        layoutParams = recyclerParam
                    }
                }
            } else {
                // If the keyboard closed without a tool button being pressed, the typeface button
                // is clicked so that a tool panel is still shown.
                if (clickTextFunView == null)
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_typeface).performClick()
            }
            // Cleared after each keyboard event so a flag set by a tool button affects only one
            // hide.
            clickTextFunView = null
            false
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_add).setOnClickListener {
            QMUIKeyboardHelper.showKeyboard(findViewById(ViewIds.et_text), false)
            QMUIViewHelper.slideIn(
                findViewById(
                    ViewIds.cl_text_input
                ), 200, null, true, QMUIDirection.BOTTOM_TO_TOP
            )
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_cancel).setOnClickListener {
            hideInputPanel()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_confirm).setOnClickListener {
            // The panel is hidden before the text is checked, so an empty entry still closes it
            // and only shows a tip.
            hideInputPanel()
            val text = findViewById<EditText>(ViewIds.et_text).text.toString()
            if (text.isEmpty()) {
                showTip(findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_confirm), "\u8bf7\u8f93\u5165\u6587\u5b57")
            } else {
                val typefaceModel = mTypefaceAdapter.getSelectedItem()
                val stickerView = findViewById<StickerView>(ViewIds.sticker_view)
                // With no selected typeface, the sticker is made with the overload that takes no
                // typeface.
                if (typefaceModel != null) {
                    StickerUtils.addTextSticker(
                        stickerView, text, color!!, typefaceModel.typeface
                    )
                } else {
                    StickerUtils.addTextSticker(
                        stickerView, text,
                        color!!
                    )
                }
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_keyboard).setOnClickListener {
            // Acts only when the keyboard tab is not already selected; the keyboard listener then
            // keeps the selected state in step with the real keyboard.
            if (!findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_keyboard).isSelected) {
                QMUIKeyboardHelper.showKeyboard(findViewById(ViewIds.et_text), false)
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_keyboard).isSelected =
                    true
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_typeface).isSelected =
                    false
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_color).isSelected =
                    false
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_typeface).setOnClickListener {
            // Setting clickTextFunView before hiding the keyboard stops the listener from clicking
            // the typeface button again.
            if (!it.isSelected) {
                clickTextFunView = it
                QMUIKeyboardHelper.hideKeyboard(findViewById(ViewIds.et_text))
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_keyboard).isSelected =
                    false
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_typeface).isSelected = true
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_color).isSelected = false
                // INVISIBLE rather than GONE keeps the hidden list's space, so both lists share
                // the same area.
                findViewById<RecyclerView>(ViewIds.recycler_typeface).visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.recycler_color).visibility = View.INVISIBLE
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_color).setOnClickListener {
            if (!it.isSelected) {
                clickTextFunView = it
                QMUIKeyboardHelper.hideKeyboard(findViewById(ViewIds.et_text))
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_keyboard).isSelected =
                    false
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_typeface).isSelected = false
                findViewById<QMUIAlphaImageButton>(ViewIds.qib_text_color).isSelected = true
                findViewById<RecyclerView>(ViewIds.recycler_typeface).visibility = View.INVISIBLE
                findViewById<RecyclerView>(ViewIds.recycler_color).visibility = View.VISIBLE
            }
        }

        mTypefaceAdapter = TypefaceAdapter()
        mTypefaceAdapter.setOnItemClickListener { _, _, position ->
            if (mTypefaceAdapter.selectItem(position)) {
                mTypefaceAdapter.getSelectedItem()?.run {
                    findViewById<EditText>(ViewIds.et_text).typeface = typeface
                }
            }
        }
        with(findViewById<RecyclerView>(ViewIds.recycler_typeface)) {
            layoutManager = LinearLayoutManager(this@TextActivity.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mTypefaceAdapter
            // Called after the adapter is attached, since loadTypefaces ends by handing its list
            // to mTypefaceAdapter.
            loadTypefaces()
        }

        val colorAdapter = createColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                val colorPicker = ColorPicker(activity)
                colorPicker.setInitColor(color!!)
                colorPicker.setOnColorPickListener { pickedColor ->
                    if (color != pickedColor) {
                        color = pickedColor
                        colorAdapter.selectItem(0)
                        findViewById<EditText>(ViewIds.et_text).setTextColor(color!!)
                    }
                }
                colorPicker.show()
            } else if (colorAdapter.selectItem(position)) {
                color = colorAdapter.getItem(position)
                findViewById<EditText>(ViewIds.et_text).setTextColor(color!!)
            }
        }
        with(findViewById<RecyclerView>(ViewIds.recycler_color)) {
            // The palette is shown as a grid of six columns.
            layoutManager = GridLayoutManager(this@TextActivity.context, 6)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = colorAdapter
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_back).setOnClickListener {
            finish()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_save).setOnClickListener {
            saveImage()
        }
    }

    companion object {
        /**
         * Builds the launch intent, with the image path stored under the "Path" extra.
         */
        fun createIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, TextActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }

}
