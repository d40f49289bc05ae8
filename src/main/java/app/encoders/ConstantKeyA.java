/*
 * Field-less final class that overrides both equals and hashCode.
 */
package app.encoders;

public final class ConstantKeyA {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
