/*
 * Shows products in a RecyclerView with a weight input on each row, editing the Products objects
 * in its own products list in place. onCreateViewHolder inflates element_product_update, checks
 * that each required child view exists, and builds the binding plus a new WeightTextWatcher that
 * the holder attaches once. onBindViewHolder fills the image, name, category and prices, points
 * the watcher at the row's position, and then writes the stored weight into the field. That
 * setText fires the watcher, which writes the weight back into the product and calls
 * listener.onWeightChanged, so every bind also notifies the listener.
 */
package app.product

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.tokoko.and.R
import com.seldeno.android.models.ProductType
import com.seldeno.android.models.Products
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show
import databinding.ElementProductUpdateBinding
import java.util.ArrayList

class UpdateProductStockAdapter(context: Context, var listener: OnWeightChangedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each row's watcher indexes into this list by position, so shrinking or replacing it without
     * rebinding leaves watchers pointing at stale positions.
     */
    @JvmField var products: ArrayList<Products> = arrayListOf()

    /**
     * There is one instance per view holder; position is retargeted on each bind, so the same
     * watcher follows whichever product the recycled row shows.
     */
    inner class WeightTextWatcher : TextWatcher {
        var position: Int = 0
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Sets weightUnit to "gram" on every change, then sets the weight: empty text gives null
        // and "250" gives 250.0f. Text that is not a float, such as ".", lands in the
        // NumberFormatException catch, which keeps the previous weight although the unit is
        // already set. The listener is still notified. An out-of-range position is not caught.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            try {
                products[position].weightUnit = "gram"
                if (s.isEmpty()) {
                    products[position].weight = null
                } else {
                    products[position].weight = s.toString().toFloat()
                }
            } catch (pce: NumberFormatException) {
            }
            listener.onWeightChanged()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ProductStockEditViewHolder.
        val productViewHolder = holder as ProductStockEditViewHolder

        val entry = products[position]

        val imagePaths = entry.productImage
        // There is no else branch, so a recycled row without images keeps the image it showed
        // before.
        if (!imagePaths.isNullOrEmpty()) {
            productViewHolder.binding.productImage.loadImageWithPlaceholder(
                imagePaths.elementAt(0),
                R.drawable.no_image
            )
        }
        productViewHolder.binding.productName.text = entry.productName

        // On a null receiver, equals with ignoreCase returns false, so a missing category name
        // takes the else branch and sets null text.
        if (entry.category?.categoryName.equals("Uncategorized", ignoreCase = true)) {
            productViewHolder.binding.productCategory.text = "Tanpa kategori"

        } else {
            productViewHolder.binding.productCategory.text = entry.category?.categoryName
        }

        // Any non-zero priceDiscounted becomes the main price and the regular price is shown
        // struck through. Zero hides the old-price view and shows only the regular price.
        if (entry.priceDiscounted != 0L) {
            productViewHolder.binding.productPriceBeforeDiscount.show()
            val spannableString =
                SpannableString(formatRupiahWithDefaults(entry.price))
            // The span covers the whole formatted price string.
            spannableString.setSpan(
                StrikethroughSpan(),
                0,
                formatRupiahWithDefaults(entry.price).length,
                0
            )
            productViewHolder.binding.productPrice.text =
                formatRupiahWithDefaults(entry.priceDiscounted)
            // Assign the SpannableString to productPriceBeforeDiscount
            productViewHolder.binding.productPriceBeforeDiscount.text =
                spannableString


        } else {
            productViewHolder.binding.productPriceBeforeDiscount.gone()
            productViewHolder.binding.productPrice.text =
                formatRupiahWithDefaults(entry.price)
        }

        // This must run before the setText calls below, because setText fires the watcher, which
        // writes into products at this position.
        productViewHolder.weightWatcher.position = productViewHolder.adapterPosition
        if (entry.weight != null) {
            // The weight is shown as a whole number, so 250.7 displays as "250". The resulting
            // watcher callback then stores 250.0, which means binding a row truncates its stored
            // weight.
            productViewHolder.binding.etProductWeight.setText(entry.weight!!.toInt().toString())
        } else {
            productViewHolder.binding.etProductWeight.setText("")
        }
        // Each bound product gets its type set to PHYSICAL.
        entry.type = ProductType.PHYSICAL.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.element_product_update, parent, false)
        // Bind every required child view; the last id tried names the missing one
        var missingId = R.id.etProductWeight
        val etProductWeight = ViewBindings.findChildViewById<EditText>(view, R.id.etProductWeight)
        if (etProductWeight != null) {
            missingId = R.id.guideline1
            val guideline1 = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline1)
            if (guideline1 != null) {
                missingId = R.id.productCategory
                val productCategory = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productCategory)
                if (productCategory != null) {
                    missingId = R.id.productImage
                    val productImage = ViewBindings.findChildViewById<RoundedImageView>(view, R.id.productImage)
                    if (productImage != null) {
                        missingId = R.id.productName
                        val productName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productName)
                        if (productName != null) {
                            missingId = R.id.productPrice
                            val productPrice =
                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.productPrice)
                            if (productPrice != null) {
                                missingId = R.id.productPriceBeforeDiscount
                                val productPriceBeforeDiscount = ViewBindings.findChildViewById<AppCompatTextView>(
                                    view,
                                    R.id.productPriceBeforeDiscount
                                )
                                if (productPriceBeforeDiscount != null) {
                                    missingId = R.id.tvProductWeight
                                    val tvProductWeight =
                                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvProductWeight)
                                    if (tvProductWeight != null) {
                                        missingId = R.id.tvProductWeightUnit
                                        val tvProductWeightUnit = ViewBindings.findChildViewById<AppCompatTextView>(
                                            view,
                                            R.id.tvProductWeightUnit
                                        )
                                        if (tvProductWeightUnit != null) {
                                            missingId = R.id.tvProductWeightUnitTitle
                                            val tvProductWeightUnitTitle =
                                                ViewBindings.findChildViewById<AppCompatTextView>(
                                                    view,
                                                    R.id.tvProductWeightUnitTitle
                                                )
                                            if (tvProductWeightUnitTitle != null) {
                                                missingId = R.id.viewProductWeight
                                                val viewProductWeight =
                                                    ViewBindings.findChildViewById<ConstraintLayout>(
                                                        view,
                                                        R.id.viewProductWeight
                                                    )
                                                if (viewProductWeight != null) {
                                                    // The root cast throws ClassCastException if the
                                                    // layout's root is not a ConstraintLayout.
                                                    val binding = ElementProductUpdateBinding(
                                                        view as ConstraintLayout, etProductWeight, guideline1,
                                                        productCategory, productImage, productName, productPrice,
                                                        productPriceBeforeDiscount, tvProductWeight,
                                                        tvProductWeightUnit, tvProductWeightUnitTitle,
                                                        viewProductWeight
                                                    )
                                                    return ProductStockEditViewHolder(binding, WeightTextWatcher())
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId then holds that view's id,
        // which is turned into a full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    interface OnWeightChangedListener {
        fun onWeightChanged()
    }

    /**
     * The holder owns its watcher and registers it once at creation, so rebinding never stacks
     * extra listeners on the same field.
     */
    class ProductStockEditViewHolder(
        val binding: ElementProductUpdateBinding,
        val weightWatcher: WeightTextWatcher
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.etProductWeight.addTextChangedListener(weightWatcher)
        }
    }
}
