/*
 * Immutable list over the first length slots of an array, always starting at offset 0, which also
 * exposes its raw array, offset and length through internal accessors. EMPTY is one shared
 * zero-length instance.
 */
package app.encoders;

import checks.Preconditions;
import java.util.Objects;

public final class ImmutableArrayList extends DomesticRatesResponse {
    /**
     * A zero-length array with length 0, so get rejects every index.
     */
    public static final DomesticRatesResponse EMPTY = new ImmutableArrayList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * Keeps the array reference without copying it, so the caller must not alter the array
     * afterwards.
     */
    public ImmutableArrayList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] array, int offset) {
        // Copies length elements into array at offset and returns the next free position, e.g.
        // length 3 at offset 2 returns 5; too small a destination makes arraycopy throw.
        System.arraycopy(this.elements, 0, array, offset, this.length);
        return offset + this.length;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.length, "index");
        Object obj = this.elements[index];
        // A null slot within range throws NullPointerException.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int internalLength() {
        return this.length;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
