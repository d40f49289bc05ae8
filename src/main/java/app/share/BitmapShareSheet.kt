/*
 * Bottom sheet for sharing one image, given as a content Uri, together with a text message.
 * newInstance packs the Uri, message and optional title into the arguments, and onCreate reads
 * them back. onViewCreated fills two four-column grids whose taps all go to handleOption. That
 * method either sends the image and message to the chosen target through SharingUtils and closes
 * the sheet, or decodes the image and saves it to the gallery. Where needed it asks for storage
 * permission first, and it reports a successful save with a snackbar anchored on rootView.
 */
package app.share

import android.Manifest
import android.content.Context
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.MultiLayoutBinding
import app.click.ActionClickListener
import app.click.ClickHandler
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.tokoko.and.R
import com.seldeno.android.utils.PermissionUtil
import androidx.activity.result.contract.ActivityResultContracts
import logging.Logger

class BitmapShareSheet : BottomSheetDialogFragment() {

    /**
     * Assigned only at the end of onViewCreated and used as the snackbar anchor, so a save
     * callback must not reach the snackbar before the view exists.
     */
    private lateinit var rootView: View
    private lateinit var bitmapUri: Uri
    private lateinit var sharingMessage: String
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access relies on that
     * window.
     */
    private var binding: MultiLayoutBinding? = null
    /**
     * Told about every tapped option before any sharing or saving, even when the fragment has no
     * activity.
     */
    var optionListener: OptionListener? = null

    /** Saves the image once the storage permission request returns. */
    private val storagePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            activity?.let { saveBitmap(it) }
        }

    /**
     * Only the exact label "Unduh Gambar" saves; any other label is passed as the target name to
     * SharingUtils.shareText. The save path leaves the sheet open so its snackbar stays visible,
     * while sharing dismisses it.
     */
    private fun handleOption(option: String) {
        optionListener?.onOptionSelected(option)
        val hostActivity = activity ?: return

        if (option == "Unduh Gambar") {
            // Runtime permissions exist only from API 23, so older devices save at once whatever
            // PermissionUtil reports.
            if (!PermissionUtil.hasStoragePermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                saveBitmap(hostActivity)
            }
        } else {
            SharingUtils.shareText(hostActivity, option, sharingMessage, bitmapUri)
            dismiss()
        }
    }

    /**
     * Decodes the full bitmap behind bitmapUri and hands it to SharingUtils under a
     * millisecond-timestamp name such as 1234567890123.png; the result arrives through onSaved.
     */
    fun saveBitmap(context: Context) {
        val fileName = "${System.currentTimeMillis()}.png"
        val uri = bitmapUri
        val onSaved: (Uri?) -> Unit = { savedUri ->
            if (savedUri != null && isAdded) {
                val snackbar = Snackbar.make(rootView, getString(R.string.image_gallery_saved), Snackbar.LENGTH_SHORT)
                snackbar.setAction(R.string.open, ActionClickListener(savedUri, this))
                snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                snackbar.show()
            }
        }
        try {
            // ImageDecoder exists only from API 28; older devices fall back to the deprecated
            // MediaStore call.
            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
            SharingUtils.saveBitmapToGallery(context, fileName, bitmap, onSaved)
        } catch (e: Exception) {
            Logger.tag("SharingUtils").logException(e)
            onSaved(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // A missing key throws on the !!, and absent arguments leave both lateinit fields
            // unset; newInstance always supplies both keys.
            bitmapUri = args.getParcelable<Uri>("bitmap_uri")!!
            sharingMessage = args.getString("sharing_message")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MultiLayoutBinding.inflateShareTray(inflater, container, false)
        return binding!!.rootView as CoordinatorLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.firstView as ImageView).setOnClickListener(ClickHandler(this))
        val ctx = context
        if (ctx != null) {
            // A null title, which newInstance stores when given null, falls back to the default
            // share tray string.
            val trayTitle = arguments?.getString("tray_title")
                ?: requireContext().getString(R.string.share_tray_title)
            (binding!!.secondView as TextView).text = trayTitle

            val socialTargets = SharingUtils.getInstalledShareTargets(requireContext(), SharingUtils.SharingResource.PRODUCT)
            (binding!!.thirdView as RecyclerView).apply {
                adapter = ShareOptionsAdapter(requireContext(), socialTargets) { handleOption(it) }
                layoutManager = GridLayoutManager(this@BitmapShareSheet.context, 4)
            }

            val imageActions = SharingUtils.imageOnlyShareOptions
            (binding!!.fourthView as RecyclerView).apply {
                adapter = ShareOptionsAdapter(requireContext(), imageActions) { handleOption(it) }
                layoutManager = GridLayoutManager(this@BitmapShareSheet.context, 4)
            }
        }
        rootView = view
    }

    interface OptionListener {
        fun onOptionSelected(option: String)
    }

    companion object {
        /**
         * Values go into arguments rather than fields, so they survive the fragment being
         * recreated.
         */
        fun newInstance(bitmapUri: Uri, sharingMessage: String, trayTitle: String?): BitmapShareSheet =
            BitmapShareSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("bitmap_uri", bitmapUri)
                    putString("sharing_message", sharingMessage)
                    putString("tray_title", trayTitle)
                }
            }
    }
}
