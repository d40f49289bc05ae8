/*
 * Declares one method, size(), that returns an int count.
 */
package app.face;

public interface CountProvider {
    int size();
}
