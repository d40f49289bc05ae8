/*
 * Mutable holder of face detector settings whose equals and hashCode both cover all six fields:
 * the landmark, contour, performance and detector modes, the tracking flag and the minimum face
 * size.
 */
package app.encoders;

import app.common.ObjectUtils;

import java.util.Arrays;

public final class FaceDetectorOptions {
    public ContourMode contourMode;
    public DetectorMode detectorMode;
    public PerformanceMode performanceMode;
    public LandmarkMode landmarkMode;
    public Boolean trackingEnabled;

    public Float minFaceSize;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FaceDetectorOptions)) {
            return false;
        }
        FaceDetectorOptions other = (FaceDetectorOptions) obj;
        // Checks the same six fields that hashCode hashes, so equal objects hash equally. A new
        // field must be added to both methods.
        return ObjectUtils.equal(this.landmarkMode, other.landmarkMode) && ObjectUtils.equal(this.contourMode, other.contourMode) && ObjectUtils.equal(this.performanceMode, other.performanceMode) && ObjectUtils.equal(this.detectorMode, other.detectorMode) && ObjectUtils.equal(this.trackingEnabled, other.trackingEnabled) && ObjectUtils.equal(this.minFaceSize, other.minFaceSize);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode counts a null element as 0, so unset fields still hash.
        return Arrays.hashCode(new Object[]{this.landmarkMode, this.contourMode, this.performanceMode, this.detectorMode, this.trackingEnabled, this.minFaceSize});
    }
}
