package com.seldeno.android.ui.account

import account.AccountSubMenuView
import account.MenuTouchListener
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.click.ActionClickListener
import com.tokoko.and.R

/**
 * A list of account menu rows built from their tags (store_timings, store_inventory_on_off_option,
 * terms_of_payment, share_app, ...). A row's tap goes to the listener's onClick with its tag; the
 * inventory row has a switch whose touches go to onToggle.
 */
class AccountOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        @JvmField
        val ID = 0
    }

    init {
        orientation = VERTICAL
    }

    /**
     * Rebuilds the rows. The inventory switch shows [inventoryEnabled] and reports nothing while a
     * stock update is in progress; [showArrow] and [showDescription] show each row's arrow and
     * description.
     */
    fun setOptions(
        options: List<String>,
        listener: AccountSubMenuView.Listener,
        inventoryEnabled: Boolean = false,
        stockUpdateInProgress: Boolean = false,
        showArrow: Boolean = true,
        showDescription: Boolean = true,
    ) {
        removeAllViews()
        options.forEach { tag ->
            val row = AccountSubMenuView(context)
            row.tag = tag
            row.listener = listener
            row.title.text = titleOf(tag)
            row.rightIcon.visibility = if (showArrow) VISIBLE else GONE
            row.setSubMenuDesc(if (showDescription) descriptionOf(tag, stockUpdateInProgress) else null)
            if (tag == "store_inventory_on_off_option") {
                row.toggle.visibility = VISIBLE
                row.toggle.isChecked = inventoryEnabled
                row.toggle.isEnabled = !stockUpdateInProgress
                row.toggle.setOnTouchListener(MenuTouchListener(stockUpdateInProgress, row, tag))
            } else {
                row.setOnClickListener(ActionClickListener(row, tag))
            }
            addView(row)
        }
    }

    /** Taps the first row, as a tap on a single-option list does. */
    fun performAction() {
        getChildAt(0)?.performClick()
    }

    private fun titleOf(tag: String): String = when (tag) {
        "store_timings" -> resources.getString(R.string.account_option_store_timings)
        "store_inventory_on_off_option" -> resources.getString(R.string.account_option_inventory)
        "terms_of_payment" -> resources.getString(R.string.account_option_terms_of_payment)
        "redirect_to_garlazo" -> resources.getString(R.string.account_option_garlazo)
        "share_app" -> resources.getString(R.string.account_option_share_app)
        "rate_app" -> resources.getString(R.string.account_option_rate_app)
        "follow_instagram" -> resources.getString(R.string.account_option_instagram)
        else -> tag
    }

    private fun descriptionOf(tag: String, stockUpdateInProgress: Boolean): String? =
        if (tag == "store_inventory_on_off_option" && stockUpdateInProgress)
            resources.getString(R.string.account_stock_update_in_progress) else null
}
