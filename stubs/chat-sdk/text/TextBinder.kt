// Stand-in for the live-chat SDK's text setter of its card rows (the SDK is not served by any
// registry; no file of the tree holds it), written from its users chat/widgets/ProductCardHolder
// and ArticleCard: a bot's text with its markup (on the operator's side) and its links, as the
// links card (CardMessageHolder) sets its own text.
package text

import android.text.SpannableStringBuilder
import android.widget.TextView
import app.articles.ChatUtils
import app.articles.ThemeUtils
import app.chat2.LinkifyTextBinder
import app.chat2.MessageTextBinder
import app.chat2.ViewContextHelper
import app.markdown.MarkdownParser
import com.tokoko.and.R

class TextBinder {
    companion object {
        /** Sets text on textView; a null text clears it. */
        fun setText(textView: TextView, text: String?, isOperatorSide: Boolean) {
            if (text == null) { textView.text = null; return }
            val context = ViewContextHelper.getContext(textView, 0)
            val linkColor = ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_linkcolor)
            val textColor = if (isOperatorSide) linkColor
            else ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_textcolor_visitor)
            val builder = SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatText(text)))
            if (isOperatorSide) {
                MessageTextBinder.bindMessageText(context, R.attr.siq_chat_message_bulletcolor, context, builder, linkColor,
                    ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_quotecolor), false, builder, "________________")
            }
            LinkifyTextBinder.setLinkedText(textView, builder, textView, 7, textColor)
        }
    }
}
