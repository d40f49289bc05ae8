/*
 * Wraps a button layout in a FrameLayout and styles it once, at construction, from XML attributes:
 * title and subtitle text, icon, visibility, text appearances, background tint, title colour and
 * height. The constructor inflates the layout, looks up its five required children into an
 * ItemRowBinding, then reads the styled attributes. After that the public setters change
 * visibility and texts through the same binding. Any attribute that is left unset keeps whatever
 * the layout XML defines.
 */
package com.seldeno.android.ui.customViews

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.core.content.res.getTextOrThrow
import app.ui.binding.ItemRowBinding
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.resources.ResourceIds

class ButtonWithImageTextTitleView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs)
{
    /**
     * Assigned once in init. The non-null getter below means any access before that assignment
     * throws a NullPointerException.
     */
    private var _binding: ItemRowBinding? = null
    private val binding get() = _binding!!
    /**
     * attachToRoot is false, so the inflater only builds layout params from this FrameLayout. The
     * addView below attaches the view with those params, which the height code further down reads
     * and changes.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.button_with_image_text_title_view,
            this,
            false
        ).let { v ->
            addView(v)

            // Bind the child views of the inflated layout; a missing one is reported by its resource name
            val btn = ViewBindings.findChildViewById<LinearLayout>(v, R.id.btn)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.btn))
            val btnImage = ViewBindings.findChildViewById<AppCompatImageView>(v, R.id.btn_image)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.btn_image))
            val btnText = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.btn_text)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.btn_text))
            val btnTitle = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.btn_title)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.btn_title))
            val tvErrorMsg = ViewBindings.findChildViewById<AppCompatTextView>(v, R.id.tvErrorMsg)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.tvErrorMsg))
            // The root cast throws a ClassCastException if the layout's top-level view is not a
            // ConstraintLayout.
            _binding = ItemRowBinding(v as ConstraintLayout, btn, btnImage, btnText, btnTitle, tvErrorMsg)

            // The default style attr and default style res are both 0, so values come only from
            // the XML attribute set and the theme. Each index is checked with hasValue so that
            // unset attributes leave the layout untouched.
            context.theme.obtainStyledAttributes(attrs, ResourceIds.buttonWithImageTextTitleView, 0, 0).apply {
                try {
                    if (hasValue(3)) {
                        binding.title.text = getTextOrThrow(3)
                    }
                    if (hasValue(2)) {
                        // The fallback drawable is used only when the value at index 2 is present
                        // but is not a resource reference.
                        binding.icon.setImageResource(
                            getResourceId(
                                2,
                                android.R.drawable.ic_input_add
                            )
                        )
                    }
                    // Unlike the other attributes, leaving this one out has an effect: the
                    // subtitle is hidden.
                    if (hasValue(6)) {
                        binding.subtitle.show()
                        binding.subtitle.text = getTextOrThrow(6)
                    } else {
                        binding.subtitle.gone()
                    }
                    if (hasValue(8)) {
                        // This runs only when the attribute is present. Then true hides the whole
                        // inflated root and false shows it explicitly.
                        if (getBoolean(8, false)) {
                            binding.root.gone()
                        } else {
                            binding.root.show()
                        }
                    }
                    if (hasValue(5)) {
                        // Before API 23, TextView offers only the overload that takes a Context.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            binding.title.setTextAppearance(
                                getResourceId(5, R.style.TextSubHeading1_White)
                            )
                        } else {
                            binding.title.setTextAppearance(
                                context,
                                getResourceId(5, R.style.TextSubHeading1_White)
                            )
                        }
                    }
                    if (hasValue(7)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            binding.subtitle.setTextAppearance(
                                getResourceId(7, R.style.TextSubHeading2)
                            )
                        } else {
                            binding.subtitle.setTextAppearance(
                                context,
                                getResourceId(7, R.style.TextSubHeading2)
                            )
                        }
                    }
                    // Tinting keeps the layout's own background drawable and only recolours it.
                    // ColorStateList.valueOf applies one colour to every state.
                    if (hasValue(0)) {
                        binding.root.backgroundTintList = ColorStateList.valueOf(
                            getColor(
                                0,
                                resources.getColor(R.color.colorPrimary)
                            )
                        )
                    }
                    if (hasValue(4)) {
                        binding.title.setTextColor(
                            ColorStateList.valueOf(
                                getColor(
                                    4,
                                    resources.getColor(R.color.white)
                                )
                            )
                        )
                    }
                    // getDimension returns pixels, converting dp by screen density. For example,
                    // 48dp at density 2.0 gives 96f, and toInt then drops any fractional pixel.
                    val d = getDimension(1, 40f)
                    if (hasValue(1)) {
                        // The layout params object is changed in place, which does not re-measure
                        // the view by itself, so requestLayout is needed.
                        binding.root.layoutParams.height = d.toInt()
                        binding.root.requestLayout()
                    }
                } finally {
                    // In finally so the TypedArray is recycled even when getTextOrThrow throws.
                    recycle()
                }
            }
        }
    }

    /**
     * Acts on the inflated root, not on this FrameLayout, so the outer view's own visibility is
     * never changed here.
     */
    fun setButtonVisible(visible: Boolean) {
        if (visible) {
            binding.root.show()
        } else {
            binding.root.gone()
        }
    }

    fun setButtonText(text: String) {
        binding.title.text = text
    }

    /**
     * Writes the subtitle text but leaves its visibility alone. A subtitle that init hid stays
     * hidden after this call.
     */
    fun setButtonTitle(title: String) {
        binding.subtitle.text = title
    }

    /**
     * A CharSequence such as a Spanned keeps its styling spans when set on the TextView.
     */
    fun setButtonTitle(title: CharSequence) {
        binding.subtitle.text = title
    }
}
