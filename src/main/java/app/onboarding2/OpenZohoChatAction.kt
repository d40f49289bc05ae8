package app.onboarding2

import app.core.AppContext
import com.tokoko.and.R
import com.seldeno.android.ui.onboarding.FragPhoneAuth

/**
 * [OpenZohoChatAction]: Menyiapkan sesi chat dukungan Zoho dan memasang teks
 * ajakan chat dari [R.string.zoho_chat_with_us_now].
 */
class OpenZohoChatAction(private val fragment: FragPhoneAuth) : Function0<Unit> {
    override fun invoke() {
        // The session is prepared before the label is set. getString needs the fragment to be
        // attached.
        AppContext.ChatSupportSession.prepare()
        AppContext.ChatSupportSession.chatLabel = fragment.getString(R.string.zoho_chat_with_us_now)
    }
}
