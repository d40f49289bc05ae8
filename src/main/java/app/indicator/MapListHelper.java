/*
 * Stores arrayList under key i in hashMap, replacing any earlier entry, then returns a new list
 * with initial capacity capacity that holds only str.
 */
package app.indicator;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapListHelper {
    public static ArrayList putAndCreateList(int i, HashMap hashMap, ArrayList arrayList, int capacity, String str) {
        hashMap.put(Integer.valueOf(i), arrayList);
        ArrayList newList = new ArrayList(capacity);
        newList.add(str);
        return newList;
    }
}
