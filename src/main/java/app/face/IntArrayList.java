/*
 * Growable list of primitive ints held in values, where only the first size slots are live; later
 * slots may keep stale numbers that equals, hashCode and indexOf ignore. The List methods box and
 * unbox Integers, while addInt, getInt and addAll from another IntArrayList work on raw ints.
 * Every mutator first calls the inherited ensureIsMutable.
 */
package app.face;

import arrays.Capacity;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArrayList extends MutableListBase implements RandomAccess, ReadOnlyMarker {
    static {
        // Creates an empty instance and marks it immutable
        new IntArrayList(new int[0], 0).isMutable = false;
    }
    public int[] values;
    public int size;

    public IntArrayList() {
        this(new int[10], 0);
    }

    /**
     * Stores the given array itself, not a copy, so later writes by the caller show through; size
     * must not exceed values.length, and nothing here checks that.
     */
    public IntArrayList(int[] values, int size) {
        this.values = values;
        this.size = size;
    }

    @Override
    public final void removeRange(int from, int to) {
        ensureIsMutable();
        if (to < from) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // Shifts the tail [to, size) down onto from: with size 5, from 1 and to 3, slots 3 and 4
        // move into 1 and 2, and size becomes 3.
        System.arraycopy(values, to, values, from, size - to);
        size -= to - from;
        modCount++;
    }

    @Override
    public final boolean add(Object x) {
        // A null argument fails when unboxed and a non-Integer one fails at the cast, both before
        // anything is stored.
        addInt((Integer) x);
        return true;
    }

    public final void addInt(int x) {
        ensureIsMutable();
        if (size == values.length) {
            int[] newValues = new int[Capacity.grow(size, 3, 2, 1)];
            System.arraycopy(values, 0, newValues, 0, size);
            values = newValues;
        }

        values[size++] = x;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return values[index];
    }

    @Override
    public final boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity
        if (this == o) {
            return true;
        }

        if (!(o instanceof IntArrayList)) {
            return super.equals(o);
        }

        IntArrayList other = (IntArrayList) o;
        if (size != other.size) {
            // Cheap check
            return false;
        }

        int[] values = other.values;
        // Only live slots are compared, so two lists with different capacities but the same values
        // are equal.
        for (int i = 0; i < size; i++) {
            if (this.values[i] != values[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            // This is the same formula as java.util.List.hashCode over Integers: [1, 2] gives
            // 31*1+1 = 32, then 31*32+2 = 994.
            result = (31 * result) + values[i];
        }
        return result;
    }

    @Override
    public final int indexOf(Object o) {
        // Null and non-Integer arguments can never match, so they return -1 rather than throw.
        if (!(o instanceof Integer)) {
            return -1;
        }

        int element = (Integer) o;
        int size = size();
        for (int i = 0; i < size; i++) {
            if (values[i] == element) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final Object set(int index, Object element) {
        // Unboxing comes before the mutability check, so a null element throws
        // NullPointerException even on a read-only list.
        int value = ((Integer) element).intValue();
        ensureIsMutable();
        checkIndex(index);
        int previousValue = values[index];
        values[index] = value;
        return previousValue;
    }

    @Override
    public final void add(int index, Object element) {
        int value = ((Integer) element).intValue();
        ensureIsMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(createIndexMessage(index));
        }

        if (size < values.length) {
            // Shift everything over to make room
            System.arraycopy(values, index, values, index + 1, size - index);
        } else {
            // When the array is full, one pass builds the new array with a gap at index: inserting
            // at 1 into [a, b, c] copies a, then copies b and c into slots 2 and 3.
            int[] newValues = new int[Capacity.grow(size, 3, 2, 1)];

            // Copy the elements before insertion point
            System.arraycopy(values, 0, newValues, 0, index);

            // Copy the elements at or after the insertion point
            System.arraycopy(values, index, newValues, index + 1, size - index);

            values = newValues;
        }

        values[index] = value;
        size++;
        modCount++;
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        int value = values[index];
        // numMoved is 0 when the last element is removed, so no copy runs, and the vacated slot
        // keeps its old value past size.
        int numMoved = size - index - 1;
        if (numMoved > 0) {
            System.arraycopy(values, index + 1, values, index, numMoved);
        }

        size--;
        modCount++;
        return value;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Charset charset = TextEncoding.CHARSET;
        Objects.requireNonNull(collection);
        // We specialize when adding another IntArrayList to avoid boxing elements.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }

        IntArrayList list = (IntArrayList) collection;
        if (list.size == 0) {
            return false;
        }

        int overflow = Integer.MAX_VALUE - size;
        // Written as MAX_VALUE - size so the check itself cannot overflow, which size + list.size
        // could.
        if (overflow < list.size) {
            // We can't actually represent a list this large
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        if (newSize > values.length) {
            // Grows to exactly newSize with no spare room, unlike addInt.
            values = Arrays.copyOf(values, newSize);
        }

        System.arraycopy(list.values, 0, values, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public final CopyableList copyWithCapacity(int i) {
        // The copy keeps every live value; slots from size up to the old length carry over stale
        // numbers, and slots beyond that are zero-filled by Arrays.copyOf.
        if (i < size) {
            throw new IllegalArgumentException();
        }

        return new IntArrayList(Arrays.copyOf(values, i), size);
    }

    public final int getInt(int index) {
        checkIndex(index);
        return values[index];
    }

    public final void checkIndex(int index) {
        // Valid indexes run from 0 to size - 1; index 5 on a size-3 list throws with "Index:5,
        // Size:3".
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(createIndexMessage(index));
        }
    }

    public final String createIndexMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }
}
