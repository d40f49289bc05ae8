/*
 * Renders a product, coupon or category card into a detached view, turns it into a bitmap, and
 * then sends it to a chosen app, saves it to the gallery, or both. Each show*ShareDialog method
 * inflates and fills a layout. If there is an image to fetch, Glide loads it and one of the three
 * listener classes calls shareContent once the image is set or has failed; otherwise shareContent
 * runs at once. shareContent measures, lays out and draws the view, writes a private PNG exposed
 * through FileProvider, and builds an ACTION_SEND intent. The intent is aimed at the package
 * mapped from the picked label, and the message comes from a string-resource template whose brace
 * placeholders are filled in. For the download label it also writes a public PNG and reports
 * through the caller's callback.
 */
package app.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.makeramen.roundedimageview.RoundedImageView
import com.tokoko.and.R
import com.seldeno.android.models.Category
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType
import com.seldeno.android.models.Products
import com.seldeno.android.models.StoreModel
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import logging.Logger
import java.io.File
import java.io.FileOutputStream

/**
 * Every member sits in the companion object, so callers use SharingUtils.methodName(...) without
 * an instance, and the class keeps no instance state.
 */
public class SharingUtils {
    /**
     * Chooses which branch of shareContent runs. getInstalledShareTargets returns
     * storePackageNames for STORE and productPackageNames for the other three values.
     */
    public enum class SharingResource {
        STORE,
        PRODUCT,
        COUPON,
        CATEGORY
    }

    companion object {
        /**
         * Maps the visible option label to an Android package name. The keys are the same strings
         * that shareContent and shareText match in their when blocks, so renaming a label here
         * without changing those blocks breaks the routing.
         */
        val storePackageNames = mapOf(
            Pair("WhatsApp", "com.whatsapp"),
            Pair("WA Bisnis", "com.whatsapp.w4b"),
            Pair("Facebook", "com.facebook.katana"),
            Pair("Messenger", "com.facebook.orca"),
            Pair("Line", "jp.naver.line.android"),
            Pair("Twitter", "com.twitter.android"),
            Pair("Telegram", "org.telegram.messenger")
        )
        /**
         * Option labels not tied to a package. Of these, only "Lain" has a case in the routing
         * when blocks. The others leave the intent with no package, so the system decides who
         * handles it.
         */
        val basicShareOptions = listOf<String>(
            "Salin Info",
            "SMS",
            "Lain"
        )
        /**
         * "IG Story" and "IG Post" map to the same package. Both labels therefore appear, or both
         * are missing, in getInstalledShareTargets. mapOf keeps insertion order, so that list
         * follows the order written here. Coupon and category sharing look up packages in this map
         * too.
         */
        val productPackageNames = mapOf(
            Pair("WhatsApp", "com.whatsapp"),
            Pair("WA Bisnis", "com.whatsapp.w4b"),
            Pair("IG Story", "com.instagram.android"),
            Pair("IG Post", "com.instagram.android"),
            Pair("Facebook", "com.facebook.katana"),
            Pair("Messenger", "com.facebook.orca"),
            Pair("Line", "jp.naver.line.android"),
            Pair("Twitter", "com.twitter.android"),
            Pair("Telegram", "org.telegram.messenger")
        )

        /**
         * Adds "Unduh Gambar", the exact label shareContent checks before writing the rendered
         * bitmap to the gallery.
         */
        val productShareOptions = listOf<String>(
            "Salin Info",
            "SMS",
            "Lain",
            "Unduh Gambar"
        )

        /**
         * Only the system chooser and the gallery download, neither of which needs a specific app
         * to be installed.
         */
        public val imageOnlyShareOptions = listOf<String>(
            "Lain",
            "Unduh Gambar"
        )

        /**
         * Glide listener that delays the snapshot of the product card until its image slot is
         * filled. It keeps every argument shareContent needs. Both success and failure call
         * shareContent, so a share or download is attempted either way.
         */
        private class ProductImageCallback(
            private val imageView: AppCompatImageView,
            private val rootView: View,
            private val context: Context,
            private val pickedSharingOption: String,
            private val products: Products,
            private val store: StoreModel,
            private val shouldShare: Boolean,
            private val callback: (Uri?) -> Unit
        ) : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Set here rather than left to Glide: returning false lets Glide deliver the
                // drawable to the view only after this method returns, which is too late for the
                // synchronous draw inside shareContent.
                imageView.setImageDrawable(resource)
                shareContent(
                    rootView, context, pickedSharingOption, products, store, shouldShare, callback,
                    SharingResource.PRODUCT, null, null
                )
                // False keeps Glide's normal handling, so the target still receives the resource.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Puts a placeholder in the slot so the snapshot does not show an empty image area
                // after a failed load.
                imageView.setImageResource(R.drawable.no_image)
                shareContent(
                    rootView, context, pickedSharingOption, products, store, shouldShare, callback,
                    SharingResource.PRODUCT, null, null
                )
                // False lets Glide go on with its usual failure handling for the target.
                return false
            }

        }

        /**
         * Same pattern as ProductImageCallback, but it waits on the store logo in the coupon card.
         * It passes a null product and the coupon, with the COUPON resource type.
         */
        private class CouponImageCallback(
            private val imageView: RoundedImageView,
            private val rootView: View,
            private val context: Context,
            private val pickedSharingOption: String,
            private val store: StoreModel,
            private val shouldShare: Boolean,
            private val callback: (Uri?) -> Unit,
            private val coupon: Coupon
        ) : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Must be set before shareContent draws the view, for the same reason as in the
                // product listener.
                imageView.setImageDrawable(resource)
                shareContent(
                    rootView,
                    context,
                    pickedSharingOption,
                    null,
                    store,
                    shouldShare,
                    callback,
                    SharingResource.COUPON,
                    coupon,
                    null
                )
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // The placeholder keeps the logo area filled in the rendered coupon image.
                imageView.setImageResource(R.drawable.no_image)
                shareContent(
                    rootView,
                    context,
                    pickedSharingOption,
                    null,
                    store,
                    shouldShare,
                    callback,
                    SharingResource.COUPON,
                    coupon,
                    null
                )
                return false
            }

        }

        /**
         * Same pattern for the category card. It waits on the category logo, then passes the
         * category with the CATEGORY resource type.
         */
        private class CategoryImageCallback(
            private val imageView: AppCompatImageView,
            private val rootView: View,
            private val context: Context,
            private val pickedSharingOption: String,
            private val store: StoreModel,
            private val shouldShare: Boolean,
            private val callback: (Uri?) -> Unit,
            private val category: Category
        ) : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Set before the snapshot; Glide's own delivery to the view would only happen
                // after this returns.
                imageView.setImageDrawable(resource)
                shareContent(
                    rootView, context, pickedSharingOption, null, store, shouldShare, callback,
                    SharingResource.CATEGORY, null, category
                )
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // The placeholder keeps the category image area filled when the logo cannot be
                // loaded.
                imageView.setImageResource(R.drawable.no_image)
                shareContent(
                    rootView, context, pickedSharingOption, null, store, shouldShare, callback,
                    SharingResource.CATEGORY, null, category
                )
                return false
            }

        }


        /**
         * Nothing is shown on screen here. The layout is inflated without a parent and is only
         * drawn into a bitmap by shareContent, directly or through ProductImageCallback. The
         * callback is only reached when pickedSharingOption is "Unduh Gambar".
         */
        fun showProductShareDialog(
            context: Context,
            pickedSharingOption: String,
            model: StoreModel,
            products: Products,
            shouldShare: Boolean,
            callback: (Uri?) -> Unit
        ) {
            // Inflated with a null parent so the view stays detached. Its size comes entirely from
            // the measure pass in shareContent.
            var dialogView = LayoutInflater.from(context).inflate(R.layout.product_share_layout, null, false)
            // A non-blank newStoreLink overrides storeLink. For example, storeLink "abc" with
            // newStoreLink "xyz" gives "xyz", while newStoreLink " " keeps "abc". A null storeLink
            // becomes an empty string.
            var storeLink = model.storeLink ?: ""
            if (model.newStoreLink?.isNotBlank() == true) {
                storeLink = model.newStoreLink ?: ""
            }
            dialogView.findViewById<AppCompatTextView>(R.id.store_name).text = model.storeName
            // The store slug is appended directly after the fixed host text, with no encoding.
            dialogView.findViewById<AppCompatTextView>(R.id.store_link).text = "Beli di :\nshop.example/$storeLink"
            dialogView.findViewById<AppCompatTextView>(R.id.product_name).text = products.productName
            // A discounted price of 0 means there is no discount. Any other value switches the
            // card to the two-price layout.
            if (products.priceDiscounted != 0L) {
                dialogView.findViewById<View>(R.id.discount_container).show()
                dialogView.findViewById<View>(R.id.product_price_discounted).show()
                dialogView.findViewById<AppCompatTextView>(R.id.product_price)
                    .setTextColor(context.resources.getColor(R.color.red))
                // The original price is formatted first so the strikethrough span can cover its
                // exact length.
                val priceString = formatRupiahWithDefaults(products.price)
                val spannableString = SpannableString(priceString)
                // The span runs from 0 to the full string length, so the whole formatted price,
                // including the currency prefix, is struck through.
                spannableString.setSpan(
                    StrikethroughSpan(),
                    0,
                    priceString.length,
                    0
                )
                dialogView.findViewById<AppCompatTextView>(R.id.product_price).setText(spannableString)
                dialogView.findViewById<AppCompatTextView>(R.id.product_price_discounted).setText(
                    formatRupiahWithDefaults(
                        products.priceDiscounted
                    )
                )
                // Long arithmetic truncates toward zero. For example, price 150000 and discounted
                // 120000 give 30000*100/150000 = 20, while 30000 and 20000 give 1000000/30000 =
                // 33, not 33.33.
                var discountPercentage: Long =
                    ((products.price - products.priceDiscounted) * 100) / products.price
                dialogView.findViewById<AppCompatTextView>(R.id.discount_percentage).text = "${discountPercentage}%"
            } else {
                // Without a discount, the badge and second price are hidden, and the single price
                // is styled bold, 18sp and in the primary colour.
                dialogView.findViewById<View>(R.id.discount_container).gone()
                dialogView.findViewById<View>(R.id.product_price_discounted).gone()
                dialogView.findViewById<AppCompatTextView>(R.id.product_price)
                    .setTextColor(context.resources.getColor(R.color.colorPrimary))
                dialogView.findViewById<AppCompatTextView>(R.id.product_price)
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
                dialogView.findViewById<AppCompatTextView>(R.id.product_price).setTypeface(Typeface.DEFAULT_BOLD)
                dialogView.findViewById<AppCompatTextView>(R.id.product_price).text =
                    formatRupiahWithDefaults(products.price)
            }
            // Only the first image in productImage is loaded. If the list is empty, the card is
            // drawn at once with whatever the layout shows by default.
            if (products.productImage.size > 0) {
                val productImageView = dialogView.findViewById<AppCompatImageView>(R.id.product_image)
                // The load is asynchronous, so this method returns before anything is shared; the
                // listener continues the flow.
                Glide.with(context)
                    .load(products.productImage[0])
                    .listener(ProductImageCallback(productImageView, dialogView, context, pickedSharingOption, products, model, shouldShare, callback))
                    .into(productImageView)
            } else {
                // There is no image to wait for, so the snapshot and share happen synchronously
                // here.
                shareContent(
                    dialogView, context, pickedSharingOption, products, model, shouldShare, callback,
                    SharingResource.PRODUCT, null, null
                )
            }
        }

        /**
         * Fills the coupon card and follows the same snapshot flow as the product version. The
         * wait is on the store logo instead of a product image, and there is no store link on the
         * card.
         */
        fun showCouponShareDialog(
            context: Context,
            pickedSharingOption: String,
            model: StoreModel,
            coupon: Coupon,
            shouldShare: Boolean,
            callback: (Uri?) -> Unit
        ) {
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.coupon_share_layout, null, false)
            dialogView.findViewById<AppCompatTextView>(R.id.coupon_share_store_name).text =
                model.storeName
            dialogView.findViewById<AppCompatTextView>(R.id.share_coupon_title).text =
                coupon.couponName
            // couponType is compared against the enum's name string. Only an exact "FLAT" takes
            // the flat path; any other value, including null, uses the percentage layout.
            if (coupon.couponType == CouponType.FLAT.name) {
                // If flatDiscount is null, let returns null. TextView shows null text as empty, so
                // the value area is left blank.
                dialogView.findViewById<AppCompatTextView>(R.id.share_coupon_discount_value).text =
                    coupon.flatDiscount?.let {
                        formatRupiah(
                            it,
                            true
                        )
                    }
                dialogView.findViewById<AppCompatTextView>(R.id.share_coupon_discount_title).text =
                    "Dapatkan DISKON Langsung"
                // A flat discount has no cap, so both maximum rows are hidden. The percentage
                // branch shows them again.
                dialogView.findViewById<View>(R.id.share_coupon_maximum_value).gone()
                dialogView.findViewById<View>(R.id.share_coupon_maximum_title).gone()
            } else {
                // The percentage is shown exactly as stored, with "%" appended.
                dialogView.findViewById<AppCompatTextView>(R.id.share_coupon_discount_value).text =
                    "${coupon.percentageDiscount}%"
                dialogView.findViewById<AppCompatTextView>(R.id.share_coupon_discount_title).text =
                    "Dapatkan DISKON"
                // The cap is formatted with the same formatRupiah(…, true) call as the flat
                // amount. A null cap leaves the row text empty.
                dialogView.findViewById<AppCompatTextView>(R.id.share_coupon_maximum_value).text =
                    coupon.maximumDiscount?.let {
                        formatRupiah(
                            it,
                            true
                        )
                    }
                dialogView.findViewById<View>(R.id.share_coupon_maximum_value).show()
                dialogView.findViewById<View>(R.id.share_coupon_maximum_title).show()
            }
            // The minimum purchase is filled for both coupon types, and a null value shows as
            // empty text.
            dialogView.findViewById<AppCompatTextView>(R.id.share_coupon_minimum_value).text =
                coupon.minimumPurchase?.let {
                    formatRupiah(
                        it,
                        true
                    )
                }
            // Both null and "" skip the load and share at once. The coupon listener is only
            // attached when there is a logo URL.
            if (!model.storeLogo.isNullOrEmpty()) {
                var roundedImageView = dialogView.findViewById<RoundedImageView>(R.id.coupon_share_store_image)
                Glide.with(context)
                    .load(model.storeLogo)
                    .listener(CouponImageCallback(roundedImageView, dialogView, context, pickedSharingOption, model, shouldShare, callback, coupon))
                    .into(roundedImageView)
            } else {
                // The product is null here; COUPON makes shareContent use the coupon argument
                // instead.
                shareContent(
                    dialogView, context, pickedSharingOption, null, model, shouldShare, callback,
                    SharingResource.COUPON, coupon, null
                )
            }
        }

        /**
         * Fills the category card with store name, address, link, category name and logo. It then
         * follows the same snapshot flow, waiting on the logo when one exists.
         */
        fun showCategoryShareDialog(
            context: Context,
            pickedSharingOption: String,
            model: StoreModel,
            category: Category,
            shouldShare: Boolean,
            callback: (Uri?) -> Unit
        ) {
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.category_share_layout, null, false)
            var storeLink = model.storeLink ?: ""
            if (model.newStoreLink?.isNotBlank() == true) {
                storeLink = model.newStoreLink ?: ""
            }
            dialogView.findViewById<AppCompatTextView>(R.id.category_share_store_name).text =
                model.storeName
            // The address line is only built when addrArea is non-null. From addrArea, only the
            // text before the first space is kept: "A B" gives "A", and a value with no space
            // gives "". The other address parts are inserted as they are.
            dialogView.findViewById<AppCompatTextView>(R.id.category_share_store_address).text =
                if (model.addrArea != null)
                    "Alamat : ${model.addrStreet} ${model.addrProvince}, ${model.addrCity}, ${model.addrSuburb} ${
                        if (model.addrArea?.indexOf(" ") != null && model.addrArea?.indexOf(
                                " "
                            ) != -1
                        )
                            model.addrArea?.substring(0, model.addrArea?.indexOf(" ")!!) else ""
                    }"
                else ""
            dialogView.findViewById<AppCompatTextView>(R.id.category_share_store_link).text =
                "Beli di :\nshop.example/$storeLink"
            dialogView.findViewById<AppCompatTextView>(R.id.category_name).text =
                category.categoryName
            // Only null skips the logo load; any non-null value goes to Glide, and
            // CategoryImageCallback shares on success or failure.
            if (category.categoryLogo != null) {
                var imageView = dialogView.findViewById<AppCompatImageView>(R.id.category_image)
                Glide.with(context)
                    .load(category.categoryLogo)
                    .listener(CategoryImageCallback(imageView, dialogView, context, pickedSharingOption, model, shouldShare, callback, category))
                    .into(imageView)
            } else {
                // The category goes in the last slot because shareContent reads it only in the
                // CATEGORY branch.
                shareContent(
                    dialogView, context, pickedSharingOption, null, model, shouldShare, callback,
                    SharingResource.CATEGORY, null, category
                )
            }
        }

        /**
         * Core step shared by all three card types. products must be non-null for PRODUCT, coupon
         * for COUPON and category for CATEGORY, because each branch uses !! on its own argument.
         * shouldShare only controls the intent step. The gallery save depends solely on the "Unduh
         * Gambar" label, and the callback is only invoked on that path.
         */
        fun shareContent(
            view: View,
            context: Context,
            pickedSharingOption: String,
            products: Products?,
            store: StoreModel,
            shouldShare: Boolean,
            callback: (Uri?) -> Unit,
            sharingResource: SharingResource = SharingResource.PRODUCT,
            coupon: Coupon? = null,
            category: Category? = null
        ) {
            // The view is detached, so nothing else measures it. UNSPECIFIED lets it take its
            // natural content size. Without this pass and the layout call, measuredWidth would be
            // 0, and Bitmap.createBitmap throws for a zero width or height.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(
                0,
                0,
                view.measuredWidth,
                view.measuredHeight
            ); //Layout given height and width of layout
            // ARGB_8888 uses 4 bytes per pixel, so a 720 by 1280 card takes about 3.7 MB.
            val bitmap =
                Bitmap.createBitmap(
                    view.measuredWidth,
                    view.measuredHeight,
                    Bitmap.Config.ARGB_8888
                );
            var canvas = Canvas(bitmap)
            // Drawing is synchronous and captures the view as it is now. This is why the image
            // listeners set the drawable before calling in.
            view.draw(canvas);
            // When shouldShare is true and the label is "Unduh Gambar", this block still runs.
            // That label matches no routing case, so an intent with no package is started before
            // the gallery save below.
            if (shouldShare) {
                when (sharingResource) {
                    SharingResource.PRODUCT -> {
                        // Returns null if writing or the FileProvider lookup fails. The share then
                        // goes out as text only, with type text/plain.
                        var shareUri = saveBitmapAsUri(context, createImageFileName(), bitmap)
                        var storeName = store.storeName.toString()
                        // storeName is built with toString(), so the string passed on is never
                        // null.
                        var shareMessage = getProductShareMessage(context, products!!, storeName)
                        // FLAG_ACTIVITY_NEW_TASK is needed because context may be an application
                        // context rather than an Activity.
                        var shareIntent = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Intent.EXTRA_TEXT, shareMessage)
                        // The attachment switches the type to image/png. The read grant lets the
                        // receiving app open the content Uri from FileProvider.
                        if (shareUri != null) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
                            shareIntent.setType("image/png")
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // Send straight to the picked app's package; "Lain" opens the system chooser instead
                        var isOtherOption = false
                        // Each known label sets the target package from productPackageNames.
                        // Labels with no case, such as "SMS" or "Salin Info", leave the intent
                        // untargeted.
                        when (pickedSharingOption) {
                            "Lain" -> {
                                isOtherOption = true
                                // The chooser is started here, and isOtherOption stops the launch
                                // below from firing a second time.
                                context.startActivity(
                                    Intent.createChooser(
                                        shareIntent,
                                        context.resources.getString(R.string.share)
                                    )
                                )
                            }
                            "WhatsApp" -> {
                                shareIntent.setPackage(productPackageNames["WhatsApp"])
                            }
                            "IG Story" -> {
                                // With an image, the plain send is replaced by the story action
                                // carrying the image as data and type. The text message is
                                // dropped, and setFlags leaves only the read grant, so NEW_TASK is
                                // not set on this intent.
                                if (shareUri != null) {
                                    var shareToInstaIntent =
                                        Intent("com.instagram.share.ADD_TO_STORY")
                                            .setDataAndType(shareUri, "image/png")
                                            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    // The outer variable is reassigned, so the startActivity below
                                    // launches the story intent instead of the send intent.
                                    shareIntent = shareToInstaIntent
                                } else {
                                    // Without an image, the plain text send is aimed at the same
                                    // package instead.
                                    shareIntent.setPackage(productPackageNames["IG Story"])
                                }
                            }
                            "IG Post" -> {
                                shareIntent.setPackage(productPackageNames["IG Post"])
                            }
                            "Facebook" -> {
                                shareIntent.setPackage(productPackageNames["Facebook"])
                            }
                            "Twitter" -> {
                                shareIntent.setPackage(productPackageNames["Twitter"])
                            }
                            "Messenger" -> {
                                shareIntent.setPackage(productPackageNames["Messenger"])
                            }
                            "WA Bisnis" -> {
                                shareIntent.setPackage(productPackageNames["WA Bisnis"])
                            }
                            "Line" -> {
                                shareIntent.setPackage(productPackageNames["Line"])
                            }
                            "Telegram" -> {
                                shareIntent.setPackage(productPackageNames["Telegram"])
                            }
                        }
                        // If no app can take the targeted intent, for example because the package
                        // is not installed, ActivityNotFoundException is only logged. The callback
                        // is not invoked.
                        if (!isOtherOption) {
                            try {
                                context.startActivity(shareIntent)
                            } catch (e: ActivityNotFoundException) {
                                Logger.error(e)
                            }
                        }
                    }
                    // The category branch hands off to shareText, which applies the same label
                    // routing to the message and image.
                    SharingResource.CATEGORY -> {
                        val imageUri = saveBitmapAsUri(context, createImageFileName(), bitmap)
                        shareText(
                            context,
                            pickedSharingOption,
                            getCategoryShareMessage(context, category!!, store),
                            imageUri
                        )
                    }
                    // The coupon branch repeats the product branch's intent building and routing
                    // inline. Only the message comes from the coupon template.
                    SharingResource.COUPON -> {
                        // Same rule as for products: a null Uri leaves a text-only send.
                        var shareUri = saveBitmapAsUri(context, createImageFileName(), bitmap)
                        var shareMessage = ""
                        // These placeholder strings must match coupon_share_message exactly.
                        // String.replace is case-sensitive, and this set uses "{storeLink}", while
                        // getStoreShareMessage looks for "{storelink}".
                        val STORE_LINK = "{storeLink}"
                        val STORE_BASE_URL = "{storebaseurl}"
                        val STORE_NAME = "{storeName}"
                        val COUPON_NAME = "{couponName}"
                        val COUPON_QUOTA = "{couponQuota}"
                        val COUPON_CODE = "{couponCode}"
                        // The same link rule as elsewhere: a non-blank newStoreLink wins over
                        // storeLink.
                        var storeLink = store.storeLink ?: ""
                        if (store.newStoreLink?.isNotBlank() == true) {
                            storeLink = store.newStoreLink ?: ""
                        }
                        // Each replace swaps every occurrence of its placeholder, one after
                        // another. A value inserted early that contains a later placeholder, such
                        // as a coupon name holding "{storeName}", is substituted again by the
                        // later step.
                        shareMessage = context.resources.getString(R.string.coupon_share_message)
                        shareMessage = shareMessage.replace(COUPON_NAME, coupon!!.couponName ?: "")
                        shareMessage =
                            shareMessage.replace(COUPON_QUOTA, "${coupon.numberOfCoupons}")
                        shareMessage = shareMessage.replace(STORE_NAME, store.storeName ?: "")
                        shareMessage = shareMessage.replace(COUPON_CODE, coupon.discountCode ?: "")
                        shareMessage = shareMessage.replace(
                            STORE_BASE_URL,
                            context.resources.getString(R.string.base_domain)
                        )
                        // The store link is filled last, after the base domain, so the template
                        // decides how the two are joined.
                        shareMessage = shareMessage.replace(STORE_LINK, storeLink)
                        var shareIntent =
                            Intent(Intent.ACTION_SEND).setType("text/plain")
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(Intent.EXTRA_TEXT, shareMessage)
                        // The attachment and read grant follow the same rule as in the product
                        // branch.
                        if (shareUri != null) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
                            shareIntent.setType("image/png")
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // Send straight to the picked app's package; "Lain" opens the system chooser instead
                        var isOtherOption = false
                        // This routing copy matches the product branch case for case; a change to
                        // the label set has to be made in both, and in shareText.
                        when (pickedSharingOption) {
                            "Lain" -> {
                                isOtherOption = true
                                context.startActivity(
                                    Intent.createChooser(
                                        shareIntent,
                                        context.resources.getString(R.string.share)
                                    )
                                )
                            }
                            "WhatsApp" -> {
                                shareIntent.setPackage(productPackageNames["WhatsApp"])
                            }
                            "IG Story" -> {
                                // As in the product branch, the story intent is used only when an
                                // image Uri exists; otherwise the text send is targeted at the
                                // package.
                                if (shareUri != null) {
                                    var shareToInstaIntent =
                                        Intent("com.instagram.share.ADD_TO_STORY")
                                            .setDataAndType(shareUri, "image/png")
                                            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    shareIntent = shareToInstaIntent
                                } else {
                                    shareIntent.setPackage(productPackageNames["IG Story"])
                                }
                            }
                            "IG Post" -> {
                                shareIntent.setPackage(productPackageNames["IG Post"])
                            }
                            "Facebook" -> {
                                shareIntent.setPackage(productPackageNames["Facebook"])
                            }
                            "Twitter" -> {
                                shareIntent.setPackage(productPackageNames["Twitter"])
                            }
                            "Messenger" -> {
                                shareIntent.setPackage(productPackageNames["Messenger"])
                            }
                            "WA Bisnis" -> {
                                shareIntent.setPackage(productPackageNames["WA Bisnis"])
                            }
                            "Line" -> {
                                shareIntent.setPackage(productPackageNames["Line"])
                            }
                            "Telegram" -> {
                                shareIntent.setPackage(productPackageNames["Telegram"])
                            }
                        }
                        // Launch failures are only logged, and the caller's callback is not
                        // invoked for the share path.
                        if (!isOtherOption) {
                            try {
                                context.startActivity(shareIntent)
                            } catch (e: ActivityNotFoundException) {
                                Logger.error(e)
                            }
                        }
                    }
                    SharingResource.STORE -> {

                    }
                }
            }
            // This check does not depend on shouldShare. The gallery copy gets its own timestamp
            // name, separate from the private copy made above.
            if (pickedSharingOption == "Unduh Gambar") {
                var fileName = createImageFileName()
                saveBitmapToGallery(context, fileName, bitmap, callback)
            }
        }

        /**
         * Fills category_share_message. The category link is built as base_domain + store link +
         * "/kategori/" + categoryId, with no separator added between base_domain and the link. For
         * base domain "D/", link "s" and id 42, the result is "D/s/kategori/42".
         */
        fun getCategoryShareMessage(
            context: Context,
            category: Category,
            store: StoreModel
        ): String {
            var shareMessage: String?
            var storeLink = store.storeLink ?: ""
            if (store.newStoreLink?.isNotBlank() == true) {
                storeLink = store.newStoreLink ?: ""
            }
            val STORE_NAME = "{storeName}"
            val CATEGORY_NAME = "{categoryName}"
            val CATEGORY_LINK = "{categoryLink}"
            // A null categoryName or storeName becomes an empty string before substitution.
            shareMessage = context.resources.getString(R.string.category_share_message)
            shareMessage = shareMessage.replace(CATEGORY_NAME, category.categoryName ?: "")
            shareMessage = shareMessage.replace(STORE_NAME, store.storeName ?: "")
            // If categoryId is null, string interpolation writes the text "null" into the link.
            shareMessage = shareMessage.replace(
                CATEGORY_LINK,
                context.resources.getString(R.string.base_domain) + storeLink + "/kategori/" + "${category.categoryId}"
            )
            return shareMessage
        }

        /**
         * Sends a ready-made message, with an optional image, using the same label routing as
         * shareContent. One difference: "IG Story" here always switches to the story intent, even
         * when imageUri is null, while shareContent falls back to a targeted text send.
         */
        fun shareText(
            context: Context,
            pickedSharingOption: String,
            shareMessage: String,
            imageUri: Uri?
        ) {
            // Starts as plain text with NEW_TASK so a non-Activity context can launch it.
            var shareIntent =
                Intent(Intent.ACTION_SEND).setType("text/plain")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Intent.EXTRA_TEXT, shareMessage)
            if (imageUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                shareIntent.setType("image/png")
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Send straight to the picked app's package; "Lain" opens the system chooser instead
            var isOtherOption = false
            // Labels without a case leave the intent without a package, and it is launched as is
            // below.
            when (pickedSharingOption) {
                "Lain" -> {
                    isOtherOption = true
                    context.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            context.resources.getString(R.string.share)
                        )
                    )
                }
                "WhatsApp" -> {
                    shareIntent.setPackage(productPackageNames["WhatsApp"])
                }
                "IG Story" -> {
                    // This replacement keeps only the read grant as its flag and carries no text
                    // message.
                    shareIntent = Intent("com.instagram.share.ADD_TO_STORY")
                        .setDataAndType(imageUri, "image/png")
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                "IG Post" -> {
                    shareIntent.setPackage(productPackageNames["IG Post"])
                }
                "Facebook" -> {
                    shareIntent.setPackage(productPackageNames["Facebook"])
                }
                "Twitter" -> {
                    shareIntent.setPackage(productPackageNames["Twitter"])
                }
                "Messenger" -> {
                    shareIntent.setPackage(productPackageNames["Messenger"])
                }
                "WA Bisnis" -> {
                    shareIntent.setPackage(productPackageNames["WA Bisnis"])
                }
                "Line" -> {
                    shareIntent.setPackage(productPackageNames["Line"])
                }
                "Telegram" -> {
                    shareIntent.setPackage(productPackageNames["Telegram"])
                }
            }
            // isOtherOption is only true after the chooser has been launched, so each call starts
            // at most one activity.
            if (!isOtherOption) {
                try {
                    context.startActivity(shareIntent)
                } catch (e: ActivityNotFoundException) {
                    Logger.error(e)
                }
            }
        }

        /**
         * Joins base_domain and "product/" directly, so id 7 gives the base domain followed by
         * "product/7".
         */
        fun getProductLink(context: Context, products: Products): String {
            return context.resources.getString(R.string.base_domain) + "product/" + products.productId
        }

        /**
         * Chooses between the discount and plain templates with the same priceDiscounted != 0 rule
         * as the product card, so the message and the image always agree on whether a discount is
         * shown.
         */
        fun getProductShareMessage(
            context: Context,
            product: Products,
            storeName: String
        ): String {
            var shareMessage = ""
            val PRODUCT_NAME = "{productName}"
            val PRODUCT_LINK = "{productLink}"
            val STORE_NAME = "{storeName}"
            val NORMAL_PRICE = "{normalPrice}"
            val DISCOUNTED_PRICE = "{discountedPrice}"
            // Only the discount template gets {discountedPrice}. The plain template fills only the
            // name, store, normal price and link.
            if (product.priceDiscounted != 0L) {
                shareMessage = context.resources.getString(R.string.product_share_message_disc)
                shareMessage = shareMessage.replace(PRODUCT_NAME, product.productName ?: "")
                // Passing false for ignoreCase gives the same case-sensitive replace as the plain
                // branch.
                shareMessage = shareMessage.replace(STORE_NAME, storeName, false)
                shareMessage = shareMessage.replace(
                    DISCOUNTED_PRICE,
                    formatRupiahWithDefaults(product.priceDiscounted)
                )
                shareMessage = shareMessage.replace(
                    NORMAL_PRICE, formatRupiahWithDefaults(
                        product.price
                    )
                )
                shareMessage = shareMessage.replace(PRODUCT_LINK, getProductLink(context, product))
            } else {
                // In the plain branch the price is formatted from price alone.
                shareMessage = context.resources.getString(R.string.product_share_message)
                shareMessage = shareMessage.replace(PRODUCT_NAME, product.productName ?: "")
                shareMessage = shareMessage.replace(STORE_NAME, storeName)
                shareMessage = shareMessage.replace(
                    NORMAL_PRICE, formatRupiahWithDefaults(
                        product.price
                    )
                )
                shareMessage = shareMessage.replace(PRODUCT_LINK, getProductLink(context, product))
            }
            return shareMessage
        }

        /**
         * Returns the labels whose package is installed, in the map's insertion order.
         * getApplicationInfo throws NameNotFoundException for a missing package, and that
         * exception is the "not installed" signal. On Android 11 and later, only packages visible
         * to this app can be found, so the manifest's package queries affect the result.
         */
        fun getInstalledShareTargets(
            context: Context,
            sharingObject: SharingResource
        ): List<String> {
            var resultList = arrayListOf<String>()
            // STORE uses the shorter map without the story and post labels. Every other resource
            // type uses the product map.
            var packageMap =
                when (sharingObject) {
                    SharingResource.STORE -> storePackageNames
                    else -> productPackageNames
                }
            // Each label is checked separately, so two labels sharing a package are both added or
            // both skipped.
            for (i in packageMap.entries) {
                try {
                    // The returned ApplicationInfo is discarded; only whether the call throws
                    // matters.
                    context.packageManager.getApplicationInfo(i.value, 0)
                    resultList.add(i.key)
                } catch (e: PackageManager.NameNotFoundException) {
                    // App not installed, so it is not offered
                }
            }
            return resultList
        }

        /**
         * Fills store_share_message with the store name, link and base domain. Unlike the coupon
         * placeholders, the link placeholder here is lowercase "{storelink}".
         */
        fun getStoreShareMessage(context: Context, store: StoreModel): String {
            var shareMessage = ""
            var storeLink = store.storeLink ?: ""
            if (store.newStoreLink?.isNotBlank() == true) {
                storeLink = store.newStoreLink ?: ""
            }
            // This must match the resource's spelling exactly, since replace is case-sensitive.
            val STORE_LINK = "{storelink}"
            val STORE_BASE_URL = "{storebaseurl}"
            val STORE_NAME = "{storeName}"
            // The name is filled first, so a store name containing "{storelink}" or
            // "{storebaseurl}" would be substituted by the next steps.
            shareMessage = context.resources.getString(R.string.store_share_message)
            shareMessage = shareMessage.replace(STORE_NAME, store.storeName ?: "")
            shareMessage = shareMessage.replace(STORE_LINK, storeLink)
            shareMessage = shareMessage.replace(
                STORE_BASE_URL,
                context.resources.getString(R.string.base_domain)
            )
            return shareMessage
        }

        /**
         * Writes the bitmap as a PNG into a "shop" folder under the public Pictures directory. It
         * then asks the media scanner to index the file, so it appears in gallery apps, and hands
         * the caller's callback to MediaScanCompletedListener. Any exception is logged and the
         * callback receives null.
         */
        fun saveBitmapToGallery(
            context: Context,
            fileName: String,
            bitmap: Bitmap,
            callback: (Uri?) -> Unit
        ) {
            try {
                // The subfolder is part of the name passed to getExternalStoragePublicDirectory.
                // mkdirs returns false if the folder already exists, which is why its result is
                // not checked.
                val imagesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/shop")
                imagesDir.mkdirs()
                val imageFile = File(imagesDir, fileName)
                val fos = FileOutputStream(imageFile)
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
                // Scanning runs asynchronously, so this method returns before the callback is
                // invoked on the success path.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(imageFile.absolutePath), null,
                    MediaScanCompletedListener(
                        callback
                    )
                );
            } catch (e: Exception) {
                // This is the only path in this method that invokes the callback directly; on
                // success it goes through the scan listener.
                Logger.tag("SharingUtils").error(e)
                callback(null)
            }
        }

        /**
         * Saves a PNG in the app's private files directory and returns a content Uri from
         * FileProvider that other apps can read once granted. It returns null on any failure.
         * Nothing here deletes these files, so each share leaves one behind.
         */
        fun saveBitmapAsUri(
            context: Context,
            fileName: String,
            mBitmap: Bitmap
        ): Uri? {
            var imageUri: Uri? = null
            try {
                var options = BitmapFactory.Options()
                options.inJustDecodeBounds = false
                // Scaling to the same width and height makes a copy of the bitmap, and the copy is
                // what gets compressed.
                val bitmap =
                    Bitmap.createScaledBitmap(mBitmap, mBitmap.width, mBitmap.height, true)

                var imageFile = File(context.filesDir, fileName);
                // openFileOutput writes into filesDir under the same name, so this is the same
                // file that imageFile points to for the FileProvider lookup. MODE_PRIVATE
                // overwrites a file with the same name.
                var stream = context.openFileOutput(imageFile.name, Context.MODE_PRIVATE)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
                stream.close()
                // The authority must match a provider declared in the manifest whose paths cover
                // filesDir. If not, getUriForFile throws IllegalArgumentException, which the catch
                // turns into null.
                imageUri = FileProvider.getUriForFile(
                    context,
                    "com.tokoko.and.provider",
                    imageFile
                )
            } catch (e: Exception) {
                // Logged under a fixed tag; the caller only sees the null return.
                Logger.tag("SharingUtils").error(e)
                imageUri = null
            }
            return imageUri
        }


        /**
         * The name is the current epoch milliseconds followed by ".png". Two calls in the same
         * millisecond give the same name, and a second private write then replaces the first file.
         */
        fun createImageFileName() = "${System.currentTimeMillis()}.png";


    }

}
