/*
 * Holds a static int array containing a single constant value.
 */
package attrs;

public final class ResourceIds {

    public static final int[] ids = new int[] {
        2130970313
    };
}
