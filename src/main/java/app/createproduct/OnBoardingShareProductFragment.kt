/*
 * Shows a product share card at the end of onboarding, filled from the injected store session and
 * the activity-scoped product view model. onCreateView inflates the layout, looks up every child
 * view and keeps them in a binding until onDestroyView clears it. onViewCreated then writes the
 * store name, address, link, first product image, name and prices into that binding and attaches
 * click listeners. shareStore sends a text message about the store, preferring WhatsApp and
 * falling back to a chooser. captureViewAsBitmap and saveBitmapToFile render a view into a bitmap
 * and write it as a JPEG into the app's private files directory.
 */
package app.createproduct

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import app.analytics.AnalyticsTracker2
import app.callbacks.StoreSession
import binding.OnBoardingShareProductBinding
import androidx.viewbinding.ViewBindings

import com.tokoko.and.R
import com.seldeno.android.create_store.ui.product.OnBoardingAddProductViewModel
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.loadImage

import java.io.File
import java.io.OutputStream

import kotlin.random.Random

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class OnBoardingShareProductFragment : Fragment(R.layout.on_boarding_share_product_fragment) {
    /**
     * Injected through Koin, so it comes from the dependency graph rather than from this
     * fragment's own lifecycle.
     */
    val storeViewModel: StoreSession by inject()

    /**
     * Scoped to the host activity, so it reads the product that earlier onboarding screens in the
     * same activity filled in.
     */
    val productViewModel: OnBoardingAddProductViewModel by activityViewModels()

    /**
     * Create a file Object and saving image into it
     */
    fun saveBitmapToFile(bitmap: Bitmap?): File? {
        // Stays null when any step throws, so callers get null on failure instead of an exception.
        var file: File? = null

        try {
            BitmapFactory.Options().apply {
                inJustDecodeBounds = false
            }
            // A null bitmap gives 0 by 0 here, resizedImage stays null and compress is skipped, so
            // an empty file is still created and returned.
            val width = bitmap?.width ?: 0
            val height = bitmap?.height ?: 0
            val resizedImage: Bitmap? = bitmap?.let { Bitmap.createScaledBitmap(it, width, height, true) }
            // Random.nextInt() can be negative, which gives names such as "Image-42.jpeg"; a clash
            // with an existing name overwrites that file.
            val imageFile = File(activity?.filesDir, "Image" + Random.nextInt() + ".jpeg")
            // openFileOutput takes only the name and writes into filesDir, which is the same
            // directory imageFile points at, so the returned path matches the written file.
            val fOut: OutputStream = requireActivity().openFileOutput(imageFile.name, Context.MODE_PRIVATE)
            // Quality 100 is the highest JPEG quality, so the saved image keeps as much detail as
            // the format allows.
            resizedImage?.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
            fOut.flush()
            fOut.close()
            file = File(imageFile.absolutePath)
        } catch (e: Exception) {
            // The error is only logged; the caller sees it only as a null result.
            Log.e("error", e.toString())
        }
        return file
    }

    /**
     * Convert View into Bitmap
     */
    fun captureViewAsBitmap(view: View): Bitmap {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Drawing the background first puts it under the view's own content on the same canvas.
        view.background?.draw(canvas)
        view.draw(canvas)

        return bitmap
    }

    fun shareStore() {
        // Runs on the fragment's lifecycle scope, so the work is cancelled if the fragment is
        // destroyed before it starts.
        lifecycleScope.launch {
            AnalyticsTracker2.instance.logSimpleEvent("onboarding_share_tap_share")
            // Fills the {storeName}, {storelink} and {storebaseurl} placeholders; a missing store
            // model turns the first two into empty strings.
            val shareMsg = resources.getString(R.string.store_share_message)
                .replace("{storeName}", storeViewModel.getStoreModel()?.storeName.orEmpty())
                .replace("{storelink}", storeViewModel.getStoreModel()?.storeLink.orEmpty())
                .replace("{storebaseurl}", resources.getString(R.string.base_domain))
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareMsg)
                // Restricting the intent to WhatsApp lets the resolveActivity check below tell
                // whether that app can handle it.
                setPackage("com.whatsapp")
            }
            // When WhatsApp can handle the intent, HomeScreen is put under the share intent so
            // that backing out of WhatsApp lands on the home screen, and this activity is
            // finished.
            if (shareIntent.resolveActivity(requireActivity().packageManager) != null) {
                TaskStackBuilder.create(activity).run {
                    addNextIntent(Intent(activity, HomeScreen::class.java))
                    addNextIntentWithParentStack(shareIntent)
                    startActivities()
                }
                activity?.finish()
            } else {
                // Clearing the package opens the share to any app that accepts plain text.
                shareIntent.setPackage(null)
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        resources.getString(R.string.share),
                    ),
                )
            }
        }
    }

    /**
     * Nullable because it exists only between onCreateView and onDestroyView; every use goes
     * through a safe call.
     */
    var binding: OnBoardingShareProductBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.on_boarding_share_product_fragment, container, false)

        // Every child view is required; the first one missing aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val guidelineBottom = ViewBindings.findChildViewById(view, R.id.guidelineBottom) as Guideline?
            ?: missingView(R.id.guidelineBottom)
        val guidelineEnd = ViewBindings.findChildViewById(view, R.id.guidelineEnd) as Guideline?
            ?: missingView(R.id.guidelineEnd)
        val guidelineStart = ViewBindings.findChildViewById(view, R.id.guidelineStart) as Guideline?
            ?: missingView(R.id.guidelineStart)
        val guidelineTop = ViewBindings.findChildViewById(view, R.id.guidelineTop) as Guideline?
            ?: missingView(R.id.guidelineTop)
        val ivClose = ViewBindings.findChildViewById(view, R.id.ivClose) as AppCompatImageView?
            ?: missingView(R.id.ivClose)
        val ivProduct = ViewBindings.findChildViewById(view, R.id.ivProduct) as AppCompatImageView?
            ?: missingView(R.id.ivProduct)
        val ivProductImage = ViewBindings.findChildViewById(view, R.id.ivProductImage) as ConstraintLayout?
            ?: missingView(R.id.ivProductImage)
        val tvDiscPercent = ViewBindings.findChildViewById(view, R.id.tvDiscPercent) as AppCompatTextView?
            ?: missingView(R.id.tvDiscPercent)
        val tvDiscountedPriceShare =
            ViewBindings.findChildViewById(view, R.id.tvDiscountedPriceShare) as AppCompatTextView?
                ?: missingView(R.id.tvDiscountedPriceShare)
        val tvLabelDiscPercent =
            ViewBindings.findChildViewById(view, R.id.tvLabelDiscPercent) as AppCompatTextView?
                ?: missingView(R.id.tvLabelDiscPercent)
        val tvPrice = ViewBindings.findChildViewById(view, R.id.tvPrice) as AppCompatTextView?
            ?: missingView(R.id.tvPrice)
        val tvProductName = ViewBindings.findChildViewById(view, R.id.tvProductName) as AppCompatTextView?
            ?: missingView(R.id.tvProductName)
        val tvShare = ViewBindings.findChildViewById(view, R.id.tvShare) as AppCompatTextView?
            ?: missingView(R.id.tvShare)
        val tvStoreAddress = ViewBindings.findChildViewById(view, R.id.tvStoreAddress) as AppCompatTextView?
            ?: missingView(R.id.tvStoreAddress)
        val tvStoreLink = ViewBindings.findChildViewById(view, R.id.tvStoreLink) as AppCompatTextView?
            ?: missingView(R.id.tvStoreLink)
        val tvStoreName = ViewBindings.findChildViewById(view, R.id.tvStoreName) as AppCompatTextView?
            ?: missingView(R.id.tvStoreName)
        val viewDiscount = ViewBindings.findChildViewById(view, R.id.viewDiscount) as LinearLayout?
            ?: missingView(R.id.viewDiscount)
        val viewProductShare = ViewBindings.findChildViewById(view, R.id.viewProductShare) as ConstraintLayout?
            ?: missingView(R.id.viewProductShare)
        val viewShare = ViewBindings.findChildViewById(view, R.id.viewShare) as ConstraintLayout?
            ?: missingView(R.id.viewShare)

        // The layout's root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = OnBoardingShareProductBinding(
            root,
            guidelineBottom,
            guidelineEnd,
            guidelineStart,
            guidelineTop,
            ivClose,
            ivProduct,
            ivProductImage,
            tvDiscPercent,
            tvDiscountedPriceShare,
            tvLabelDiscPercent,
            tvPrice,
            tvProductName,
            tvShare,
            tvStoreAddress,
            tvStoreLink,
            tvStoreName,
            viewDiscount,
            viewProductShare,
            viewShare,
        )
        return root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both views start the same share flow: the product card as a picture (ShareStoreImageCoroutine).
        binding?.viewLineVertical?.setOnClickListener(OnboardingClickListener(this, 0))
        binding?.stockIconView?.setOnClickListener(OnboardingClickListener(this, 0))
        // Close goes on to the home screen.
        binding?.ivClose?.setOnClickListener(OnboardingClickListener(this, 1))
        binding?.optionsButton?.text = storeViewModel.getStoreModel()?.storeName
        binding?.availabilityStatusText?.text = storeViewModel.getStoreModel()?.address
        // The store link is appended to a fixed prefix; a null store model produces the text
        // "null" after the slash.
        binding?.productNameText?.text = "Beli di :\nshop.example/" + storeViewModel.getStoreModel()?.storeLink
        // Only the first product image is shown, and the image view is left as it is when the list
        // is empty.
        if (productViewModel.product.productImage.isNotEmpty()) {
            binding?.stockBgImage?.loadImage(productViewModel.product.productImage[0])
        }
        binding?.stockPriceText?.text = productViewModel.product.productName
        // A nonzero discounted price switches to the discount layout, with the original price
        // struck through in red and the discount label shown.
        if (productViewModel.product.priceDiscounted != ZERO.toLong()) {
            binding?.inventoryEnabledLayout?.isVisible = true
            binding?.priceText?.isVisible = true
            binding?.productPriceText?.setTextColor(resources.getColor(R.color.red))
            val text = " " + productViewModel.product.price.formatRupiahWithDefaults()
            val stringBuilder = SpannableString(text)
            val strikeSpan = StrikethroughSpan()
            // The span covers the whole string including the leading space, so the space is struck
            // through too.
            stringBuilder.setSpan(strikeSpan, 0, text.length, 0)
            binding?.productPriceText?.text = stringBuilder
            binding?.priceText?.text =
                " " +
                productViewModel.product.priceDiscounted.formatRupiahWithDefaults()
            // Long arithmetic truncates: price 100000 with priceDiscounted 75000 gives 25000 * 100
            // / 100000 = 25, shown as "25%", and 66667 gives 33.
            val priceDiscount = (
                (productViewModel.product.price - productViewModel.product.priceDiscounted) * 100 / productViewModel.product.price
            )
            binding?.stockCountText?.text = priceDiscount.toString() + "%"
        } else {
            // Without a discount only the regular price is shown, in the primary color and without
            // strikethrough.
            binding?.priceText?.isVisible = false
            binding?.productPriceText?.setTextColor(resources.getColor(R.color.colorPrimary))
            binding?.productPriceText?.text = " " + productViewModel.product.price.formatRupiahWithDefaults()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment keeps no views after its view is destroyed.
        binding = null
    }

    companion object {
        /**
         * Compared as a Long against priceDiscounted to mean no discount.
         */
        const val ZERO = 0
    }
}
