// Stand-in for the not-served image picker's options class: only the members this app calls, kept
// as plain option fields (the picker stand-in needs none of them).
package f.i.a.i;

public class c_2 {
    public boolean j0;
    public int e0;

    public c_2 j0() {
        j0 = true;
        return this;
    }

    public c_2 e0(int color) {
        e0 = color;
        return this;
    }
}
