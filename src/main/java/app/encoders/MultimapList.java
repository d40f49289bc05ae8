/*
 * Multimap whose per-key values are Lists: get wraps the stored list, or a freshly created
 * collection when the key is absent, in a list view tied to this multimap and key.
 */
package app.encoders;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public class MultimapList extends MultimapImpl implements ListMapper {
    public MultimapList(Map map) {
        super(map);
    }

    @Override
    public final Collection wrapCollection(Object obj, Collection collection) {
        // createCollection must yield a List, otherwise this cast throws ClassCastException.
        List list = (List) collection;
        // RandomAccess lists get WrappedRandomAccessList so indexed access keeps that marker; any
        // other list gets AudioSeekListener.
        return list instanceof RandomAccess ? new WrappedRandomAccessList(this, obj, list, null) : new AudioSeekListener(this, obj, list, null);
    }

    @Override
    public final List get(Object obj) {
        Collection collection = (Collection) this.map.get(obj);
        if (collection == null) {
            // The new collection is only wrapped here, not put into the map.
            collection = createCollection();
        }
        return (List) wrapCollection(obj, collection);
    }
}
