/*
 * Bottom sheet for sharing a store, or one of its products or categories, through social apps,
 * SMS, the clipboard or a gallery save. onCreate reads the store and the optional product and
 * category from the arguments. onViewCreated picks which option lists to show from which of those
 * is set. Every tap goes to handleOption, which first logs an analytics event and then dispatches
 * on the option label. Where product and category are both set, product wins throughout. A save
 * that needs storage permission is requested with code 331 and finished in
 * onRequestPermissionsResult. Snackbars use rootView, which is set at the end of onViewCreated.
 */
package app.share

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker2
import binding.MultiLayoutBinding
import app.click.ActionClickListener
import app.click.ClickHandler
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.tokoko.and.R
import com.seldeno.android.models.Category
import com.seldeno.android.models.Products
import com.seldeno.android.models.StoreModel
import com.seldeno.android.utils.PermissionUtil
import com.seldeno.android.utils.copyToClipboard
import logging.Logger
import org.json.JSONException

/**
 * Covers the deprecated fragment permission methods and the Bundle.getParcelable calls used below.
 */
@Suppress("DEPRECATION")
class StoreShareSheet : BottomSheetDialogFragment() {

    private lateinit var rootView: View
    /**
     * Required, while product and category may be null; when both are null the sheet shares the
     * store itself.
     */
    private lateinit var store: StoreModel
    private var product: Products? = null
    private var category: Category? = null
    private var binding: MultiLayoutBinding? = null

    /**
     * Shows the saved-image snackbar with an open action only when a Uri came back and the
     * fragment is still added.
     */
    private fun showSavedSnackbar(savedUri: Uri?) {
        if (savedUri != null && isAdded) {
            val snackbar = Snackbar.make(rootView, getString(R.string.image_gallery_saved), Snackbar.LENGTH_SHORT)
            snackbar.setAction(R.string.open, ActionClickListener(savedUri, this))
            snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            snackbar.show()
        }
    }

    private fun handleOption(option: String) {
        // Tracks analytics
        if (product != null) {
            val param = AnalyticsTracker2.EventParams()
            try {
                // put may throw JSONException; catching it lets the event still be logged.
                param.put("app_to_share", option)
            } catch (e: JSONException) {
                // the event is logged without the parameter
            }
            AnalyticsTracker2.instance.logEvent("product_tap_share_product", param)
        } else if (category != null) {
            val param = AnalyticsTracker2.EventParams()
            try {
                param.put("app_to_share", option)
            } catch (e: JSONException) {
                // the event is logged without the parameter
            }
            AnalyticsTracker2.instance.logEvent("category_tap_share_category", param)
        } else {
            val param = AnalyticsTracker2.EventParams()
            try {
                param.put("app_to_share", option)
            } catch (e: JSONException) {
                // the event is logged without the parameter
            }
            AnalyticsTracker2.instance.logEvent("home_tap_share", param)
        }

        // Analytics has already been recorded by the time this returns, even when nothing else
        // runs.
        val ctx = context ?: return
        when (option) {
            "Unduh Gambar" -> {
                // Store-only sharing has no product or category image, so this option does nothing
                // then.
                if (product == null && category == null) return
                if (!PermissionUtil.hasStoragePermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Code 331 is matched in onRequestPermissionsResult, which repeats this save
                    // once the permission is granted.
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 331)
                    return
                }
                // The save passes false and shows a snackbar with the result; the sheet stays
                // open.
                product?.let { p ->
                    SharingUtils.showProductShareDialog(ctx, option, store, p, false) { savedUri ->
                        showSavedSnackbar(savedUri)
                    }
                    return
                }
                category?.let { c ->
                    SharingUtils.showCategoryShareDialog(ctx, option, store, c, false) { savedUri ->
                        showSavedSnackbar(savedUri)
                    }
                    return
                }
            }
            "SMS" -> {
                // Opens the SMS app with the share text prefilled; if no app can handle it, the
                // error is only logged.
                val smsIntent = Intent(Intent.ACTION_VIEW)
                smsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                smsIntent.data = Uri.parse("sms:")
                smsIntent.putExtra("sms_body", buildShareText(ctx, store, product, category))
                try {
                    ctx.startActivity(smsIntent)
                } catch (e: ActivityNotFoundException) {
                    Logger.logException(e)
                }
                // Dismissed whether or not the SMS app opened.
                dismiss()
            }
            "Salin Info" -> {
                // Copies the same text the SMS branch sends; the sheet stays open so the snackbar
                // is visible.
                val shareText = buildShareText(ctx, store, product, category)
                copyToClipboard(ctx, shareText, false)
                Snackbar.make(rootView, getString(R.string.clipboard_success), Snackbar.LENGTH_SHORT).show()
            }
            else -> {
                // Copied into locals so the null checks can smart-cast the mutable fields.
                val p = product
                val c = category
                if (p != null) {
                    // Passes true with an empty callback, unlike the save branch, which passes
                    // false and shows a snackbar.
                    SharingUtils.showProductShareDialog(ctx, option, store, p, true) { _ -> }
                } else if (c != null) {
                    SharingUtils.showCategoryShareDialog(ctx, option, store, c, true) { _ -> }
                } else {
                    // Store-only case: plain text with the store message, sent straight to an app
                    // rather than through a SharingUtils dialog.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    shareIntent.type = "text/plain"
                    val storeShareMessage = SharingUtils.getStoreShareMessage(ctx, store)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, storeShareMessage)
                    var sendingTwitterList = false
                    // Each listed label restricts the intent to the package stored under the same
                    // key; a missing key yields setPackage(null), and an unlisted label leaves the
                    // intent open to any text/plain handler.
                    when (option) {
                        "WhatsApp" -> shareIntent.setPackage(SharingUtils.storePackageNames["WhatsApp"])
                        "WA Bisnis" -> shareIntent.setPackage(SharingUtils.storePackageNames["WA Bisnis"])
                        "Facebook" -> shareIntent.setPackage(SharingUtils.storePackageNames["Facebook"])
                        "Twitter" -> shareIntent.setPackage(SharingUtils.storePackageNames["Twitter"])
                        "Messenger" -> shareIntent.setPackage(SharingUtils.storePackageNames["Messenger"])
                        "Telegram" -> shareIntent.setPackage(SharingUtils.storePackageNames["Telegram"])
                        "Line" -> shareIntent.setPackage(SharingUtils.storePackageNames["Line"])
                        "IG Story" -> shareIntent.setPackage(SharingUtils.storePackageNames["IG Story"])
                        "IG Post" -> shareIntent.setPackage(SharingUtils.storePackageNames["IG Post"])
                        "Lain" -> {
                            // "Lain" opens the system chooser instead, and the flag stops the same
                            // intent from also being started below.
                            sendingTwitterList = true
                            ctx.startActivity(Intent.createChooser(shareIntent, ctx.resources.getString(R.string.share)))
                        }
                    }
                    if (!sendingTwitterList) {
                        try {
                            ctx.startActivity(shareIntent)
                        } catch (e: ActivityNotFoundException) {
                            Logger.logException(e)
                        }
                    }
                }
                // Every branch for other labels dismisses the sheet, including the SharingUtils
                // dialog paths.
                dismiss()
            }
        }
    }

    /**
     * Chooses a message with the same precedence as handleOption; the product message gets only
     * the store name, and the category message gets the whole store model.
     */
    fun buildShareText(context: Context, storeModel: StoreModel, product: Products?, category: Category?): String =
        if (product != null) {
            SharingUtils.getProductShareMessage(context, product, storeModel.storeName.toString())
        } else if (category != null) {
            SharingUtils.getCategoryShareMessage(context, category, storeModel)
        } else {
            SharingUtils.getStoreShareMessage(context, storeModel)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // A missing store throws on the !!, while product and category may simply be null.
            store = args.getParcelable<StoreModel>("store")!!
            product = args.getParcelable("product")
            category = args.getParcelable("category")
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

    /**
     * Completes a save deferred by the 331 request, again preferring product over category.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 331) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                product?.let { p ->
                    context?.let { ctx ->
                        SharingUtils.showProductShareDialog(ctx, "Unduh Gambar", store, p, false) { savedUri ->
                            showSavedSnackbar(savedUri)
                        }
                    }
                    return
                }
                category?.let { c ->
                    context?.let { ctx ->
                        SharingUtils.showCategoryShareDialog(ctx, "Unduh Gambar", store, c, false) { savedUri ->
                            showSavedSnackbar(savedUri)
                        }
                    }
                    return
                }
            } else {
                // Shown on denial; the save is not retried.
                Toast.makeText(context, resources.getString(R.string.storage_permission_warning), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.firstView as ImageView).setOnClickListener(ClickHandler(this))
        val ctx = context
        if (ctx != null) {
            // A category share uses the PRODUCT target set too; only the store-only case uses
            // STORE.
            val resourceType = if (product == null && category == null) {
                SharingUtils.SharingResource.STORE
            } else {
                SharingUtils.SharingResource.PRODUCT
            }
            val socialTargets = SharingUtils.getInstalledShareTargets(requireContext(), resourceType)
            (binding!!.thirdView as RecyclerView).apply {
                adapter = ShareOptionsAdapter(requireContext(), socialTargets) { handleOption(it) }
                layoutManager = GridLayoutManager(this@StoreShareSheet.context, 4)
            }
            // Store-only sharing gets the basic list, and product or category sharing gets the
            // product list.
            val imageActions = if (product == null && category == null) {
                SharingUtils.basicShareOptions
            } else {
                SharingUtils.productShareOptions
            }
            (binding!!.fourthView as RecyclerView).apply {
                adapter = ShareOptionsAdapter(requireContext(), imageActions) { handleOption(it) }
                layoutManager = GridLayoutManager(this@StoreShareSheet.context, 4)
            }
        }
        // Set last, so snackbars in handleOption and showSavedSnackbar need onViewCreated to have
        // finished.
        rootView = view
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
