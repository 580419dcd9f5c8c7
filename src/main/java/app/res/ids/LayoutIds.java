package app.res.ids;

/**
 * {@code LayoutIds} holds layout resource ids.
 */
public final class LayoutIds {

    /**
     * Each id must match its built layout; editing a number points elsewhere.
     */
    public static final int itemLayout = 2131427491;
    public static final int headerLayout = 2131427492;
    public static final int footerLayout = 2131427499;
}
