/*
 * Mutable holder of model settings whose equality and hash are based on the model, the
 * classification flag, the detector options, the result limit and the timeout.
 */
package app.encoders;

import app.common.ObjectUtils;

import java.util.Arrays;

public final class ModelOptions {
    public Boolean classificationEnabled;
    public FaceDetectorOptions detectorOptions;
    public Integer maxResults;
    public Model model;
    public Integer timeoutMillis;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ModelOptions)) {
            return false;
        }
        ModelOptions other = (ModelOptions) obj;
        Model model = this.model;
        Model otherModel = other.model;
        // A mismatch in model or classificationEnabled returns early, before the detector options
        // are compared.
        if (!ObjectUtils.equal(model, otherModel) || !ObjectUtils.equal(this.classificationEnabled, other.classificationEnabled)) {
            return false;
        }
        if (!ObjectUtils.equal(null, null)) {
            return false;
        }
        FaceDetectorOptions detectorOptions = this.detectorOptions;
        FaceDetectorOptions otherDetectorOptions = other.detectorOptions;
        // FaceDetectorOptions defines its own field-by-field equals, so detector options count as
        // equal by content rather than by identity.
        return ObjectUtils.equal(detectorOptions, otherDetectorOptions) && ObjectUtils.equal(this.maxResults, other.maxResults) && ObjectUtils.equal(this.timeoutMillis, other.timeoutMillis);
    }

    @Override
    public final int hashCode() {
        // The fixed null element adds 0 to Arrays.hashCode, so the hash depends only on the five
        // fields.
        return Arrays.hashCode(new Object[]{this.model, this.classificationEnabled, null, this.detectorOptions, this.maxResults, this.timeoutMillis});
    }
}
