/*
 * Static helpers for order screens and general use: they build a one-line delivery address from an
 * order, turn status and reason codes into display labels and colors, format a countdown, classify
 * network errors, and do small conversions for hex, distances, URL paths, sums and rounding. The
 * methods hold no shared state, so they can be called in any order; each reads only its arguments,
 * plus the system clock for the countdown and the given Context for colors.
 */
package app.order.helpers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;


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






public class OrderUtils{
    /**
     * Throws an IllegalArgumentException with no message when the condition is false; otherwise it
     * does nothing.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Street, suburb and city are each followed by ", ", and the province gets no separator; null
     * or blank parts are skipped. For example, street "Jl. A", city "B", province "C" and area
     * "D-E" give "Jl. A, B, C - D".
     */
    public static final String buildAddressText(OrdersModel ordersModel) {
        StringBuilder sb = new StringBuilder();
        String addrStreet = ordersModel.getAddrStreet();
        if (!(addrStreet == null || StringsKt.isBlank(addrStreet))) {
            sb.append(ordersModel.getAddrStreet() + ", ");
        }
        String addrSuburb = ordersModel.getAddrSuburb();
        if (!(addrSuburb == null || StringsKt.isBlank(addrSuburb))) {
            sb.append(ordersModel.getAddrSuburb() + ", ");
        }
        String addrCity = ordersModel.getAddrCity();
        if (!(addrCity == null || StringsKt.isBlank(addrCity))) {
            sb.append(ordersModel.getAddrCity() + ", ");
        }
        String addrProvince = ordersModel.getAddrProvince();
        if (!(addrProvince == null || StringsKt.isBlank(addrProvince))) {
            sb.append(String.valueOf(ordersModel.getAddrProvince()));
        }
        // Only the part of the area before the first "-" is shown.
        String addrArea = ordersModel.getAddrArea();
        String str = null;
        if (addrArea != null) {
            // A limit of 0 splits at every "-", and get(0) returns the whole string when there is
            // no "-". An area that starts with "-" yields an empty first piece, so nothing is
            // appended.
            str = StringsKt.split(addrArea, new String[]{"-"}, false, 0).get(0);
        }
        String area = str == null ? "" : str;
        if (!StringsKt.isBlank(area)) {
            sb.append(" - " + area);
        }
        return sb.toString();
    }

    /**
     * Each pair of characters becomes one byte, high digit first, and Character.digit accepts
     * upper and lower case, so "0aFF" gives {10, -1}. An odd length is rejected before any
     * parsing, and an empty string gives an empty array.
     */
    public static byte[] hexToBytes(String str) {
        if (str.length() % 2 == 0) {
            int length = str.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                int digit = Character.digit(str.charAt(index), 16);
                int digit2 = Character.digit(str.charAt(index + 1), 16);
                if (digit == -1 || digit2 == -1) {
                    throw new IllegalArgumentException("input is not hexadecimal");
                }
                // The value is 0..255, and the byte cast wraps values above 127 to negatives, so
                // 255 is stored as -1.
                bytes[i] = (byte) ((digit * 16) + digit2);
            }
            return bytes;
        }
        throw new IllegalArgumentException("Expected a string of even length");
    }

    /**
     * Straight-line (Euclidean) distance between the two points, computed in double and narrowed
     * back to float.
     */
    public static float floatDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    public static float intDistance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        // The squares are summed in int before widening, so each difference must stay small enough
        // that dx*dx + dy*dy fits in an int.
        return (float) Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    /**
     * Lowercase counterpart of hexToBytes: the result has exactly two characters per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 255 turns the signed byte into 0..255, so -1 becomes 255; /16 then
            // picks the high digit and %16 the low one, giving "ff".
            int i = b & 255;
            sb.append("0123456789abcdef".charAt(i / 16));
            sb.append("0123456789abcdef".charAt(i % 16));
        }
        return sb.toString();
    }

    /**
     * Only exceptions thrown by the execute call itself are swallowed, such as a rejection; if the
     * executor runs the task on the calling thread, the task's own exceptions are swallowed too.
     */
    public static final void executeQuietly(Executor executor, Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable ignored) {
            // Failures to schedule the task are ignored.
        }
    }

    public static final String toItemStatusLabel(String str) {
        if (str != null) {
            // The hash code is compared first, and equals then confirms the match, so a different
            // string with the same hash falls through. Unknown codes are returned unchanged and
            // null becomes "".
            int hashCode = str.hashCode();
            if (hashCode != -1526319953) {
                if (hashCode != -456678711) {
                    if (hashCode == 1540904783 && str.equals("barang_belum_diproses")) {
                        return "Barang belum diproses";
                    }
                } else if (str.equals("barang_belum_diterima_sedang_kirim")) {
                    return "Barang belum diterima (sedang kirim)";
                }
            } else if (str.equals("barang_sudah_diterima")) {
                return "Barang sudah diterima";
            }
        }
        if (str == null) {
            str = "";
        }
        return str;
    }

    public static final String toCancelReasonLabel(String str) {
        if (str != null) {
            // Known reason codes map to sentence-case labels. As with item status, any other code
            // is returned as is and null becomes "".
            switch (str) {
                case "tidak_dapat_melacak_pesanan":
                    return "Tidak dapat melacak pesanan";
                case "barang_tidak_lengkap_kurang":
                    return "Barang tidak lengkap / kurang";
                case "tidak_sesuai_dengan_yang_dipesan":
                    return "Tidak sesuai dengan yang dipesan";
                case "penjual_tidak_merespon":
                    return "Penjual tidak merespon";
                case "barang_yang_diterima_rusak":
                    return "Barang yang diterima rusak";
                default:
                    break;
            }
        }
        return str == null ? "" : str;
    }

    public static final String formatRemainingTime(Long startMillis, long durationMillis) {
        // Remaining = duration minus the time elapsed since start: with a duration of 60000 and
        // 15000 ms elapsed, 45000 is formatted. Once the elapsed time reaches the duration the
        // result is "", and a null start throws on unboxing.
        long remaining = durationMillis - (System.currentTimeMillis() - startMillis.longValue());
        return remaining > 0 ? ExtensionKt.formatDuration(remaining) : "";
    }

    /**
     * The status string is compared with enum names through Objects.equals, so a null status
     * matches no named case and falls through to the final branch, which gives the waiting-payment
     * color.
     */
    public static final int getOrderStatusColor(OrdersModel ordersModel, Context context) {
        String order_status = ordersModel.getOrder_status();
        // Starting at true lets REJECTED reach the cancelled color without a second test in the
        // last branch.
        boolean cancelled = true;
        if (Objects.equals(order_status, OrderStatus.CREATED.name()) || Objects.equals(order_status, OrderStatus.PENDING.name()) || Objects.equals(order_status, OrderStatus.ACCEPTED.name())) {
            return androidx.core.content.ContextCompat.getColor(context, R.color.order_waiting_payment);
        }
        if (Objects.equals(order_status, OrderStatus.IN_PROCESS.name())) {
            return androidx.core.content.ContextCompat.getColor(context, R.color.order_in_process);
        }
        if (Objects.equals(order_status, OrderStatus.IN_DELIVERY.name())) {
            return androidx.core.content.ContextCompat.getColor(context, R.color.order_in_delivery);
        }
        if (Objects.equals(order_status, OrderStatus.READY_TO_PICKUP.name())) {
            return androidx.core.content.ContextCompat.getColor(context, R.color.order_ready_to_pickup);
        }
        if (Objects.equals(order_status, OrderStatus.COMPLETED.name())) {
            // A completed order that was once cancelled or rejected is shown as cancelled.
            List<OrderStatusUpdates> orderStatusUpdates = ordersModel.getOrderStatusUpdates();
            OrderStatusUpdates cancelledUpdate = null;
            // A null update list counts as no cancellation. The loop stops at the first CANCELED
            // or REJECTED update, since only its existence matters.
            if (orderStatusUpdates != null) {
                Iterator<OrderStatusUpdates> iterator = orderStatusUpdates.iterator();
                while (iterator.hasNext()) {
                    OrderStatusUpdates next = iterator.next();
                    if (Objects.equals(next.getStatus(), OrderStatus.CANCELED.name()) || Objects.equals(next.getStatus(), OrderStatus.REJECTED.name())) {
                        cancelledUpdate = next;
                        break;
                    }
                }
            }
            return cancelledUpdate != null ? androidx.core.content.ContextCompat.getColor(context, R.color.order_cancelled) : androidx.core.content.ContextCompat.getColor(context, R.color.order_completed);
        } else if (Objects.equals(order_status, OrderStatus.DELIVERED.name())) {
            return androidx.core.content.ContextCompat.getColor(context, R.color.order_delivered);
        } else {
            if (!Objects.equals(order_status, OrderStatus.REJECTED.name())) {
                // Only CANCELED or REJECTED reach the cancelled color here; any other or unknown
                // status gets the waiting-payment color.
                cancelled = Objects.equals(order_status, OrderStatus.CANCELED.name());
            }
            return cancelled ? androidx.core.content.ContextCompat.getColor(context, R.color.order_cancelled) : androidx.core.content.ContextCompat.getColor(context, R.color.order_waiting_payment);
        }
    }
    /**
     * Returns true for a timeout, an unknown host, any InterruptedIOException, or a message equal
     * to "Canceled". A null error throws when its message is read.
     */
    public static final boolean isConnectionError(Throwable error) {
        boolean isTimeout = error instanceof SocketTimeoutException;
        if (!isTimeout) {
            boolean isUnknownHost = error instanceof UnknownHostException;
            if (!isUnknownHost) {
                String message = error.getMessage();
                boolean isCanceled = true;
                // contentEquals needs an exact, case-sensitive match, so "canceled" or "Canceled."
                // does not count.
                if (message == null || !message.contentEquals("Canceled")) {
                    isCanceled = false;
                }
                if (!isCanceled && !(error instanceof InterruptedIOException)) {
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Strips leading and trailing slashes and collapses runs of slashes. For example, "/a//b/"
     * splits with limit -1 into "", "a", "", "b", "", and the empty pieces are dropped to give
     * "a/b"; "///" gives "".
     */
    public static String normalizePath(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Fast path: a string with no edge slashes and no "//" is already normalized and is
        // returned unchanged.
        if (!str.startsWith("/") && !str.endsWith("/") && !str.contains("//")) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (String segment : str.split("/", -1)) {
            if (!TextUtils.isEmpty(segment)) {
                if (sb.length() > 0) {
                    sb.append("/");
                    sb.append(segment);
                } else {
                    sb.append(segment);
                }
            }
        }
        return sb.toString();
    }

    public static String encodePathSegment(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Uri.encode percent-encodes reserved characters, and slashes are then restored so the
        // value can hold several segments: "a b/c" becomes "a%20b/c".
        String encode = Uri.encode(str);
        Objects.requireNonNull(encode, "null reference");
        return encode.replace("%2F", "/");
    }

    /**
     * Sums in int arithmetic, which wraps on overflow; an empty array gives 0.
     */
    public static int sumInts(int[] values) {
        int i = 0;
        for (int value : values) {
            i += value;
        }
        return i;
    }

    public static int roundToInt(float f) {
        // Adding ±0.5 and then truncating toward zero rounds half away from zero: 2.5 gives 3,
        // -2.5 gives -3, and -2.4 gives -2. Values outside the int range clamp to its limits, and
        // NaN gives 0.
        return (int) (f + (f < 0.0f ? -0.5f : 0.5f));
    }
}
