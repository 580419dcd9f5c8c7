// Stand-in for the not-served drawing library: only the members this app calls. The drawing view's
// listener: onReady when the view is ready to draw, onSaved with the composed bitmap after a
// save.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    void onReady(IDoodle doodle);

    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);
}
