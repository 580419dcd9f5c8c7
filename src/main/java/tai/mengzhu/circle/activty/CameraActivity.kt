/*
 * Runs a camera screen that shows a live preview, lets the user pick an aspect ratio, countdown,
 * flash, lens and colour filter, and then saves the shot and hands its path to PsActivity. Ratio
 * index, countdown seconds, lens choice and filter position are stored in a SpUtils store and read
 * back on start, so each control both changes the view and writes its value. The preview widget is
 * built only after the camera and storage permissions are granted. A photo request goes from the
 * shutter button, optionally through the countdown view, to the camera engine; the captured bitmap
 * is saved and the activity finishes.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baoan.tikujingxuan.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import common.base.core.util.permission.PermissionDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import f.l.a.h.b.c.b
import tai.mengzhu.circle.App
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.BaseActivity
import tai.mengzhu.circle.adapter.FilterAdapter
import tai.mengzhu.circle.util.ImageSaver
import tai.mengzhu.circle.util.SpUtils

@SuppressLint("all")
class CameraActivity : BaseActivity() {

    private var cameraView: MagicCameraView2? = null
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var spUtils: SpUtils

    /**
     * Ratio choice: 0 is 9:16, 2 is 3:4 and 3 is 1:1; no path here sets 1.
     */
    private var sizeIndex = 0
    /**
     * Countdown seconds; toggleCountdown only ever sets 0 or 3, and 0 means shoot at once.
     */
    private var countDown = 0
    private val spName = "sp_camear"
    private val sizeKey = "camera_size"
    private val backKey = "camera_is_back"
    private val filterKey = "camera_filter"
    private val countDownKey = "camera_count_down"
    /**
     * Holds views found by findViewByIdCached, keyed by id, for the life of the activity.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and keeps it for later calls; missing views are not cached.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findViewByIdCached(id: Int): T? {
        // getOrPut is inline, so the return inside the lambda leaves the whole function before
        // anything is stored for that id.
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        } as T?
    }

    /**
     * The preview is built in a posted action rather than at once, so the container sizes that
     * createCameraView reads come from a later turn of the UI queue instead of from inside init.
     */
    private fun prepareCamera() {
        findViewByIdCached<QMUIEmptyView?>(ViewIds.emptyView)!!.hide()
        findViewByIdCached<FrameLayout?>(ViewIds.cameraContainer)!!.post { createCameraView() }
    }

    /**
     * Clears the preview frame first so a repeated call does not stack two camera views. The start
     * ratio is the frame's height over its width, for example 1920 / 1080 ≈ 1.78. The lens comes
     * from the stored flag, defaulting to the back camera.
     */
    private fun createCameraView() {
        findViewByIdCached<FrameLayout?>(ViewIds.cameraPreview)!!.removeAllViews()
        cameraView = MagicCameraView2(this)
        cameraView?.setZOrderOnTop(false)
        cameraView?.setRatio(findViewByIdCached<FrameLayout?>(ViewIds.cameraPreview)!!.height.toFloat() / findViewByIdCached<FrameLayout?>(ViewIds.cameraPreview)!!.width)
        cameraView?.setIsBackCamera(spUtils.getBoolean(backKey, true))
        cameraView?.setInitFilterListener { applySavedFilter() }
        cameraView?.setTakePhotoListener { bitmap -> onPhotoTaken(bitmap) }
        findViewByIdCached<FrameLayout?>(ViewIds.cameraPreview)!!.addView(cameraView)
    }

    /**
     * Called by the camera view once its filter can be set; -1 means no filter was ever chosen or
     * it was reset.
     */
    private fun applySavedFilter() {
        val filterIndex = spUtils.getInt(filterKey, -1)
        if (filterIndex != -1) {
            cameraView?.setFilter(filterAdapter.getItem(filterIndex) as b)
        }
    }

    /**
     * UI work is wrapped in runOnUiThread, so this listener may be called off the main thread. The
     * bitmap is saved on the calling thread, between the flash reset and the navigation.
     */
    private fun onPhotoTaken(bitmap: Bitmap) {
        runOnUiThread { resetFlashButton() }
        val savePath = ImageSaver.saveBitmap(this, bitmap, App.getInstance().getSavePath())
        runOnUiThread { onPhotoSaved(savePath) }
    }

    private fun resetFlashButton() {
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.setSelected(false)
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.setImageResource(R.mipmap.ic_camera_flash_off)
    }

    /**
     * Re-enables the shutter that takePhoto disabled. If a countdown is on, it puts the countdown
     * label back to the configured seconds. It then opens the editor with the saved path and
     * closes this screen.
     */
    private fun onPhotoSaved(savePath: String) {
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.takePhotoButton)!!.setClickable(true)
        if (countDown > 0) {
            findViewByIdCached<CountdownView?>(ViewIds.countdownView)!!.setSecond(countDown.toString())
        }
        PsActivity.Companion.start(context, savePath, 0)
        finish()
    }

    /**
     * The view ratio is height over width while the layout ratio is written width:height. For
     * example, 3:4 gives 4 / 3 ≈ 1.33 and "3:4". Height 0 makes the constraint ratio decide the
     * height, and pinning top and bottom to the parent centres the frame vertically.
     */
    private fun applyRatio(ratioW: Int, ratioH: Int, iconRes: Int) {
        cameraView?.setRatio(ratioH.toFloat() / ratioW)
        val lp = findViewByIdCached<FrameLayout?>(ViewIds.cameraContainer)!!.layoutParams as ConstraintLayout.LayoutParams
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        lp.dimensionRatio = "$ratioW:$ratioH"
        lp.height = 0
        findViewByIdCached<FrameLayout?>(ViewIds.cameraContainer)!!.layoutParams = lp
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.sizeButton)!!.setImageResource(iconRes)
    }

    /**
     * Same steps as applyRatio for 9:16 (16 / 9 ≈ 1.78), except that bottom is unset so the frame
     * stays pinned to the top of the parent.
     */
    private fun applyPortraitRatio() {
        cameraView?.setRatio(1.7777778f)
        val lp = findViewByIdCached<FrameLayout?>(ViewIds.cameraContainer)!!.layoutParams as ConstraintLayout.LayoutParams
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        lp.dimensionRatio = "9:16"
        lp.height = 0
        findViewByIdCached<FrameLayout?>(ViewIds.cameraContainer)!!.layoutParams = lp
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.sizeButton)!!.setImageResource(R.mipmap.ic_camera_size1)
    }

    /**
     * Clicking the lit flash button runs toggleFlash, which also hides the bottom panel, so both
     * branches close the panel. The result of switchCamera is negated and stored under the lens
     * key; a null camera view stores true.
     */
    private fun toggleCameraFacing() {
        if (findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.isSelected) {
            findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.performClick()
        } else {
            setBottomPanelVisible(false)
        }
        val front = !(cameraView?.switchCamera() ?: false)
        spUtils.putBoolean(backKey, front)
    }

    private fun setBottomPanelVisible(visible: Boolean) {
        if (visible) {
            findViewByIdCached<ImageView?>(ViewIds.bottomToggleIcon)!!.setImageResource(R.mipmap.ic_camera_bottom2)
            findViewByIdCached<ConstraintLayout?>(ViewIds.bottomPanel)!!.visibility = View.VISIBLE
        } else {
            findViewByIdCached<ConstraintLayout?>(ViewIds.bottomPanel)!!.visibility = View.GONE
            findViewByIdCached<ImageView?>(ViewIds.bottomToggleIcon)!!.setImageResource(R.mipmap.ic_camera_bottom1)
        }
    }

    /**
     * The button's selected state is set to whatever setFlash returns, not to the value requested.
     * With no camera view or engine it becomes false, so the icon then shows flash off.
     */
    private fun toggleFlash() {
        setBottomPanelVisible(false)
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.isSelected = cameraView?.cameraEngine2?.setFlash(!findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.isSelected) ?: false
        if (findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.isSelected) {
            findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.setImageResource(R.mipmap.ic_camera_flash_on)
        } else {
            findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.setImageResource(R.mipmap.ic_camera_flash_off)
        }
    }

    /**
     * The shutter stays disabled until onPhotoSaved runs. With a countdown, the actual capture
     * happens later in onCountdownFinished.
     */
    private fun takePhoto() {
        setBottomPanelVisible(false)
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.takePhotoButton)!!.setClickable(false)
        if (countDown > 0) {
            findViewByIdCached<CountdownView?>(ViewIds.countdownView)!!.start(countDown)
        } else {
            cameraView?.cameraEngine2?.takePhoto()
        }
    }

    /**
     * Flips between 3 seconds and off and stores the result; an empty label means no countdown.
     */
    private fun toggleCountdown() {
        setBottomPanelVisible(false)
        if (countDown == 0) {
            countDown = 3
            findViewByIdCached<CountdownView?>(ViewIds.countdownView)!!.setSecond("3")
        } else {
            countDown = 0
            findViewByIdCached<CountdownView?>(ViewIds.countdownView)!!.setSecond("")
        }
        spUtils.putInt(countDownKey, countDown)
    }

    /**
     * Shows a 60×70 dp popup anchored on the size button with one action per ratio. Each handler
     * dismisses the popup and ignores the choice if it is already active.
     */
    private fun showRatioMenu() {
        setBottomPanelVisible(false)
        val popup = QMUIPopups.quickAction(context, QMUIDisplayHelper.dp2px(context, 60), QMUIDisplayHelper.dp2px(context, 70))
            .borderColor(Color.WHITE)
            .bgColor(Color.WHITE)
            .radius(QMUIDisplayHelper.dp2px(context, 5))
            .skinManager(QMUISkinManager.defaultInstance(context))
            .shadow(false)
        popup.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size1).text("9:16")
            .onClick { action, item, position -> selectPortraitRatio(action, item, position) })
        popup.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size2).text("3:4")
            .onClick { action, item, position -> selectRatio34(action, item, position) })
        popup.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_camera_size3).text("1:1")
            .onClick { action, item, position -> selectRatio11(action, item, position) })
        popup.show(findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.sizeButton)!!)
    }

    /**
     * The popup is dismissed before the early return, so choosing the current ratio still closes
     * it.
     */
    private fun selectPortraitRatio(quickAction: QMUIQuickAction?, cAction: QMUIQuickAction.Action?, position: Int) {
        quickAction!!.dismiss()
        if (sizeIndex == 0) return
        sizeIndex = 0
        spUtils.putInt(sizeKey, sizeIndex)
        applyPortraitRatio()
    }

    /**
     * Must run before initFilterList and anything else that reads spUtils, since the store is
     * created here. A stored index of 0 leaves the inflated layout as it is; 2 and 3 reapply their
     * ratios. The touch listener on the preview frame drives tap-to-focus.
     */
    private fun initCameraSettings() {
        spUtils = SpUtils(this, spName)
        sizeIndex = spUtils.getInt(sizeKey, sizeIndex)
        when (sizeIndex) {
            2 -> applyRatio(3, 4, R.mipmap.ic_camera_size2)
            3 -> applyRatio(1, 1, R.mipmap.ic_camera_size3)
        }
        countDown = spUtils.getInt(countDownKey, countDown)
        if (countDown == 3) {
            findViewByIdCached<CountdownView?>(ViewIds.countdownView)!!.setSecond(countDown.toString())
        }
        findViewByIdCached<FrameLayout?>(ViewIds.cameraPreview)!!.setOnTouchListener { view, event -> focusOnTouch(view, event) }
    }

    private fun selectRatio34(quickAction: QMUIQuickAction?, cAction: QMUIQuickAction.Action?, position: Int) {
        quickAction!!.dismiss()
        if (sizeIndex == 2) return
        sizeIndex = 2
        spUtils.putInt(sizeKey, sizeIndex)
        applyRatio(3, 4, R.mipmap.ic_camera_size2)
    }

    /**
     * Only a finger-down starts focus. The focus ring is drawn at the touch point, the engine is
     * given the ring's size and the same coordinates, and the ring is hidden when the engine calls
     * back. Returning false leaves the event unconsumed.
     */
    private fun focusOnTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            setBottomPanelVisible(false)
            if (cameraView != null) {
                findViewByIdCached<CameraFocusView?>(ViewIds.focusView)!!.showAt(event.x, event.y)
                cameraView?.cameraEngine2?.focus(
                    findViewByIdCached<CameraFocusView?>(ViewIds.focusView)!!.getWidth(),
                    findViewByIdCached<CameraFocusView?>(ViewIds.focusView)!!.getHeight(),
                    event.x,
                    event.y
                ) { hideFocusView() }
            }
        }
        return false
    }

    private fun selectRatio11(quickAction: QMUIQuickAction?, cAction: QMUIQuickAction.Action?, position: Int) {
        quickAction!!.dismiss()
        if (sizeIndex == 3) return
        sizeIndex = 3
        spUtils.putInt(sizeKey, sizeIndex)
        applyRatio(1, 1, R.mipmap.ic_camera_size3)
    }

    private fun hideFocusView() {
        findViewByIdCached<CameraFocusView?>(ViewIds.focusView)!!.hide()
    }

    /**
     * Asks for storage and camera together. Only the granted path is handled: it shows a loading
     * state, which prepareCamera then hides.
     */
    private fun requestCameraPermission(view: View?) {
        PermissionDialog.requestPermission(activity,
            "用于照相机功能", object : PermissionDialog.PermissionCallback {
                override fun onGranted() {
                    findViewByIdCached<QMUIEmptyView?>(ViewIds.emptyView)!!.show(true, "正在加载...", null, null, null)
                    prepareCamera()
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA)
    }

    /**
     * The countdown view's finish listener is what turns a countdown into a capture.
     */
    private fun bindClicks() {
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.sizeButton)!!.setOnClickListener { view -> onRatioClicked(view) }
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.countdownButton)!!.setOnClickListener { view -> onCountdownClicked(view) }
        findViewByIdCached<CountdownView?>(ViewIds.countdownView)!!.setListener { onCountdownFinished() }
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.flashButton)!!.setOnClickListener { view -> onFlashClicked(view) }
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.switchCameraButton)!!.setOnClickListener { view -> onFacingClicked(view) }
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.backButton)!!.setOnClickListener { view -> onBackClicked(view) }
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.takePhotoButton)!!.setOnClickListener { view -> onTakePhotoClicked(view) }
        findViewByIdCached<QMUIAlphaImageButton?>(ViewIds.bottomToggleButton)!!.setOnClickListener { view -> onBottomToggleClicked(view) }
    }

    private fun onBackClicked(v: View?) {
        doOnBackPressed()
    }

    private fun onTakePhotoClicked(v: View?) {
        takePhoto()
    }

    /**
     * Toggles the panel from its current visibility, so GONE and INVISIBLE both count as hidden
     * and open it.
     */
    private fun onBottomToggleClicked(v: View?) {
        setBottomPanelVisible(findViewByIdCached<ConstraintLayout?>(ViewIds.bottomPanel)!!.visibility != View.VISIBLE)
    }

    private fun onRatioClicked(v: View?) {
        showRatioMenu()
    }

    private fun onCountdownClicked(v: View?) {
        toggleCountdown()
    }

    private fun onCountdownFinished() {
        cameraView?.cameraEngine2?.takePhoto()
    }

    private fun onFlashClicked(v: View?) {
        toggleFlash()
    }

    private fun onFacingClicked(v: View?) {
        toggleCameraFacing()
    }

    /**
     * The adapter starts with the stored position highlighted. Change animations are turned off on
     * the list's item animator, so reselecting a filter swaps the item without the fade animation.
     * The "no filter" mark is hidden whenever a filter is stored.
     */
    private fun initFilterList() {
        val savedFilterIndex = spUtils.getInt(filterKey, -1)
        filterAdapter = FilterAdapter(savedFilterIndex)
            .apply {
                setOnItemClickListener { adapter, itemView, position -> onFilterSelected(adapter, itemView, position) }
            }
        val filterRecyclerView = findViewByIdCached<RecyclerView?>(ViewIds.filterList)!!
        filterRecyclerView.layoutManager = LinearLayoutManager(this@CameraActivity, LinearLayoutManager.HORIZONTAL, false)
        (filterRecyclerView.getItemAnimator() as SimpleItemAnimator)
            .setSupportsChangeAnimations(false)
        filterRecyclerView.setAdapter(filterAdapter)
        if (savedFilterIndex != -1) {
            findViewByIdCached<QMUIRadiusImageView2?>(ViewIds.noFilterMark)!!.visibility = View.GONE
        }
        findViewByIdCached<QMUIRadiusImageView2?>(ViewIds.noFilterButton)!!.setOnClickListener { view -> onFilterReset(view) }
    }

    /**
     * The filter is applied and its position stored only when selectItem returns true; otherwise
     * nothing changes.
     */
    private fun onFilterSelected(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        if (filterAdapter.selectItem(position)) {
            cameraView?.setFilter(filterAdapter.getItem(position) as b)
            findViewByIdCached<QMUIRadiusImageView2?>(ViewIds.noFilterMark)!!.visibility = View.GONE
            spUtils.putInt(filterKey, position)
        }
    }

    /**
     * Clears the highlight with -1 and stores -1, which both init paths read as "no filter".
     */
    private fun onFilterReset(v: View?) {
        findViewByIdCached<QMUIRadiusImageView2?>(ViewIds.noFilterMark)!!.visibility = View.VISIBLE
        filterAdapter.selectItem(-1)
        cameraView?.setFilter(b.NONE)
        spUtils.putInt(filterKey, -1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    /**
     * Settings, then the filter list, then click bindings. If permission is missing, the empty
     * view offers a button that starts the permission request instead of opening the camera.
     */
    override fun init() {
        initCameraSettings()
        initFilterList()
        bindClicks()
        if (PermissionDialog.allGranted(context,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            prepareCamera()
        } else {
            findViewByIdCached<QMUIEmptyView?>(ViewIds.emptyView)!!.show(false, "未授予访问存储权限和照相权限，无法使用相机功能", "", "去授权") { view -> requestCameraPermission(view) }
        }
    }

    /**
     * The first back press only closes an open bottom panel; back navigation happens only when the
     * panel is not visible.
     */
    override fun doOnBackPressed() {
        if (findViewByIdCached<ConstraintLayout?>(ViewIds.bottomPanel)!!.visibility == View.VISIBLE) {
            setBottomPanelVisible(false)
        } else {
            super.doOnBackPressed()
        }
    }
}
