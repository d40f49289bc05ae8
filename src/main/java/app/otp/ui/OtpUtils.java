/*
 * Converts a dp size to pixels using an OtpTextView's context, first failing through Kotlin's
 * Intrinsics with reason as the message if that context is null.
 */
package app.otp.ui;

import android.content.Context;

import app.util.DimensionUtils;

import com.seldeno.android.ui.otptextview.OtpTextView;

import kotlin.jvm.internal.Intrinsics;

public final class OtpUtils {

    public static int dpToPx(OtpTextView otpTextView, String reason, int dimenDp) {
        Context context = otpTextView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, reason);
        return DimensionUtils.dpToPx(context, dimenDp);
    }
}
