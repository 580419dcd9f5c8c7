/*
 * Fills KnowledgeActivity's topbar and rv fields from the given root view. Each lookup throws if
 * its id is missing or the view has another type. unbind does nothing.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class KnowledgeActivity_ViewBinding implements Unbinder {
    public KnowledgeActivity_ViewBinding(KnowledgeActivity knowledgeActivity, View view) {
        knowledgeActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        knowledgeActivity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
