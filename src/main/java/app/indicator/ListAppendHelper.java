/*
 * Appends str to arrayList, stores mappedList under key i in hashMap, replacing any earlier entry,
 * and returns a new empty list sized capacity.
 */
package app.indicator;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListAppendHelper {
    public static ArrayList appendAndPut(ArrayList arrayList, String str, int i, HashMap hashMap, ArrayList mappedList, int capacity) {
        arrayList.add(str);
        hashMap.put(Integer.valueOf(i), mappedList);
        return new ArrayList(capacity);
    }
}
