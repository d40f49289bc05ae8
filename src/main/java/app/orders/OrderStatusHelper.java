/*
 * Compares a raw status string with an OrderStatus name lowercased in Locale.ROOT, so "delivered"
 * matches DELIVERED but "DELIVERED" does not.
 */
package app.orders;

import com.seldeno.android.models.OrderStatus;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class OrderStatusHelper {

    public static boolean isStatusMatch(OrderStatus orderStatus, String expressionMessage, String statusString) {
        String lowerCase = orderStatus.name().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, expressionMessage);
        return Intrinsics.areEqual(statusString, lowerCase);
    }
}
