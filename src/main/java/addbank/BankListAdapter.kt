/*
 * Shows BankInfo rows in a RecyclerView: each row gets the bank's logo and name, and a tap hands
 * that bank to the OnBankClickListener. The caller owns the banks list and must notify the adapter
 * after replacing it, since getItemCount and onBindViewHolder both read it directly. Child views
 * are looked up one by one and wrapped in a CardItemBinding. Recycled rows have their logo reset
 * to the placeholder through Glide.
 */
package addbank

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.CardItemBinding
import com.bumptech.glide.Glide
import com.tokoko.and.R
import com.seldeno.android.api.models.BankInfo
import com.seldeno.android.utils.loadImageWithPlaceholder

class BankListAdapter(
	private val context: Context?,
	@JvmField var banks: List<BankInfo>,
	@JvmField val listener: OnBankClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	override fun getItemCount(): Int = banks.size
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.element_banks, parent, false)
		// Tracks which child view is looked up, for the error message below
		var missingId = R.id.image_bank
		val imageBank = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image_bank)
		if (imageBank != null) {
			missingId = R.id.layout_bank_image
			val layoutBankImage = ViewBindings.findChildViewById<CardView>(view, R.id.layout_bank_image)
			if (layoutBankImage != null) {
				missingId = R.id.txt_bank_title
				val txtBankTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txt_bank_title)
				if (txtBankTitle != null) {
					return BankViewHolder(
						CardItemBinding(
							view as ConstraintLayout,
							imageBank,
							layoutBankImage,
							txtBankTitle
						)
					)
				}
			}
		}
		// missingId holds the last ID looked up, so if image_bank is found but layout_bank_image
		// is not, the message names layout_bank_image.
		throw NullPointerException(
			"Missing required view with ID: " + view.resources.getResourceName(missingId)
		)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// onCreateViewHolder returns only BankViewHolder, so this cast holds.
		val viewHolder = holder as BankViewHolder

		val bankInfo = banks[position]
		val icon = bankInfo.bankLogo
		// With a null or empty logo nothing is loaded, so the image keeps what the view already
		// shows.
		if (!icon.isNullOrEmpty()) {
			viewHolder.binding.imageBank.loadImageWithPlaceholder(
				bankInfo.bankLogo,
				R.drawable.ic_bank_placeholder
			)
		}

		viewHolder.binding.label.text = bankInfo.bankName

		// A reused holder gets a new listener on each bind, so a tap reports the bank now at this
		// row, not an earlier one.
		viewHolder.itemView.setOnClickListener {
			listener.onBankSelected(bankInfo)
		}
	}

	interface OnBankClickListener {
		fun onBankSelected(bankInfo: BankInfo)
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		super.onViewRecycled(holder)
		// With a null context no reset happens.
		context?.let {
			Glide.with(it).load(R.drawable.ic_bank_placeholder)
				.into((holder as BankViewHolder).binding.imageBank)
		}
	}


	inner class BankViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)
}

// The bank logo of a row, in the shared card binding.
private val CardItemBinding.imageBank get() = icon
