/*
 * Shows a bottom sheet of share targets for one coupon of one store, both passed as parcelable
 * arguments by newInstance and read back in onCreate. onViewCreated fills two four-column grids
 * through ShareOptionsAdapter, one with installed targets from SharingUtils and one with
 * image-only options, and every tap goes to shareVoucher. shareVoucher logs an analytics event,
 * then either saves the coupon image or hands it to the picked target. Saving needs storage
 * permission on API 23 and up; when it is missing, the request comes back through
 * onRequestPermissionsResult under code 331, which retries the save, and a returned uri shows a
 * snackbar.
 */
package app.share

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AnalyticsTracker2
import app.analytics.AnalyticsTracker2.EventParams
import app.click.ActionClickListener
import app.click.ClickHandler
import logging.Logger
import binding.MultiLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType
import com.seldeno.android.models.StoreModel
import com.seldeno.android.utils.PermissionUtil
import com.tokoko.and.R
import org.json.JSONException

class ShareBottomSheet: BottomSheetDialogFragment() {
    /**
     * Set at the end of onViewCreated and used only as the anchor view for the saved-image
     * snackbar.
     */
    private lateinit var rootView: View
    private lateinit var store: StoreModel
    private lateinit var coupon: Coupon

    /**
     * Non-null only between onCreateView and onDestroyView, so the sheet holds no views after they
     * are destroyed.
     */
    private var binding: MultiLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The !! calls require both keys whenever arguments exist, and newInstance always
            // writes both. With no arguments at all, both lateinit fields stay unset and their
            // first read throws.
            store = arguments!!.getParcelable("store")!!
            coupon = arguments!!.getParcelable("coupon")!!

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = MultiLayoutBinding.inflateShareTray(inflater, container, false)
        // The inflated layout's root must be a CoordinatorLayout or this cast fails.
        return binding!!.rootView as CoordinatorLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            // Code 331 matches the request made in shareVoucher. An empty result, as when the
            // request is cancelled, falls through to the warning toast.
            331 -> if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                context?.let {
                    // Repeats the save path of shareVoucher with false and no dismiss, so the
                    // sheet stays open to show the snackbar.
                    SharingUtils.showCouponShareDialog(it, "Unduh Gambar", store, coupon, false) { uri ->
                        uri?.let {
                            showSavedSnackbar(this, uri)
                        }

                    }
                }
            } else {
                Toast.makeText(context, resources.getString(R.string.storage_permission_warning), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.firstView as ImageView).setOnClickListener(ClickHandler(this))
        // Both grids are filled only while a context is attached. Each one routes taps back to
        // shareVoucher with the tapped label.
        if (context != null) {
            SharingUtils.getInstalledShareTargets(requireContext(), SharingUtils.SharingResource.COUPON).let {
                (binding!!.thirdView as RecyclerView).adapter = ShareOptionsAdapter(requireContext(), it) { option->
                    shareVoucher(this, option)
                }
                (binding!!.thirdView as RecyclerView).layoutManager = GridLayoutManager(context,4)
            }

            SharingUtils.imageOnlyShareOptions.let{
                (binding!!.fourthView as RecyclerView).adapter = ShareOptionsAdapter(requireContext(), it) { option->
                    shareVoucher(this, option)
                }
                (binding!!.fourthView as RecyclerView).layoutManager = GridLayoutManager(context,4)
            }
        }
        rootView = view
    }
    companion object {
        private const val DEFAULT_CODE = 0

        /**
         * This method handles share selection by getting the required attribute
         * for each events and sharing the coupon.
         */
        private fun shareVoucher(sheet: ShareBottomSheet, option: String) {
            val coupon = sheet.coupon
            // FLAT coupons report flatDiscount, and any other type reports percentageDiscount as a
            // Long, for example 15 becomes 15L.
            val discountAmount = if (coupon.couponType == CouponType.FLAT.name) coupon.flatDiscount else coupon.percentageDiscount?.toLong()
            // Only PERCENTAGE coupons carry a maximum discount. Every other type logs 0.
            val maxDiscount = if (coupon.couponType == CouponType.PERCENTAGE.name) coupon.maximumDiscount else DEFAULT_CODE.toLong()
            val couponName = coupon.couponName
            val numberOfCoupons = coupon.numberOfCoupons
            val code = coupon.discountCode
            val couponType = coupon.couponType
            val minimumPurchase = coupon.minimumPurchase
            val active = coupon.active
            // Null fields become "", 0 or false, so each key is always sent. A JSONException is
            // logged, and the event is still sent with the keys put before it.
            EventParams().apply {
                try {
                    put("voucher_name", couponName ?: "")
                    put("quota", numberOfCoupons ?: DEFAULT_CODE)
                    put("voucher_code", code ?: "")
                    put("discount_type", couponType ?: "")
                    put("discount_nominal", discountAmount ?: DEFAULT_CODE.toLong())
                    put("minimum_purchase", minimumPurchase ?: DEFAULT_CODE.toLong())
                    put("maximum_discount", maxDiscount ?: DEFAULT_CODE.toLong())
                    put("active", active ?: false)
                    put("app_to_share", option)
                } catch (e: JSONException) {
                    Logger.error(e)
                }
            }.let {
                AnalyticsTracker2.instance.logEvent("marketing_voucher_tap_share", it)
            }
            sheet.context?.let {
                // This label is the only one that saves the image locally. Below API 23 storage
                // permission is granted at install, so no runtime check is made.
                if(option == "Unduh Gambar"){
                    if (PermissionUtil.hasStoragePermission() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                        SharingUtils.showCouponShareDialog(it, option, sheet.store, sheet.coupon, false) { uri ->
                            uri?.let { showSavedSnackbar(sheet, uri) }
                        }
                    } else sheet.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 331)

                }
                else {
                    // Other targets pass true, ignore the callback and close the sheet right away.
                    SharingUtils.showCouponShareDialog(it, option, sheet.store, sheet.coupon, true) { }
                    sheet.dismiss()
                }

            }
        }
        private fun showSavedSnackbar(sheet: ShareBottomSheet, uri: Uri) {
            // The save callback may arrive after the sheet has been detached. In that case, no
            // snackbar is shown.
            if (sheet.isAdded) {
                Snackbar.make(sheet.rootView, sheet.getString(R.string.image_gallery_saved), Snackbar.LENGTH_SHORT).apply {
                    // The action hands the saved uri to ActionClickListener.
                    setAction(R.string.open, ActionClickListener(uri, sheet))
                    setActionTextColor(ContextCompat.getColor(sheet.requireContext(), R.color.colorPrimary))
                    show()
                }
            }
        }

        /** Creates share bottom sheet instance */
        fun newInstance(store: StoreModel, coupon: Coupon) = ShareBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable("store", store)
                putParcelable("coupon", coupon)
            }
        }
    }
}
