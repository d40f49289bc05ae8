/*
 * A MultimapList backed by a CheckoutViewModel map whose per-key collections start as ArrayLists
 * with initial capacity 3.
 */
package app.encoders;

import java.util.ArrayList;
import java.util.Collection;

public final class ArrayListMultimap extends MultimapList {
    public ArrayListMultimap() {
        super(new CheckoutViewModel());
    }

    @Override
    public final Collection createCollection() {
        return new ArrayList(3);
    }
}
