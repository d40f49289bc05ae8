/*
 * Inflates layout resource i with viewGroup's context into viewGroup2, attaching it if z is true;
 * str names viewGroup in the null-check message.
 */
package app.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    public static View inflateView(ViewGroup viewGroup, String str, int i, ViewGroup viewGroup2, boolean z) {
        Intrinsics.checkNotNullParameter(viewGroup, str);
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
    }
}
