/*
 * Bottom sheet offering two cards, cvInvoice and cvPaymentOnline. Each card gets a click listener
 * holding this sheet, a zoom-in launch animation, and the index 0 or 1. onCreateView builds the
 * view binding by hand and throws, naming the first child view it cannot find.
 * createInvoiceLauncher is registered when the fragment is built. It uses CreateInvoiceContract to
 * turn a CreateInvoiceBody into the activity intent and an OK result into a string list, which
 * goes to ChooserResultCallback holding this sheet. invoiceType starts as RECEIVABLE unless the
 * "invoice_type" argument replaces it.
 */
package invoice.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import binding.AppBarBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.model.InvoiceDirection
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import androidx.core.app.ActivityOptionsCompat
import app.invoice.body.CreateInvoiceBody
import org.koin.android.ext.android.inject
import androidx.viewbinding.ViewBindings
import app.callbacks.StoreSession

class CreateInvoiceChooserSheet(
    val onInvoiceSelected: ((ArrayList<String>) -> Unit)? = null
) : BottomSheetDialogFragment() {

    /**
     * Set only when every lookup in onCreateView succeeds; onViewCreated runs after that and
     * relies on it.
     */
    private lateinit var binding: AppBarBinding
    /**
     * Holds the enum constant's name as a string, not the enum itself.
     */
    @JvmField var invoiceType: String = InvoiceDirection.RECEIVABLE.name
    val invoiceService by inject<StoreSession>()
    /**
     * A property initializer registers the launcher before the fragment reaches CREATED;
     * registering any later makes registerForActivityResult throw IllegalStateException.
     */
    @JvmField val createInvoiceLauncher =
        registerForActivityResult(CreateInvoiceContract(), ChooserResultCallback(this))


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet opens fully expanded instead of at peek height. The cast holds because
        // BottomSheetDialogFragment creates a BottomSheetDialog.
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog, and onCreate runs first.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleRounded)
        // Recreated by the system (rotation, restored process) without the caller's callback: close.
        if (onInvoiceSelected == null) dismiss()
        // dismiss() above does not end this method, so the arguments are still read after it.
        arguments?.let {
            // A bundle without "invoice_type" keeps the RECEIVABLE default.
            invoiceType = it.getString("invoice_type", invoiceType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned view itself.
        val mView = inflater.inflate(
            R.layout.bottomsheet_choose_create_invoice,
            container,
            false
        )
        // Looks up every child of the layout; the id of the first missing one is reported
        var missingId = R.id.cvInvoice
        // Each `?: return@lookup` leaves the block while missingId still holds the id just
        // searched for. For example, if guide_left is absent, missingId was set to it just before
        // the lookup, and the code after the block reports it. Because run is inline, `return
        // binding.root` returns from onCreateView itself.
        run lookup@{
            val cvInvoice = ViewBindings.findChildViewById<CardView>(mView, R.id.cvInvoice) ?: return@lookup
            missingId = R.id.cvPaymentOnline
            val cvPaymentOnline = ViewBindings.findChildViewById<CardView>(mView, R.id.cvPaymentOnline) ?: return@lookup
            missingId = R.id.guide_left
            val guideLeft = ViewBindings.findChildViewById<Guideline>(mView, R.id.guide_left) ?: return@lookup
            missingId = R.id.guide_right
            val guideRight = ViewBindings.findChildViewById<Guideline>(mView, R.id.guide_right) ?: return@lookup
            missingId = R.id.indicator
            val indicator = ViewBindings.findChildViewById<View>(mView, R.id.indicator) ?: return@lookup
            missingId = R.id.ivInvoice
            val ivInvoice = ViewBindings.findChildViewById<AppCompatImageView>(mView, R.id.ivInvoice) ?: return@lookup
            missingId = R.id.ivInvoiceStart
            val ivInvoiceStart = ViewBindings.findChildViewById<AppCompatImageView>(mView, R.id.ivInvoiceStart) ?: return@lookup
            missingId = R.id.ivPaymentOnline
            val ivPaymentOnline = ViewBindings.findChildViewById<AppCompatImageView>(mView, R.id.ivPaymentOnline) ?: return@lookup
            missingId = R.id.ivPaymentOnlineStart
            val ivPaymentOnlineStart =
                ViewBindings.findChildViewById<AppCompatImageView>(mView, R.id.ivPaymentOnlineStart) ?: return@lookup
            missingId = R.id.tvInvoiceDesc
            val tvInvoiceDesc = ViewBindings.findChildViewById<AppCompatTextView>(mView, R.id.tvInvoiceDesc) ?: return@lookup
            missingId = R.id.tvInvoiceTitle
            val tvInvoiceTitle = ViewBindings.findChildViewById<AppCompatTextView>(mView, R.id.tvInvoiceTitle) ?: return@lookup
            missingId = R.id.tvPaymentOnlineDesc
            val tvPaymentOnlineDesc =
                ViewBindings.findChildViewById<AppCompatTextView>(mView, R.id.tvPaymentOnlineDesc) ?: return@lookup
            missingId = R.id.tvPaymentOnlineTitle
            val tvPaymentOnlineTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(mView, R.id.tvPaymentOnlineTitle) ?: return@lookup
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(mView, R.id.tvTitle) ?: return@lookup
            missingId = R.id.viewInvoice
            val viewInvoice = ViewBindings.findChildViewById<ConstraintLayout>(mView, R.id.viewInvoice) ?: return@lookup
            missingId = R.id.viewPaymentOnline
            val viewPaymentOnline = ViewBindings.findChildViewById<ConstraintLayout>(mView, R.id.viewPaymentOnline) ?: return@lookup
            // The root must be a ConstraintLayout or the cast throws. The arguments follow the
            // constructor's parameter order.
            binding = AppBarBinding(
                mView as ConstraintLayout,
                cvInvoice, cvPaymentOnline, guideLeft, guideRight,
                indicator, ivInvoice, ivInvoiceStart, ivPaymentOnline, ivPaymentOnlineStart,
                tvInvoiceDesc, tvInvoiceTitle, tvPaymentOnlineDesc, tvPaymentOnlineTitle, tvTitle,
                viewInvoice, viewPaymentOnline
            )
            return binding.root
        }
        // Reached only after a failed lookup. getResourceName gives the "package:id/entry" form,
        // for example ending in id/guide_left.
        val resourceName = mView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built once and shared by both listeners: zoom_in animates the opened screen and nothing
        // animates this one.
        val customAnimation =
            ActivityOptionsCompat.makeCustomAnimation(
                requireActivity(),
                R.anim.zoom_in,
                R.anim.nothing
            )

        // The index, 0 here and 1 for the other card, is the only argument that differs between
        // the two listeners.
        binding.cvInvoice.setOnClickListener(KycOptionClickListener(this, customAnimation, 0))

        binding.cvPaymentOnline.setOnClickListener(KycOptionClickListener(this, customAnimation, 1))
    }


    /**
     * Launches CreateInvoiceActivity with a CreateInvoiceBody and returns a nullable list of
     * strings.
     */
    class CreateInvoiceContract : ActivityResultContract<CreateInvoiceBody, ArrayList<String>?>() {

        override fun createIntent(context: Context, input: CreateInvoiceBody): Intent {
            return CreateInvoiceActivity.newIntent(context, input)
        }

        /**
         * Returns null for any code other than RESULT_OK. An OK result with no intent, or with no
         * "Invoice Actions" extra, also gives null. The key must match the one the activity
         * writes, space included.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<String>? {
            return when (resultCode) {
                Activity.RESULT_OK -> intent?.getStringArrayListExtra("Invoice Actions")
                else -> null
            }
        }
    }
}
