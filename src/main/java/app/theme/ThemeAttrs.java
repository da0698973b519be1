package app.theme;

/**
 * Publishes one public static array of twelve integer attribute identifiers, kept in a fixed
 * order.
 */
public final class ThemeAttrs {

    public static final int[] attrs = { 16842948, 16842987, 16842993, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903624, 2130903931, 2130903999, 2130904011 };
}
