/*
 * Mutable key pairing a FieldKey with an Integer index, compared and hashed by those two fields so
 * it can key hash-based maps.
 */
package app.encoders;

import java.util.Arrays;
import support.Equality;

public final class CompositeKey {
    public FieldKey type;
    public Integer index;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey other = (CompositeKey) obj;
        return Equality.equal(this.type, other.type) && Equality.equal(this.index, other.index) && Equality.equal(null, null) && Equality.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts null fields; equal keys hash alike, but changing type or index
        // after insertion into a map breaks lookup.
        return Arrays.hashCode(new Object[]{this.type, this.index, null, null});
    }
}
