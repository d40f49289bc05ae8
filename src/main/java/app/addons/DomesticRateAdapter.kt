/*
 * Lists domestic shipping rates as selectable rows showing logo, courier, service and price.
 * onCreateViewHolder checks the row's seven required children and stores them in a ChipBinding
 * inside a RateViewHolder. onBindViewHolder fills the texts and, on every bind, attaches a
 * CheckedChangeListener to the radio button and an ActionClickListener to the edit icon. The edit
 * icon appears only on the custom-rate row, whose rateId is -1. onViewRecycled resets the logo to
 * the placeholder, and the selection fields are shared state that those listeners can read through
 * the adapter reference they receive.
 */
package app.addons

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.ActionClickListener
import app.delivery.CheckedChangeListener
import binding.ChipBinding
import com.bumptech.glide.Glide
import com.tokoko.and.R
import com.seldeno.android.ui.create_buyer_order.ui.DomesticRatesResponseItem
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show

/**
 * The selectedButton and selectedPosition constructor parameters are not stored.
 */
class DomesticRateAdapter(
    val context: Context,
    @JvmField var rates: ArrayList<DomesticRatesResponseItem>,
    @JvmField val listener: RateListener,
    selectedButton: AppCompatRadioButton? = null,
    selectedPosition: Int = -1
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE = 0
    }

    // Selection state always starts empty, whatever the constructor receives
    @JvmField var selectedButton: AppCompatRadioButton? = null
    /**
     * Assigned during binding to the position of a row whose rateId is -1; stays -1 until such a
     * row is bound.
     */
    var selectedPosition: Int = -1

    /**
     * Callback for a chosen rate and for an edited price.
     */
    interface RateListener {
        fun onRateSelected(model: DomesticRatesResponseItem)
        fun onPriceEdited(values: Long)
    }

    inner class RateViewHolder(@JvmField val binding: ChipBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = rates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.element_domestic_rate, parent, false)
        // Same lookup chain as elsewhere: missingId holds the id currently being searched, so a
        // missing tvPrice, for example, is reported by name.
        var missingId = R.id.image_bank
        val imageBank = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_bank)
        if (imageBank != null) {
            missingId = R.id.ivEditPrice
            val ivEditPrice = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivEditPrice)
            if (ivEditPrice != null) {
                missingId = R.id.layout_bank_image
                val layoutBankImage = ViewBindings.findChildViewById<CardView>(view, R.id.layout_bank_image)
                if (layoutBankImage != null) {
                    missingId = R.id.selectOption
                    val selectOption = ViewBindings.findChildViewById<AppCompatRadioButton>(view, R.id.selectOption)
                    if (selectOption != null) {
                        missingId = R.id.tvCourierName
                        val tvCourierName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvCourierName)
                        if (tvCourierName != null) {
                            missingId = R.id.tvPrice
                            val tvPrice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPrice)
                            if (tvPrice != null) {
                                missingId = R.id.tvServiceName
                                val tvServiceName =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvServiceName)
                                if (tvServiceName != null) {
                                    val binding = ChipBinding(
                                        view as ConstraintLayout,
                                        imageBank,
                                        ivEditPrice,
                                        layoutBankImage,
                                        selectOption,
                                        tvCourierName,
                                        tvPrice,
                                        tvServiceName
                                    )
                                    return RateViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    /**
     * The placeholder is loaded into the logo view as the row leaves the screen. Binding replaces
     * it only for items with a non-empty logo, so rows without one show the placeholder rather
     * than the previous row's logo.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        Glide.with(context)
            .load(R.drawable.ic_bank_placeholder)
            .into((holder as RateViewHolder).binding.imageBank as AppCompatImageView)
    }

    /**
     * A null price leaves the price text empty, and a non-null price is converted with toLong
     * before formatting.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderBinding = (holder as RateViewHolder).binding
        val item = rates[position]

        // Bind values
        item.logo?.takeIf { it.isNotEmpty() }?.let { url ->
            (holderBinding.imageBank as AppCompatImageView).loadImageWithPlaceholder(
                url,
                R.drawable.ic_bank_placeholder
            )
        }

        (holderBinding.tvCourierName as AppCompatTextView).text = item.courierName
        (holderBinding.tvServiceName as AppCompatTextView).text = item.serviceName
        (holderBinding.tvPrice as AppCompatTextView).text = item.price?.toLong()?.formatRupiah(true)

        // Radio button logic
        (holderBinding.selectOption as AppCompatRadioButton).setOnCheckedChangeListener(
            CheckedChangeListener(
                this,
                item,
                holder
            )

        )

        (holderBinding.ivEditPrice as AppCompatImageView).setOnClickListener(
            ActionClickListener(item, this)
        )

        // Show edit icon if it's a custom rate
        if (item.rateId == -1) {
            // Each bind of the custom row overwrites this, so after scrolling it holds the
            // position where that row was last bound.
            selectedPosition = position
            (holderBinding.ivEditPrice as AppCompatImageView).show()
        } else {
            (holderBinding.ivEditPrice as AppCompatImageView).gone()
        }
    }


}
