/*
 * Shows a chat's pictures full screen in a swipeable pager, backed by an activity-scoped view
 * model whose image flow feeds the adapter. onViewCreated sets up the receiver, pager and toolbar,
 * then defers the adapter wiring and loading to a posted block. onResume and onPause hide and
 * restore the host chat toolbar and translucent system bars around the viewer, and register and
 * unregister the broadcast receiver. Each page selection updates the current image fields used for
 * toolbar text and for saving after storage permission is granted. Coroutines run on a main-thread
 * scope that is cancelled in onDestroy.
 */
package app.chat2

import android.Manifest
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.tokoko.and.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.ImagePager
import com.zoho.livechat.android.ui.activities.ChatActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import app.articles2.ArticlesBaseFragment
import app.adapters.ImageViewerAdapter
import app.articles.ChatUtils
import app.ui.util.setSystemBarsVisible
import util.formattedFull
import app.markdown.MarkdownParser
import app.imageloader.ImageLoader

internal class ImageViewerFragment : ArticlesBaseFragment() {

    lateinit var viewModel: ImageViewerViewModel

    private lateinit var toolbar: Toolbar
    lateinit var imagePager: ImagePager
    private lateinit var adapter: ImageViewerAdapter

    /**
     * Name of the shown image; observeImages uses it to return the pager to the same picture when
     * a new list arrives.
     */
    private var currentImageId: String = ""
    private var currentDisplayName: String = ""
    @JvmField
    var currentFileName: String = ""
    /**
     * File handed to the save call once storage permission is granted.
     */
    private var currentFile: File? = null
    private var currentSender: String = ""
    private var currentFileSize: Long = 0L

    /**
     * Created once in onViewCreated and reused; onResume and onPause dereference it with !!, so
     * they rely on onViewCreated having run first.
     */
    private var chatReceiver: BroadcastReceiver? = null
    @JvmField
    var isPaused = false

    /**
     * Not tied to the fragment lifecycle, so collection would keep running until the cancel in
     * onDestroy.
     */
    private var scope = CoroutineScope(Dispatchers.Main)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image_viewer, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also ends the imagesFlow collection started in observeImages.
        scope.cancel()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // Undoes the short-edges cutout mode set in onViewCreated, so the host activity gets
            // back default cutout handling.
            activity?.window?.attributes = activity?.window?.attributes?.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (activity != null) {
            // Pairs with the registration in onResume, so the receiver is only active while the
            // viewer is resumed.
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                chatReceiver!!
            )
            // When isPaused is true, the translucent flags, host toolbar and system bars are left
            // in their viewer state.
            if (!isPaused) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
                (activity as? ChatActivity)?.toolbar?.visibility = View.VISIBLE
                setSystemBarsVisible(activity, true)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.firstOrNull() == Manifest.permission.WRITE_EXTERNAL_STORAGE && context != null) {
            // A value other than 0 (PERMISSION_GRANTED) counts as denied; an empty result array
            // gives null and also shows the denial toast.
            if (grantResults.firstOrNull() != 0) {
                Toast.makeText(
                    context,
                    resources.getString(R.string.livechat_permission_storagedenied),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Saves the file of the currently selected page, as recorded by onPageSelected.
                ImageLoader.saveFileAsync(
                    context!!,
                    null,
                    currentFileName,
                    currentFile
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag before the window is switched back to the viewer's look below.
        isPaused = false
        if (activity != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
            (activity as? ChatActivity)?.toolbar?.visibility = View.GONE
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                chatReceiver!!, IntentFilter("201")
            )
        }
    }

    override fun usesParentToolbar(): Boolean {
        // True only once the activity's fragment manager has saved its state; false when there is
        // no activity.
        return activity?.supportFragmentManager?.isStateSaved ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the same view model instance and its image flow outlive this
        // fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(ImageViewerViewModel::class.java)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            activity?.window?.attributes = activity?.window?.attributes?.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        if (chatReceiver == null) {
            chatReceiver = ToolbarVisibilityReceiver(this)
        }

        imagePager = view.findViewById<ImagePager>(R.id.siq_imagepager)
        imagePager.setBackgroundColor(Color.BLACK)

        if (activity != null) {
            (activity as? ChatActivity)?.toolbar?.visibility = View.GONE
        }

        toolbar = view.findViewById<Toolbar>(R.id.siq_chatimagesview_toolbar)
        // adapter is lateinit and first assigned inside this block, so observeImages must stay
        // after that assignment or it would throw on access.
        toolbar.post {
            // The pager's adapter and the chat's pictures (the "chat_id" argument).
            adapter = ImageViewerAdapter()
            imagePager.adapter = adapter
            // Without a "chat_id" argument nothing is loaded and the pager stays empty.
            arguments?.getString("chat_id")?.let { chatId -> scope.launch { viewModel.loadMessages(chatId) } }
            imagePager.addOnPageChangeListener(ImagePageChangeListener())
            observeImages()
        }
    }

    private fun observeImages() {
        scope.launch {
            // collectLatest abandons work on an older list as soon as a newer one is emitted.
            viewModel.imagesFlow.collectLatest { list ->
                adapter.updateMessagesList(list)
                adapter.notifyDataSetChanged()
                for (i in list.indices) {
                    // The first item whose name matches is shown without animation; if none
                    // matches, the pager keeps its current position.
                    if (list[i].name == currentImageId) {
                        currentFile = list[i].file
                        imagePager.setCurrentItem(i, false)
                        break
                    }
                }
            }
        }
    }

    internal inner class ImagePageChangeListener() : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
        override fun onPageSelected(i: Int) {
            val imageList = viewModel.imagesFlow.value
            // Guards against a null list and against a page index beyond the latest list.
            if (imageList == null || i >= imageList.size) {
                return
            }
            val item = imageList[i]
            if (item != null) {
                currentImageId = item.name
                currentFileName = item.url ?: ""
                currentFileSize = item.createdTime
                MimeTypeMap.getFileExtensionFromUrl(currentFileName)
                currentFile = item.file
                // Title comes from the item's mimeType run through formatText and the markdown
                // parser, flattened to plain text.
                toolbar.title = MarkdownParser.getInstance().parse(ChatUtils.formatText(item.mimeType)).toString()
                // Subtitle joins the day label for createdTime with its full formatted form,
                // separated by a comma.
                toolbar.subtitle =
                    getDateLabel(currentFileSize) + ", " + currentFileSize.formattedFull
            }
        }

        override fun onPageScrollStateChanged(i: Int) {}
    }

    /**
     * Returns a today label, a yesterday label or a short date; it returns null when no resources
     * can be reached for the first two cases.
     */
    private fun getDateLabel(time: Long): String? {
        var dateText: String? = null
        val current = Calendar.getInstance()
        current[Calendar.HOUR_OF_DAY] = 0
        current[Calendar.MINUTE] = 0
        current[Calendar.SECOND] = 0
        current[Calendar.MILLISECOND] = 0
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        yesterday[Calendar.HOUR_OF_DAY] = 0
        yesterday[Calendar.MINUTE] = 0
        yesterday[Calendar.SECOND] = 0
        yesterday[Calendar.MILLISECOND] = 0
        // Falls back to the application's resources when the fragment is no longer attached
        var res = runCatching { resources }.getOrNull()
        // Both bounds are local midnights: a time at 10:00 today is past today's midnight and
        // gives the today label, and a time at 18:00 yesterday gives the yesterday label.
        if (time > current.timeInMillis) {
            if (res == null) {
                res = MobilistenInitProvider.application()?.resources
            }
            dateText = res?.getString(R.string.livechat_day_today)
        } else if (time > yesterday.timeInMillis) {
            if (res == null) {
                res = MobilistenInitProvider.application()?.resources
            }
            dateText = res?.getString(R.string.livechat_day_yesterday)
        } else {
            val fmt1 = SimpleDateFormat("yyyy", Locale.getDefault())
            // Formatting sets the formatter's internal calendar, so reading YEAR right after gives
            // the year of the last formatted time.
            fmt1.format(System.currentTimeMillis())
            val currentYear = fmt1.calendar[Calendar.YEAR]
            fmt1.format(time)
            // A time from earlier this year prints only month and day, while one from a previous
            // year also gets a two-digit year.
            val dateFormatter =
                if (currentYear == fmt1.calendar[Calendar.YEAR]) SimpleDateFormat("MMM dd", Locale.getDefault()) else SimpleDateFormat(
                    "MMM dd, yy",
                    Locale.getDefault()
                )
            dateText = dateFormatter.format(time)
        }
        return dateText
    }

    /** Closes the viewer. */
    fun dismiss() {
        // Pops the newest entry of the parent manager's back stack.
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
