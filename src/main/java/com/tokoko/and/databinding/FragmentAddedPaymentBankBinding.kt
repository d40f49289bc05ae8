/*
 * Holds the added-bank fragment's four views, found by id once after inflate builds
 * fragment_added_payment_bank under the given parent; the private constructor keeps inflate as the
 * only entry.
 */
package com.tokoko.and.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of fragment_added_payment_bank: the saved banks, the add-bank row and the save button. */
class FragmentAddedPaymentBankBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerViewAddedBank: RecyclerView = rootView.findViewById(R.id.recyclerViewAddedBank)
    /**
     * viewMiddle is typed as a plain View, so callers get no widget-specific methods from it.
     */
    val viewMiddle: View = rootView.findViewById(R.id.viewMiddle)
    val ivAddBankPlus: ImageView = rootView.findViewById(R.id.ivAddBankPlus)
    val tvSaveOptions: TextView = rootView.findViewById(R.id.tvSaveOptions)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The arguments pass straight to LayoutInflater.inflate.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAddedPaymentBankBinding(inflater.inflate(R.layout.fragment_added_payment_bank, parent, attachToParent))
    }
}
