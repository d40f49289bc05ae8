/*
 * Marks the AudioSeekListener-based wrapped list as RandomAccess and passes all four constructor
 * arguments straight to the superclass.
 */
package app.encoders;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessList extends AudioSeekListener implements RandomAccess {
        public WrappedRandomAccessList(MultimapImpl multimap, Object tabInfo, List list, MapValueCollection exoPlayerImpl) {
        super(multimap, tabInfo, list, exoPlayerImpl);
    }
}
