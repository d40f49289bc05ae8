/*
 * Logs failed Tasks in a way chosen by kind, and three shared instances cover kinds 0, 1 and 2.
 * Kinds 0 and 1 send the exception to Timber at error level, and every other kind takes the
 * default branch.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import com.seldeno.android.ui.onboarding.FragOtpAuth;

public final class OtpFailureLogger implements com.google.android.gms.tasks.OnFailureListener {

    /**
     * The only field is a final int, so these instances can be shared freely among callers.
     */
    public static final OtpFailureLogger FIRST_INSTANCE = new OtpFailureLogger(0);
    public static final OtpFailureLogger SECOND_INSTANCE = new OtpFailureLogger(1);
    public static final OtpFailureLogger THIRD_INSTANCE = new OtpFailureLogger(2);

    /**
     * Any value other than 0 or 1, such as the 2 used by THIRD_INSTANCE, takes the default branch.
     */
    public final int kind;

    public OtpFailureLogger(int kind) {
        this.kind = kind;
    }
    
    @Override
    public void onFailure(Exception exc) {
        switch (kind) {
            case 0: {
                // A null exception throws here before anything is logged.
                Intrinsics.checkNotNullParameter(exc, "it");
                timber.log.Timber.e(exc);
                break;
            }
            case 1: {
                int flag = FragOtpAuth.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(exc, "it");
                timber.log.Timber.e(exc);
                break;
            }
            // Only the stack trace is printed here; the exception is not passed to Timber as in
            // the other two kinds.
            default: {
                Intrinsics.checkNotNullParameter(exc, "e");
                exc.printStackTrace();
                break;
            }
        }
    }
}
