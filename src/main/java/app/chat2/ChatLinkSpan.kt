/*
 * A clickable span that opens its URL through ChatUtils on tap and draws the linked text
 * underlined, colored by the fragment's theme accent.
 */
package app.chat2

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.articles.ChatUtils
import app.articles.ThemeUtils
import app.ui.util.NullChecks

class ChatLinkSpan(private val url: String, private val chatFragment: ChatFragment) :
    ClickableSpan() {
    override fun onClick(textView: View) {
        ChatUtils.openLink(this.url)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // The accent color needs the fragment's context, and when that is null the link is drawn
        // black instead.
        if (NullChecks.isNotNull(chatFragment.context)) {
            val accentColor = ThemeUtils.getAccentColor(chatFragment.context)
            textPaint.color = accentColor
        } else {
            val textColor = Color.BLACK
            textPaint.color = textColor
        }
        textPaint.isUnderlineText = true
    }
}
