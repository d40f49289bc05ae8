/*
 * Header for the home screen that inflates home_owner_view into itself and keeps references to the
 * store name text and two status icons. Callers set the name through setHeaderView and the icon
 * visibility through updateWarningIcons.
 */
package com.seldeno.android.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tokoko.and.R

class HomeHeaderView(context: Context, attrs: AttributeSet?) : ConstraintLayout(
    context,
    attrs
) {
    val kycVerifiedIcon: AppCompatImageView
    val bankWarningIcon: AppCompatImageView
    val storeNameText: AppCompatTextView

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.home_owner_view, this, true)
        storeNameText = inflate.findViewById(R.id.tvStoreName)
        bankWarningIcon = inflate.findViewById(R.id.ivBankAccountWarning)
        kycVerifiedIcon = inflate.findViewById(R.id.ivKycVerified)
    }

    /**
     * Alias for kycVerifiedIcon; it returns the same view instance.
     */
    val ivKycVerified: AppCompatImageView
        get() = kycVerifiedIcon

    val ivWarning: AppCompatImageView
        get() = bankWarningIcon

    /**
     * The bank warning takes priority. When it is shown, the KYC icon is left as it was. The KYC
     * icon is only ever made VISIBLE here and is never hidden by this method.
     */
    fun updateWarningIcons(showBankWarning: Boolean, showKycVerified: Boolean) {
        if (showBankWarning) {
            bankWarningIcon.visibility = VISIBLE
        } else {
            bankWarningIcon.visibility = GONE
            if (showKycVerified) {
                kycVerifiedIcon.visibility = VISIBLE
            }
        }
    }

    /** Set the Header View name */
    fun setHeaderView(data: HeaderDataModel) {
        // Only storeName reaches the view. ownerName and imageUrl are not read here.
        storeNameText.setText(data.storeName)
    }

    data class HeaderDataModel(
        val ownerName : String,
        val storeName : String,
        val imageUrl : String?
    )
}
