/*
 * Shows one row per add-on in a RecyclerView, and each row holds its own nested RecyclerView of
 * that add-on's options. onCreateViewHolder inflates the row layout and looks up its four required
 * children, failing fast if any is absent. It wraps them in a MultiLayoutBinding that the holder
 * keeps. onBindViewHolder then fills the label, title and selection hint, and gives the nested
 * list a fresh AddOnOptionAdapter that shares this adapter's listener.
 */
package app.addons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.MultiLayoutBinding
import com.tokoko.and.R
import com.seldeno.android.models.AddOn
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

/**
 * addOns is read on every count and bind, so assigning a new list changes what later binds show;
 * nothing in this class notifies the RecyclerView of the change.
 */
class AddOnAdapter(
    val context: Context,
    var addOns: List<AddOn>,
    val listener: AddOnOptionAdapter.OnOptionSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AddOnViewHolder(val binding: MultiLayoutBinding) :
        RecyclerView.ViewHolder(binding.rootView as View)

    override fun getItemCount(): Int = addOns.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_addon_selection, parent, false)
        // missingId always names the next view being looked up, so whichever lookup returns null
        // is the one reported: if addon_options_rv is absent, the chain stops at the second check
        // with missingId still set to it.
        var missingId = R.id.addon_mandatory
        val mandatoryView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.addon_mandatory)
        if (mandatoryView != null) {
            missingId = R.id.addon_options_rv
            val optionsView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.addon_options_rv)
            if (optionsView != null) {
                missingId = R.id.addon_single_selection
                val singleSelectionView =
                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.addon_single_selection)
                if (singleSelectionView != null) {
                    missingId = R.id.addon_title
                    val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.addon_title)
                    if (titleView != null) {
                        val binding = MultiLayoutBinding(
                            view as ConstraintLayout,
                            mandatoryView,
                            optionsView,
                            singleSelectionView,
                            titleView
                        )
                        return AddOnViewHolder(binding)
                    }
                }
            }
        }
        // getResourceName returns the fully qualified "package:type/entry" name of the id that was
        // not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderBinding = (holder as AddOnViewHolder).binding
        val item = addOns[position]

        // Example: optional = null or true gives "Optional" in the grey colour; only optional =
        // false gives "Harus dipilih" in red.
        holderBinding.run {
            // A missing optional flag counts as optional
            val isOptional = item.optional != false
            (firstView as AppCompatTextView).setText(if (isOptional) "Optional" else "Harus dipilih")
            (firstView as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isOptional) R.color.textGrey else R.color.red
                )
            )

            // Title. This binding kind keeps the title in thirdView and the single-selection
            // label in fourthView.
            (thirdView as AppCompatTextView).text = item.name

            // Single selection label is hidden only for multi-select add-ons
            item.multiSelect?.let { isMultiSelect ->
                if (isMultiSelect) {
                    (fourthView as AppCompatTextView).gone()
                } else {
                    (fourthView as AppCompatTextView).show()
                }
            } ?: (fourthView as AppCompatTextView).show()

            // When options is null, the nested list is cleared.
            item.options?.let { options ->
                // Setup RecyclerView for options
                with(secondView as RecyclerView) {
                    // A new layout manager, adapter and animator are created on every bind, so a
                    // recycled row never keeps options from the add-on it showed before.
                    layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )

                    // Pass the item and options to the AddOnOptionAdapter
                    adapter = AddOnOptionAdapter(item, options, listener)
                    itemAnimator = DefaultItemAnimator()
                }
            } ?: run { (secondView as RecyclerView).adapter = null }
        }
    }
}
