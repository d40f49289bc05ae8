/*
 * Logs each event by filling in the caller's builders, encoding the result and sending it on a
 * transport chosen by the configured tag. Tag 0 selects JSON text sent through the JSON transport,
 * which exists only when the destination supports JSON. Any other tag selects the ProtoEncoder
 * binary path and the default transport. encodePayload writes into the builders it is given, so
 * each log call changes that shared state before encoding.
 */
package app.encoder;

import android.content.Context;

import destination.TransportDestination;
import app.callbacks.Interpreter;
import json.JsonEncoderBuilder;
import json.JsonEncoderContext;
import lazy.LazyProvider;
import logs.LogEventBuilder;
import provider.Provider;
import runtime.TransportRuntime;
import supplier.TransportSupplier;
import transport.Encoding;
import transport.Event;
import transport.Transport;
import transport.TransportFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class TransportLogger implements EventLogger
{
    public final ProtobufFieldInfo config;
    /**
     * This stays null when the destination does not list JSON among its encodings, and log then
     * drops tag-0 events.
     */
    public Provider jsonTransport;
    public final Provider defaultTransport;

    public TransportLogger(final Context context, final ProtobufFieldInfo config) {
        this.config = config;
        final TransportDestination destination = TransportDestination.INSTANCE;
        // The runtime is initialized with the context before getInstance is asked for a factory.
        TransportRuntime.initialize(context);
        final TransportFactory factory = TransportRuntime.getInstance().newFactory(destination);
        // The JSON transport only exists when the destination accepts JSON
        if (TransportDestination.SUPPORTED_ENCODINGS.contains(new Encoding("json"))) {
            this.jsonTransport = new LazyProvider<>(new TransportSupplier(factory, 2));
        }
        this.defaultTransport = new LazyProvider<>(new TransportSupplier(factory, 3));
    }

    public static Event encodePayload(final ProtobufFieldInfo protobufFieldInfo, final Interpreter s) {
        // Tag 0 marks the session as background: 0 ^ 1 is 1 so the test holds, while tag 1 gives 0
        // and tag 3 gives 2.
        final int tag = protobufFieldInfo.getTag();
        ((SessionBuilder) s.sessionBuilder).background = 1 == (tag ^ 1);
        final SessionBuilder sessionBuilder = (SessionBuilder) s.sessionBuilder;
        // Both flags are set before the Session is built, because its constructor copies the
        // builder fields only once.
        sessionBuilder.crashed = Boolean.FALSE;
        ((LogEventBuilder) s.eventBuilder).session = new Session(sessionBuilder);
        byte[] bytes;
        try {
            EncodingSetup.init();
            // Tag 0 selects JSON, anything else the binary encoding
            if (tag != 0) {
                final LogEventWrapper wrapper = new LogEventWrapper((LogEventBuilder) s.eventBuilder);
                final EncoderRegistry registry = new EncoderRegistry();
                ((AutoEncoderConfig) AutoEncoderConfig.INSTANCE).configure(registry);
                // The registry maps are copied into new HashMaps, so the encoder does not see
                // later registry changes.
                bytes = new ProtoEncoder(new HashMap<>(registry.encoders), new HashMap<>(registry.instanceEncoders), registry.fallbackEncoder, 0).encode(wrapper);
            } else {
                final LogEventWrapper wrapper = new LogEventWrapper((LogEventBuilder) s.eventBuilder);
                final JsonEncoderBuilder builder = new JsonEncoderBuilder();
                ((AutoEncoderConfig) AutoEncoderConfig.INSTANCE).configure(builder);
                builder.ignoreNullValues = true;
                final StringWriter writer = new StringWriter();
                try {
                    final JsonEncoderContext context = new JsonEncoderContext(writer, builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder, builder.ignoreNullValues);
                    context.add(wrapper, false);
                    // Close and flush before reading the writer so that all written text has
                    // reached it.
                    context.close();
                    context.jsonWriter.flush();
                } catch (IOException ex) {
                }
                bytes = writer.toString().getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException ex) {
            // The encoding failure surfaces as an unchecked exception, keeping the original as its
            // cause.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", ex);
        }
        return Event.ofData(bytes);
    }

    @Override
    public final void log(final Interpreter s) {
        // Tag 0 with a null jsonTransport sends nothing and skips encodePayload, so the builders
        // stay unchanged.
        if (this.config.getTag() == 0) {
            final Provider jsonTransport = this.jsonTransport;
            if (jsonTransport != null) {
                ((Transport) jsonTransport.get()).send(encodePayload(this.config, s));
            }
        }
        else {
            ((Transport) this.defaultTransport.get()).send(encodePayload(this.config, s));
        }
    }
}
