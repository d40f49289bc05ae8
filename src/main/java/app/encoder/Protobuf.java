/*
 * Immutable pair of a field tag number and an IntEncoding that implements Annotation by hand, so
 * code that expects an annotation instance can be given one built at runtime. equals and hashCode
 * both depend on exactly these two fields, and annotationType reports this class itself.
 */
package app.encoder;

import java.lang.annotation.Annotation;

public final class Protobuf implements Annotation {
    public final int tag;
    public final IntEncoding intEncoding;

    /**
     * A null intEncoding is accepted here, but equals and hashCode then throw NullPointerException
     * when they dereference it.
     */
    public Protobuf(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Protobuf)) {
            return false;
        }
        final Protobuf protobuf = (Protobuf) o;
        if (this.tag == protobuf.tag && this.intEncoding.equals(protobuf.intEncoding)) {
            return true;
        }
        return false;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final int hashCode() {
        final int tag = this.tag;
        final int hashCode = this.intEncoding.hashCode();
        // Each part is XORed with its own fixed constant and the two results are added; int
        // overflow wraps silently.
        return (tag ^ 0xDE0D66) + (hashCode ^ 0x79AD669E);
    }

    @Override
    public final String toString() {
        final int tag = this.tag;
        final IntEncoding intEncoding = this.intEncoding;
        final StringBuilder sb = new StringBuilder();
        sb.append("@com.google.firebase.encoders.proto.Protobuf(tag=");
        sb.append(tag);
        sb.append("intEncoding=");
        sb.append(intEncoding);
        sb.append(")");
        return sb.toString();
    }
}
