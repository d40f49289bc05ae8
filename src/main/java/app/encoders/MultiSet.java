/*
 * Collection that also exposes a Set of its elements.
 */
package app.encoders;

import java.util.Collection;
import java.util.Set;

public interface MultiSet extends Collection {
    Set elementSet();
}
