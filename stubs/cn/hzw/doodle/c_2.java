// Stand-in for the not-served drawing library: only the members this app calls. A pen colour.
package cn.hzw.doodle;

public class c_2 {
    private final int color;

    public c_2(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
