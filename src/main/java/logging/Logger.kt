package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * The app's one logger: messages go to Timber, caught exceptions also to Crashlytics.
 */
object Logger {

    /**
     * The planted Timber trees.
     */
    @JvmStatic
    val trees: List<Timber.Tree>
        get() = Timber.forest()

    /**
     * Debug-level message; args fill its %s placeholders.
     */
    @JvmStatic
    fun log(message: Any?, vararg args: Any?) {
        Timber.d(message.toString(), *args)
    }

    /**
     * Error-level: a Throwable is logged with its stack trace, anything else as the message.
     */
    @JvmStatic
    fun error(error: Any?, vararg args: Any?) {
        if (error is Throwable) Timber.e(error) else Timber.e(error.toString(), *args)
    }

    /**
     * Logs a caught exception and records it in Crashlytics (when Firebase is set up).
     */
    @JvmStatic
    fun logException(e: Throwable?) {
        if (e == null) return
        Timber.e(e)
        try {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (notStarted: IllegalStateException) {
            Timber.w(notStarted)
        }
    }

    /**
     * Tags the next message logged on this thread.
     */
    @JvmStatic
    fun tag(tag: String): Logger {
        Timber.tag(tag)
        return this
    }
}
