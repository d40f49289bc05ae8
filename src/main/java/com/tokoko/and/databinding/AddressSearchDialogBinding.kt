/*
 * Wraps the address search dialog's inflated layout and finds its five views once by id; the
 * private constructor means inflate is the only entry.
 */
package com.tokoko.and.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.tokoko.and.R

/** The views of address_search_dialog: the area search field, its suggestions and their states. */
class AddressSearchDialogBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * A view missing from the layout makes construction throw, because each field has a non-null
     * type.
     */
    val closeButton: ImageView = rootView.findViewById(R.id.closeButton)
    val addressSearchInput: TextInputLayout = rootView.findViewById(R.id.addressSearchInput)
    val addressSuggestionsRv: RecyclerView = rootView.findViewById(R.id.addressSuggestionsRv)
    val loading: ProgressBar = rootView.findViewById(R.id.loading)
    val noResults: TextView = rootView.findViewById(R.id.noResults)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * parent lends its layout parameters to the root; attachToParent decides whether the view
         * is added to it right away.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AddressSearchDialogBinding(inflater.inflate(R.layout.address_search_dialog, parent, attachToParent))
    }
}
