// Stand-in for the live-chat SDK's null and value checks (the SDK is not served by any
// registry), written from their callers.
package app.ui.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class NullChecks {
    private NullChecks() {
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /** A value that is there: not null, and not empty when it is a text or a collection. */
    public static boolean isValid(Object value) {
        return isNotNullOrEmpty(value);
    }

    public static boolean isNotNullOrEmpty(Object value) {
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        if (value instanceof java.util.Collection) {
            return !((java.util.Collection) value).isEmpty();
        }
        return value != null;
    }

    public static String orEmptyString(String value) {
        return value == null ? "" : value;
    }

    /** The number that value holds, or fallback. */
    public static long toLongOrDefault(Object value, long fallback) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? fallback : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int toInt(Object value) {
        return (int) toLongOrDefault(value, 0L);
    }

    public static long toLong(Object value, long fallback) {
        return toLongOrDefault(value, fallback);
    }

    /** The number that value holds, or fallback (a message id that is not a number, say). */
    public static long orDefault(Object value, long fallback) {
        return toLongOrDefault(value, fallback);
    }

    /** Reads the whole stream as UTF-8 and closes it. A null stream gives an empty string. */
    public static String readStream(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
        }
        return text.toString();
    }
}
