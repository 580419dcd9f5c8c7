// Stand-in for the not-served drawing library: only the members this app calls. One drawn item of
// a drawing, in image coordinates.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {
    /** Draws the item on a canvas whose coordinates are the image's. */
    void draw(Canvas canvas);
}
