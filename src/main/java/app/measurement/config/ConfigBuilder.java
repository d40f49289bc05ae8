/*
 * A chainable builder over the m0_2 message held in the inherited field t. Each mutator calls k()
 * first, then hands t (cast to m0_2) and its argument to one static m0_2 method, and returns this
 * so calls can be chained. Read methods cast t and call m0_2 instance methods directly, without
 * calling k(). Event methods accept a MessageBuilder and pass its i() result on as h0_2. Flag
 * methods accept either a ValueBuilder or a ready q0_2. Both constructors start the superclass
 * from m0_2.G1().
 */
package app.measurement.config;

import accessor.AccessMarker;
import java.util.Collections;
import java.util.List;

public final class ConfigBuilder extends com.google.android.gms.internal.measurement.e1_2 implements ConfigBuilderBase {
    /**
     * The no-argument form and the AccessMarker form both give the superclass the result of
     * m0_2.G1(), so they start from the same kind of message.
     */
    public ConfigBuilder() {
        super(com.google.android.gms.internal.measurement.m0_2.G1());
    }

    public ConfigBuilder(AccessMarker marker) {
        super(com.google.android.gms.internal.measurement.m0_2.G1());
    }

    /**
     * Forwards the whole iterable to m0_2.l0 in one call rather than looping here, so l0 decides
     * how the elements are copied or checked.
     */
    public final ConfigBuilder addAllEvents(Iterable<? extends com.google.android.gms.internal.measurement.h0_2> iterable) {
        k();
        com.google.android.gms.internal.measurement.m0_2.l0((com.google.android.gms.internal.measurement.m0_2) this.t, iterable);
        return this;
    }

    /**
     * Uses the same bulk pattern as addAllEvents, routed to m0_2.U, with q0_2 elements instead of
     * h0_2.
     */
    public final ConfigBuilder addAllFlags(Iterable<? extends com.google.android.gms.internal.measurement.q0_2> iterable) {
        k();
        com.google.android.gms.internal.measurement.m0_2.U((com.google.android.gms.internal.measurement.m0_2) this.t, iterable);
        return this;
    }

    /**
     * Takes boxed Integers and passes the iterable to m0_2.P untouched, so this method neither
     * unboxes nor checks the elements, null ones included.
     */
    public final ConfigBuilder addAllIds(Iterable<? extends Integer> iterable) {
        k();
        com.google.android.gms.internal.measurement.m0_2.P((com.google.android.gms.internal.measurement.m0_2) this.t, iterable);
        return this;
    }

    /**
     * messageBuilder.i() is called only after k(), and its result is cast to h0_2; if i() returns
     * another type, the cast throws ClassCastException before Q runs.
     */
    public final ConfigBuilder addEvent(MessageBuilder messageBuilder) {
        k();
        com.google.android.gms.internal.measurement.m0_2.Q((com.google.android.gms.internal.measurement.m0_2) this.t, (com.google.android.gms.internal.measurement.h0_2) messageBuilder.i());
        return this;
    }

    /**
     * addFlag and addFlagValue both append through m0_2.D0. This one takes its q0_2 from
     * valueBuilder.i(), while addFlagValue takes it as given.
     */
    public final ConfigBuilder addFlag(ValueBuilder valueBuilder) {
        k();
        com.google.android.gms.internal.measurement.m0_2.D0((com.google.android.gms.internal.measurement.m0_2) this.t, (com.google.android.gms.internal.measurement.q0_2) valueBuilder.i());
        return this;
    }

    public final ConfigBuilder addFlagValue(com.google.android.gms.internal.measurement.q0_2 flag) {
        k();
        com.google.android.gms.internal.measurement.m0_2.D0((com.google.android.gms.internal.measurement.m0_2) this.t, flag);
        return this;
    }

    /**
     * clearAppId goes through a0, while setAppId uses P0 and getAppId reads B(). Within this class
     * the three share nothing but the message in t.
     */
    public final ConfigBuilder clearAppId() {
        k();
        com.google.android.gms.internal.measurement.m0_2.a0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearBatchSize() {
        k();
        com.google.android.gms.internal.measurement.m0_2.L((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearDeviceId() {
        k();
        com.google.android.gms.internal.measurement.m0_2.m0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearEventName() {
        k();
        com.google.android.gms.internal.measurement.m0_2.x0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    /**
     * clearEvents (p0) and clearFlags (i0) are the list counterparts of addEvent and addFlag.
     * getEventCount and getFlagCount read p1() and t1() respectively.
     */
    public final ConfigBuilder clearEvents() {
        k();
        com.google.android.gms.internal.measurement.m0_2.p0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    // Not supported: always ends with a NullPointerException.
    public final ConfigBuilder clearFields() {
        k();
        com.google.android.gms.internal.measurement.m0_2 message = (com.google.android.gms.internal.measurement.m0_2) this.t;
        int defaultValue = com.google.android.gms.internal.measurement.m0_2.zza;
        throw null;
    }

    public final ConfigBuilder clearFlags() {
        k();
        com.google.android.gms.internal.measurement.m0_2.i0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearLabel() {
        k();
        com.google.android.gms.internal.measurement.m0_2.Y((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearLanguage() {
        k();
        com.google.android.gms.internal.measurement.m0_2.c0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearOrigin() {
        k();
        com.google.android.gms.internal.measurement.m0_2.q0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearPlatform() {
        k();
        com.google.android.gms.internal.measurement.m0_2.z0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearRegion() {
        k();
        com.google.android.gms.internal.measurement.m0_2.e0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearSessionId() {
        k();
        com.google.android.gms.internal.measurement.m0_2.L0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearTimestamp() {
        k();
        com.google.android.gms.internal.measurement.m0_2.J0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    public final ConfigBuilder clearVersion() {
        k();
        com.google.android.gms.internal.measurement.m0_2.M0((com.google.android.gms.internal.measurement.m0_2) this.t);
        return this;
    }

    /**
     * The count accessors read t directly, with no k() call before the read.
     */
    public final int getEventCount() {
        return ((com.google.android.gms.internal.measurement.m0_2) this.t).p1();
    }

    public final int getFlagCount() {
        return ((com.google.android.gms.internal.measurement.m0_2) this.t).t1();
    }

    public final String getAppId() {
        return ((com.google.android.gms.internal.measurement.m0_2) this.t).B();
    }

    public final String getDisplayName() {
        return ((com.google.android.gms.internal.measurement.m0_2) this.t).J1();
    }

    /**
     * Wraps J() in Collections.unmodifiableList, so add, set or remove on the returned list throws
     * UnsupportedOperationException. Events have to be changed through addEvent, setEventAt or
     * clearEvents.
     */
    public final List<com.google.android.gms.internal.measurement.h0_2> getEventList() {
        return Collections.unmodifiableList(((com.google.android.gms.internal.measurement.m0_2) this.t).J());
    }

    /**
     * Applies the same read-only wrapping as getEventList, over K(). Flags change through addFlag,
     * setFlagAt or clearFlags.
     */
    public final List<com.google.android.gms.internal.measurement.q0_2> getFlagList() {
        return Collections.unmodifiableList(((com.google.android.gms.internal.measurement.m0_2) this.t).K());
    }

    public final long getSequence() {
        return ((com.google.android.gms.internal.measurement.m0_2) this.t).B1();
    }

    public final long getTimestamp() {
        return ((com.google.android.gms.internal.measurement.m0_2) this.t).x1();
    }

    /**
     * The index goes straight to E1 with no bounds check in this method, so any range handling is
     * up to E1.
     */
    public final com.google.android.gms.internal.measurement.h0_2 getEvent(int i) {
        return ((com.google.android.gms.internal.measurement.m0_2) this.t).E1(i);
    }

    /**
     * Passes the index to H1 as is, the same way getEvent passes its index to E1.
     */
    public final com.google.android.gms.internal.measurement.q0_2 getFlag(int i) {
        return ((com.google.android.gms.internal.measurement.m0_2) this.t).H1(i);
    }

    /**
     * setActive (k0) and setEnabled (b0) both take a boolean but reach different m0_2 methods, so
     * one cannot stand in for the other.
     */
    public final ConfigBuilder setActive(boolean active) {
        k();
        com.google.android.gms.internal.measurement.m0_2.k0((com.google.android.gms.internal.measurement.m0_2) this.t, active);
        return this;
    }

    /**
     * The String setters pass their argument on unchanged, null included, to their m0_2 method.
     * Any null or format check happens there, not here.
     */
    public final ConfigBuilder setAppId(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.P0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setAppVersion(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.O((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    /**
     * The int and long setters likewise forward the raw value with no range check in this class.
     * setBatchSize uses E0, while clearBatchSize uses L.
     */
    public final ConfigBuilder setBatchSize(int i) {
        k();
        com.google.android.gms.internal.measurement.m0_2.E0((com.google.android.gms.internal.measurement.m0_2) this.t, i);
        return this;
    }

    public final ConfigBuilder setCount(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.K0((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    public final ConfigBuilder setDeviceId(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.U0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setDisplayName(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.R0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    /**
     * setDurationMillis (R), setStartMillis (H0) and setEndMillis (I0) are written independently.
     * This class never derives one from the other two or checks that they agree.
     */
    public final ConfigBuilder setDurationMillis(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.R((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    public final ConfigBuilder setEndMillis(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.I0((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    /**
     * Replaces an entry by index via N instead of appending via Q. The index is not checked here,
     * and messageBuilder.i() runs only after k().
     */
    public final ConfigBuilder setEventAt(int index, MessageBuilder messageBuilder) {
        k();
        com.google.android.gms.internal.measurement.m0_2.N((com.google.android.gms.internal.measurement.m0_2) this.t, index, (com.google.android.gms.internal.measurement.h0_2) messageBuilder.i());
        return this;
    }

    /**
     * Unlike setEventAt, this takes a ready q0_2 rather than a builder, and the index goes to C0
     * unchecked.
     */
    public final ConfigBuilder setFlagAt(int index, com.google.android.gms.internal.measurement.q0_2 flag) {
        k();
        com.google.android.gms.internal.measurement.m0_2.C0((com.google.android.gms.internal.measurement.m0_2) this.t, index, flag);
        return this;
    }

    public final ConfigBuilder setEnabled(boolean isEnabled) {
        k();
        com.google.android.gms.internal.measurement.m0_2.b0((com.google.android.gms.internal.measurement.m0_2) this.t, isEnabled);
        return this;
    }

    /**
     * setExpiry (F0) and setTtl (S) are separate long setters, and neither one adjusts the other.
     */
    public final ConfigBuilder setExpiry(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.F0((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    public final ConfigBuilder setKey(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.w0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setLabel(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.Z((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setLanguage(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.T0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    /**
     * setLevel (M), setLimit (S0), setPriority (g0) and setRetries (B0) each pass their int on
     * untouched, so zero or negative values are not rejected here.
     */
    public final ConfigBuilder setLevel(int i) {
        k();
        com.google.android.gms.internal.measurement.m0_2.M((com.google.android.gms.internal.measurement.m0_2) this.t, i);
        return this;
    }

    public final ConfigBuilder setLimit(int i) {
        k();
        com.google.android.gms.internal.measurement.m0_2.S0((com.google.android.gms.internal.measurement.m0_2) this.t, i);
        return this;
    }

    /**
     * setName (j0), setDisplayName (R0) and setLabel (Z) each write through a distinct m0_2
     * method. Only the display name has a getter here, getDisplayName via J1().
     */
    public final ConfigBuilder setName(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.j0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setOffset(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.G0((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    public final ConfigBuilder setOrigin(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.n0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setPlatform(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.W((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setPriority(int i) {
        k();
        com.google.android.gms.internal.measurement.m0_2.g0((com.google.android.gms.internal.measurement.m0_2) this.t, i);
        return this;
    }

    public final ConfigBuilder setRate(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.r0((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    public final ConfigBuilder setRegion(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.d0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setRetries(int i) {
        k();
        com.google.android.gms.internal.measurement.m0_2.B0((com.google.android.gms.internal.measurement.m0_2) this.t, i);
        return this;
    }

    /**
     * setSequence writes through X, and getSequence reads back through B1().
     */
    public final ConfigBuilder setSequence(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.X((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    /**
     * setSessionId goes through T and clearSessionId through L0. This class has no getter for the
     * session id.
     */
    public final ConfigBuilder setSessionId(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.T((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setSource(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.h0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setStartMillis(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.H0((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    /**
     * setTimestamp writes through f0, clearTimestamp uses J0 and getTimestamp reads x1().
     * setCount, setRate and setOffset are separate long setters.
     */
    public final ConfigBuilder setTimestamp(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.f0((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    public final ConfigBuilder setTtl(long j) {
        k();
        com.google.android.gms.internal.measurement.m0_2.S((com.google.android.gms.internal.measurement.m0_2) this.t, j);
        return this;
    }

    /**
     * setVersion takes a String via N0, while setVersionCode takes an int via o0. clearVersion
     * (M0) is the only version clearer.
     */
    public final ConfigBuilder setVersion(String str) {
        k();
        com.google.android.gms.internal.measurement.m0_2.N0((com.google.android.gms.internal.measurement.m0_2) this.t, str);
        return this;
    }

    public final ConfigBuilder setVersionCode(int i) {
        k();
        com.google.android.gms.internal.measurement.m0_2.o0((com.google.android.gms.internal.measurement.m0_2) this.t, i);
        return this;
    }
}
