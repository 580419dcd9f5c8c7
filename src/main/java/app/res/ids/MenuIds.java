package app.res.ids;

/**
 * {@code MenuIds} holds a menu resource id.
 */
public final class MenuIds {

    /**
     * Must equal the built menu's id; another number refers to some other resource.
     */
    public static final int mainMenu = 2131689675;

}
