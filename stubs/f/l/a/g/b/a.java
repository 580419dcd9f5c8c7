// Stand-in for the not-served image filter library: the list of colour filters, NONE first.
package f.l.a.g.b;

public class a {
    public static f.l.a.h.b.c.b[] a = {
            f.l.a.h.b.c.b.NONE, f.l.a.h.b.c.b.SEPIA, f.l.a.h.b.c.b.GRAY,
            f.l.a.h.b.c.b.WARM, f.l.a.h.b.c.b.COOL, f.l.a.h.b.c.b.VIVID
    };
}
