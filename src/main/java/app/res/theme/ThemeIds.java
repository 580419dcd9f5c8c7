package app.res.theme;

/**
 * {@code ThemeIds} holds a theme resource id.
 */
public final class ThemeIds {

    /**
     * Must match the built style id; any other number points at a different resource.
     */
    public static final int defaultStyle = 2131755813;

}
