/*
 * Reads the value stored under a key in a Hashtable and converts it to a long with
 * ChatUtils.toLong.
 */
package app.chat.messaging;

import app.articles.ChatUtils;

import java.util.Hashtable;

public final class HashtableLongUtils {
    public static long getLong(Hashtable table, String key) {
        return ChatUtils.toLong(table.get(key));
    }
}
