/*
 * Wraps the inflated fragment_apply_bulk_weight view and finds its close button, weight input and
 * unit title once, in the constructor; only inflate can build it.
 */
package com.tokoko.and.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of fragment_apply_bulk_weight: one weight for every listed product, applied or closed. */
class FragmentApplyBulkWeightBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val closeButton: ImageView = rootView.findViewById(R.id.closeButton)
    @JvmField val etProductWeight: EditText = rootView.findViewById(R.id.etProductWeight)
    @JvmField val tvProductWeightUnitTitle: AppCompatTextView = rootView.findViewById(R.id.tvProductWeightUnitTitle)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true and a non-null parent, LayoutInflater returns the parent, so
         * the root and the lookups then cover the whole parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentApplyBulkWeightBinding(inflater.inflate(R.layout.fragment_apply_bulk_weight, parent, attachToParent))
    }
}
