// Stand-in for the live-chat SDK's value formatting helpers (the SDK is not served by any
// registry), written from their callers in app/message/Message.kt.
package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The number the text holds, or 0 when it holds none. */
fun String.strToInt(): Int = trim().toIntOrNull() ?: 0

/** A message time as shown under the message ("09:41"); null for a time that is not set. */
val Long.formattedFull: String?
    get() = if (this <= 0) null else SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(this))
