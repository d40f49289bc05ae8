/*
 * Both constructors pass e_2.p() to the inherited l4_2 constructor; the class declares no other
 * members.
 */
package app.face;

import markers.ConstructorMarker;

public final class FaceOptionsBuilder extends com.google.android.gms.internal.mlkit_vision_face_bundled.l4_2 {
    public FaceOptionsBuilder() {
        super(com.google.android.gms.internal.mlkit_vision_face_bundled.e_2.p());
    }

    public FaceOptionsBuilder(ConstructorMarker marker) {
        super(com.google.android.gms.internal.mlkit_vision_face_bundled.e_2.p());
    }
}
