/*
 * Builds and shows a dialog listing request log entries. The constructor wires a RequestLogDialog
 * to a click listener over the same list and keeps the list. showLogs then hands the items to the
 * dialog and sets a title in the regular font. It builds a RelativeLayout holding a vertical
 * RecyclerView and installs it as the dialog view. Finally it shows the dialog and only then
 * resizes its window.
 */
package app.chat2

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articles.TypefaceSpan
import app.chat3.RequestLogDialog
import app.ui.UiUtils
import com.tokoko.and.R

internal class RequestLogDialogCoroutine(chatFragment: ChatFragment, array: ArrayList<String?>?) {
    var chatFragment: ChatFragment
    var requestLogDialog: RequestLogDialog
    var requestLogList: ArrayList<String?>?

    init {
        val clickListener = ChatDialogClickListener(chatFragment, array)
        requestLogDialog = RequestLogDialog(chatFragment.activity, clickListener)
        this.chatFragment = chatFragment
        requestLogList = array
    }

    fun showLogs() {
        requestLogDialog.items = (requestLogList)
        val typeface: Typeface = UiUtils.regularFont
        val typefaceSpan = TypefaceSpan(typeface)
        val title = SpannableString(requestLogDialog.context.getString(R.string.livechat_requestlog_title))
        // The span runs from index 0 to the title length, so every character of the title uses the
        // regular font.
        title.setSpan(typefaceSpan, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requestLogDialog.alertDialog.setTitle(title)
        requestLogDialog.container = RelativeLayout(requestLogDialog.context)
        requestLogDialog.recyclerView = RecyclerView(requestLogDialog.context, null)
        // A fixed size tells the RecyclerView that changes to its items do not change its own
        // size, so it can skip laying itself out again.
        requestLogDialog.recyclerView.setHasFixedSize(true)
        requestLogDialog.recyclerView.layoutManager = LinearLayoutManager(requestLogDialog.context)
        requestLogDialog.recyclerView.adapter = requestLogDialog.LogAdapter(null)
        requestLogDialog.container.addView(requestLogDialog.recyclerView)
        requestLogDialog.recyclerView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        requestLogDialog.recyclerView.setPadding(
            UiUtils.dpToPx(24.0f),
            UiUtils.dpToPx(16.0f),
            UiUtils.dpToPx(24.0f),
            UiUtils.dpToPx(24.0f)
        )
        requestLogDialog.container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        requestLogDialog.alertDialog.setView(requestLogDialog.container)
        // The window size is set after show(), because AlertDialog applies its own window layout
        // when shown. For example, a 1080 by 1920 px screen at density 3 gives 1080 - 180 = 900 px
        // wide and 1920 / 1.5 = 1280 px high.
        requestLogDialog.alertDialog.show()
        // 60dp narrower than the screen and two thirds of its height
        requestLogDialog.alertDialog.window!!.setLayout(
            UiUtils.getDisplayWidth() - UiUtils.dpToPx(60.0f),
            (UiUtils.getDisplayHeight() / 1.5).toInt()
        )
    }
}
