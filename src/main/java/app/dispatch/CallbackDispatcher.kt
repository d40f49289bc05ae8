package app.dispatch

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.adapters.AttachmentAdapter
import app.chat2.ChatFragment
import app.complaints.CheckedChangeHandler
import app.product.FilterBottomSheetFragment
import app.product.ProductViewModel
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity
import com.tokoko.and.R
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The app cases of the shrinker-merged CallbackDispatcher whose screens are in the build; the rest
 * of that class (CallbackDispatcher.java: CameraX, datatransport and Remote Config internals, and
 * the app cases whose screens are not written yet) stays out. Kind 17: the catalogue builder's
 * added-products toast; kind 21: the product filter sheet's category boxes; kind 24: the listener of
 * the help chat's attachment picker (AttachmentAdapter), whose choices (AttachmentClickListener)
 * act on the picker's adapter and chat screen that it holds.
 */
class CallbackDispatcher private constructor(private val kind: Int, private val target: Any, private val argument: Any) : Observer<Any?>, AttachmentAdapter.OnAttachmentClickListener {

    constructor(target: ObjectRef<String>, argument: CatalogueAddProductBuilderActivity) : this(17, target, argument)

    constructor(target: FilterBottomSheetFragment, argument: ProductViewModel) : this(21, target, argument)

    constructor(first: AttachmentAdapter, second: ChatFragment) : this(24, first, second)

    /** Kind 24's picker adapter and chat screen, as AttachmentClickListener reads them. */
    @JvmField val first: Any = target
    @JvmField val second: Any = argument

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            17 -> {
                val target = target as ObjectRef<String>
                val argument = argument as CatalogueAddProductBuilderActivity
                val value = value as String?
                // Null and empty strings both keep the previous message.
                if (!value.isNullOrEmpty()) {
                    target.element = value
                }
                // The toast is shown on every emission, with the new text or the previous one.
                Toast.makeText(argument.applicationContext, target.element, Toast.LENGTH_LONG).show()
            }
            21 -> {
                val fragment = target as FilterBottomSheetFragment
                val productViewModel = argument as ProductViewModel
                val list = value as List<CategoryResponseItem>
                val binding = fragment.binding!!
                binding.categorySection.removeAllViews()
                fragment.selectedValues.clear()
                // An empty list hides both title and container; otherwise both are shown.
                if (list.isEmpty()) {
                    binding.categorySectionTitle.visibility = View.GONE
                    binding.categorySection.visibility = View.GONE
                } else {
                    binding.categorySectionTitle.visibility = View.VISIBLE
                    binding.categorySection.visibility = View.VISIBLE
                    for (category in list) {
                        val checkBox = CheckBox(fragment.context)
                        // The negative 5 dp start margin pulls each checkbox left; rows get 10 dp
                        // above and below.
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        layoutParams.marginStart = fragment.dpToPx(5) * -1
                        layoutParams.topMargin = fragment.dpToPx(10)
                        layoutParams.bottomMargin = fragment.dpToPx(10)
                        checkBox.buttonTintList = ContextCompat.getColorStateList(checkBox.context, R.color.checkbox_selector)
                        checkBox.setTextColor(ContextCompat.getColorStateList(checkBox.context, R.color.checkbox_text_selector))
                        checkBox.text = category.categoryName
                        checkBox.layoutParams = layoutParams
                        checkBox.tag = category
                        checkBox.setOnCheckedChangeListener(CheckedChangeHandler(fragment))
                        // The listener is attached before setChecked, so every category already in
                        // selectedFilterTags triggers it once here.
                        checkBox.isChecked = productViewModel.selectedFilterTags.contains(category.categoryId)
                        fragment.checkBoxes.add(checkBox)
                        binding.categorySection.addView(checkBox)
                        // A 1 dp divider follows every checkbox, inset 30 dp from the start,
                        // including after the last one.
                        val divider = View(fragment.context)
                        val dividerParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, fragment.dpToPx(1))
                        dividerParams.marginStart = fragment.dpToPx(30)
                        divider.setBackgroundColor(Color.parseColor("#c4c4c4"))
                        divider.layoutParams = dividerParams
                        binding.categorySection.addView(divider)
                    }
                }
            }
        }
    }
}
