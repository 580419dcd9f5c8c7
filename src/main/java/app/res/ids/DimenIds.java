package app.res.ids;

/**
 * {@code DimenIds} holds constant
 * integers which are resource ids.
 */
public final class DimenIds {

    /**
     * Read as resource ids, so each value must match the built resources exactly.
     */
    public static final int iconSize = 2130903097;
    public static final int iconPadding = 2130903556;
}
