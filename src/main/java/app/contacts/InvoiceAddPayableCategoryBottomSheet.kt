/*
 * Lets the user pick an invoice payable category from a list that loads asynchronously into a
 * bottom sheet. onViewCreated shows a shimmer placeholder and starts a Remote Config fetch whose
 * completion listener receives this sheet. It also collects categoriesFlow: while the flow holds
 * null the shimmer stays, and once a list arrives the shimmer hides and the list goes to the
 * adapter. parseCategories turns a JSON string into such a list. Tapping an item records the
 * choice, reports it and dismisses the dialog, and onDismiss reports the recorded choice again on
 * any dismissal.
 */
package app.contacts

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import binding.MultiLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tokoko.and.R
import com.seldeno.android.ui.invoice.viewmodel.InvoicePayableCategory
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import invoice.ui.InvoicePayableCategoryAdapter
import app.remoteconfig.ConfigTaskListener

class InvoiceAddPayableCategoryBottomSheet(
    category: InvoicePayableCategory? = null,
    private val onCategorySelected: (InvoicePayableCategory) -> Unit = {},
) : BottomSheetDialogFragment() {
    private var binding: MultiLayoutBinding? = null
    // Starts as the caller's preselected category and is replaced by each tap; onDismiss reads it.
    private var selectedCategory: InvoicePayableCategory? = category
    private lateinit var payableCategoryAdapter: InvoicePayableCategoryAdapter
    // Null means not loaded yet. The flow is public and mutable so an object holding this sheet
    // can publish the list, and each new value replaces the one the collector is handling.
    var categoriesFlow: MutableStateFlow<ArrayList<InvoicePayableCategory>?> =
        MutableStateFlow(null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        return dialog
    }

    // The raw string is logged to Crashlytics before parsing, so the payload shows up in crash
    // reports. Gson reads a JSON array of category objects, so two objects give a two-element
    // list, and malformed JSON throws JsonSyntaxException.
    fun parseCategories(response: String): ArrayList<InvoicePayableCategory> {
        FirebaseCrashlytics.getInstance().log(response)
        return Gson().fromJson(response, object : TypeToken<List<InvoicePayableCategory>>() {}.type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,
            R.style.DialogStyleRounded)
        arguments?.let {
            val category = it.getParcelable<InvoicePayableCategory>("previously_selected_category")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MultiLayoutBinding.inflateInvoicePaymentTerm(inflater, container, false)
        return binding?.root!!
    }

    // Runs for every dismissal, including a swipe or an outside tap. After an item tap,
    // onCategorySelected receives the same category here a second time; if nothing was ever
    // selected, nothing is reported.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        selectedCategory?.let(onCategorySelected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared binding's generic views are cast by their role here: thirdView is the title,
        // fourthView the shimmer, secondView the list and firstView a clickable view.
        binding!!.run {
            (thirdView as TextView).setText(getString(R.string.invoice_category))
            (fourthView as ShimmerFrameLayout).showShimmer(true)
            (fourthView as ShimmerFrameLayout).startShimmer()
            // The adapter receives the current selection. Its tap lambda updates selectedCategory
            // before reporting, so onDismiss sees the new value.
            payableCategoryAdapter =
                InvoicePayableCategoryAdapter(selectedCategory) { category ->
                    selectedCategory = category
                    onCategorySelected(category)
                    // Dismissing through the dialog also triggers onDismiss above.
                    dialog?.dismiss()
                }
            val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
            // A zero minimum interval makes every fetch go to the server instead of reusing cached
            // values; the XML defaults apply until fetched values are activated.
            val configSettings =
                remoteConfigSettings { minimumFetchIntervalInSeconds = 0L }
            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            remoteConfig.fetchAndActivate().addOnCompleteListener(ConfigTaskListener(this@InvoiceAddPayableCategoryBottomSheet, remoteConfig))
            // lifecycleScope belongs to the fragment, so collection stops when the fragment is
            // destroyed. The initial null value is handled at once, and collectLatest cancels work
            // on an older list when a newer one arrives.
            lifecycleScope.launch {
                categoriesFlow.collectLatest { categories ->
                    // Show the list once categories arrive, keep the shimmer while they are missing
                    categories?.let {
                        (fourthView as View).gone()
                        (secondView as View).show()
                        payableCategoryAdapter.submitList(it)
                    } ?: (fourthView as ShimmerFrameLayout).showShimmer(true)
                }
            }
            (secondView as RecyclerView).run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = payableCategoryAdapter
                itemAnimator = DefaultItemAnimator()
            }
            (firstView as View).setOnClickListener(ViewClickHandler(this@InvoiceAddPayableCategoryBottomSheet))
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
