/*
 * Declares five no-argument boolean checks for implementations to answer.
 */
package app.measurement.config;

public interface RolloutPolicy {
    boolean isEnabled();

    boolean isOverrideAllowed();

    boolean isPolicyEnforced();

    boolean isRolloutActive();

    boolean isRolloutFlagSet();
}
