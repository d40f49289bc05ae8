/*
 * Appends an object and then one closing character to the builder, and returns the finished
 * string.
 */
package app.cache.key;

public final class StringBuilderHelper {
    public static String appendAndToString(StringBuilder stringBuilder, Object obj, char c) {
        stringBuilder.append(obj);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }
}
