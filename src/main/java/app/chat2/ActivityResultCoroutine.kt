/*
 * Routes activity results and permission outcomes for the chat screen by request code. File work
 * runs on the IO dispatcher, and UI work stays on the caller's context. A picked document (code 0)
 * goes to resolveIntentFileCoroutine. A captured photo (code 1) is found through
 * DebugFlags.imageUri and passed through FileUtils.checkImageDimension, then either uploaded or
 * replaced by a question, depending on chat state. Codes 301 and 302 re-check storage and camera
 * permission and, when granted, open the file chooser or the camera, so a granted 301 later
 * returns here as code 0.
 */
package app.chat2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.articles.ChatTabsProvider
import app.articles.DebugFlags
import app.articles.PermissionUtils
import app.core.AppContext
import app.time.TimeProvider
import app.ui.util.NullChecks
import com.tokoko.and.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File

internal suspend fun activityResultCoroutine(
    requestCode: Int,
    resultCode: Int,
    fragment: ChatFragment,
    intent: Intent?
) {
    when (requestCode) {
        // -1 is Activity.RESULT_OK, so a cancelled pick does nothing.
        0 -> if (resultCode == -1) {
            withContext(Dispatchers.IO) { resolveIntentFileCoroutine(intent, fragment) }
        }
        // Both the OK result and a non-null capture URI are required, since every later step reads
        // DebugFlags.imageUri.
        1 -> if (resultCode == -1 && NullChecks.isNotNull(DebugFlags.imageUri)) {
            // Notifying the content resolver lets observers of the URI see the newly written
            // image.
            fragment.activity?.contentResolver?.notifyChange(DebugFlags.imageUri, null)
            val f = withContext(Dispatchers.IO) { imageFileCoroutine() }
            // Registers the file with the media scanner, and the scan completion callback is
            // ignored.
            MediaScannerConnection.scanFile(
                fragment.context,
                arrayOf(f?.absolutePath),
                null
            ) { _, _ -> }
            try {
                val mimeType = ChatTabsProvider.FileHelper.getMimeType(DebugFlags.imageUri)
                val currentTimeMillis = TimeProvider.currentTime()
                val name = f?.name
                // These holders carry the processed file and its length out of the IO block so the
                // code below can read them.
                val fileSize = Ref.LongRef()
                val fileRef = Ref.ObjectRef<File?>()
                withContext(Dispatchers.IO) {
                    imageDimensionCoroutine(fileRef, f, name, currentTimeMillis, fileSize)
                }
                // A missing file leaves the size at 0, which still passes the check below. At
                // 50,000,000 bytes or more, the processed file is deleted and a size-limit toast
                // is shown instead.
                val s: String
                val s2: String?
                if (fileSize.element < 50000000L) {
                    val salesIQChat = fragment.salesIQChat
                    // With no chat object, the share-file question is sent as a visitor message
                    // and the queue and view are refreshed, with no upload.
                    if (salesIQChat == null) {
                        s = fragment.getString(R.string.livechat_messages_sharefile_ques)
                        fragment.sendVisitorMessage(s)
                        fragment.updateQueueDisplay()
                        fragment.updateChatViewState()
                    } else if (salesIQChat.status == 7) {
                        fragment.sendProactiveQuestion(fragment.getString(R.string.livechat_messages_sharefile_ques))
                        fragment.updateQueueDisplay()
                        fragment.updateChatViewState()
                    } else if (salesIQChat.status == 6) {
                        s2 = fragment.getString(R.string.livechat_messages_sharefile_ques)
                        fragment.sendQuestionAnswer(s2)
                        fragment.updateQueueDisplay()
                        fragment.updateChatViewState()
                    } else {
                        fragment.updateChatViewState()
                        // Uploads the processed file with the captured MIME type, size, name and
                        // timestamp.
                        uploadFileDefaults(fragment, null, fileRef.element, mimeType, fileSize.element, name, currentTimeMillis, false, 65)
                    }
                } else {
                    fileRef.element?.delete()
                    val instance = AppContext.applicationManager
                    Toast.makeText(instance?.application, R.string.mobilisten_file_upload_size_limit_exceeded, 0).show()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Failures while handling the captured image are reported with a short toast.
                Toast.makeText(fragment.activity, "Unable to send the image.", Toast.LENGTH_SHORT).show()
            }
        }
        301 -> {
            // Needs an attached activity, an API level above 22 and a granted storage read
            // permission, where 0 is PERMISSION_GRANTED.
            if (NullChecks.isNotNull(fragment.activity) && Build.VERSION.SDK_INT > 22 &&
                ContextCompat.checkSelfPermission(
                    fragment.requireActivity(),
                    "android.permission.READ_EXTERNAL_STORAGE"
                ) == 0
            ) {
                val intentGetContent = Intent("android.intent.action.GET_CONTENT").apply {
                    type = "*/*"
                    addCategory("android.intent.category.OPENABLE")
                }
                try {
                    // The chooser uses request code 0, so its result comes back through the first
                    // branch of this function.
                    fragment.activity?.startActivityForResult(
                        Intent.createChooser(intentGetContent, "Select a File to Upload"),
                        0
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(fragment.activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show()
                }
            } else if (!fragment.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                // Reached when any condition above fails and no rationale is due, and the denial
                // is reported through PermissionUtils.
                PermissionUtils.onPermissionDenied("android.permission.READ_EXTERNAL_STORAGE")
            }
        }
        302 -> {
            // Same gate as the 301 branch, applied to the camera permission.
            if (NullChecks.isNotNull(fragment.activity) && Build.VERSION.SDK_INT > 22 &&
                ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.CAMERA") == 0
            ) {
                fragment.takePicture()
            } else if (!fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                PermissionUtils.onPermissionDenied("android.permission.CAMERA")
            }
        }
    }
}
