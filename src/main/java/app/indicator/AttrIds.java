/*
 * Holds three fixed arrays of attribute ids; several ids appear in more than one array, and any
 * lookup by position depends on each array's order.
 */
package app.indicator;

// Styleable attribute id arrays.
public final class AttrIds {
    public static final int[] toolbarAttrs = {2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969064, 2130969621, 2130969685};
    public static final int[] inputAttrs = {2130969022, 2130969056, 2130969057, 2130969058, 2130969060, 2130969061, 2130969062, 2130969063, 2130970068};
    public static final int[] buttonAttrs = {2130969056, 2130969057, 2130969058, 2130969060, 2130969061, 2130969062, 2130969063};
}
