/*
 * Lists a user's saved banks in a RecyclerView, one element_added_bank row per BankItem. Each
 * row's views are looked up once when the holder is created and wrapped in a shared ScreenBinding,
 * which the private getters at the end cast back to concrete view types. Binding fills a row from
 * bankList and attaches a check-change listener and a delete-click listener, both built around
 * this adapter and the row's bank. When a row is recycled, its logo is reset to the placeholder.
 */
package obtalia

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import app.delivery.CheckedChangeListener
import app.ui.binding.ScreenBinding
import com.bumptech.glide.Glide
import com.tokoko.and.R
import com.seldeno.android.models.BankItem
import com.seldeno.android.utils.loadImageWithPlaceholder
import androidx.viewbinding.ViewBindings

class BankAdapter(
    val context: Context?,
    var bankList: List<BankItem>?,
    @JvmField val listener: BankItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Interface for handling interaction with Adapter Items
    interface BankItemListener {
        fun onBankDelete(bank: BankItem)
        fun onBankSelected(bank: BankItem)
    }

    /**
     * Holds the radio button of the last bound row that was shown checked. Binding only ever sets
     * it and never clears it.
     */
    @JvmField var selectedRadio: RadioButton? = null

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.element_added_bank, parent, false)
        // Look up each child view, remembering the id of the first one that is missing
        var missingId = R.id.image_bank
        // Each lookup runs only if the previous one succeeded, so missingId always names the first
        // absent view.
        val imageBank: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.image_bank)
        if (imageBank != null) {
            missingId = R.id.image_delete
            val imageDelete: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.image_delete)
            if (imageDelete != null) {
                missingId = R.id.layout_bank_image
                val layoutBankImage: CardView? = ViewBindings.findChildViewById(view, R.id.layout_bank_image)
                if (layoutBankImage != null) {
                    missingId = R.id.radioDefault
                    val radioDefault: AppCompatRadioButton? = ViewBindings.findChildViewById(view, R.id.radioDefault)
                    if (radioDefault != null) {
                        missingId = R.id.txt_bank_account
                        val txtBankAccount: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.txt_bank_account)
                        if (txtBankAccount != null) {
                            missingId = R.id.txt_bank_title
                            val txtBankTitle: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.txt_bank_title)
                            if (txtBankTitle != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                return BankViewHolder(
                                    ScreenBinding(
                                        view as ConstraintLayout,
                                        imageBank,
                                        imageDelete,
                                        layoutBankImage,
                                        radioDefault,
                                        txtBankAccount,
                                        txtBankTitle
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the resource name of that
        // missing id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast to BankViewHolder holds.
        val bankHolder = holder as BankViewHolder
        // A null list or a null item skips binding, so the holder keeps whatever it showed before.
        val bank = bankList?.get(position)
        bank?.let { nonEmptyBank ->
            val bankLogo = nonEmptyBank.bankLogo
            // With no logo, the image is left as is. onViewRecycled resets it to the placeholder
            // when a context was given.
            if (!bankLogo.isNullOrEmpty()) {
                val image = bankHolder.binding.imageBank
                image.loadImageWithPlaceholder(nonEmptyBank.bankLogo, R.drawable.ic_bank_placeholder)
            }
            val bankName = bankHolder.binding.txtBankTitle
            // For example, bankCode 014 and holder name Name give "014 Name". A null field shows
            // as the text "null".
            bankName.text = "${nonEmptyBank.bankCode} ${nonEmptyBank.bankHolderName}"

            val bankAccountNumber = bankHolder.binding.txtBankAccount
            bankAccountNumber.text = nonEmptyBank.bankAccountNumber
            val radioDefault = bankHolder.binding.radioDefault
            // isDefaultAccount is nullable, and null counts as not default.
            radioDefault.isChecked = nonEmptyBank.isDefaultAccount == true
            if (radioDefault.isChecked) selectedRadio = radioDefault
            // The listener is attached after isChecked is set, so setting it above does not reach
            // the listener created here.
            bankHolder.binding.radioDefault.setOnCheckedChangeListener(
                CheckedChangeListener(this@BankAdapter, nonEmptyBank, bankHolder)
            )
            bankHolder.binding.imageDelete.setOnClickListener(
                ActionClickListener(this@BankAdapter, nonEmptyBank)
            )
        }
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return bankList?.size ?: 0
    }

    /**
     * If context is null, the recycled row keeps its old image.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        context?.let {
            // Loading the placeholder through Glide replaces any logo request still bound to this
            // image view.
            Glide.with(it).load(R.drawable.ic_bank_placeholder).into((holder as BankViewHolder).binding.imageBank)
        }
    }

    inner class BankViewHolder(
        @JvmField val binding: ScreenBinding
    ) : RecyclerView.ViewHolder(binding.getRoot())
}

// A saved bank's row in the shared binding (element_added_bank): its logo, delete icon, default
// choice, number and name.
private val ScreenBinding.imageBank get() = containerView as AppCompatImageView
/**
 * These getters cast the binding's generic fields. Each throws ClassCastException if the field
 * holds a different view type.
 */
private val ScreenBinding.imageDelete get() = primaryView as AppCompatImageView
private val ScreenBinding.radioDefault get() = detailView as AppCompatRadioButton
private val ScreenBinding.txtBankAccount get() = titleView as AppCompatTextView
private val ScreenBinding.txtBankTitle get() = subtitleView as AppCompatTextView

