// Stand-in for the not-served drawing library: only the members this app calls. The pens: the
// brush paints in the current colour, the eraser paints the original bitmap's pixels back.
package cn.hzw.doodle;

public enum DoodlePen {
    BRUSH, ERASER
}
