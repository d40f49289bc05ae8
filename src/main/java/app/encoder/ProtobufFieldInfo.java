/*
 * Abstract description of a field: its tag number, its name and whether it repeats.
 */
package app.encoder;

public abstract class ProtobufFieldInfo {
    public abstract int getTag();

    public abstract String getName();

    public abstract boolean isRepeated();
}
