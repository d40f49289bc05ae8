package app.kyc

import android.view.View
import android.widget.Toast
import obtalia.ObtaLiaFragment
import app.onboarding.WebViewBridge
import com.garlazo.lib.webview.kyc.VideoKycPreviewActivity
import com.tokoko.and.R
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.bannerWebView.GenericBannerWebViewActivity
import com.seldeno.android.ui.keyboard.KeyBoardAutoTextActivity
import com.seldeno.android.ui.orders.OrderFragment
import com.seldeno.android.ui.term_payment.TopCustomersFragment
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.visible
import com.seldeno.android.utils.showToast
import app.product.ProductsFragment
import app.product.llStockUpdateSuccess
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import app.printer.PrinterProgressDialog
import com.github.razir.progressbutton.hideProgress

/**
 * One Runnable type serves many callers. Each public constructor fixes kind for its target type,
 * and run() casts target back to that type, so kind and target must always be set together through
 * a constructor. The kinds of library internals that no served library exposes (PostHog's queue and
 * lifecycle, Room, Firebase installations, messaging and storage, the barcode capture, the retry
 * scheduler) and of the live-chat SDK's own runnables (picture viewer setup, queue position, bot
 * card image, triggers) are not kept.
 */
class DispatchRunnable private constructor(
    // selects which task run() performs on target
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {

    constructor(target: WebViewBridge) : this(18, target)

    constructor(fragment: ObtaLiaFragment) : this(12, fragment)

    constructor(target: VideoKycPreviewActivity) : this(0, target)

    constructor(target: HomeScreen) : this(10, target)

    constructor(target: DeliveryDetailsScreen) : this(11, target)

    constructor(target: GenericBannerWebViewActivity) : this(13, target)

    constructor(target: KeyBoardAutoTextActivity) : this(14, target)

    constructor(target: OrderFragment) : this(15, target)

    constructor(target: TopCustomersFragment) : this(19, target)

    constructor(target: PrinterProgressDialog) : this(16, target)

    constructor(target: ProductsFragment) : this(17, target)

    constructor(target: SimpleTooltip) : this(20, target)

    override fun run() { when (kind) {
        14 -> (target as KeyBoardAutoTextActivity).run { (binding?.containerView as? View)?.apply { if (visibility == View.VISIBLE) gone() } }
        13 -> (target as GenericBannerWebViewActivity).run { serviceRunning = false }
        20 -> (target as SimpleTooltip).dismiss()
        0 -> (target as VideoKycPreviewActivity).C?.show(0)
        15 -> (target as OrderFragment).binding?.layoutOrders?.ordersList?.scrollToPosition(0)

        10 -> (target as HomeScreen).runPendingAction()
        17 -> (target as ProductsFragment).run { binding?.llStockUpdateSuccess?.gone() }
        18 -> (target as WebViewBridge).run { callback.onClose() }
        19 -> (target as TopCustomersFragment).run { binding?.llSuccessMessage?.visible() }
        11 -> (target as DeliveryDetailsScreen).run {
            val prefManager = getPrefManager()
            // Only acts while the delivery hint flag is unset (it defaults to false when absent).
            // isUserScrolling is reset before onUserScrollEnded, so the callback fires once per
            // scroll.
            if (!prefManager.getBoolean(prefManager.deliveryHintKey, false)) {
                if (binding.btnToBottom.visibility == View.VISIBLE && isUserScrolling) {
                    isUserScrolling = false
                    onUserScrollEnded()
                }
            }
        }
        12 -> (target as ObtaLiaFragment).run {
            val saveButton = binding?.tvSaveOptions
            if (saveButton != null) {
                saveButton.hideProgress(saveButton.context.getString(R.string.save_selection))
            }
            Toast.makeText(this.activity, "Rekening tujuan utama telah dipilih", Toast.LENGTH_LONG).showToast()
        }
        16 -> (target as PrinterProgressDialog).dismiss()
    } }
}
