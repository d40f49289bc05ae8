/*
 * Shows a searchable list of banks from AddBanksViewModel and returns the chosen bank to the
 * screen below it through a fragment result. onCreateView looks up each child view in turn and
 * builds the binding, failing fast if one is absent. onViewCreated then wires the adapter, back
 * actions, list observer and search watcher. allBanks keeps the latest full list and filteredBanks
 * the subset on screen. Both the observer and the text watcher recompute the filter with a
 * case-insensitive substring match and show the empty layout when nothing matches. Picking a row
 * sets the result and pops the back stack.
 */
package addbank

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.LinearContainerBinding
import app.ui.binding.ProductCategoriesBinding
import app.ui.binding.SelectBankFragmentBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.tokoko.and.R
import com.seldeno.android.api.models.BankInfo
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class SelectBankFragment : Fragment(R.layout.select_bank_fragment),
	BankListAdapter.OnBankClickListener {

	private val viewModel by viewModel<AddBanksViewModel>()

	@JvmField var allBanks: List<BankInfo> = ArrayList()
	@JvmField var filteredBanks: List<BankInfo> = ArrayList()

	/**
	 * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so calls after
	 * the view is gone do nothing.
	 */
	@JvmField var binding: SelectBankFragmentBinding? = null

	/**
	 * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var banksAdapter: BankListAdapter

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.select_bank_fragment, container, false)
		// Tracks which child view is looked up, for the error message below
		var missingId = R.id.editSearch
		val editSearch = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.editSearch)
		if (editSearch != null) {
			missingId = R.id.ivBack
			val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
			if (ivBack != null) {
				missingId = R.id.ivClose
				val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
				if (ivClose != null) {
					missingId = R.id.ivSearch
					val ivSearch = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSearch)
					if (ivSearch != null) {
						missingId = R.id.layoutEmptyBank
						val layoutEmptyBank = ViewBindings.findChildViewById<View>(view, R.id.layoutEmptyBank)
						if (layoutEmptyBank != null) {
							// The empty-state include must have a LinearLayoutCompat root, or this
							// cast throws ClassCastException.
							val emptyBankBinding =
								LinearContainerBinding(layoutEmptyBank as LinearLayoutCompat, 0)
							missingId = R.id.layoutNoInternet
							val layoutNoInternet =
								ViewBindings.findChildViewById<View>(view, R.id.layoutNoInternet)
							if (layoutNoInternet != null) {
								val noInternetBinding = ProductCategoriesBinding.bindTryAgain(layoutNoInternet)
								missingId = R.id.listBanks
								val listBanks = ViewBindings.findChildViewById<RecyclerView>(view, R.id.listBanks)
								if (listBanks != null) {
									missingId = R.id.progressBanks
									val progressBanks =
										ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBanks)
									if (progressBanks != null) {
										missingId = R.id.shimmerViewContainer
										val shimmerViewContainer = ViewBindings.findChildViewById<ShimmerFrameLayout>(
											view,
											R.id.shimmerViewContainer
										)
										if (shimmerViewContainer != null) {
											missingId = R.id.toolbar
											val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
											if (toolbar != null) {
												missingId = R.id.tvSelectBankTitle
												val tvSelectBankTitle =
													ViewBindings.findChildViewById<AppCompatTextView>(
														view,
														R.id.tvSelectBankTitle
													)
												if (tvSelectBankTitle != null) {
													missingId = R.id.viewSearch
													val viewSearch =
														ViewBindings.findChildViewById<CardView>(view, R.id.viewSearch)
													if (viewSearch != null) {
														// also stores the binding in the field before its
														// root is returned as the fragment's view.
														return SelectBankFragmentBinding(
															view as ConstraintLayout,
															editSearch,
															ivBack,
															ivClose,
															ivSearch,
															emptyBankBinding,
															noInternetBinding,
															listBanks,
															progressBanks,
															shimmerViewContainer,
															toolbar,
															tvSelectBankTitle,
															viewSearch
														).also { binding = it }.rootLayout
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
		}
		// missingId names the last view looked up, so with editSearch and ivBack present but
		// ivClose absent the message names ivClose.
		throw NullPointerException(
			"Missing required view with ID: " + view.resources.getResourceName(missingId)
		)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops view references so the fragment keeps none while its view is destroyed.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding?.thirdImage?.setOnClickListener {
			parentFragmentManager.popBackStack()
		}
		// thirdView stays visible until the observer below delivers the first list and hides it.
		binding?.thirdView?.show()

		// The adapter starts empty; rows appear once the view model emits.
		banksAdapter = BankListAdapter(context, ArrayList(), this)
		binding?.listView?.apply {
			adapter = banksAdapter
			layoutManager = LinearLayoutManager(requireContext())
		}

		// A new list is filtered by the text already in the search box.
		viewModel.bankList.observe(viewLifecycleOwner) { banks ->
			allBanks = banks
			// With no binding or no text the query is empty and every bank passes; typing "Bri"
			// before the list arrives keeps only names containing "bri".
			val query = binding?.footerLayout?.text?.toString().orEmpty().lowercase(Locale.ROOT)
			filteredBanks = banks.filter { it.bankName.lowercase(Locale.ROOT).contains(query) }
			if (filteredBanks.isEmpty()) {
				binding?.labelText?.rootLayout?.show()
			} else {
				binding?.labelText?.rootLayout?.gone()
			}
			banksAdapter.banks = filteredBanks
			// The whole list is redrawn, since the adapter's backing list was replaced outright.
			banksAdapter.notifyDataSetChanged()
			binding?.thirdView?.gone()
		}

		binding?.secondaryImage?.setOnClickListener {
			parentFragmentManager.popBackStack()
		}

		binding?.footerLayout?.addTextChangedListener(
			object : TextWatcher {
				override fun beforeTextChanged(
					s: CharSequence?,
					start: Int,
					count: Int,
					after: Int
				){ }

				override fun onTextChanged(
					s: CharSequence?,
					start: Int,
					before: Int,
					count: Int

				) {

					// An empty query matches every bank, since contains("") is true. Bank names
					// and the query both use Locale.ROOT, so "bca" matches "Bank
					// BCA".
					filteredBanks = allBanks.filter {
						// Each keystroke filters allBanks, never the previous filteredBanks, so
						// deleting characters widens the result again.
						it.bankName.lowercase(Locale.ROOT)
							.contains(
								s.toString()
									.lowercase(Locale.ROOT)
							)
					}.toMutableList()

					if (filteredBanks.isEmpty()) {
						binding?.labelText?.rootLayout?.show()
					} else {
						binding?.labelText?.rootLayout?.gone()
					}

					banksAdapter.banks = filteredBanks

					banksAdapter.notifyDataSetChanged()
				}

				override fun afterTextChanged(s: Editable?) { }

			}
		)
		// Returning true consumes the keyboard action, so pressing it only clears focus from the
		// search box.
		binding?.footerLayout?.setOnEditorActionListener { textView, _, _ ->
			textView.clearFocus()
			true
		}
	}

	override fun onBankSelected(bankInfo: BankInfo) {
		// A listener registered with this same key receives the bank's code, name and logo under
		// key-code, key-name and key-logo.
		parentFragmentManager.setFragmentResult(
			"result-listener-bank-account",
			bundleOf(
				"key-code" to bankInfo.bankCode,
				"key-name" to bankInfo.bankName,
				"key-logo" to bankInfo.bankLogo
			)
		)
		// The result is set before popping, so it waits for the listener's lifecycle to start and
		// is then delivered.
		parentFragmentManager.popBackStack()
	}

}
