/*
 * Holds a logging client built from the given context with options named by a fixed source string,
 * plus an atomic timestamp that starts at -1.
 */
package app.encoders;

import android.content.Context;

import app.client.LoggingClientImpl;
import app.common.LoggingClient;
import app.common.LoggingOptions;

import java.util.concurrent.atomic.AtomicLong;

public final class ClientHolder {
    public final LoggingClient client;
    /**
     * Starts at -1 until a caller stores a timestamp.
     */
    public final AtomicLong lastTimestamp = new AtomicLong(-1);

    public ClientHolder(Context context, String str) {
        LoggingOptions defaultOptions = LoggingOptions.DEFAULT;
        LoggingOptions options = new LoggingOptions("mlkit:vision");
        this.client = new LoggingClientImpl(context, options);
    }
}
