/*
 * Exposes one public static array of thirteen attribute resource ids, shared by every reader.
 */
package app.resources2;

/** Styleable attribute resource ids. */
public final class ThemeAttrs {
  public static final int[] styleableAttrs = { 0x0101011d, 0x7f040430,
      0x7f040431, 0x7f040432, 0x7f040433, 0x7f040434, 0x7f040435, 0x7f040436,
      0x7f040437, 0x7f040438, 0x7f040439, 0x7f04043a, 0x7f04043b };
}
