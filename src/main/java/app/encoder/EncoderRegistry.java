/*
 * Collects per-class encoders as a ConfigBuilder, with FallbackEncoder.INSTANCE as its fallback.
 */
package app.encoder;

import config.ConfigBuilder;
import encoding.Encoder;

import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistry implements ConfigBuilder
{
    public static final int UNSET;
    public final Map encoders = new HashMap<>();
    public final Map instanceEncoders = new HashMap<>();
    public final Encoder fallbackEncoder = FallbackEncoder.INSTANCE;

    static {
        UNSET = 0;
    }

    @Override
    public final ConfigBuilder registerEncoder(final Class key, final Encoder value) {
        this.encoders.put(key, value);
        // Removing the key keeps a class out of both maps at once, so the latest registration
        // wins; returning this lets calls chain.
        this.instanceEncoders.remove(key);
        return this;
    }
}
