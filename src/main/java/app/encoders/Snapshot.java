/*
 * Copies the six slots of a ConfigBuilder into typed Long fields, so each slot must hold a Long or
 * null. A ConfigBuilder built by its string constructor makes these casts throw
 * ClassCastException.
 */
package app.encoders;

public final class Snapshot {
    public final Long first;
    public final Long second;
    public final Long third;
    public final Long fourth;
    public final Long fifth;
    public final Long sixth;

    public Snapshot(ConfigBuilder configBuilder) {
        this.first = (Long) configBuilder.first;
        this.second = (Long) configBuilder.second;
        this.third = (Long) configBuilder.third;
        this.fourth = (Long) configBuilder.fourth;
        this.fifth = (Long) configBuilder.fifth;
        this.sixth = (Long) configBuilder.sixth;
    }
}
