/*
 * Empty interface declaring no methods; IntArrayList implements it.
 */
package app.face;

public interface ReadOnlyMarker {
}
