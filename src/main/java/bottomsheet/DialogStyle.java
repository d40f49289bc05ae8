/*
 * Window styles BaseDialog uses to pick its background and height.
 */
package bottomsheet;

public enum DialogStyle {
    FULL_SCREEN, POPUP
}
