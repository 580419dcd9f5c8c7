/*
 * Gives the layout view ids as int constants, each field holding the R.id value of the same name
 * from the com.baoan.tikujingxuan R class.
 */
package tai.mengzhu.circle;

import com.baoan.tikujingxuan.R;

/**
 * The ids of the layout views that the screens look up by name: each field is the R.id of the view
 * of that name.
 */
public final class ViewIds {
    /**
     * Fields run in ASCII name order, where capitals and then the underscore sort before lowercase
     * letters (bannerLayout before banner_container, fl_text before flashButton); back,
     * backButton, btn_back and qib_back are four distinct ids.
     */
    public static final int back = R.id.back;
    public static final int backButton = R.id.backButton;
    /**
     * bannerLayout, banner_container and fl_banner are three separate ids.
     */
    public static final int bannerLayout = R.id.bannerLayout;
    public static final int banner_container = R.id.banner_container;
    public static final int bottomPanel = R.id.bottomPanel;
    public static final int bottomToggleButton = R.id.bottomToggleButton;
    public static final int bottomToggleIcon = R.id.bottomToggleIcon;
    public static final int brushButton = R.id.brushButton;
    public static final int btnPlay = R.id.btnPlay;
    /**
     * btn_back, btn_reset and btn_save use an underscore after btn while btnPlay does not; each
     * name has to match its layout id exactly as written.
     */
    public static final int btn_back = R.id.btn_back;
    public static final int btn_reset = R.id.btn_reset;
    public static final int btn_save = R.id.btn_save;
    /**
     * cameraContainer and cameraPreview, like switchCameraButton and takePhotoButton further down,
     * are separate ids.
     */
    public static final int cameraContainer = R.id.cameraContainer;
    public static final int cameraPreview = R.id.cameraPreview;
    public static final int cl_text_input = R.id.cl_text_input;
    public static final int colorList = R.id.colorList;
    public static final int countdownButton = R.id.countdownButton;
    public static final int countdownView = R.id.countdownView;
    public static final int emptyView = R.id.emptyView;
    public static final int eraserButton = R.id.eraserButton;
    public static final int et_text = R.id.et_text;
    public static final int filter = R.id.filter;
    public static final int filterList = R.id.filterList;
    public static final int fl_banner = R.id.fl_banner;
    public static final int fl_text = R.id.fl_text;
    public static final int flashButton = R.id.flashButton;
    public static final int focusView = R.id.focusView;
    public static final int frame = R.id.frame;
    public static final int graffiti = R.id.graffiti;
    public static final int graffitiLayout = R.id.graffitiLayout;
    public static final int img = R.id.img;
    public static final int ivCover = R.id.ivCover;
    public static final int magic_image = R.id.magic_image;
    public static final int mosaic = R.id.mosaic;
    public static final int noFilterButton = R.id.noFilterButton;
    public static final int noFilterMark = R.id.noFilterMark;
    public static final int params = R.id.params;
    public static final int photo_view = R.id.photo_view;
    /**
     * The eight qib_ ids, qib_back and qib_save and then six qib_text_ ones, are distinct from
     * back, save, backButton and saveButton.
     */
    public static final int qib_back = R.id.qib_back;
    public static final int qib_save = R.id.qib_save;
    public static final int qib_text_add = R.id.qib_text_add;
    public static final int qib_text_cancel = R.id.qib_text_cancel;
    public static final int qib_text_color = R.id.qib_text_color;
    public static final int qib_text_confirm = R.id.qib_text_confirm;
    public static final int qib_text_keyboard = R.id.qib_text_keyboard;
    public static final int qib_text_typeface = R.id.qib_text_typeface;
    /**
     * The six rb_adjust_ ids stand apart from rg_adjust further down, which has its own id.
     */
    public static final int rb_adjust_brightness = R.id.rb_adjust_brightness;
    public static final int rb_adjust_contrast = R.id.rb_adjust_contrast;
    public static final int rb_adjust_exposure = R.id.rb_adjust_exposure;
    public static final int rb_adjust_hue = R.id.rb_adjust_hue;
    public static final int rb_adjust_saturation = R.id.rb_adjust_saturation;
    public static final int rb_adjust_sharpening = R.id.rb_adjust_sharpening;
    public static final int recycler_color = R.id.recycler_color;
    public static final int recycler_typeface = R.id.recycler_typeface;
    /**
     * redo and redoButton, like undo and undoButton below, are separate ids.
     */
    public static final int redo = R.id.redo;
    public static final int redoButton = R.id.redoButton;
    public static final int rg_adjust = R.id.rg_adjust;
    public static final int rotate_crop = R.id.rotate_crop;
    /**
     * save, saveButton, btn_save and qib_save are four separate ids.
     */
    public static final int save = R.id.save;
    public static final int saveButton = R.id.saveButton;
    /**
     * seekBar and seek_bar differ only by case and an underscore, yet they hold two different ids;
     * using one in place of the other finds the wrong view or none.
     */
    public static final int seekBar = R.id.seekBar;
    public static final int seek_bar = R.id.seek_bar;
    public static final int sizeButton = R.id.sizeButton;
    public static final int sizeSeekBar = R.id.sizeSeekBar;
    public static final int sticker_view = R.id.sticker_view;
    public static final int superpose = R.id.superpose;
    public static final int switchCameraButton = R.id.switchCameraButton;
    public static final int takePhotoButton = R.id.takePhotoButton;
    public static final int text = R.id.text;
    public static final int topBar = R.id.topBar;
    public static final int tvCurrentTime = R.id.tvCurrentTime;
    public static final int tvTotalTime = R.id.tvTotalTime;
    public static final int undo = R.id.undo;
    public static final int undoButton = R.id.undoButton;
}
