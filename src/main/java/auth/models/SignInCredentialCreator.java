/*
 * Recreates a SignInCredential from a parcel, walking entries until the end position from
 * SafeParcelReader.u. Ids 1 to 3 and 5 to 7 are read as strings, id 4 as a parcelable through
 * e_2.CREATOR, and any other id goes to SafeParcelReader.t.
 */
package auth.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.e_2;

public final class SignInCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SignInCredential[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        // Every field starts null and stays null if its id is absent; the constructor then turns a
        // null displayName into an empty string.
        String displayName = null;
        String email = null;
        String providerId = null;
        e_2 webCredential = null;
        String accessToken = null;
        String refreshToken = null;
        String tenantId = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header, which is the field id; a
            // repeated id overwrites the earlier value.
            switch ((char) header) {
                case 1:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    providerId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    webCredential = SafeParcelReader.createParcelable(parcel, header, e_2.CREATOR);
                    break;
                case 5:
                    accessToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    refreshToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    tenantId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.t(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, end);
        return new SignInCredential(displayName, email, providerId, webCredential, accessToken, refreshToken, tenantId);
    }
}
