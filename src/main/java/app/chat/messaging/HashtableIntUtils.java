/*
 * Reads the value stored under a key in a Hashtable and converts it to an int with
 * ChatUtils.toInt.
 */
package app.chat.messaging;

import app.articles.ChatUtils;

import java.util.Hashtable;

public final class HashtableIntUtils {
    public static int getInt(Hashtable table, String key) {
        return ChatUtils.toInt(table.get(key));
    }
}
