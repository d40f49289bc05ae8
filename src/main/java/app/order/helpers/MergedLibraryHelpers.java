/*
 * Static helpers with no shared state: two file checks that catch any Throwable and pass a message
 * to config.n.a, a mapper from a failed call's Throwable to a d_2 result, a builder of US-locale
 * date formats from java.text.DateFormat style numbers, and a converter from credential classes to
 * an auth API object tagged with a provider id.
 */
package app.order.helpers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.e_2;
import androidx.activity.k_2;

import com.tokoko.and.R;
import com.seldeno.android.models.OrderStatus;
import com.seldeno.android.models.OrderStatusUpdates;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.utils.ExtensionKt;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import auth.models.b_2;
import auth.models.g_2;
import auth.models.h_2;
import auth.models.m_2;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

import rf.d_2;

import okhttp3.ResponseBody;
import okhttp3.Headers;

import xf.c_2;

/**
 * Helpers of libraries that the shrinker merged into OrderUtils: Firebase Auth credential
 * conversion (not served), Retrofit error mapping and file checks of unjoined shrunk libraries.
 * Left out of the build; OrderUtils keeps the order helpers.
 */
public final class MergedLibraryHelpers {
    public static final void deleteFileQuietly(File file, c_2 config) {
        try {
            // Only a thrown Throwable, such as a SecurityException, produces a message. A false
            // return from delete is ignored.
            file.delete();
        } catch (Throwable error) {
            StringBuilder message = e_2.a("Error deleting the file ");
            message.append(file.getName());
            message.append(": ");
            message.append(error);
            message.append('.');
            config.n.a(message.toString());
        }
    }

    public static final boolean fileExistsSafely(File file, c_2 config) {
        boolean exists = false;
        try {
            // On a Throwable the method reports it and returns false, the same as for a missing
            // file.
            exists = file.exists();
        } catch (Throwable error) {
            StringBuilder message = e_2.a("Error deleting the file ");
            message.append(file.getName());
            message.append(": ");
            message.append(error);
            message.append('.');
            config.n.a(message.toString());
        }
        return exists;
    }

    public static final <S, E> d_2<S, E> mapToResult(Throwable error, Converter<ResponseBody, E> converter) {
        Object obj;
        // Checks run in this order: an IOException, including timeouts and unknown hosts, becomes
        // a_2, any other non-HTTP Throwable becomes d_3, and only an HttpException goes on to
        // build b_2.
        if (error instanceof IOException) {
            return new d_2.a_2((IOException) error);
        }
        if (!(error instanceof HttpException)) {
            return new d_2.d_3(error);
        }
        Response<?> response = ((HttpException) error).response();
        ResponseBody errorBody = null;
        if (response != null) {
            errorBody = response.errorBody();
        }
        // 520 is used when no HTTP response is available.
        int code = response == null ? 520 : response.code();
        Headers headers = response == null ? null : response.headers();
        // An error body of length 0 gives a null payload, while an unknown length (-1) still goes
        // to the converter. Example: an HttpException for a 404 with an empty body yields
        // b_2(null, 404, its headers).
        if (errorBody == null || errorBody.contentLength() == 0) {
            obj = null;
        } else {
            try {
                obj = converter.convert(errorBody);
            } catch (Exception ignored) {
                return new d_2.b_2(null, code, headers);
            }
        }
        return new d_2.b_2(obj, code, headers);
    }

    public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
        String str;
        StringBuilder sb = new StringBuilder();
        // Style numbers follow java.text.DateFormat: 0 FULL, 1 LONG, 2 MEDIUM, 3 SHORT. Any other
        // value throws IllegalArgumentException.
        if (dateStyle == 0) {
            str = "EEEE, MMMM d, yyyy";
        } else if (dateStyle == 1) {
            str = "MMMM d, yyyy";
        } else if (dateStyle == 2) {
            str = "MMM d, yyyy";
        } else if (dateStyle == 3) {
            str = "M/d/yy";
        } else {
            throw new IllegalArgumentException(k_2.a("Unknown DateFormat style: ", dateStyle));
        }
        sb.append(str);
        sb.append(" ");
        String string = sb.toString();
        // FULL and LONG time both add the zone. Example: dateStyle 2 and timeStyle 3 give the
        // pattern MMM d, yyyy h:mm a.
        if (timeStyle == 0 || timeStyle == 1) {
            string = string.concat("h:mm:ss a z");
        } else if (timeStyle == 2) {
            string = string.concat("h:mm:ss a");
        } else if (timeStyle == 3) {
            string = string.concat("h:mm a");
        } else {
            throw new IllegalArgumentException(k_2.a("Unknown DateFormat style: ", timeStyle));
        }
        // Locale.US keeps month and day names in English whatever the device locale.
        return new SimpleDateFormat(string, Locale.US);
    }

    public static com.google.android.gms.internal.firebase_auth_api.e_2 toAuthCredential(b_2 authCredential, String str) {
        // Classes are tested in this order with isAssignableFrom, so the first matching branch
        // wins. Every new object carries str and a fixed provider id.
        if (h_2.class.isAssignableFrom(authCredential.getClass())) {
            h_2 googleCredential = (h_2) authCredential;
            return new com.google.android.gms.internal.firebase_auth_api.e_2(googleCredential.s, googleCredential.t, "google.com", null, null, str, null, null);
        } else if (kc.d_2.class.isAssignableFrom(authCredential.getClass())) {
            kc.d_2 tokenHolder = (kc.d_2) authCredential;
            return new com.google.android.gms.internal.firebase_auth_api.e_2(null, tokenHolder.s, "facebook.com", null, null, str, null, null);
        } else if (kc.n_2.class.isAssignableFrom(authCredential.getClass())) {
            kc.n_2 tokenPair = (kc.n_2) authCredential;
            return new com.google.android.gms.internal.firebase_auth_api.e_2(null, tokenPair.s, "twitter.com", tokenPair.t, null, str, null, null);
        } else if (g_2.class.isAssignableFrom(authCredential.getClass())) {
            g_2 githubCredential = (g_2) authCredential;
            return new com.google.android.gms.internal.firebase_auth_api.e_2(null, githubCredential.s, "github.com", null, null, str, null, null);
        } else if (m_2.class.isAssignableFrom(authCredential.getClass())) {
            m_2 singleTokenHolder = (m_2) authCredential;
            return new com.google.android.gms.internal.firebase_auth_api.e_2(null, null, "playgames.google.com", null, singleTokenHolder.s, str, null, null);
        } else if (kc.v_2.class.isAssignableFrom(authCredential.getClass())) {
            kc.v_2 signInCredential = (kc.v_2) authCredential;
            com.google.android.gms.internal.firebase_auth_api.e_2 existing = signInCredential.v;
            // A credential that already holds an e_2 in v returns it as it is, without str.
            if (existing != null) {
                return existing;
            }
            return new com.google.android.gms.internal.firebase_auth_api.e_2(signInCredential.t, signInCredential.u, signInCredential.s, signInCredential.x, null, str, signInCredential.w, signInCredential.y);
        } else {
            // Any other credential class is rejected here rather than mapped to a default.
            throw new IllegalArgumentException("Unsupported credential type.");
        }
    }
}
