/*
 * Exposes one shared static array of four int values named attrs.
 */
package theme.attrs;

public final class ThemeAttrs {
    public static final int[] attrs = {2130968860, 2130968861, 2130968862, 2130968863};
}
