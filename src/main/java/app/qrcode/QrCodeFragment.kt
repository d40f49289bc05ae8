/*
 * Shows a store's link and a QR code that encodes it, inside a container kept at a fixed
 * height-to-width ratio. onCreateView inflates the layout, looks up every required child by id and
 * packs the views into a ProductStockBinding. The extension properties at the end read those views
 * back under the screen's own names. onViewCreated then registers two one-shot global layout
 * listeners. One resizes the outer QR container to the ratio; the other squares the inner QR
 * frame, reads the store from the session, builds the URL and renders the QR bitmap at the frame's
 * width.
 */
package app.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.tokoko.and.R
import logging.Logger
import androidx.viewbinding.ViewBindings
import app.ui.binding.ProductStockBinding
import org.koin.android.ext.android.getKoin
import app.callbacks.StoreSession
import java.util.EnumMap

class QrCodeFragment : Fragment() {

    companion object {
        /**
         * Index given to the back button's QrCodeClickListener; the download action passes 1
         * instead.
         */
        const val DEFAULT_INDEX = 0
    }

    @JvmField
    var rootView: View? = null
    @JvmField
    var binding: ProductStockBinding? = null
    /**
     * Resolved from Koin on first access, which happens inside the QR frame's layout callback
     * rather than at construction; SYNCHRONIZED makes concurrent first reads share one instance.
     */
    private val storeSession: StoreSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(StoreSession::class, null, null) as StoreSession
    }
    /**
     * Target height divided by width for the outer QR container; the first layout callback
     * compares against it to pick which side fills the parent.
     */
    private val aspectRatio: Float = 1.41875f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.qr_code_fragment, container, false)
        // Id of the child view that is looked up next; reported if it is missing
        var missingId = R.id.guide_17h
        // Each lookup leaves run as soon as a view is missing, with missingId still holding that
        // view's id so the throw after the block can name it; only a complete set reaches the
        // return inside.
        run {
            val guide17h = ViewBindings.findChildViewById(view, R.id.guide_17h) as Guideline? ?: return@run
            missingId = R.id.guide_24v
            val guide24v = ViewBindings.findChildViewById(view, R.id.guide_24v) as Guideline? ?: return@run
            missingId = R.id.guide_74h
            val guide74h = ViewBindings.findChildViewById(view, R.id.guide_74h) as Guideline? ?: return@run
            missingId = R.id.guide_76v
            val guide76v = ViewBindings.findChildViewById(view, R.id.guide_76v) as Guideline? ?: return@run
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView? ?: return@run
            missingId = R.id.logo1
            val logo1 = ViewBindings.findChildViewById(view, R.id.logo1) as AppCompatImageView? ?: return@run
            missingId = R.id.payment
            val payment = ViewBindings.findChildViewById(view, R.id.payment) as LinearLayout? ?: return@run
            missingId = R.id.qr_code_background
            val qrCodeBackground =
                ViewBindings.findChildViewById(view, R.id.qr_code_background) as AppCompatImageView? ?: return@run
            missingId = R.id.qr_code_container
            val qrCodeContainer =
                ViewBindings.findChildViewById(view, R.id.qr_code_container) as ConstraintLayout? ?: return@run
            missingId = R.id.qr_code_info
            val qrCodeInfo = ViewBindings.findChildViewById(view, R.id.qr_code_info) as AppCompatTextView? ?: return@run
            missingId = R.id.qr_code_info_container
            val qrCodeInfoContainer =
                ViewBindings.findChildViewById(view, R.id.qr_code_info_container) as ConstraintLayout? ?: return@run
            missingId = R.id.qr_code_scan_hint
            val qrCodeScanHint =
                ViewBindings.findChildViewById(view, R.id.qr_code_scan_hint) as AppCompatTextView? ?: return@run
            missingId = R.id.qr_container
            val qrContainer = ViewBindings.findChildViewById(view, R.id.qr_container) as FrameLayout? ?: return@run
            missingId = R.id.qr_download_pdf
            val qrDownloadPdf =
                ViewBindings.findChildViewById(view, R.id.qr_download_pdf) as AppCompatTextView? ?: return@run
            missingId = R.id.qr_download_pdf_container
            val qrDownloadPdfContainer =
                ViewBindings.findChildViewById(view, R.id.qr_download_pdf_container) as LinearLayout? ?: return@run
            missingId = R.id.store_link
            val storeLink = ViewBindings.findChildViewById(view, R.id.store_link) as AppCompatTextView? ?: return@run
            missingId = R.id.store_name
            val storeName = ViewBindings.findChildViewById(view, R.id.store_name) as AppCompatTextView? ?: return@run
            missingId = R.id.store_qr
            val storeQr = ViewBindings.findChildViewById(view, R.id.store_qr) as AppCompatImageView? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar? ?: return@run

            // The cast requires the layout's root to be a CoordinatorLayout; any other root throws
            // ClassCastException here.
            val root = view as CoordinatorLayout
            binding = ProductStockBinding(
                root, guide17h, guide24v, guide74h, guide76v,
                ivBack, logo1, payment, qrCodeBackground, qrCodeContainer,
                qrCodeInfo, qrCodeInfoContainer, qrCodeScanHint, qrContainer, qrDownloadPdf,
                qrDownloadPdfContainer, storeLink, storeName, storeQr, toolbar
            )
            return root
        }
        // Reached only when some lookup returned null; getResourceName turns the remembered id
        // into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, so binding is non-null only between
        // onCreateView and onDestroyView, the span the !! reads below rely on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two listeners on this screen share the fragment and differ only by index:
        // DEFAULT_INDEX here, 1 on the download text once a store is loaded.
        binding!!.ivBack.setOnClickListener(QrCodeClickListener(this, DEFAULT_INDEX))

        binding!!.qrCodeContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the callback runs once; the requestLayout calls below start
                // another layout pass that would otherwise call it again.
                binding!!.qrCodeContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val parentWidth = binding!!.qrCodeContainer.width
                val parentHeight = binding!!.qrCodeContainer.height

                // Despite its name this is height over width, the same form as aspectRatio.
                val widthRatio = parentHeight.toFloat() / parentWidth

                // Too tall keeps full width and cuts height: 1000x1600 gives 1.6 > 1.41875, so
                // height becomes (1000 * 1.41875).toInt() = 1418. Otherwise width shrinks:
                // 1000x1200 gives 1.2, so width becomes (1200 / 1.41875).toInt() = 845.
                if (widthRatio > aspectRatio) {
                    binding!!.qrCodeContainer.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    binding!!.qrCodeContainer.layoutParams.height = (parentWidth * aspectRatio).toInt()
                    binding!!.qrCodeContainer.requestLayout()
                } else {
                    binding!!.qrCodeContainer.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    binding!!.qrCodeContainer.layoutParams.width = (parentHeight / aspectRatio).toInt()
                    binding!!.qrCodeContainer.requestLayout()
                }
            }
        })
        binding!!.qrContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // One-shot like the listener above; this one waits for the QR frame's measured
                // width.
                binding!!.qrContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val parentWidth = binding!!.qrContainer.width
                // Setting height to width makes the frame square, and the same width is the size
                // requested for the QR code below.
                binding!!.qrContainer.layoutParams.height = parentWidth
                binding!!.qrContainer.requestLayout()


                // Nothing below runs when the session has no store model, so name, link, QR image
                // and the download listener all stay unset.
                storeSession.getStoreModel()?.let {
                    binding!!.storeName.text = it.storeName

                    // newStoreLink wins whenever it has non-blank text; otherwise storeLink is
                    // used, with null becoming an empty string. E.g. storeLink "abc" with
                    // newStoreLink " " gives "abc".
                    var storeLink = it.storeLink ?: ""
                    if (!it.newStoreLink.isNullOrBlank()) {
                        storeLink = it.newStoreLink ?: ""
                    }
                    // The link is appended straight to the base_domain string resource, with no
                    // separator added.
                    val url =
                        "${getContext()?.resources?.getString(R.string.base_domain)}$storeLink"

                    // The visible text omits the query string that only the QR content carries.
                    binding!!.storeLink.text = url

                    /**
                     * QR link with utm_source
                     **/
                    val qrUrl = "$url?utm_source=qrapp"

                    try {
                        // Hints set UTF-8 as the character set for the encoded text and a
                        // quiet-zone margin of 2 modules around the code.
                        val hint = EnumMap<EncodeHintType, Any>(
                            EncodeHintType::class.java
                        )
                        hint[EncodeHintType.CHARACTER_SET] = "UTF-8"
                        hint[EncodeHintType.MARGIN] = 2

                        val qrCodeWriter = QRCodeWriter()

                        // Any exception other than WriterException is wrapped, so only
                        // WriterException leaves this block.
                        val bitMatrix = try {
                            qrCodeWriter.encode(
                                qrUrl,
                                BarcodeFormat.QR_CODE,
                                parentWidth,
                                parentWidth,
                                hint
                            )
                        } catch (e: WriterException) {
                            throw e
                        } catch (e: Exception) {
                            throw WriterException(e)
                        }

                        // Read back from the matrix, which can be larger than requested when the
                        // requested size is smaller than the code needs.
                        val width = bitMatrix.width
                        val height = bitMatrix.height
                        val pixels = IntArray(width * height)
                        for (y in 0 until height) {
                            // Row-major order: module (x, y) goes to index y * width + x. E.g. x =
                            // 5, y = 2 in a 300-wide matrix lands at 605, matching the stride
                            // passed to setPixels.
                            val offset = y * width
                            for (x in 0 until width) {
                                pixels[offset + x] =
                                    if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                            }
                        }

                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        // Copies the whole array from offset 0, one row of width pixels per
                        // stride, into the bitmap starting at its top-left corner.
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

                        binding!!.storeQr.setImageBitmap(bitmap)

                    } catch (e: Exception) {
                        // An encode or bitmap failure is only logged: the QR image stays empty,
                        // the name and link text are already set, and the download listener below
                        // is still attached.
                        Logger.error(e)
                    }

                    // Index 1 tells this action apart from the back button's DEFAULT_INDEX in the
                    // shared listener class.
                    binding!!.qrDownloadPdf.setOnClickListener(
                        QrCodeClickListener(
                            this@QrCodeFragment,
                            1
                        )
                    )
                }
            }
        })

        rootView = view
    }
}

// The QR screen's views under the names of the product card's binding, which holds them.
private val ProductStockBinding.ivBack get() = stockIconView
/**
 * These casts require the views stored under these names to have the QR screen's types; any other
 * type throws ClassCastException on first access.
 */
private val ProductStockBinding.qrCodeContainer get() = shareLayout as ConstraintLayout
private val ProductStockBinding.qrContainer get() = optionsButton as FrameLayout
private val ProductStockBinding.storeName get() = stockCountText
private val ProductStockBinding.storeLink get() = availabilityStatusText
private val ProductStockBinding.storeQr get() = viewLine as AppCompatImageView
private val ProductStockBinding.qrDownloadPdf get() = beforeDiscountText
