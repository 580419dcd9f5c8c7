/*
 * Shows one image, taken from a URL passed in the launching Intent, beside a banner area, with a
 * back button and a button that saves the image to storage. start stores the URL under the "img"
 * extra, and init reads it back under the same key. init then loads it with Glide and wires both
 * buttons. Saving runs only after the storage-permission request reports it was granted; a
 * successful download hands the saved path to CommonUtils.scanFile and shows a toast.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import common.base.core.util.CommonUtils;
import common.base.core.util.permission.PermissionDialog;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.download.DownloadCallback;
import tai.mengzhu.circle.download.FileDownloader;

public class ImgDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.rvImage)
    ImageView rvImage;

    @BindView(R.id.ivDownload)
    QMUIAlphaImageButton ivDownload;

    /**
     * Set once in init from the "img" extra; it is null if the activity was started without that
     * extra.
     */
    private String imgUrl;

    private void onBackClick(View view) {
        finish();
    }

    private void onDownloadClick(View view) {
        // A denial does nothing, so no download starts and no message is shown.
        PermissionDialog.requestPermission(this.activity, "存储权限用于保存下载的图片", new PermissionDialog.PermissionCallback() {
            @Override
            public void onDenied() {
            }

            @Override
            public void onGranted() {
                //下载图片
                FileDownloader.INSTANCE.download(activity, imgUrl, new DownloadCallback() {
                    @Override
                    public void onSuccess(String str) {
                        // Both the success and the failure callback call hideLoading, so the
                        // loading state ends whichever way the download finishes.
                        hideLoading();
                        CommonUtils.scanFile(activity, str);
                        Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                    }
                });
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * The "img" key must match the one init reads, or the activity opens with a null URL.
     */
    public static void start(Context context, String imgUrl) {
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtra("img", imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void init() {
        showBanner((ViewGroup) findViewById(R.id.bannerView), (ViewGroup) findViewById(R.id.bannerView2));

        back.setOnClickListener(v -> onBackClick(v));
        // This runs before the download listener is attached below, so imgUrl is already set when
        // any download click arrives.
        this.imgUrl = getIntent().getStringExtra("img");

        // The default_icon placeholder stays in rvImage until Glide has loaded the image.
        Glide.with(context).load(imgUrl).placeholder(R.mipmap.default_icon).into(rvImage);

        ivDownload.setOnClickListener(v->onDownloadClick(v));
    }
}
