package com.tokoko.and.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of add_auto_chat_bottom_sheet, the sheet to add, edit or delete an auto-reply. The
 * fields keep the names of the merged app.ui.binding.InvoiceBinding (its variant 2), which the
 * sheet and its listener read: thirdImage is the label input, secondaryImage the text input,
 * titleText the delete button, labelText the save button and listView the close icon.
 */
class AddAutoChatBottomSheetBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val labelText: AppCompatTextView,
    @JvmField val containerView: LinearLayout,
    @JvmField val secondaryImage: TextInputEditText,
    @JvmField val thirdImage: TextInputEditText,
    @JvmField val fourthImage: TextInputLayout,
    @JvmField val thirdView: TextInputLayout,
    @JvmField val listView: ImageView,
    @JvmField val fourthText: AppCompatTextView,
    @JvmField val valueText: AppCompatTextView,
    @JvmField val inputField: AppCompatTextView,
    @JvmField val footerLayout: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
