/*
 * Shows a bottom sheet where the user picks a cancellation reason for an order, either from a
 * preset list or as typed text. newInstance puts the order in the arguments bundle and onCreate
 * reads it back. onCreateView binds the required child views into a ScreenBinding or throws.
 * onViewCreated takes the activity-scoped OrderViewModel, starts a Remote Config fetch, observes
 * viewModel.orderIds and sets click listeners. onReasonSelected uses saveButton, which is set only
 * in onViewCreated, so it must not run before the view exists.
 */
package app.orders

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment.STYLE_NORMAL
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tokoko.and.R
import com.seldeno.android.models.OrdersModel

/**
 * onSubmitted is kept only in this instance, not in the arguments; the default makes a no-argument
 * constructor exist, and an instance the system builds through it sees null here.
 */
class CancellationReasonSheet (
    @JvmField val onSubmitted: (() -> Unit)? = null
) : BottomSheetDialogFragment(), CancelReasonAdapter.OnReasonSelectedListener {

    @JvmField var order: OrdersModel? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through ?. and does
     * nothing once the view is gone.
     */
    @JvmField var binding: ScreenBinding? = null
    /**
     * Scoped to the host activity, so other fragments of that activity share this instance.
     */
    lateinit var viewModel: OrderViewModel
    /** The reasons list, set once Remote Config's reasons are shown. */
    @JvmField var reasonsAdapter: CancelReasonAdapter? = null
    /**
     * Same update_cancellation_reason view that the binding holds, looked up again in
     * onViewCreated.
     */
    private lateinit var saveButton: AppCompatTextView
    private lateinit var adapter: CancelReasonAdapter

    @JvmField var reason: String = ""

    companion object {
        const val INITIAL_STATE = 0
        /**
         * Only the order goes in the bundle and survives recreation; the callback goes to the
         * constructor and does not.
         */
        fun newInstance(order: OrdersModel, onSubmitted: () -> Unit) = CancellationReasonSheet(onSubmitted).apply {
            arguments = Bundle().apply {
                putParcelable("order_data", order)
            }
        }
    }

    override fun onReasonSelected(reason: String, isSelected: Boolean) {
        this.reason = reason.trim()
        // True means the custom reason is active. False means a preset reason was picked: save is
        // enabled at once, the custom radio is unchecked and only that preset stays checked.
        if (isSelected) {
            // A custom reason needs at least 30 characters before it can be saved
            saveButton.isEnabled = reason.length >= 30
        }
        else {
            saveButton.isEnabled = true
            (binding?.secondaryView as MaterialRadioButton?)?.isChecked = false
            // Every entry whose text equals the passed reason is marked selected and every other
            // is cleared, so a preset picked earlier is unchecked.
            reasonsAdapter?.reasons?.forEach { it.selected = it.reason == reason }
            reasonsAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With skipCollapsed and the expanded state the sheet opens at full height, and dragging
        // it down hides it instead of stopping at the peek height.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before onCreateDialog builds the dialog, so it has to run
        // here.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // Recreated by the system (rotation, restored process) without the caller's callback: close.
        if (onSubmitted == null) dismiss()
        // The !! and the cast throw if the bundle lacks an OrdersModel under "order_data".
        arguments?.let { it ->
            order = it.getParcelable<Parcelable>("order_data")!! as OrdersModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_cancellation_reason, container, false)

        // Bind every required child view; the first one missing is reported by its resource name
        var missingId = R.id.cancel_reasons_rv
        val reasonsList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.cancel_reasons_rv)
        if (reasonsList != null) {
            missingId = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.close_button)
            if (closeButton != null) {
                missingId = R.id.other_cancel_radio
                val otherCancelRadio = ViewBindings.findChildViewById<MaterialRadioButton>(rootView, R.id.other_cancel_radio)
                if (otherCancelRadio != null) {
                    missingId = R.id.other_cancel_reason_input
                    val otherReasonLayout = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.other_cancel_reason_input)
                    if (otherReasonLayout != null) {
                        missingId = R.id.other_cancel_reason_input_et
                        val otherReasonInput = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.other_cancel_reason_input_et)
                        if (otherReasonInput != null) {
                            missingId = R.id.update_cancellation_reason
                            val updateButton = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.update_cancellation_reason)
                            if (updateButton != null) {
                                // The layout's root is cast to ConstraintLayout, so any other root
                                // type throws here.
                                val screenBinding = ScreenBinding(
                                    rootView as ConstraintLayout,
                                    reasonsList,
                                    closeButton,
                                    otherCancelRadio,
                                    otherReasonLayout,
                                    otherReasonInput,
                                    updateButton
                                )
                                this.binding = screenBinding
                                return screenBinding.getRoot()
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; if close_button is absent, missingId still holds
        // R.id.close_button and the message names that resource.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so dropping the binding stops it holding the destroyed
        // view tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(
            requireActivity()
        ).get(OrderViewModel::class.java)
        saveButton = view.findViewById(R.id.update_cancellation_reason)

        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // 3600 seconds: cached values younger than one hour are activated without a network
            // fetch.
            minimumFetchIntervalInSeconds = 3600
        })
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The complete listener runs whether the fetch succeeded or failed.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(CancelReasonsConfigListener(remoteConfig, viewModel))

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again for a new view.
        viewModel.orderIds.observe(
            viewLifecycleOwner,
            CancelReasonsObserver(this)
        )

        (binding?.primaryView as View?)?.setOnClickListener(CancelReasonClickListener(this, 0))
        (binding?.titleView as View?)?.setOnClickListener(CancelReasonClickListener(this, 1))
    }
}
