package app.res.theme;

/**
 * Styleable attribute arrays and the indices into them.
 */
public final class StyleableIds {

    // indices into pageAttrs
    public static final int modeNone = 0;
    public static final int modeSingle = 1;

    // indices into viewAttrs
    public static final int stateOff = 0;
    public static final int stateOn = 1;
    public static final int stateMixed = 2;

    public static final int orientationStart = 3;
    public static final int orientationEnd = 4;

    public static final int alignCenter = 5;
    public static final int alignEdge = 6;

    /**
     * Only indices 0 and 1 (modeNone, modeSingle) are valid for this array.
     */
    public static final int[] pageAttrs = {2130903428,2130904123};
    /**
     * Positions 0 to 6 match the index constants above; reordering entries changes what each index
     * reads.
     */
    public static final int[] viewAttrs = {16842931,2130903435,2130903436,2130903437,2130903481,2130903490,2130903491};
}
