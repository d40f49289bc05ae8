/*
 * Read-only base for list iterators: add, remove and set are final and always throw
 * UnsupportedOperationException, so subclasses supply only navigation.
 */
package app.encoder;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class ProtobufListIterator implements ListIterator, Iterator {
    @Override
    @Deprecated
    public final void add(Object node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object node) {
        throw new UnsupportedOperationException();
    }
}
