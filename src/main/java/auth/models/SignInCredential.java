/*
 * Immutable credential holding a display name, email, provider id, a web credential, two token
 * strings and a tenant id. It can copy itself and write itself to a parcel, which
 * SignInCredentialCreator reads back by the same field ids.
 */
package auth.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.e_2;

import w8.e8_2;

public final class SignInCredential extends ProviderCredential {
    public static final Parcelable.Creator<SignInCredential> CREATOR = new SignInCredentialCreator();
    public final String displayName;
    public final String email;
    public final String providerId;
    public final e_2 webCredential;
    public final String accessToken;
    public final String refreshToken;
    public final String tenantId;

    public SignInCredential(String displayName, String email, String providerId, e_2 webCredential, String accessToken, String refreshToken, String tenantId) {
        // Reads e8_2.a only for its side effect of initializing that class.
        int ignored = e8_2.a;
        // displayName is never null after construction, because a null argument is stored as an
        // empty string.
        this.displayName = displayName == null ? "" : displayName;
        this.email = email;
        this.providerId = providerId;
        this.webCredential = webCredential;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tenantId = tenantId;
    }

    /**
     * Builds a credential that carries only the web credential; every other field is null except
     * displayName, which becomes empty.
     */
    public static SignInCredential fromWebCredential(e_2 webCredential) {
        f8.m_2.k(webCredential, "Must specify a non-null webSignInCredential");
        return new SignInCredential(null, null, null, webCredential, null, null, null);
    }

    /**
     * The copy shares the same field references, webCredential included.
     */
    public final BaseCredential copy() {
        return new SignInCredential(this.displayName, this.email, this.providerId, this.webCredential, this.accessToken, this.refreshToken, this.tenantId);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = f8.b_2.m(parcel, 20293);
        // Ids 1 to 7 here must match the cases in SignInCredentialCreator; renumbering only one
        // side makes reading put values into the wrong fields.
        f8.b_2.g(parcel, 1, this.displayName, false);
        f8.b_2.g(parcel, 2, this.email, false);
        f8.b_2.g(parcel, 3, this.providerId, false);
        f8.b_2.f(parcel, 4, this.webCredential, flags, false);
        f8.b_2.g(parcel, 5, this.accessToken, false);
        f8.b_2.g(parcel, 6, this.refreshToken, false);
        f8.b_2.g(parcel, 7, this.tenantId, false);
        f8.b_2.x(parcel, start);
    }
}
