/*
 * Sends log events through one of two transports obtained from a single TransportProvider, picking
 * one by the event type that the LoggingOptionsBase held as clock reports. The primary transport,
 * supplier argument 4, is set up only when the destination supports json encoding; the fallback,
 * argument 5, is always set up. encodeEvent turns each LogEventWrapper into a flagged or unflagged
 * Event before sending.
 */
package app.encoders;

import android.content.Context;
import callback.Result;
import destination.LogDestination;
import lazy.Lazy;
import runtime.TransportRuntime;
import suppliers.TransportSupplier;
import transport.Encoding;
import transport.Event;
import transport.Transport;
import transport.TransportProvider;

public final class TransportFactory implements EventTransport {
    public final LoggingOptionsBase clock;
    public Result transport;
    public final Result fallbackTransport;

    public TransportFactory(Context context, LoggingOptionsBase loggingOptionsBase) {
        this.clock = loggingOptionsBase;
        LogDestination destination = LogDestination.INSTANCE;
        // The runtime must be initialized with the context before getInstance is called to build
        // the provider.
        TransportRuntime.initialize(context);
        TransportProvider provider = TransportRuntime.getInstance().newProvider(destination);
        // When json is not among the supported encodings, transport stays null and type-0 events
        // have nowhere to go.
        if (LogDestination.SUPPORTED_ENCODINGS.contains(new Encoding("json"))) {
            this.transport = new Lazy<>(new TransportSupplier(provider, 4));
        }
        this.fallbackTransport = new Lazy<>(new TransportSupplier(provider, 5));
    }

    /**
     * Encodes the event with the current firelog event type and wraps it as flagged or unflagged
     * according to its maxFrames.
     */
    public static Event encodeEvent(LoggingOptionsBase loggingOptionsBase, LogEventWrapper logEvent) {
        int firelogEventType = loggingOptionsBase.getFirelogEventType();
        int maxFrames;
        switch (logEvent.kind) {
            case 0:
                maxFrames = logEvent.maxFrames;
                break;
            default:
                maxFrames = logEvent.maxFrames;
                break;
        }
        // Any non-zero maxFrames, e.g. 1 or -1, yields a flagged event; only 0 yields an unflagged
        // one.
        if (maxFrames != 0) {
            return Event.ofFlagged(logEvent.encode(firelogEventType, false));
        }
        return Event.ofUnflagged(logEvent.encode(firelogEventType, false));
    }

    @Override
    public final void send(LogEventWrapper logEvent) {
        // Event type 0 uses the primary transport and returns silently if it was never created;
        // every other type goes to the fallback.
        if (this.clock.getFirelogEventType() == 0) {
            Result result = this.transport;
            if (result != null) {
                ((Transport) result.get()).send(encodeEvent(this.clock, logEvent));
                return;
            }
            return;
        }
        ((Transport) this.fallbackTransport.get()).send(encodeEvent(this.clock, logEvent));
    }
}
