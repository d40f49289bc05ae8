/*
 * Callback pair for sign-in results, with the behaviour picked by the kind set at construction. On
 * failure, certain status codes make it call auth.b(). On success it passes the user and token to
 * FirebaseAuth.e, and a non-zero kind first checks both for null and calls user.m0(token).
 */
package auth.models;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.o6_2;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;
import signin.FailureCallback;
import signin.SignInCallback;

public final class SignInResultListener implements SignInCallback, FailureCallback {
    public final int kind;
    public final FirebaseAuth auth;

    public SignInResultListener(FirebaseAuth firebaseAuth, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.auth = firebaseAuth;
            return;
        }
        this.auth = firebaseAuth;
    }

    @Override
    public final void onFailure(Status status) {
        if (this.kind != 0) {
            int code = status.t;
            // A non-zero kind reacts to one more code than kind 0, namely 17091; all other codes
            // are ignored.
            if (code == 17011 || code == 17021 || code == 17005 || code == 17091) {
                auth.b();
            }
        } else {
            int code = status.t;
            if (code == 17011 || code == 17021 || code == 17005) {
                auth.b();
            }
        }
    }

    @Override
    public final void onSignIn(o6_2 token, SignedInUser user) {
        if (this.kind != 0) {
            Objects.requireNonNull(token, "null reference");
            Objects.requireNonNull(user, "null reference");
            user.m0(token);
            FirebaseAuth.e(this.auth, user, token, true, true);
        } else {
            FirebaseAuth.e(this.auth, user, token, true, true);
        }
    }
}
