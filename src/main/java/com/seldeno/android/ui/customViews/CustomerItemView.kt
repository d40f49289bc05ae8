/*
 * Shows one customer row by inflating a list item directly into this ConstraintLayout, then
 * styling it once from XML attributes. The attributes set the check icon's visibility, an optional
 * right icon, the row and avatar backgrounds, and the avatar text colour. Only the four text views
 * are kept as fields; the other children are local to init, so their attribute-driven state cannot
 * change after construction. The setters then fill in name, phone and bank account text.
 */
package com.seldeno.android.ui.customViews

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.checkbox.MaterialCheckBox
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.resources.ResourceIds

class CustomerItemView (context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val customerName: AppCompatTextView
    private val customerPhone: AppCompatTextView
    private val customerAvatarText: AppCompatTextView
    private val customerBankAcc: AppCompatTextView

    init {
        // attachToRoot is true, so the layout's views become children of this view, and view is
        // this view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_customer,this,true)
        val icon: MaterialCheckBox = view.findViewById(R.id.ivCheck)
        val rightIcon: AppCompatImageView = view.findViewById(R.id.ivRightDrawable)
        val customerImage: AppCompatImageView = view.findViewById(R.id.customer_image)
        val itemView: ConstraintLayout = view.findViewById(R.id.clItemCustomer)
        customerName = view.findViewById(R.id.customer_name)
        customerPhone = view.findViewById(R.id.customer_phone)
        customerAvatarText = view.findViewById(R.id.customer_avatar_text)
        customerBankAcc = view.findViewById(R.id.customerBankAcc)
        val tvErrorMsg: AppCompatTextView = view.findViewById(R.id.tvErrorMsg)
        context.theme.obtainStyledAttributes(attrs, ResourceIds.customerItemView, 0, 0).apply {
            try {
                // The check icon is shown by default. Only an explicit false at index 3 hides it;
                // for example, an absent attribute or true both call show.
                if (hasValue(3)) {
                    if (getBoolean(3,true)) {
                        icon.show()
                    } else {
                        icon.gone()
                    }
                } else {
                    icon.show()
                }
                // The right icon appears only when index 4 is true, and its drawable is then taken
                // from index 5.
                if (getBoolean(4, false)) {
                    rightIcon.show()
                    rightIcon.setImageDrawable(getDrawable(5))
                } else {
                    rightIcon.gone()
                }
                // The value is read as a resource id and loaded as a drawable, so it can name a
                // colour or a drawable resource. Without it, the row gets a plain white colour.
                if (hasValue(1)) {
                    val backgroundColor = getResourceId(1, R.color.white)
                    itemView.background = ContextCompat.getDrawable(context, backgroundColor)
                } else {
                    itemView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
                }
                // The avatar background is replaced only when supplied; otherwise the layout's own
                // background stays.
                if (hasValue(2)) {
                    val resId = getResourceId(2, R.drawable.rounded_bg_18_grey)
                    customerImage.background = ContextCompat.getDrawable(context, resId)
                }
                if (hasValue(0)) {
                    customerAvatarText.setTextColor(ColorStateList.valueOf(
                        getColor(0,
                            resources.getColor(R.color.black))
                    ))
                }
            } finally {
                recycle()
            }
        }
    }

    fun setCustomerName(name: String) {
        customerName.text = name

        // Any non-empty name updates the initial, e.g. "xyz" gives "X". An empty name keeps the
        // previous initial.
        if (name.isNotEmpty()) {
            customerAvatarText.text = name.substring(0, 1).uppercase()
        }
    }

    fun setCustomerPhone(phone: String) {
        customerPhone.text = phone
    }

    /**
     * Setting account details also reveals the line, and this view has no method that hides it
     * again.
     */
    fun setCustomerAccountDetails(accountDetails: String) {
        customerBankAcc.text = accountDetails
        customerBankAcc.show()
    }
}
