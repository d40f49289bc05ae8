/*
 * Shows a full-screen preview overlay for a file about to be shared and hands the send action to
 * ShareConfirmClickListener. The layout's title and icon follow the MIME type, and the layout is
 * added straight to the activity's WindowManager. For image types, the stream is first written to
 * a file on the IO dispatcher and decoded into the preview drawable. That file, the stream and the
 * message time then go to the send listener.
 */
package app.chat2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zoho.livechat.android.ui.customviews.ZoomableImageView
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.articles.ThemeUtils
import app.articles.ChatUtils
import app.articles.CustomTypefaceSpan
import app.ui.UiUtils
import app.time.TimeUtils
import app.articles.FileUtils
import app.resources.ResourceUtils
import com.tokoko.and.R

/**
 * The scope and fileSize are not used here; they are only passed on to the send listener.
 */
suspend fun ChatFragment.ShareImageCoroutine(
    mimeType: String?,
    inputStream: InputStream?,
    fileName: String?,
    fileSize: Long,
    scope: CoroutineScope
) {
    // Any failure while building the preview overlay is logged; cancellation is passed on
    runCatching {
        // The root is null because the view is attached straight to the WindowManager. With no
        // activity the non-null cast throws, and runCatching ends the call and logs it.
        var previewlayout = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.siq_image_preview, null
        )
        val imgLayout = previewlayout.findViewById<ZoomableImageView>(R.id.siq_imagepreview)
        val imgPrevBackImg = previewlayout.findViewById<ImageView>(R.id.siq_imgpreview_back)
        val imgSendIcon = previewlayout.findViewById<FrameLayout>(R.id.siq_imagepreview_send_layout)
        val background = ThemeUtils.createShapeDrawable(
            GradientDrawable.OVAL,
            ThemeUtils.getAttributeColor(
                imgSendIcon.context,
                R.attr.siq_chat_screenshot_preview_icon_background_color
            )
        )
        imgSendIcon.background = background
        val imgSendIconImg = previewlayout.findViewById<ImageView>(R.id.siq_imagepreview_send_icon)
        imgSendIconImg.setImageDrawable(
            ChatUtils.getTintedDrawable(
                imgSendIcon.context, R.drawable.salesiq_vector_send, Color.WHITE
            )
        )
        val fileTitle = previewlayout.findViewById<TextView>(R.id.siq_imgpreview_title)
        val newFont = UiUtils.typeface
        val t = CustomTypefaceSpan(newFont)
        // Both branches below replace this screenshot title, so it never stays on screen.
        val builder = SpannableString(fileTitle.context.getString(R.string.livechat_messages_sharescreenshot))
        builder.setSpan(t, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fileTitle.setText(builder)
        var imgFile: File? = null
        // This one timestamp names the saved file and is also handed to the send listener.
        val messageTime = TimeUtils.currentTime()
        var drawable: Drawable? = null
        // A null MIME type counts as a non-image. It gets the share-file title and a generic file
        // icon, nothing is written, and imgFile stays null.
        if (mimeType == null || !mimeType.startsWith("image")) {
            val newFont = UiUtils.typeface
            val t = CustomTypefaceSpan(newFont)
            val builder = SpannableString(fileTitle.context.getString(R.string.livechat_messages_option_sharefile))
            builder.setSpan(t, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            fileTitle.text = builder
            imgLayout.setImageDrawable(
                ResourceUtils.getDrawable(
                    imgLayout.context, R.drawable.salesiq_fileicon
                )
            )
        } else {
            val newFont = UiUtils.typeface
            val t = CustomTypefaceSpan(newFont)
            val builder = SpannableString(fileTitle.context.getString(R.string.livechat_messages_shareimage))
            builder.setSpan(t, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            fileTitle.text = builder

            // Writing and decoding run off the main thread, and their results land in the outer
            // vars. The view calls that follow run back on the caller's dispatcher.
            withContext(Dispatchers.IO){
                imgFile = ImageWriter(inputStream, fileName, messageTime)
                if (imgFile != null && imgFile?.absolutePath != null) {
                    drawable = Drawable.createFromPath(imgFile?.absolutePath)
                }
            }

            // If writing or decoding failed, the drawable stays null and the image view keeps what
            // the layout gave it.
            drawable?.let { imgLayout.setImageDrawable(it) }
        }
        val params = WindowManager.LayoutParams()
        params.height = UiUtils.getScreenHeight()
        params.width = UiUtils.getScreenWidth()
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        // The overlay takes no key focus and, being not touch modal, passes touches outside its
        // bounds to the windows behind it.
        params.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        val wm = activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        wm?.addView(previewlayout, params)
        imgPrevBackImg.setOnClickListener(View.OnClickListener { wm?.removeView(previewlayout) })
        // The listener gets the window manager and overlay view, plus the stream, the written file
        // (null for non-images), MIME type, size, name and time.
        imgSendIcon.setOnClickListener(
            ShareConfirmClickListener(
                wm, previewlayout, scope, this@ShareImageCoroutine, inputStream,
                imgFile, mimeType, fileSize, fileName, messageTime
            )
        )
    }.onFailure {
        // runCatching also catches CancellationException, so without this rethrow a cancelled
        // caller would carry on as if the call had finished.
        if (it is CancellationException) throw it
        Log.e("ShareImageCoroutine", "Preview failed", it)
    }
}

/**
 * Builds the file name from fileName and messageTime through FileUtils and writes the stream to
 * it. The result is returned unchanged and may be null.
 */
private fun ImageWriter(inputStream : InputStream?, fileName : String?, messageTime: Long): File? {
    val file: File? =
        FileUtils.writeImageToFile(inputStream, FileUtils.getFileName(fileName, messageTime))
    return file
}
