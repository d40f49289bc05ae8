/*
 * Exposes one boolean flag, measurement.client.firebase_feature_rollout.v1.enable with default
 * true, defined once in a static initializer for the com.google.android.gms.measurement authority.
 * isEnabled reads its current value, while isRolloutActive always returns true.
 */
package app.measurement.config;

public final class FeatureRolloutFlags implements RolloutSource {
    public static final Flag firebaseFeatureRollout;

    static {
        FlagConfig flagConfig = new FlagConfig(null, FlagUris.fromAuthority("com.google.android.gms.measurement"), false, true);
        firebaseFeatureRollout = flagConfig.defineBoolean("measurement.client.firebase_feature_rollout.v1.enable", true);
    }

    @Override
    public final boolean isEnabled() {
        return ((Boolean) firebaseFeatureRollout.get()).booleanValue();
    }

    @Override
    public final boolean isRolloutActive() {
        return true;
    }
}
