/*
 * Lets the user tune brightness, contrast, exposure, hue, saturation or sharpening of one image
 * and save the result. init wires the listeners and then loads the image, and applyLoadedBitmap
 * sizes the view and selects brightness. Choosing a radio button sets adjustMode and sets up the
 * shared seek bar for that mode. Each seek change goes through applySliderValue, which stores the
 * raw slider value in that mode's field and maps it into the filter's range for setAdjust. The six
 * float fields and adjustMode are written by the radio listener and read by the seek listener,
 * reset and save.
 */
package tai.mengzhu.circle.activty.ps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import f.l.a.h.b.c.b;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import java.util.LinkedHashMap;
import java.util.Map;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.util.ImageSaver;

public final class ParamsActivity extends BaseCropActivity {
    /**
     * The only Launcher instance, because Launcher's constructor is private; callers use it to
     * build the start Intent.
     */
    public static final Launcher LAUNCHER = new Launcher();
    private float brightness;
    /**
     * Starts at -50 because the contrast slider's default position in onAdjustChecked is -50;
     * resetAdjustments restores -50 and saveImage treats -50 as "no change".
     */
    private float contrast = -50.0f;
    private float exposure;
    private float hue;
    private float saturation;
    private float sharpen;
    /**
     * The adjustment kind passed with every setAdjust call; onAdjustChecked updates it so the seek
     * listener always applies the value to the mode currently chosen.
     */
    private b adjustMode = b.BRIGHTNESS;
    /**
     * Backing store for findViewCached, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_params;
    }

    @Override
    protected void init() {
        // When readPathFromIntent() returns true, init stops here: no listeners are attached, no
        // image is loaded and no banner is shown.
        if (readPathFromIntent()) {
            return;
        }
        initListeners();
        MagicImageView magic_image = (MagicImageView) findViewCached(ViewIds.magic_image);
        loadCurrentImage(magic_image, new Function1<Bitmap, Unit>() {

            @Override
            public Unit invoke(Bitmap bitmap) {
                onBitmapLoaded(bitmap);
                return Unit.INSTANCE;
            }

            public final void onBitmapLoaded(final Bitmap it) {
                MagicImageView magic_image = (MagicImageView) ParamsActivity.this.findViewCached(ViewIds.magic_image);
                final ParamsActivity paramsActivity = ParamsActivity.this;
                // post queues the sizing on the view's UI thread, so the view's current width and
                // height are read there rather than inside the load callback.
                magic_image.post(new Runnable() {

                    @Override
                    public final void run() {
                        applyLoadedBitmap(paramsActivity, it);
                    }
                });
            }
        });
        showBanner((FrameLayout) findViewCached(ViewIds.banner_container), (ViewGroup) findViewById(R.id.bannerView2));
    }

    /**
     * Fits the view to the bitmap's aspect ratio inside the view's current box. Example: a
     * 2000x1000 bitmap (rate 2.0) in a 1080x1440 view (ratio 0.75) gives 1080x540. A 1000x2000
     * bitmap (rate 0.5) in the same view is fitted to the height instead, giving 720x1440.
     */
    private static void applyLoadedBitmap(ParamsActivity activity, Bitmap it) {
        ViewGroup.LayoutParams cropLayoutParams = ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).getLayoutParams();
        float rate = ((float) it.getWidth()) / ((float) it.getHeight());
        if (rate > ((float) ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).getWidth()) / ((float) ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).getHeight())) {
            cropLayoutParams.width = ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).getWidth();
            cropLayoutParams.height = (int) (((float) ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).getWidth()) / rate);
        } else {
            cropLayoutParams.width = (int) (((float) ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).getHeight()) * rate);
            cropLayoutParams.height = ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).getHeight();
        }
        ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).setLayoutParams(cropLayoutParams);
        ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).setImageBitmap(it);
        ((MagicImageView) activity.findViewCached(ViewIds.magic_image)).setFilter(b.IMAGE_ADJUST);
        ((RadioGroup) activity.findViewCached(ViewIds.rg_adjust)).check(R.id.rb_adjust_brightness);
    }

    /**
     * Static bridge that the anonymous seek listener uses to reach the private applySliderValue.
     */
    public static final float applyAdjustment(ParamsActivity activity, float value) {
        return activity.applySliderValue(value);
    }

    /**
     * Dispatches on the checked radio button, not on adjustMode. Most modes map the slider's
     * -100..100 to 0..100 with round((v+100)/2), then scale that into the filter range. For
     * brightness, v=40 gives 70 and scaleValue(70,-0.5,0.5)=0.2. With nothing checked the result
     * is 0.
     */
    private final float applySliderValue(float value) {
        switch (((RadioGroup) findViewCached(ViewIds.rg_adjust)).getCheckedRadioButtonId()) {
            case R.id.rb_adjust_brightness:
                this.brightness = value;
                ((RadioButton) findViewCached(ViewIds.rb_adjust_brightness)).setText(String.valueOf((int) this.brightness));
                return scaleValue(MathKt.roundToInt(((value + 100.0f) / 2.0f) / 1.0f), -0.5f, 0.5f);
            case R.id.rb_adjust_contrast:
                this.contrast = value;
                ((RadioButton) findViewCached(ViewIds.rb_adjust_contrast)).setText(String.valueOf((int) (this.contrast + 50.0f)));
                // Example: the default v=-50 gives round(50/2)=25, and 25% of 0..4 is 1.0.
                return scaleValue(MathKt.roundToInt(((value + 100.0f) / 2.0f) / 1.0f), 0.0f, 4.0f);
            case R.id.rb_adjust_exposure:
                this.exposure = value;
                ((RadioButton) findViewCached(ViewIds.rb_adjust_exposure)).setText(String.valueOf((int) this.exposure));
                return scaleValue(MathKt.roundToInt(((value + 100.0f) / 2.0f) / 1.0f), -2.0f, 2.0f);
            case R.id.rb_adjust_hue:
                this.hue = value;
                ((RadioButton) findViewCached(ViewIds.rb_adjust_hue)).setText(String.valueOf((int) this.hue));
                // Hue uses a 0..360 slider, so it is mapped with 100*v/360 instead. v=180 gives
                // 50, and scaleValue(50,0,360)=180, so hue passes through almost unchanged apart
                // from rounding to whole percent.
                return scaleValue(MathKt.roundToInt(100 * value / 360.0f), 0.0f, 360.0f);
            case R.id.rb_adjust_saturation:
                this.saturation = value;
                ((RadioButton) findViewCached(ViewIds.rb_adjust_saturation)).setText(String.valueOf((int) this.saturation));
                return scaleValue(MathKt.roundToInt(((value + 100.0f) / 2.0f) / 1.0f), 0.0f, 2.0f);
            case R.id.rb_adjust_sharpening:
                this.sharpen = value;
                ((RadioButton) findViewCached(ViewIds.rb_adjust_sharpening)).setText(String.valueOf((int) this.sharpen));
                return scaleValue(MathKt.roundToInt(((value + 100.0f) / 2.0f) / 1.0f), -4.0f, 4.0f);
            default:
                return 0.0f;
        }
    }

    private final void initListeners() {
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btn_reset)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ParamsActivity.onResetClicked(ParamsActivity.this, view);
            }
        });
        ((RadioGroup) findViewCached(ViewIds.rg_adjust)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                ParamsActivity.onAdjustChecked(ParamsActivity.this, radioGroup, i);
            }
        });
        ((TwoLineSeekBar) findViewCached(ViewIds.seek_bar)).setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {

            @Override
            public void onSeekStopped(float value, float start) {
            }

            // Reads adjustMode at the moment of each change, so values always go to the mode last
            // chosen in onAdjustChecked.
            @Override
            public void onSeekChanged(float value, float old) {
                ((MagicImageView) ParamsActivity.this.findViewCached(ViewIds.magic_image)).setAdjust(ParamsActivity.applyAdjustment(ParamsActivity.this, value), adjustMode);
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btn_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ParamsActivity.onBackClicked(ParamsActivity.this, view);
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btn_save)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ParamsActivity.onSaveClicked(ParamsActivity.this, view);
            }
        });
    }

    private static void onResetClicked(ParamsActivity activity, View it) {
        activity.resetAdjustments();
    }

    /**
     * Every mode shares one seek bar. Switching modes resets it, sets that mode's range (whose
     * third argument matches the field's default) and restores the mode's saved value, so each
     * slider keeps its own position.
     */
    private static void onAdjustChecked(ParamsActivity activity, RadioGroup group, int checkedId) {
        float value;
        switch (checkedId) {
            case R.id.rb_adjust_brightness:
                activity.adjustMode = b.BRIGHTNESS;
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).reset();
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).setRange(-100, 100, 0, 1.0f);
                value = activity.brightness;
                break;
            case R.id.rb_adjust_contrast:
                activity.adjustMode = b.CONTRAST;
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).reset();
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).setRange(-100, 100, -50, 1.0f);
                value = activity.contrast;
                break;
            case R.id.rb_adjust_exposure:
                activity.adjustMode = b.EXPOSURE;
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).reset();
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).setRange(-100, 100, 0, 1.0f);
                value = activity.exposure;
                break;
            case R.id.rb_adjust_hue:
                activity.adjustMode = b.HUE;
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).reset();
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).setRange(0, 360, 0, 1.0f);
                value = activity.hue;
                break;
            case R.id.rb_adjust_saturation:
                activity.adjustMode = b.SATURATION;
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).reset();
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).setRange(-100, 100, 0, 1.0f);
                value = activity.saturation;
                break;
            case R.id.rb_adjust_sharpening:
                activity.adjustMode = b.SHARPEN;
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).reset();
                ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).setRange(-100, 100, 0, 1.0f);
                value = activity.sharpen;
                break;
            // Also reached with -1 when resetAdjustments calls clearCheck; the seek bar is left
            // alone until the next check.
            default:
                return;
        }
        ((TwoLineSeekBar) activity.findViewCached(ViewIds.seek_bar)).setValue(value);
    }

    private static void onBackClicked(ParamsActivity activity, View it) {
        activity.finish();
    }

    private static void onSaveClicked(ParamsActivity activity, View it) {
        activity.saveImage();
    }

    /**
     * Linear map from a 0..100 percentage onto min..max. Example: scaleValue(25, -2, 2) = 4*25/100
     * - 2 = -1.0.
     */
    private final float scaleValue(int sliderValue, float min, float max) {
        return ((max - min) * ((float) sliderValue)) / 100.0f + min;
    }

    /**
     * Restores every field to its default, including contrast to -50. All labels become "0",
     * because the contrast label shows contrast+50.
     */
    private final void resetAdjustments() {
        this.brightness = 0.0f;
        this.contrast = -50.0f;
        this.saturation = 0.0f;
        this.sharpen = 0.0f;
        this.exposure = 0.0f;
        this.hue = 0.0f;
        ((RadioButton) findViewCached(ViewIds.rb_adjust_brightness)).setText("0");
        ((RadioButton) findViewCached(ViewIds.rb_adjust_contrast)).setText("0");
        ((RadioButton) findViewCached(ViewIds.rb_adjust_saturation)).setText("0");
        ((RadioButton) findViewCached(ViewIds.rb_adjust_sharpening)).setText("0");
        ((RadioButton) findViewCached(ViewIds.rb_adjust_exposure)).setText("0");
        ((RadioButton) findViewCached(ViewIds.rb_adjust_hue)).setText("0");
        ((RadioGroup) findViewCached(ViewIds.rg_adjust)).clearCheck();
        ((MagicImageView) findViewCached(ViewIds.magic_image)).resetAdjust();
        ((MagicImageView) findViewCached(ViewIds.magic_image)).setFilter(b.IMAGE_ADJUST);
        ((RadioGroup) findViewCached(ViewIds.rg_adjust)).check(R.id.rb_adjust_brightness);
    }

    /**
     * If every field still holds its default, the activity just finishes without rendering, saving
     * or returning a path. Otherwise it renders and saves on a worker thread and returns the path
     * on the UI thread.
     */
    private final void saveImage() {
        boolean unchanged;
        float currentBrightness = this.brightness;
        if (!(currentBrightness == 0.0f)) {
            unchanged = false;
        } else {
            unchanged = true;
        }
        if (unchanged && this.contrast == -50.0f && this.saturation == 0.0f && this.sharpen == 0.0f && this.exposure == 0.0f) {
            if (this.hue == 0.0f) {
                finish();
                return;
            }
        }
        // Shown before the worker starts; onImageSaved hides it again on the UI thread.
        showLoading("");
        // Kotlin's thread(start=true, isDaemon=false, no class loader, no name, priority -1)
        // starts this non-daemon worker at once.
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {

            @Override
            public Unit invoke() {
                saveBitmap();
                return Unit.INSTANCE;
            }

            private final void saveBitmap() {
                try {
                    ((MagicImageView) ParamsActivity.this.findViewCached(ViewIds.magic_image)).render();
                    // Waits one second after the render() call before reading the bitmap.
                    Thread.sleep(1000L);
                    // Reads the rendered bitmap from the view and saves it under the app's temp
                    // path; the returned path is captured for the UI-thread callback.
                    final String savePath = ImageSaver.saveBitmap(context, ((MagicImageView) ParamsActivity.this.findViewCached(ViewIds.magic_image)).getBitmap(), App.getInstance().getTempPath());
                    final ParamsActivity paramsActivity = ParamsActivity.this;
                    // Hiding the loader and finishing with the result touch UI and activity state,
                    // so they are posted back to the main thread.
                    paramsActivity.runOnUiThread(new Runnable() {

                        @Override
                        public final void run() {
                            onImageSaved(paramsActivity, savePath);
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupt during the sleep is rethrown unchanged through rethrow, so
                    // onImageSaved is not posted.
                    throw rethrow(e);
                }
            }

            // Rethrows a checked exception unchanged, without wrapping it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Runs on the UI thread after a save and passes the saved file's path to returnResult.
     */
    private static void onImageSaved(ParamsActivity activity, String savePath) {
        activity.hideLoading();
        activity.returnResult(savePath);
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int id) {
        // A null lookup is not stored, so a later call tries findViewById again; found views are
        // reused for the activity's lifetime.
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Builds the Intent that starts this activity; its constructor is private, so LAUNCHER is the
     * only instance.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public final Intent createIntent(Context context, String image) {
            Intent intent = new Intent(context, ParamsActivity.class);
            // The image path travels as a String extra under the key "Path".
            intent.putExtra("Path", image);
            return intent;
        }
    }
}
