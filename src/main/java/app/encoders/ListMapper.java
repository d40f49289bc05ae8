/*
 * Extends Multimap with toList, which maps one object to a List.
 */
package app.encoders;

import java.util.List;

public interface ListMapper extends Multimap {
    List toList(Object obj);
}
