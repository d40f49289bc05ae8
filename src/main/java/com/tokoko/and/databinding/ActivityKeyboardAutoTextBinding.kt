package com.tokoko.and.databinding

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of activity_keyboard_auto_text, the keyboard's auto-replies. The fields keep the names
 * of the merged app.ui.binding.InvoiceBinding (its variant 0), which the keyboard's listeners read:
 * footerLayout is the empty view, containerView the success banner, valueText its text, thirdView
 * the progress, listView the list and labelText the toolbar title.
 */
class ActivityKeyboardAutoTextBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val secondaryImage: AppCompatImageView,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val footerLayout: ConstraintLayout,
    @JvmField val thirdImage: AppCompatImageView,
    @JvmField val fourthImage: AppCompatImageView,
    @JvmField val containerView: LinearLayout,
    @JvmField val thirdView: ProgressBar,
    @JvmField val listView: RecyclerView,
    @JvmField val inputField: Toolbar,
    @JvmField val labelText: AppCompatTextView,
    @JvmField val fourthText: AppCompatTextView,
    @JvmField val valueText: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
