// Stand-in for the not-served drawing library: only the members this app calls. The drawing view's
// listener: b when the view is ready to draw, a with the composed bitmap after a save.
package cn.hzw.doodle;

import android.graphics.Bitmap;

public interface o {
    void b(cn.hzw.doodle.t.a doodle);

    void a(cn.hzw.doodle.t.a doodle, Bitmap bitmap, Runnable callback);
}
