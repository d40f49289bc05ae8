/*
 * Turns an iterator over map entries into one over their values by returning each entry's
 * getValue.
 */
package app.encoders;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator extends TransformedIterator {
    public ValueIterator(Iterator iterator) {
        super(iterator, 0);
    }

    @Override
    public final Object transform(Object obj) {
        return ((Map.Entry) obj).getValue();
    }
}
