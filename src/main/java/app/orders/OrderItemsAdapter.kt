/*
 * Binds a list of ordered products to RecyclerView rows. onCreateViewHolder inflates the row
 * layout and builds an OrderItemBinding by looking up each child view, throwing if one is missing.
 * onBindViewHolder fills a row from the OrderProducts at its position: the unit price, the line
 * total with add-on prices subtracted, a struck-through original total when a discount applies,
 * the first product image, the add-on text and the note. Add-on prices and texts come from the
 * bundle built by OrderActions.buildAddOnsBundle.
 */
package app.orders

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.OrderItemBinding
import com.makeramen.roundedimageview.RoundedImageView
import com.tokoko.and.R
import com.seldeno.android.models.OrderProducts
import com.seldeno.android.utils.fromHtmlCompat
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show

class OrderItemsAdapter(val orderItems: ArrayList<OrderProducts>) :
    RecyclerView.Adapter<OrderItemsAdapter.OrderItemViewHolder>() {

    class OrderItemViewHolder(val view: OrderItemBinding) :
        RecyclerView.ViewHolder(view.rootLayout)

    override fun getItemCount(): Int {
        return orderItems.size
    }

    /**
     * Most views are written in both branches, as shown or cleared and hidden, so a recycled row
     * does not keep text from the item it showed before.
     */
    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        val binding = holder.view
        val data = orderItems[position]
        binding.productName.text = data.product?.productName
        binding.productCount.text = data.orderCount.toString()

        data.product?.let {
            // A zero priceDiscounted means no discount, so the plain price is shown. For example,
            // price 50000 with priceDiscounted 0 shows 50000, and with priceDiscounted 45000 it
            // shows 45000.
            val price = if (it.priceDiscounted != 0L) it.priceDiscounted else it.price
            binding.productPrice.text = "${price.formatRupiahWithDefaults()}"
        }

        // Builds add-on totals and texts for this row's quantity. The value stored under
        // add_ons_prices is later subtracted from every total shown.
        val addOn = OrderActions.buildAddOnsBundle(
            data.product?.selectedAddOns,
            data.orderCount,
            false
        )
        // The cast expects add_ons_prices to hold a Long. A missing or differently typed value
        // throws here.
        val addOnPrice = addOn.get("add_ons_prices") as Long

        // Totals are shown without the add-on costs
        if (data.totalDiscountedAmount != null && data.totalDiscountedAmount != 0L &&
            data.totalDiscountedAmount != data.totalAmount
        ) {
            // This branch runs only when a non-zero discounted total differs from the total. For
            // example, totalAmount 100000, totalDiscountedAmount 80000 and add-ons 10000 show
            // 90000 struck through and 70000 as the price.
            val spannable =
                SpannableString(
                    if (addOnPrice==0L){
                        data.totalAmount?.formatRupiahWithDefaults()
                    }else{

                        (data.totalAmount?.minus(addOnPrice!!))?.formatRupiahWithDefaults()
                    }
                )
            // The strike runs from 0 to the length of the same formatted string that was put in
            // the spannable, so it covers the whole text.
            spannable.setSpan(
                StrikethroughSpan(),
                0,
                if (addOnPrice==0L){
                    data.totalAmount?.formatRupiahWithDefaults()?.length ?: 0
                }else{
                    (data.totalAmount?.minus(addOnPrice!!))?.formatRupiahWithDefaults()?.length ?: 0
                },
                0
            )
            binding.totalPriceWoDiscount.text = spannable
            binding.totalPriceWoDiscount.show()
            if (addOnPrice==0L){
                binding.totalPrice.text = data.totalDiscountedAmount?.formatRupiahWithDefaults().toString()
            }else{
                binding.totalPrice.text =  (data.totalDiscountedAmount?.minus(addOnPrice!!))?.formatRupiahWithDefaults().toString()
            }

        } else {
            // Without a distinct discount, the strike-through view is emptied and hidden, and the
            // full total minus add-ons is shown instead.
            binding.totalPriceWoDiscount.text = ""
            binding.totalPriceWoDiscount.gone()
            if (addOnPrice==0L){
                binding.totalPrice.text = data.totalAmount?.formatRupiahWithDefaults().toString()
            }else{
                binding.totalPrice.text =  (data.totalAmount?.minus(addOnPrice!!))?.formatRupiahWithDefaults().toString()
            }

        }

        data.product?.productImage?.isNotEmpty()?.let {
            if (data.product?.productImage?.isNotEmpty()==true) {
                binding.productImage.loadImageWithPlaceholder(
                    data.product?.productImage?.get(0),
                    R.drawable.no_image
                )
            }

        }
        // Unlike the block above, this let runs even when the image list is null. That lets the
        // else branch give rows without a product or images only the no_image placeholder.
        data.product?.productImage?.isNotEmpty().let {
            if (data.product?.productImage?.isNotEmpty()==true) {
                binding.productImage.loadImageWithPlaceholder(
                    data.product?.productImage?.get(0),
                    R.drawable.no_image
                )
            } else {
                binding.productImage.loadImageWithPlaceholder(null, R.drawable.no_image)
            }

        }

        // The add-on texts are parsed as HTML. The !! casts expect both text keys to be present
        // whenever the product has selected add-ons.
        if (!data.product?.selectedAddOns.isNullOrEmpty()) {
            binding.addonDetails.text = (addOn.get("text_add_ons_manes")!! as String).fromHtmlCompat()
            binding.addonPrice.text = (addOn.get("text_add_ons_prices")!! as String).fromHtmlCompat()
        } else {
            binding.addonDetails.text = ""
            binding.addonPrice.text = ""
        }

        // A null, empty or whitespace-only note hides both the label and the note view.
        if (data.note.isNullOrBlank()){
            binding.notesLabel.gone()
            binding.notes.gone()
        } else {
            binding.notesLabel.show()
            binding.notes.show()
            binding.notes.text = data.note
        }

    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.element_order_detail_list, parent, false)
        // Looks up each child view in turn and stops at the first one that is missing
        var missingId = R.id.addon_details
        // return@bind leaves only this run block. The only normal exit from the method is the
        // return of the view holder inside it.
        run bind@{
            val addonDetails = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.addon_details)
                ?: return@bind
            missingId = R.id.addon_price
            val addonPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.addon_price)
                ?: return@bind
            missingId = R.id.linearLayout10
            val linearLayout10 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout10)
                ?: return@bind
            missingId = R.id.notes
            val notes = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.notes)
                ?: return@bind
            missingId = R.id.notes_label
            val notesLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.notes_label)
                ?: return@bind
            missingId = R.id.product_count
            val productCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.product_count)
                ?: return@bind
            missingId = R.id.product_image
            val productImage = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.product_image)
                ?: return@bind
            missingId = R.id.product_image_container
            val productImageContainer =
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.product_image_container)
                    ?: return@bind
            missingId = R.id.product_name
            val productName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.product_name)
                ?: return@bind
            missingId = R.id.product_price
            val productPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.product_price)
                ?: return@bind
            missingId = R.id.total_price
            val totalPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.total_price)
                ?: return@bind
            missingId = R.id.total_price_wo_discount
            val totalPriceWoDiscount =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.total_price_wo_discount)
                    ?: return@bind
            // The row's root must be a ConstraintLayout; any other root type fails this cast with
            // a ClassCastException.
            val binding = OrderItemBinding(
                view as ConstraintLayout,
                addonDetails,
                addonPrice,
                linearLayout10,
                notes,
                notesLabel,
                productCount,
                productImage,
                productImageContainer,
                productName,
                productPrice,
                totalPrice,
                totalPriceWoDiscount
            )
            return OrderItemViewHolder(binding)
        }
        // This is reached only after a failed lookup, and it puts the missing view's resource name
        // into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
