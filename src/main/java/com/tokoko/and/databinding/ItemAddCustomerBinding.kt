/*
 * Wraps one inflated item_add_customer row: the constructor finds the heading, the name and phone
 * inputs, the error line, the delete icon, the select-contact text and the clAddMoreContacts block
 * inside that row's own root, so rows inflated separately each get their own views.
 */
package com.tokoko.and.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of item_add_customer: one customer row of the add-customer form. */
class ItemAddCustomerBinding private constructor(private val rootView: View) : ViewBinding {
    val infoHeading: AppCompatTextView = rootView.findViewById(R.id.infoHeading)
    val editName: AppCompatEditText = rootView.findViewById(R.id.editName)
    val editPhone: AppCompatEditText = rootView.findViewById(R.id.editPhone)
    val tvError: AppCompatTextView = rootView.findViewById(R.id.tvError)
    val ivDeleteCustomer: AppCompatImageView = rootView.findViewById(R.id.ivDeleteCustomer)
    val tvSelectContact: AppCompatTextView = rootView.findViewById(R.id.tvSelectContact)
    val clAddMoreContacts: ConstraintLayout = rootView.findViewById(R.id.clAddMoreContacts)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Pass attachToParent false when rows repeat: with true, the root becomes the parent and
         * each lookup returns the first match anywhere in it, which may be an earlier row's view.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemAddCustomerBinding(inflater.inflate(R.layout.item_add_customer, parent, attachToParent))
    }
}
