/*
 * Runs an image-editing screen that keeps a linear history of image file paths in mPaths, with
 * mPosition as the index of the image shown in the photo view. Clicks go to psBtnClick, which
 * handles undo, redo and save, or opens one of eight tool activities with the current path through
 * mToolLauncher. A non-empty "Path" returned by a tool cuts off any redo entries, is decoded, and
 * is then appended as the new current entry. init seeds the history and registers the launcher, so
 * it must run before any click. Saving copies the current file on a background thread and reports
 * back on the UI thread.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.baoan.tikujingxuan.R;
import com.github.chrisbanes.photoview.PhotoView;

import common.base.core.util.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.anko.internals.AnkoInternals;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.activty.ps.BaseCropActivity;
import tai.mengzhu.circle.activty.ps.FilterActivity;
import tai.mengzhu.circle.activty.ps.FrameActivity;
import tai.mengzhu.circle.activty.ps.GraffitiActivity;
import tai.mengzhu.circle.activty.ps.MosaicActivity;
import tai.mengzhu.circle.activty.ps.ParamsActivity;
import tai.mengzhu.circle.activty.ps.RotateCropActivity;
import tai.mengzhu.circle.activty.ps.SuperposeActivity;
import tai.mengzhu.circle.activty.ps.TextActivity;
import tai.mengzhu.circle.util.FileUtils;

public final class PsActivity extends BaseCropActivity {
    /**
     * Single Launcher instance that callers use to start this screen, since the Launcher
     * constructor is private.
     */
    public static final Launcher Companion = new Launcher();
    /**
     * Ordered edit history: index 0 is the starting image and entries after mPosition are redo
     * states.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    /**
     * Index into mPaths of the displayed image; 0 means the image is unchanged, which saveImage
     * checks.
     */
    private int mPosition;
    private ActivityResultLauncher<Intent> mToolLauncher;

    public Map<Integer,View> cachedViews = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }


   /**
    * Checks the cache first and falls back to findViewById; only non-null results are stored, so a
    * missing id returns null and is looked up again on the next call.
    */
   public View findCachedView(int id){
       Map<Integer,View> viewMap =cachedViews;
       View view =viewMap.get(id);
       if (view == null){
           View t = findViewById(id);
           if(t != null){
               viewMap.put(id,t);
           }
           view = t;
       }
       return view;
   }


    @Override
    protected void init() {
        // When readPathFromIntent reports true, none of the setup below runs, so mToolLauncher stays
        // null.
        if (readPathFromIntent()) return;
        // Seeds the history with the starting path at index 0, which matches mPosition's initial
        // 0.
        mPaths.add(getPath());
        // With a single history entry there is nothing to undo or redo yet.
        findCachedView(ViewIds.undo).setEnabled(false);
        findCachedView(ViewIds.redo).setEnabled(false);
        PhotoView pv = (PhotoView) findCachedView(ViewIds.photo_view);
        loadCurrentImage(pv, bmp -> {
            ((PhotoView) findCachedView(ViewIds.photo_view)).setImageBitmap(bmp);
            return Unit.INSTANCE;
        });
        // Must be registered here, during creation, and before the performClick below, which may
        // launch a tool through mToolLauncher right away.
        mToolLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                String path = data != null ? data.getStringExtra("Path") : null;
                if (path == null || path.length() == 0) {
                    return;
                }
                // drop the redo history after the current position
                if (mPosition < mPaths.size() - 1) {
                    for (int i = mPaths.size() - 1; i > mPosition; i--) {
                        mPaths.remove(i);
                    }
                }
                PhotoView photo_view = (PhotoView) findCachedView(ViewIds.photo_view);
                // The path is recorded only once the bitmap has decoded, and the new entry becomes
                // the newest one, so undo is enabled and redo disabled.
                decodeImageAsync(path, photo_view, bmp -> {
                    ((PhotoView) findCachedView(ViewIds.photo_view)).setImageBitmap(bmp);
                    mPaths.add(path);
                    mPosition = mPaths.size() - 1;
                    findCachedView(ViewIds.undo).setEnabled(true);
                    findCachedView(ViewIds.redo).setEnabled(false);
                    return Unit.INSTANCE;
                });
            }
        });
        // "Type" holds a view id, and 0 means none; clicking that view runs its click handler at
        // once, for example to open a tool directly.
        int type = getIntent().getIntExtra("Type", 0);
        if (type != 0) {
            View v = findViewById(type);
            if (v != null) {
                v.performClick();
            }
        }
        showBanner((FrameLayout) findCachedView(ViewIds.banner_container), (ViewGroup) findViewById(R.id.bannerView2));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the app temp path to FileUtils.clearCache when the screen closes.
        FileUtils.clearCache(App.getInstance().getTempPath());
    }

    /**
     * Views are matched by identity against the cached views in the order back, undo, redo, save
     * and then the tools; a view that matches none returns without doing anything.
     */
    public final void psBtnClick(View v) {
        if (v == findCachedView(ViewIds.back)) {
            onBackPressed();
        } else if (v == findCachedView(ViewIds.undo)) {

            // Relies on undo being enabled only while mPosition > 0. Example: from 2 it goes to 1
            // and shows mPaths[1], and redo is enabled because index 2 remains. Buttons change at
            // once, before the decode finishes.
            mPosition--;
            String path = mPaths.get(mPosition);
            PhotoView pv = (PhotoView) findCachedView(ViewIds.photo_view);
            decodeImageAsync(path, pv, bmp -> {
                ((PhotoView) findCachedView(ViewIds.photo_view)).setImageBitmap(bmp);
                return Unit.INSTANCE;
            });
            if (mPosition == 0) {
                findCachedView(ViewIds.undo).setEnabled(false);
            }
            findCachedView(ViewIds.redo).setEnabled(true);
        } else if (v == findCachedView(ViewIds.redo)) {
            // Mirrors undo and relies on redo being enabled only while mPosition is below the last
            // index; redo turns off on reaching that index.
            mPosition++;
            String path = mPaths.get(mPosition);
            PhotoView pv = (PhotoView) findCachedView(ViewIds.photo_view);
            decodeImageAsync(path, pv, bmp -> {
                ((PhotoView) findCachedView(ViewIds.photo_view)).setImageBitmap(bmp);
                return Unit.INSTANCE;
            });
            findCachedView(ViewIds.undo).setEnabled(true);
            if (mPosition == mPaths.size() - 1) {
                findCachedView(ViewIds.redo).setEnabled(false);
            }
        } else if (v == findCachedView(ViewIds.save)) {
            saveImage();
        } else {
            // Every tool gets the path at mPosition and reports its output through mToolLauncher's
            // callback as the "Path" extra.
            Intent intent;
            if (v == findCachedView(ViewIds.filter)) {
                intent = FilterActivity.Companion.createIntent(context, mPaths.get(mPosition));
            } else if (v == findCachedView(ViewIds.graffiti)) {
                intent = GraffitiActivity.Companion.createIntent(context, mPaths.get(mPosition));
            } else if (v == findCachedView(ViewIds.frame)) {
                intent = FrameActivity.Companion.createIntent(context, mPaths.get(mPosition));
            } else if (v == findCachedView(ViewIds.params)) {
                intent = ParamsActivity.LAUNCHER.createIntent(context, mPaths.get(mPosition));
            } else if (v == findCachedView(ViewIds.superpose)) {
                intent = SuperposeActivity.Companion.createIntent(context, mPaths.get(mPosition));
            } else if (v == findCachedView(ViewIds.text)) {
                intent = TextActivity.Companion.createIntent(context, mPaths.get(mPosition));
            } else if (v == findCachedView(ViewIds.rotate_crop)) {
                intent = RotateCropActivity.Companion.createIntent(context, mPaths.get(mPosition));
            } else {
                // Mosaic is the last tool checked; any other view leaves before an intent is
                // launched.
                if (v != findCachedView(ViewIds.mosaic)) {
                    return;
                }
                intent = MosaicActivity.Companion.createIntent(context, mPaths.get(mPosition));
            }
            mToolLauncher.launch(intent);
        }
    }

    private final void saveImage() {
        // A position of 0, including after undoing back to the start, means nothing was edited, so
        // a tip is shown and no file is written.
        if (mPosition == 0) {
            showTip(findCachedView(ViewIds.save), "未修改图片，无需保存");
            return;
        }
        showLoading("正在保存");
        // Starts a non-daemon thread with the default priority, since -1 leaves the priority
        // unset.
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                executeSave();
                return Unit.INSTANCE;
            }

            private void executeSave() {
                // The target is the app save path joined by a slash to a file name produced by the
                // f.i.a.b.b() call.
                String savePath = App.getInstance().getSavePath() + "/" + f.i.a.b.b();
                // Reads mPaths at mPosition on the background thread when the copy runs.
                boolean success = FileUtils.copyFile(mPaths.get(mPosition), savePath);
                PsActivity activity = PsActivity.this;
                // The UI calls below must run on the main thread, so the result is posted there.
                activity.runOnUiThread(() -> finishSave(activity, success, savePath));
            }

            private void finishSave(PsActivity activity, boolean success, String savePath) {
                activity.hideLoading();
                if (success) {
                    // On success the saved path goes to CommonUtils.scanFile, a short toast is
                    // shown and the screen closes.
                    CommonUtils.scanFile(activity.context, savePath);
                    Toast toast = Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT);
                    toast.show();
                    activity.finish();
                } else {
                    // On failure the screen stays open and the tip is anchored to the save button.
                    activity.showTip(activity.findCachedView(ViewIds.save), "保存失败，请检查图片是否有误");
                }
            }
        });
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * An empty path returns silently, and a null context does nothing. The extras "Path" and
         * "Type" are set, and init reads "Type" as a view id to click.
         */
        public final void start(Context context, String path, int type) {
            if (path.length() == 0) {
                return;
            }
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsActivity.class, new Pair[]{TuplesKt.to("Path", path), TuplesKt.to("Type", Integer.valueOf(type))});
            }
        }
    }
}
