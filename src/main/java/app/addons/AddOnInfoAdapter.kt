package app.addons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.orders.OrderActions
import binding.SmallLayoutBinding
import com.tokoko.and.R
import com.seldeno.android.models.AddOn
import com.seldeno.android.utils.fromHtmlCompat
import androidx.viewbinding.ViewBindings

/**
 * Title: AddOnInfoAdapter
 * <p>
 * Description: Add ons info binder class
 *
 */
class AddOnInfoAdapter(
    private val items: List<AddOn>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // region - Classes

    /**
     * ViewHolder class for accessing and binding the views
     *
     * @see RecyclerView.ViewHolder
     */
    class AddOnInfoViewHolder(val binding: SmallLayoutBinding) : RecyclerView.ViewHolder(binding.rootView as android.view.View)

    // endregion

    override fun getItemCount(): Int = items.size

    // region - Adapter methods

    /**
     * Binds data to the ViewHolder
     *
     * @param holder [AddOnInfoViewHolder]
     * @param position [Int] position of the item
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AddOnInfoViewHolder).run {
            // Each row describes one add-on on its own, priced for a quantity of 1, with its total
            // included.
            val item = items[position]
            val descriptionMap = OrderActions.buildAddOnsBundle(listOf(item), quantity = 1, includeDetails = true)
            // Both keys must be present in the map, since the !! throws otherwise. The values are
            // rendered as HTML, not plain text.
            (binding.firstView as AppCompatTextView).text = (descriptionMap["text_add_ons_manes"]!! as String).fromHtmlCompat()
            (binding.secondView as AppCompatTextView).text = (descriptionMap["text_add_ons_prices"]!! as String).fromHtmlCompat()
        }
    }

    /**
     * Inflates any views and initializes the ViewHolder
     *
     * @param parent [ViewGroup]
     * @param viewType [Int]
     * @return [RecyclerView.ViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is not attached to the parent, because RecyclerView adds each row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_addon_info, parent, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.addon_details
        // missingId tracks which lookup failed. The return inside leaves onCreateViewHolder with a
        // holder, so the code after this block runs only when a view is missing.
        run {
            val addonDetails = ViewBindings.findChildViewById(view, R.id.addon_details) as AppCompatTextView? ?: return@run
            missingId = R.id.addon_price
            val addonPrice = ViewBindings.findChildViewById(view, R.id.addon_price) as AppCompatTextView? ?: return@run
            // The row root must be a ConstraintLayout, or this cast throws.
            return AddOnInfoViewHolder(SmallLayoutBinding(view as ConstraintLayout, addonDetails, addonPrice))
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // endregion
}
