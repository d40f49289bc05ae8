/*
 * Builder over the inherited l4_2 state, which starts from f_2.p(). setLabel and setTag each pass
 * one string, together with the inherited field t cast to f_2, to the static method f_2.r or
 * f_2.q, then return this for chaining.
 */
package app.face;

import markers.ConstructorMarker;

public final class FaceDetectorBuilder extends com.google.android.gms.internal.mlkit_vision_face_bundled.l4_2 {
    public FaceDetectorBuilder() {
        super(com.google.android.gms.internal.mlkit_vision_face_bundled.f_2.p());
    }

    public final FaceDetectorBuilder setLabel(String label) {
        // Runs i() only while the inherited boolean u is true, then clears it, so a following
        // setter skips i() unless u is set again.
        if (u) {
            i();
            u = false;
        }
        com.google.android.gms.internal.mlkit_vision_face_bundled.f_2.r((com.google.android.gms.internal.mlkit_vision_face_bundled.f_2) t, label);
        return this;
    }

    public final FaceDetectorBuilder setTag(String tag) {
        if (u) {
            i();
            u = false;
        }
        com.google.android.gms.internal.mlkit_vision_face_bundled.f_2.q((com.google.android.gms.internal.mlkit_vision_face_bundled.f_2) t, tag);
        return this;
    }

    public FaceDetectorBuilder(ConstructorMarker marker) {
        super(com.google.android.gms.internal.mlkit_vision_face_bundled.f_2.p());
    }
}
