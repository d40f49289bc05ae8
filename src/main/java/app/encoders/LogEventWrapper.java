/*
 * Multi-purpose object whose kind field picks its role: kinds 0 and 1 turn a config or evaluation
 * context into a logging payload, kind 3 shortens stack traces, and the no-argument constructor
 * sets kind 5. toBytes first stamps the session builder held in target with background and crashed
 * flags and attaches new app info to source. It then encodes either as binary protocol buffers or
 * as UTF-8 JSON. trim runs the filter array in source until the trace fits maxFrames, then hands
 * the rest to the FallbackTrimmer in target. What source and target hold depends on the
 * constructor, so each method works only for the kinds whose types it casts to.
 */
package app.encoders;

import app.context.EvaluationContext;
import app.encoder.ProtoEncoder;
import app.encoder.SessionBuilder;
import app.face.DetectionInfo;
import app.face.FaceAppInfo;
import app.face.FaceEventWrapper;
import app.face.FaceLogSetup;
import app.face.FaceProtoEncoderBuilder;
import app.face.FaceStringHelper;
import app.face.ProtoEncoderRegistry;
import app.json.JsonEncoderBuilder;
import app.json.JsonEncoderContext;
import app.stacktrace.FallbackTrimmer;
import app.stacktrace.StackTraceTrimmer;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Objects;

public class LogEventWrapper implements StackTraceTrimmer {

    // 0 and 1 wrap log events for serialization, 3 trims stack traces
    public final int kind;
    /**
     * ConfigBuilder for kind 0, EvaluationContext for kind 1, StackTraceTrimmer array for kind 3,
     * null for kind 5.
     */
    public Object source;
    /**
     * SessionBuilder for kinds 0 and 1, FallbackTrimmer for kind 3, null for kind 5.
     */
    public Object target;
    /**
     * Frame limit read by trim. The event constructors also store it, and create passes 0.
     */
    public int maxFrames;

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        StackTraceElement[] result = stackTrace;
        // Traces already within the limit are returned unchanged, without touching the filters.
        if (stackTrace.length <= maxFrames) {
            return result;
        }
        StackTraceTrimmer[] filters = (StackTraceTrimmer[]) this.source;
        // Filters run in array order, and the loop stops as soon as the current result fits.
        for (StackTraceTrimmer filter : filters) {
            if (result.length <= maxFrames) {
                break;
            }
            // Every filter receives the full original trace, so result holds only the latest
            // filter's output.
            result = filter.trim(stackTrace);
        }
        // Example: maxFrames 10, a 25-frame trace, and filters giving 18 then 12 frames. The loop
        // ends at 12, which is over 10, so the fallback trims that 12-frame result.
        if (result.length > maxFrames) {
            result = ((FallbackTrimmer) target).trim(result);
        }
        return result;
    }

    public LogEventWrapper() {
        // Kind 5 leaves source and target null.
        this.kind = 5;
    }

    public static LogEventWrapper create(ConfigBuilder builder) {
        // Kind 0 wrapper over the builder with a frame limit of 0.
        return new LogEventWrapper(builder, 0);
    }

    /**
     * version sets both the background flag and the format. Version 0 gives 0^1 = 1, so background
     * is true and JSON is written. Version 1 gives 1^1 = 0, so background is false and protobuf
     * bytes are produced. Only version 0 gives a true flag.
     */
    public byte[] toBytes(final int version, final boolean compression) {
        byte[] bytes = new byte[0];
        // Kind 0 uses the general config types. Every other kind takes the face path and casts
        // source to EvaluationContext.
        switch (kind) {
            case 0:
                ((SessionBuilder) target).background = 1 == (version ^ 1);
                ((SessionBuilder) target).crashed = Boolean.FALSE;
                ((ConfigBuilder) source).appInfo = new AppInfo(((SessionBuilder) target));
                // Setup runs on every call, after the new app info is attached and before any
                // encoder is built.
                LogSetup.initialize();

                // a non-zero version selects the binary encoding, zero selects JSON
                if (0 - version != 0) {
                    // Built after appInfo was replaced above, so the payload carries this call's
                    // session flags.
                    final EventWrapper proto = new EventWrapper(((ConfigBuilder) source));

                    final ProtoEncoderBuilder protoBuilder = new ProtoEncoderBuilder();
                    ((EncoderConfig) EncoderConfig.INSTANCE).configure(protoBuilder);
                    // The encoder maps are copied, so later changes to the builder's maps do not
                    // reach this encoder. The face path passes 2 instead of 1.
                    final ProtoEncoder encoder = new ProtoEncoder(new HashMap<>(protoBuilder.objectEncoders), new HashMap<>(protoBuilder.valueEncoders), protoBuilder.fallbackEncoder, 1);

                    bytes = encoder.encode(proto);
                } else {
                    final EventWrapper json = new EventWrapper(((ConfigBuilder) source));

                    final JsonEncoderBuilder builder = new JsonEncoderBuilder();
                    ((EncoderConfig) EncoderConfig.INSTANCE).configure(builder);
                    // Set before the context is constructed, which receives the flag as an
                    // argument.
                    builder.ignoreNullValues = true;
                    final StringWriter out = new StringWriter();
                    try {
                        JsonEncoderContext j = new JsonEncoderContext(out, builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder, builder.ignoreNullValues);
                        j.writeObject(json, false);
                        j.finish();

                        // Flushing j.writer pushes any text it still buffers into out before out
                        // is read below.
                        j.writer.flush();
                    } catch (IOException e) {

                    }

                    try {
                        // If writing threw an IOException, it was ignored, and whatever text
                        // reached out is still converted.
                        bytes = out.toString().getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        // Java requires every platform to support UTF-8, so this branch is not
                        // reached on a standard runtime.
                        throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
                    }

                }
                break;
            // Same steps as kind 0, using EvaluationContext, FaceAppInfo, FaceLogSetup and
            // ProtoEncoderRegistry.
            default:
                ((SessionBuilder) target).background = 1 == (version ^ 1);
                ((SessionBuilder) target).crashed = Boolean.FALSE;
                ((EvaluationContext) source).appInfo = new FaceAppInfo(((SessionBuilder) target));
                FaceLogSetup.initialize();

                // a non-zero version selects the binary encoding, zero selects JSON
                if (0 - version != 0) {
                    final FaceEventWrapper proto = new FaceEventWrapper(((EvaluationContext) source));

                    final FaceProtoEncoderBuilder protoBuilder = new FaceProtoEncoderBuilder();
                    ((ProtoEncoderRegistry) ProtoEncoderRegistry.DEFAULT).configure(protoBuilder);
                    final ProtoEncoder encoder = new ProtoEncoder(new HashMap<>(protoBuilder.objectEncoders), new HashMap<>(protoBuilder.valueEncoders), protoBuilder.fallbackEncoder, 2);

                    bytes = encoder.encode(proto);
                } else {
                    final FaceEventWrapper json = new FaceEventWrapper(((EvaluationContext) source));

                    final JsonEncoderBuilder builder = new JsonEncoderBuilder();
                    ((ProtoEncoderRegistry) ProtoEncoderRegistry.DEFAULT).configure(builder);
                    builder.ignoreNullValues = true;
                    final StringWriter out = new StringWriter();
                    try {
                        JsonEncoderContext j = new JsonEncoderContext(out, builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder, builder.ignoreNullValues);
                        j.writeObject(json, false);
                        j.finish();

                        j.writer.flush();
                    } catch (IOException e) {

                    }

                    try {
                        bytes = out.toString().getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
                    }

                }
        }

        return bytes;
    }

    /**
     * Kind 0: target becomes a new SessionBuilder(1), and LogSetup is initialized before first
     * use.
     */
    public LogEventWrapper(final ConfigBuilder setup, final int maxFrames) {
        this.kind = 0;
        this.source = setup;
        this.target = new SessionBuilder(1);
        LogSetup.initialize();
        this.maxFrames = maxFrames;
    }

    /**
     * Kind 1 mirrors kind 0 with SessionBuilder(2) and the face setup.
     */
    public LogEventWrapper(final EvaluationContext setup, final int maxFrames) {
        this.kind = 1;
        this.source = setup;
        this.target = new SessionBuilder(2);
        FaceLogSetup.initialize();
        this.maxFrames = maxFrames;
    }

    /**
     * Kind 3: only trim is usable, and the FallbackTrimmer is built with the same frame limit.
     */
    public LogEventWrapper(final int maxFrames, final StackTraceTrimmer[] filters) {
        kind = 3;
        this.maxFrames = maxFrames;
        this.source = filters;
        this.target = new FallbackTrimmer(maxFrames, 0);
    }

    /**
     * Returns the app id from the app info attached to source. It returns "NA" when the app info
     * is null or its id is null or empty. toBytes replaces that app info, so the result can change
     * after it runs.
     */
    public String getAppId() {
        String result = "NA";
        switch (kind) {
            case 0:
                ConfigBuilder builder = ((ConfigBuilder) this.source);
                AppInfo appInfo = ((AppInfo) builder.appInfo);
                ModelInfo modelInfo = (ModelInfo) builder.modelInfo;
                ExtraInfo extraInfo = (ExtraInfo) builder.extraInfo;
                TriggerInfo triggerInfo = (TriggerInfo) builder.triggerInfo;
                ModelSource modelSource = (ModelSource) builder.modelSource;
                ModelRecord modelRecord = (ModelRecord) builder.modelRecord;
                if (appInfo != null) {
                    String appId = appInfo.appId;
                    int mode = StringHelper.mode;
                    if (!(appId == null || appId.isEmpty())) {
                        result = appInfo.appId;
                        Objects.requireNonNull(result, "null reference");
                    }
                }

                break;
            // Every non-zero kind reads source as an EvaluationContext.
            default:
                EvaluationContext context = ((EvaluationContext) this.source);
                FaceAppInfo faceAppInfo = ((FaceAppInfo) context.appInfo);
                com.google.android.gms.internal.mlkit_vision_face_bundled.u3_2 faceInfo = ((com.google.android.gms.internal.mlkit_vision_face_bundled.u3_2) context.faceInfo);
                com.google.android.gms.internal.mlkit_vision_face_bundled.s3_2 classifyInfo = ((com.google.android.gms.internal.mlkit_vision_face_bundled.s3_2) context.classifyInfo);
                DetectionInfo detectionInfo = ((DetectionInfo) context.detectionInfo);
                if (faceAppInfo != null) {
                    String appId = faceAppInfo.appId;
                    int mode = FaceStringHelper.mode;
                    if (!(appId == null || appId.isEmpty())) {
                        result = faceAppInfo.appId;
                        Objects.requireNonNull(result, "null reference");
                    }
                }

        }

        return result;
    }
}
