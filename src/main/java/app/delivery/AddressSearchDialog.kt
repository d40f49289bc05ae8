/*
 * Lets the user search for an address in a bottom sheet and hands the chosen suggestion to the
 * activity-scoped DeliveryFormViewModel. Typing more than two non-blank characters sets
 * searchState to Loading, raises isSearching and launches loadAddressSuggestions in the view
 * model's scope. While isSearching stays true, further typing starts no new search. Two observers
 * drive the screen: suggestionsLive fills the adapter and switches between the list and the
 * no-results view, and searchState shows the spinner or the error state. A row tap comes back
 * through AddressSuggestionAdapter to onAddressSelected, which stores the choice, empties the list
 * and closes the sheet.
 */
package app.delivery

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.listeners.UiState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.databinding.AddressSearchDialogBinding
import com.seldeno.android.models.AddressSuggestion
import kotlinx.coroutines.launch

class AddressSearchDialog : BottomSheetDialogFragment(),
    AddressSuggestionAdapter.AddressSelectionListener {

    companion object {
        /**
         * Used as a size threshold: a suggestions list larger than this (0) counts as having
         * results.
         */
        const val DEFAULT_INDEX = 0
    }

    private var adapter: AddressSuggestionAdapter? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so callbacks
     * that arrive after the view is gone do nothing.
     */
    private var binding: AddressSearchDialogBinding? = null
    /**
     * Scoped to the host activity, so the selected address and search state outlive this dialog's
     * dismissal.
     */
    private val viewModel: DeliveryFormViewModel by activityViewModels()

    override fun onAddressSelected(suggestion: AddressSuggestion) {
        viewModel.selectAddress(suggestion)
        adapter?.apply {
            // Swaps in a fresh empty list rather than clearing the old one; later observer updates
            // clear and refill whichever list the adapter holds at that time.
            this.addressSuggestions = ArrayList()
            this.notifyDataSetChanged()
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(0, this))
        (dialog as BottomSheetDialog).apply {
            // With skipCollapsed, a swipe down hides the sheet instead of stopping at the
            // collapsed height, so it is only ever fully open or gone.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.window?.apply {
            // Clearing these flags lets the dialog window take focus and the keyboard, and
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard on open, together with requestFocus
            // below.
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AddressSearchDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.closeButton?.setOnClickListener { dismiss() }
        val suggestions = arrayListOf<AddressSuggestion>()
        adapter = AddressSuggestionAdapter(suggestions, this)
        binding?.addressSuggestionsRv?.apply {
            adapter = this@AddressSearchDialog.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        binding?.addressSearchInput?.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The check uses the trimmed text, but the untrimmed text is what gets searched: "
                // ab " has length 2 after trimming and starts nothing, while "abc" searches.
                if (s.toString().trim().length > 2) {
                    val search = s.toString()
                    // A new search starts only when no other search is running
                    if (!viewModel.isSearching) {
                        // Both values are set on the main thread before the coroutine starts, so a
                        // keystroke that arrives before loading begins already sees isSearching as
                        // true.
                        viewModel.searchState.value = UiState.Loading
                        viewModel.isSearching = true
                        viewModel.viewModelScope.launch {
                            viewModel.loadAddressSuggestions(search)
                        }
                    }
                }
            }
        })

        binding?.addressSearchInput?.requestFocus()

        viewModel.suggestionsLive.observe(viewLifecycleOwner) { list ->
            // A null list changes nothing on screen.
            if (list != null) {
                // The list is copied into the adapter's own list in place. An empty list hides the
                // spinner and the list and shows the no-results view.
                if (list.size > DEFAULT_INDEX) {
                    adapter?.apply {
                        this.addressSuggestions.clear()
                        this.addressSuggestions.addAll(list)
                        this.notifyDataSetChanged()
                    }
                    binding?.loading?.isVisible = false
                    binding?.noResults?.isVisible = false
                    binding?.addressSuggestionsRv?.isVisible = true
                } else {
                    binding?.loading?.isVisible = false
                    binding?.addressSuggestionsRv?.isVisible = false
                    binding?.noResults?.isVisible = true
                }
            }
        }

        // Loading shows the spinner and keeps the list's space; a failed search shows the
        // no-results view with the server's message.
        viewModel.searchState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    binding?.loading?.isVisible = true
                    binding?.addressSuggestionsRv?.isInvisible = true
                }
                is UiState.Error -> {
                    binding?.loading?.isVisible = false
                    binding?.addressSuggestionsRv?.isVisible = false
                    binding?.noResults?.isVisible = true
                    // A null or empty message shows no toast. The no-results view is still shown.
                    state.message?.takeIf { it.isNotEmpty() }?.let {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                    }
                }
                else -> binding?.loading?.isVisible = false
            }
        }
    }
}
