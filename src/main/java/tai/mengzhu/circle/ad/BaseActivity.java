package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the ButterKnife views, then calls init(). Also
 * offers the loading dialog, the tips and the banner slot.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected AppCompatActivity activity;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg).create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** A small bubble with the message next to the anchor view. */
    public void showTip(View anchor, String msg) {
        TextView textView = new TextView(this);
        textView.setText(msg);
        textView.setPadding(24, 16, 24, 16);
        QMUIPopups.popup(this).view(textView).show(anchor);
    }

    public void showNormalTip(View view, String msg) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    public void showSuccessTip(View view, String msg) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    public void showErrorTip(View view, String msg) {
        showTipDialog(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    private void showTipDialog(View view, int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        dialog.show();
        view.postDelayed(dialog::dismiss, 1500);
    }

    /**
     * Stand-in for the banner ads: no ad service is part of this app, so nothing is shown.
     */
    public void showBanner(ViewGroup container, ViewGroup container2) {
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
