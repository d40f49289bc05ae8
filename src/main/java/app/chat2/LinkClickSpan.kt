/*
 * A clickable text span that opens its link through ChatUtils when tapped. It draws the text
 * underlined, in the theme color taken from the fragment's activity.
 */
package app.chat2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.articles.ChatUtils
import app.articles.ThemeUtils

class LinkClickSpan(private val link: String, private val fragment: ChatFragment) : ClickableSpan() {
    override fun onClick(textView: View) {
        ChatUtils.openLink(link)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.color = ThemeUtils.getColor(fragment.activity)
        textPaint.isUnderlineText = true
    }
}
