/*
 * Fills VoiceActivity's topbar and recyclerView from the source view by id, using ButterKnife's
 * required lookups, which fail on a missing or wrongly typed view; unbind does nothing, so both
 * references stay set.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VoiceActivity_ViewBinding implements Unbinder {

    public VoiceActivity_ViewBinding(VoiceActivity activity, View source) {
        activity.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'",
                QMUITopBarLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
