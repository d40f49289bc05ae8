/*
 * Dispatches one callback on kind, which the constructor fixes along with the target, to handle
 * task results of different types. With a FirebaseMessaging target (kind 2), the result is a
 * com.google.firebase.messaging.i_2 whose g(0L) call runs only when the target's g.b() check
 * passes, its h.a() is non-null and its g flag is not set. With a FragPhoneAuth target (kind 3),
 * the result is a PendingIntent launched through the fragment's activityLauncher. Any other kind
 * reads the result as a list of faces and posts a Boolean per face to onFaceChecked.
 */
package app.location;

import a9.MapAddressFragment;

import android.app.PendingIntent;
import android.graphics.Rect;
import android.location.Location;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.seldeno.android.ui.onboarding.FragPhoneAuth;

import facecheck.FaceAnalyzer;

import g9.i_2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchedCallback implements r9.f_2 {

    public final int kind;
    public final Object target;

    public SwitchedCallback(FirebaseMessaging firebaseMessaging) {
        kind = 2;
        target = firebaseMessaging;
    }

    public SwitchedCallback(FragPhoneAuth fragPhoneAuth) {
        kind = 3;
        target = fragPhoneAuth;
    }

    @Override
    public final void a(Object result) {
        switch (kind) {
            case 2: {
                com.google.firebase.messaging.i_2 syncer = (com.google.firebase.messaging.i_2) result;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                if (firebaseMessaging.g.b()) {
                    if (syncer.h.a() != null) {
                        boolean syncing;
                        // The flag is read under the object's own lock so the value matches what
                        // other threads holding that lock last wrote; g(0L) is skipped while the
                        // flag is set.
                        synchronized (syncer) {
                            syncing = syncer.g;
                        }
                        if (!syncing) {
                            syncer.g(0L);
                        }
                    }
                }
                break;
            }
            case 3: {
                PendingIntent pendingIntent = (PendingIntent) result;
                FragPhoneAuth fragPhoneAuth = (FragPhoneAuth) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragPhoneAuth, "this$0");
                try {
                    androidx.activity.result.c_2<androidx.activity.result.f_2> activityLauncher = fragPhoneAuth.activityLauncher;
                    androidx.activity.result.f_2 intent =
                            new androidx.activity.result.f_2(pendingIntent.getIntentSender(), null, 0, 0);
                    activityLauncher.a(intent, null);
                } catch (Exception exception) {
                    Log.e("error", "Launching the PendingIntent failed");
                }
                break;
            }
            default:
                MapAddressFragment.checkTarget(target);

                List<me.a_2> faces = (List<me.a_2>) result;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "this$0");
                FaceAnalyzer analyzer = null;
                // Each face is checked on its own, so one list can post several results in order,
                // or none.
                for (me.a_2 face : faces) {
                    Rect box = face.a;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(box, "face.boundingBox");
                    // Each bound has an inclusive lower and an exclusive upper pixel limit; e.g.
                    // top 150, right 400, bottom 420 and left 100 pass, while top 119 or 271
                    // fails.
                    boolean isTopValid = 120 <= box.top && box.top < 271;
                    boolean isRightValid = 330 <= box.right && box.right < 446;
                    boolean isBottomValid = 380 <= box.bottom && box.bottom < 471;
                    boolean isLeftValid = 70 <= box.left && box.left < 171;
                    float tiltAngle = face.h;
                    float maxAngle = analyzer.maxAngle;
                    // A face outside any window, or whose h angle is not strictly within plus or
                    // minus maxAngle, posts false.
                    if (isTopValid && isRightValid && isBottomValid && isLeftValid && (tiltAngle < maxAngle && tiltAngle > (-maxAngle))) {
                        float turnAngle = face.g;
                        // When a turn is required, the g angle must lie strictly between
                        // minTurnAngle and maxTurnAngle on either side; e.g. with 20 and 45, 30 or
                        // -30 posts true, while 10 or 50 posts nothing. Otherwise g must stay
                        // within plus or minus maxAngle, and a face failing that also posts
                        // nothing.
                        if (analyzer.requireTurn) {
                            float minTurn = analyzer.minTurnAngle;
                            if (!(turnAngle > minTurn && turnAngle < analyzer.maxTurnAngle) && !(turnAngle < (-minTurn) && turnAngle > (-analyzer.maxTurnAngle))) {
                                continue;
                            }
                            analyzer.onFaceChecked.h(Boolean.TRUE);
                        } else if (turnAngle < maxAngle && turnAngle > (-maxAngle)) {
                            analyzer.onFaceChecked.h(Boolean.TRUE);
                        }
                    } else {
                        analyzer.onFaceChecked.h(Boolean.FALSE);
                    }
                }

                break;
        }
    }
}
