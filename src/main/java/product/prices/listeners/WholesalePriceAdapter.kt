/*
 * Drives an editable list of wholesale price rows, each holding a minimum quantity and either a
 * plain price or, when wholesaleEnabled is set, a flat or percentage discount off totalPrice.
 * onCreateViewHolder attaches one PriceTextWatcher and one QuantityTextWatcher to each row, and
 * onBindViewHolder points both at the row's position before filling the inputs, because every
 * setText fires those watchers. The watchers parse the typed text, write price, flatDiscount,
 * percentageDiscount or minQuantity back into wholesalePrices[position], repaint the row's error
 * texts and borders, and call changeListener.onChanged. updatePrices recomputes prices from the
 * stored discounts when totalPrice changes and then rebinds every row.
 */
package product.prices.listeners

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import app.delivery.ViewUtils
import app.seller.WholesalePriceWithDiscount
import app.ui.items.ItemActionClickListener
import com.seldeno.android.models.DiscountType
import com.seldeno.android.ui.product.prices.PriceInputError
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.seldeno.android.utils.takeBeforeDot
import com.seldeno.android.utils.removeDecimalPoint
import logging.Logger

/**
 * Rows edit the elements of wholesalePrices in place, and changeListener is called after each
 * edit. The discount mode and type are set by the prices screen (its switch and type buttons),
 * which rebinds the rows after a change.
 */
class WholesalePriceAdapter constructor(
    private val context: Context,
    private var totalPrice: Long,
    @JvmField val wholesalePrices: MutableList<WholesalePriceWithDiscount>,
    @JvmField val changeListener: PriceChangeListener,
    @JvmField var discountType: String,
    @JvmField var wholesaleEnabled: Boolean,
) : RecyclerView.Adapter<WholesalePriceAdapter.WholesalePriceViewHolder>() {
    /**
     * When true, binding flags a row whose price is above totalPrice; only onBindViewHolder reads
     * this flag.
     */
    var priceLimitEnabled = false;
    /**
     * When true, binding always shows the quantity error, and the quantity watcher shows it for
     * any non-empty text, whatever the number.
     */
    var quantityLocked = false;
    /**
     * When true, binding shows the minimum price error for a row with a non-zero minQuantity but a
     * null or zero price; in plain price mode the price watcher also shows it when the text does
     * not parse.
     */
    var minPriceRequired = false;

    override fun getItemCount(): Int = wholesalePrices.size

    /**
     * Derives each price from its stored discount, e.g. totalPrice 10000 with flatDiscount 1500
     * gives 8500.0, and percentageDiscount 15 gives 10000 - 15 * 10000 / 100 = 8500.0.
     */
    fun updatePrices(totalPrice: Long) {
        this.totalPrice = totalPrice
        this.wholesalePrices.forEach {
            // There is no else branch, so when wholesaleEnabled is false the prices stay as they
            // are and only totalPrice changes.
            when {
                this.discountType == DiscountType.FLAT.name && this.wholesaleEnabled -> {
                    // A row with a null discount of the active type keeps its old price.
                    it.flatDiscount?.let { discount ->
                        it.price = totalPrice.toDouble() - discount
                    }
                }
                this.discountType == DiscountType.PERCENTAGE.name && this.wholesaleEnabled -> {
                    it.percentageDiscount?.let { discount ->
                        val price: Double = totalPrice.toDouble() - discount.toDouble() * totalPrice / 100.0;
                        it.price = price
                    }
                }
            }
        }
        // Rebinding runs setText on each input, which fires the watchers and so refreshes the
        // discount result text and the validation against the new totalPrice.
        this.notifyDataSetChanged()
    }

    class WholesalePriceViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        val minQuantityInput: AppCompatEditText =
            view.findViewById(R.id.min_quantity_input)
        val minQuantityInputContainer: ConstraintLayout =
            view.findViewById(R.id.min_quantity_input_container)
        val priceInput: AppCompatEditText = view.findViewById(R.id.price_input)
        val removePriceButton: AppCompatImageView =
            view.findViewById(R.id.remove_price)
        val priceInputContainer: ConstraintLayout =
            view.findViewById(R.id.price_input_container)
        val rpContainer: View = view.findViewById(R.id.rp_container)
        val percentageContainer: View = view.findViewById(R.id.percentage_container)
        val minDiscountPriceError: AppCompatTextView =
            view.findViewById(R.id.min_wholesale_discount_price_error)
        val priceValidationError: AppCompatTextView =
            view.findViewById(R.id.price_validation_error)
        /**
         * Holds the layout's original message, because the discount branches overwrite
         * priceValidationError with discount_price_error and plain price mode puts this text back.
         */
        val priceValidationText: CharSequence = priceValidationError.text
        val minQuantityError: AppCompatTextView = view.findViewById(R.id.min_quantity_error)
        val discountTypeTitle: AppCompatTextView = view.findViewById(R.id.tv_discount_type_title)
        val discountPriceTitle: AppCompatTextView = view.findViewById(R.id.tv_wholesale_discount_price_title)
        val discountPriceValue: AppCompatTextView = view.findViewById(R.id.tv_wholesale_discount_price)
        val percentagePriceContainer: ConstraintLayout = view.findViewById(R.id.price_input_container_percentage)
        val percentageInput: AppCompatEditText = view.findViewById(R.id.percentage_input)


        /**
         * Both are set in onCreateViewHolder right after the holder is built; onBindViewHolder
         * reads them, so a holder used before they are set throws
         * UninitializedPropertyAccessException.
         */
        lateinit var priceWatcher: PriceTextWatcher
        lateinit var quantityWatcher: QuantityTextWatcher
    }

    /**
     * MIN_QUANTITY_ERROR paints only the quantity box. Any other value paints the price box and
     * its Rp box, and paints the percentage boxes only while that container is visible, so
     * visibility has to be settled before this is called, as onBindViewHolder does.
     */
    fun showErrorBorders(holder: WholesalePriceViewHolder, error: PriceInputError) {
        if (error == PriceInputError.MIN_QUANTITY_ERROR) {
            holder.minQuantityInputContainer.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_input_error)
        } else {
            holder.priceInputContainer.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_input_error)
            holder.rpContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_grey_radius_red_4dp)
            if (holder.percentagePriceContainer.visibility == View.VISIBLE) {
                holder.percentagePriceContainer.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_input_error)
                holder.percentageContainer.background = ContextCompat.getDrawable(context, R.drawable.bg_grey_radius_red_4dp)
            }

        }
    }

    /**
     * Resets the same boxes as showErrorBorders for the same two cases. The price case also hides
     * minDiscountPriceError, so any later call with MIN_PRICE_ERROR clears that message.
     */
    fun showValidBorders(holder: WholesalePriceViewHolder, error: PriceInputError) {
        if (error == PriceInputError.MIN_QUANTITY_ERROR) {
            holder.minQuantityInputContainer.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_input)
        } else {
            holder.priceInputContainer.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_input)

            if (holder.percentagePriceContainer.visibility == View.VISIBLE) {
                holder.percentagePriceContainer.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_input)
                holder.percentageContainer.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_grey_8_radius)
            }

            holder.rpContainer.background = ContextCompat.getDrawable(context, R.drawable.rounded_border_grey_8_radius)
            holder.minDiscountPriceError.gone()
        }

    }

    override fun onBindViewHolder(holder: WholesalePriceViewHolder, position: Int) {
        val wholesalePrice = wholesalePrices[position]
        // Positions are set before any setText below, because each setText fires the watchers,
        // which write into wholesalePrices at their stored position.
        holder.quantityWatcher.position = holder.bindingAdapterPosition
        holder.priceWatcher.position = holder.bindingAdapterPosition
        /**
            If discount has been enabled the layout should change. Else it should remain the same as before.
         */
        if (wholesaleEnabled) {
            holder.discountTypeTitle.text = context.getString(R.string.price_difference_per_product)
            holder.discountPriceTitle.show()
            holder.discountPriceValue.show()

            //If discount type is percentage then we should display the drop down with % and hide the RP container.
            if (discountType == DiscountType.PERCENTAGE.name) {
                holder.percentagePriceContainer.show()
                holder.priceInputContainer.gone()
            } else {
                holder.percentagePriceContainer.gone()
                holder.priceInputContainer.show()
            }

        } else {
            holder.discountTypeTitle.text = context.getString(R.string.wholesale_discount)
            holder.discountPriceTitle.gone()
            holder.discountPriceValue.gone()
            holder.percentagePriceContainer.gone()
            holder.priceInputContainer.show()
        }

        if (wholesalePrice.minQuantity != null) {
            // This setText fires QuantityTextWatcher, which parses the text back into minQuantity;
            // the null branch clears the field, so the stored value becomes null.
            holder.minQuantityInput.setText(wholesalePrice.minQuantity.toString())
        } else {
            holder.minQuantityInput.setText(null)
        }

        //If the discount has been enabled calculate the discount and set it.
        if (wholesaleEnabled) {
            try {
                val mainPrice =
                    wholesalePrice.price.toString().replace(".", "", false).replace("Rp", "", false).toLong()

            } catch (e: NumberFormatException){}

            // Flat mode shows flatDiscount as a whole amount, e.g. 1500.0 becomes 1500 before
            // formatRupiah; percentage mode shows percentageDiscount's text, e.g. 15.0, passed
            // through takeBeforeDot.
            if(discountType == DiscountType.FLAT.name){
                wholesalePrice.flatDiscount?.let {
                    holder.priceInput.setText(it.toLong().formatRupiah(false))
                } ?: run {
                    // An empty field parses to 0 in the watcher, so the stored row is recomputed
                    // with a zero flat discount.
                    holder.priceInput.setText("")
                }

            }else{
                wholesalePrice.percentageDiscount?.let {
                    holder.percentageInput.setText(it.toString().takeBeforeDot())
                } ?: run {
                    holder.percentageInput.setText("")
                }
            }

        } else {
            //If its disabled display the default value.

            holder.priceInput.setText(wholesalePrice.price?.toLong()?.formatRupiah(false))

        }

        /*
               If the base item has price and the user has inputted a price
               We are okay. But if the base item has no price the wholesale price also has to have a price.
            */
        if (minPriceRequired) {
            // The error appears only when the price is null or zero and minQuantity is a non-zero
            // value, e.g. price null with minQuantity 5; a minQuantity of 0 or null stays valid.
            if (wholesalePrice.price == null || wholesalePrice.price?.toLong() == 0L) {
                if (wholesalePrice.minQuantity != null) {
                    if (wholesalePrice.minQuantity != 0) {
                        holder.minDiscountPriceError.show()
                        showErrorBorders(holder, PriceInputError.MIN_PRICE_ERROR)
                    } else {
                        showValidBorders(holder, PriceInputError.MIN_PRICE_ERROR)
                    }
                } else {
                    showValidBorders(holder, PriceInputError.MIN_PRICE_ERROR)
                }
            } else {

                //The wholesale price already has a price.
                showValidBorders(holder, PriceInputError.MIN_PRICE_ERROR)
            }

        } else {
            //The user doesn't have to add the wholesale price
            showValidBorders(holder, PriceInputError.MIN_PRICE_ERROR)
        }

        /*
           Check if the quantity must be added. If the user has already started creating the
           Wholesale price he must add the price and quantity.
        */
        if (quantityLocked) {
            // A locked quantity is flagged whatever the row holds.
            holder.minQuantityError.show()
            showErrorBorders(holder, PriceInputError.MIN_QUANTITY_ERROR)
        } else {
            // A null or non-zero quantity counts as valid, and only an explicit 0 is an error.
            if (wholesalePrice.minQuantity == null || wholesalePrice.minQuantity != 0) {
                holder.minQuantityError.gone()
                showValidBorders(holder, PriceInputError.MIN_QUANTITY_ERROR)
            } else {
                holder.minQuantityError.show()
                showErrorBorders(holder, PriceInputError.MIN_QUANTITY_ERROR)
            }
        }

        /*
            Wholesale price can only be less than the default price. If it
            becomes higher. We will display an error.
         */
        if (priceLimitEnabled) {
            if (wholesalePrice.price != null) {
                // A price equal to totalPrice passes here; only a strictly higher one, e.g. 10001
                // against 10000, is flagged. A null price is never flagged in this block.
                if (wholesalePrice.price!! > totalPrice) {
                    holder.priceValidationError.show()
                    showErrorBorders(holder, PriceInputError.MIN_PRICE_ERROR)

                } else {
                    holder.priceValidationError.gone()
                    showValidBorders(holder, PriceInputError.MIN_PRICE_ERROR)
                }
            } else {
                holder.priceValidationError.gone()
                showValidBorders(holder, PriceInputError.MIN_PRICE_ERROR)
            }
        } else {
            showValidBorders(holder, PriceInputError.MIN_PRICE_ERROR)
            holder.priceValidationError.gone()
        }

        // Rebuilt on every bind so that the listener carries this row's element and current
        // position.
        holder.removePriceButton.setOnClickListener(ItemActionClickListener(this, wholesalePrice, position))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WholesalePriceViewHolder {
        val view: View =
            ViewUtils.inflateView(
                parent,
                "parent",
                R.layout.list_item_wholesale_price,
                parent,
                false
            )
        val holder = WholesalePriceViewHolder(view)
        val priceWatcher: PriceTextWatcher =
            PriceTextWatcher(
                holder.priceInput,
                holder
            )

        val quantityWatcher: QuantityTextWatcher =
            QuantityTextWatcher(
                holder.minQuantityInput,
                holder
            )

        holder.priceWatcher = priceWatcher
        holder.quantityWatcher = quantityWatcher

        //Listen for text changes
        holder.priceInput.addTextChangedListener(priceWatcher)
        holder.minQuantityInput.addTextChangedListener(quantityWatcher)
        // The same PriceTextWatcher serves percentageInput, so its editText is always priceInput,
        // and the discountType check in afterTextChanged decides how the text is parsed.
        holder.percentageInput.addTextChangedListener(priceWatcher)

        return holder
    }

    /**
     * Turns the text of the price or percentage field into an amount, stores it in the row at
     * position according to the mode, then updates that row's result text, error text and borders.
     */
    inner class PriceTextWatcher(private val editText: AppCompatEditText, val viewHolder: WholesalePriceViewHolder) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Index into wholesalePrices, set by onBindViewHolder; this watcher writes only to that
         * index.
         */
        var position = 0

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {

            //Temporarily remove the listener again otherwise it will loop forever
            editText.removeTextChangedListener(this)


            // Starts at 0, so blank text counts as an amount of 0 rather than null; only text that
            // fails to parse gives null.
            var priceAmount: Long? = 0L

            if (s.isNullOrBlank().not()) {
                try {
                    priceAmount = when {
                        wholesaleEnabled && discountType == DiscountType.FLAT.name -> {
                            // Flat text goes through removeDecimalPoint, has "Rp" stripped, and is
                            // parsed as a Long.
                            s?.toString()?.removeDecimalPoint()?.replace("Rp", "")?.toLong()
                        }
                        wholesaleEnabled && discountType == DiscountType.PERCENTAGE.name -> {
                            // Percentage text goes through takeBeforeDot instead, so only the
                            // whole part is parsed.
                            s?.toString()?.takeBeforeDot()?.replace("Rp", "")?.toLong()
                        }
                        else -> {
                            s.toString().removeDecimalPoint().replace("Rp", "").toLong()
                        }
                    }
                } catch (e: NumberFormatException) {
                    // With a null amount both discount branches do nothing, and the row keeps its
                    // previous values.
                    priceAmount = null
                }
            }

            var convertedPrice: String? = priceAmount?.formatRupiah(false)

            //Check if the discount process has been enabled, switch the operation
            if (wholesaleEnabled) {

                //If the discount type is flat the user will input a flat discount.

                if (discountType == DiscountType.FLAT.name) {
                    // e.g. totalPrice 10000 with a flat discount of 1500 stores price 8500.0,
                    // flatDiscount 1500.0 and percentageDiscount 15.0.
                    priceAmount?.let {
                        val flatDiscount = it

                        //Set the flat discount from the user input
                        wholesalePrices[position].price =
                            (totalPrice - flatDiscount).toDouble()
                        wholesalePrices[position].flatDiscount = flatDiscount.toDouble()

                        // Integer division drops the fraction, e.g. 333 off 10000 gives 33300 /
                        // 10000 = 3.0; a totalPrice of 0 throws ArithmeticException, which is
                        // caught and turned into 0.0.
                        wholesalePrices[position].percentageDiscount =
                            try {
                                ((priceAmount * 100) / totalPrice).toDouble()
                            } catch (e: Exception) {
                                0.0
                            }

                        // A discount equal to totalPrice is allowed and shows 0 as the result;
                        // only a discount above totalPrice is an error.
                        if (flatDiscount > totalPrice) {
                            viewHolder.priceValidationError.let { viewHolder.priceValidationError.setText(R.string.discount_price_error) }
                            viewHolder.priceValidationError.show()
                            showErrorBorders(viewHolder, PriceInputError.MIN_PRICE_ERROR)
                            viewHolder.discountPriceValue.setText("")
                        } else {
                            viewHolder.priceValidationError.gone()
                            showValidBorders(viewHolder, PriceInputError.MIN_PRICE_ERROR)
                            viewHolder.discountPriceValue.setText((totalPrice - priceAmount).formatRupiah(false))
                        }

                    }

                } else {
                    priceAmount?.let {

                        // e.g. totalPrice 9999 at 15 percent: 15 * 9999 / 100 = 1499 in Long math,
                        // so price is 8500.0 and flatDiscount is 1499.0.
                        val percentageDiscount = it.toLong()

                        //Set the percentage discount from the user input
                        wholesalePrices[position].price =
                            (totalPrice - (priceAmount * totalPrice) / 100).toDouble()
                        wholesalePrices[position].percentageDiscount = priceAmount.toDouble()
                        wholesalePrices[position].flatDiscount =
                            (percentageDiscount * totalPrice / 100).toDouble()

                        // The error appears once the computed discount exceeds totalPrice, e.g.
                        // 101 percent of 10000 is 10100.
                        if ((percentageDiscount * totalPrice) / 100 > totalPrice) {
                            viewHolder.priceValidationError.let { viewHolder.priceValidationError.setText(R.string.discount_price_error) }
                            viewHolder.priceValidationError.show()
                            showErrorBorders(viewHolder, PriceInputError.MIN_PRICE_ERROR)
                            viewHolder.discountPriceValue.setText("")
                        } else {
                            viewHolder.priceValidationError.gone()
                            showValidBorders(viewHolder, PriceInputError.MIN_PRICE_ERROR)
                            viewHolder.discountPriceValue.setText((totalPrice - (priceAmount * totalPrice / 100)).formatRupiah(false))
                        }

                    }
                }
            } else {
                //IF the discount wasn't enabled we only fill the default price
                if (priceAmount != null) {
                    // The formatted text is written back only for positive amounts; the watcher is
                    // detached at this point, so the setText does not re-enter it.
                    if (priceAmount > 0L) {
                        editText.setText(convertedPrice)
                    }
                }

                if (convertedPrice != null) {
                    // setText moves the cursor to the start, so it is put back at the end to let
                    // typing continue.
                    editText.setSelection(editText.text.toString().length)
                }


                //If the price of the wholesale price is null or empty show the minimum price error.
                if (convertedPrice == null && minPriceRequired) {
                    viewHolder.minDiscountPriceError.show()
                    showErrorBorders(viewHolder, PriceInputError.MIN_PRICE_ERROR)
                } else {
                    //Check if the discount amount is equal or higher to the normal price and if it is, show and error.
                    viewHolder.minDiscountPriceError.gone()
                    //Only allow discount amounts that are lower than the normal price.
                    if ((priceAmount != null && priceAmount >= totalPrice) || (priceAmount != null && priceAmount <= 0L)
                    ) {
                        // Puts back the layout's own message, which the discount branches may have
                        // replaced.
                        viewHolder.priceValidationError.text = viewHolder.priceValidationText
                        viewHolder.priceValidationError.show()
                        showErrorBorders(viewHolder, PriceInputError.MIN_PRICE_ERROR)

                        // The invalid amount is still stored as the price, while flatDiscount
                        // keeps its previous value.
                        wholesalePrices[position].price = priceAmount?.toDouble()

                    } else {
                        viewHolder.priceValidationError.gone()
                        showValidBorders(viewHolder, PriceInputError.MIN_PRICE_ERROR)
                        wholesalePrices[position].price = priceAmount?.toDouble()
                        // e.g. totalPrice 10000 and a typed price of 8500 give flatDiscount
                        // 1500.0; a null price gives a null flatDiscount.
                        wholesalePrices[position].flatDiscount =
                            priceAmount?.let { (totalPrice - it).toDouble() }


                    }
                }
            }

            //Re-add the text watcher so the view can update continuously
            editText.addTextChangedListener(this)

            // Runs after every edit, including those fired by setText during binding.
            changeListener.onChanged()
        }

    }

    /**
     * Parses the quantity field into minQuantity of the row at position, rewrites the field with
     * the parsed number, and toggles the quantity error.
     */
    inner class QuantityTextWatcher(private val editText: AppCompatEditText, val viewHolder: WholesalePriceViewHolder) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * Index into wholesalePrices, set by onBindViewHolder before the field's text is set.
         */
        var position = 0

        /**
         * The work is done in onTextChanged rather than afterTextChanged; the watcher detaches
         * itself first because the setText below would otherwise re-enter it.
         */
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            try {
                editText.removeTextChangedListener(this)

                // Text that is not a plain number parses to null here and is not treated as 0.
                if (text.isNotEmpty() && (text.toString().toLongOrNull() == 0L || quantityLocked)) {
                    viewHolder.minQuantityError.show()
                    showErrorBorders(viewHolder, PriceInputError.MIN_QUANTITY_ERROR)

                } else {
                    viewHolder.minQuantityError.gone()
                    showValidBorders(viewHolder, PriceInputError.MIN_QUANTITY_ERROR)
                }

                // ">5" parses to 5; empty or non-numeric text, or a value outside the Int range,
                // gives null.
                val minQuantityAmount =  try {
                    (text.toString().replace(">","", false)).toInt()
                }catch (e: NumberFormatException) {
                    null
                }

                wholesalePrices[position].minQuantity = minQuantityAmount

                val convertedQuantity: String? = minQuantityAmount?.toString()

                // Writes back the plain parsed number, e.g. "007" becomes "7", and clears the
                // field when the value is null.
                editText.setText(convertedQuantity)

                if (convertedQuantity != null) {
                    editText.setSelection(editText.text.toString().length)
                }
                editText.addTextChangedListener(this)
                changeListener.onChanged()
            } catch (e: Exception) {
                // Any exception here is logged and not rethrown.
                Logger.log(e)
            }
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }

    /**
     * Called after each edit that either watcher stores into wholesalePrices.
     */
    interface PriceChangeListener {
        fun onChanged()
    }

}
