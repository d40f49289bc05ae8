/*
 * Looks up every view of the delivery-settings layout once, when the binding is built, and keeps
 * each in a field, so screens read views without searching again. The constructor is private:
 * inflate is the only way in, and it builds the layout before the field initializers run top to
 * bottom against it. A view missing from the layout, or of another type, makes the binding throw
 * while it is being built rather than later.
 */
package com.tokoko.and.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seldeno.android.ui.account.delivery.DeliveryTypeView
import com.tokoko.and.R

/**
 * The views of activity_delivery_details, the delivery settings: the store address, the three ways
 * to deliver (self delivery, courier, pick up), the couriers and the save button.
 */
class ActivityDeliveryDetailsBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * JvmField exposes each view to Java callers as a plain field, with no getter.
     */
    @JvmField val backButton: ImageView = rootView.findViewById(R.id.backButton)
    @JvmField val helpLink: TextView = rootView.findViewById(R.id.helpLink)
    @JvmField val scrollView: NestedScrollView = rootView.findViewById(R.id.scrollView)
    @JvmField val addressView: AppCompatTextView = rootView.findViewById(R.id.addressView)
    @JvmField val addressEdit: TextView = rootView.findViewById(R.id.addressEdit)
    @JvmField val deliveryOptionsLayout: LinearLayout = rootView.findViewById(R.id.deliveryOptionsLayout)
    /**
     * The included self-delivery block gets its own binding, bound on the include's root view, so
     * its inner views are reached through selfDeliveryLayout.
     */
    @JvmField val selfDeliveryLayout: LayoutSelfDeliveryBinding =
        LayoutSelfDeliveryBinding.bind(rootView.findViewById(R.id.selfDeliveryLayout))
    @JvmField val selfDeliveryErrorMessage: LinearLayout = rootView.findViewById(R.id.selfDeliveryErrorMessage)
    @JvmField val closeErrorMessage: AppCompatImageView = rootView.findViewById(R.id.closeErrorMessage)
    @JvmField val courierToggle: SwitchCompat = rootView.findViewById(R.id.courierToggle)
    @JvmField val deliveryTypeView: DeliveryTypeView = rootView.findViewById(R.id.deliveryTypeView)
    @JvmField val courierLayout: LinearLayout = rootView.findViewById(R.id.courierLayout)
    @JvmField val couriersRv: RecyclerView = rootView.findViewById(R.id.couriersRv)
    @JvmField val deliveryActionLayout: LinearLayout = rootView.findViewById(R.id.deliveryActionLayout)
    @JvmField val submitButton: TextView = rootView.findViewById(R.id.submitButton)
    @JvmField val btnToBottom: ImageView = rootView.findViewById(R.id.btnToBottom)
    @JvmField val loading: ProgressBar = rootView.findViewById(R.id.loading)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The layout is inflated with no parent and not attached, so the caller sets the root as
         * content view or adds it somewhere itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityDeliveryDetailsBinding(inflater.inflate(R.layout.activity_delivery_details, null, false))
    }
}
