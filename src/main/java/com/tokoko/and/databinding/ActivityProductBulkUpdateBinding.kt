/*
 * Holds the views of the bulk weight update screen, each found by id once in the field
 * initializers after inflate builds the layout; the private constructor leaves inflate as the only
 * way to get one.
 */
package com.tokoko.and.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/**
 * The views of activity_product_bulk_update: the products without a weight, one weight for all
 * (tvAmount) and the save button (tvAmountStatus).
 */
class ActivityProductBulkUpdateBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Without JvmField these are Kotlin properties, seen from Java through getters such as
     * getBackButton.
     */
    val backButton: ImageView = rootView.findViewById(R.id.backButton)
    val tvNameTrx: AppCompatTextView = rootView.findViewById(R.id.tvNameTrx)
    val loading: ProgressBar = rootView.findViewById(R.id.loading)
    val productsRv: RecyclerView = rootView.findViewById(R.id.productsRv)
    val bulkWeightUpdateContainer: LinearLayout = rootView.findViewById(R.id.bulkWeightUpdateContainer)
    val tvAmount: AppCompatTextView = rootView.findViewById(R.id.tvAmount)
    val weightActionLayout: LinearLayout = rootView.findViewById(R.id.weightActionLayout)
    val tvAmountStatus: AppCompatTextView = rootView.findViewById(R.id.tvAmountStatus)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The layout is inflated with no parent, so it is ready to be passed to setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityProductBulkUpdateBinding(inflater.inflate(R.layout.activity_product_bulk_update, null, false))
    }
}
