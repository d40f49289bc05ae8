/*
 * Holds the options, session id and status copied from a ModelRecordBuilder's fields at
 * construction; later field reassignments on the builder do not affect it.
 */
package app.encoders;

import app.records.ModelRecordBuilder;

public final class ModelRecord {
    public final ModelOptions options;
    public final Integer sessionId;
    public final ModelStatus status;

    public ModelRecord(ModelRecordBuilder builder) {
        this.options = (ModelOptions) builder.options;
        this.sessionId = (Integer) builder.sessionId;
        this.status = (ModelStatus) builder.status;
    }
}
