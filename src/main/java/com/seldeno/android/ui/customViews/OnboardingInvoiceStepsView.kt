/*
 * Shows one onboarding step (title, description, number and image) that can switch between an
 * active and an inactive look. The constructor inflates the step layout into this
 * ConstraintLayout, keeps the views the later methods change, and applies XML attributes once:
 * icon flags, backgrounds, number colour and the three texts. activate and deactivate then
 * overwrite the colours, image background and icon visibility with fixed resources, independent of
 * what the attributes chose. Until one of them is called, the look comes only from the attributes
 * and the layout.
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
import androidx.core.content.res.getTextOrThrow
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.resources.ResourceIds

class OnboardingInvoiceStepsView (context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private val rightDrawable: AppCompatImageView
    private val stepImage: AppCompatImageView
    private val stepTitle: AppCompatTextView
    private val stepDesc: AppCompatTextView
    private val stepNumber: AppCompatTextView
    private val doneIcon: AppCompatImageView

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.invoice_steps,this,true)
        rightDrawable = view.findViewById(R.id.ivRightDrawable)
        stepImage = view.findViewById(R.id.ivStepImage)
        val stepLayout: ConstraintLayout = view.findViewById(R.id.clInvoiceStep)
        stepTitle = view.findViewById(R.id.tvStepTitle)
        stepDesc = view.findViewById(R.id.tvStepDesc)
        stepNumber = view.findViewById(R.id.tvStepNumber)
        doneIcon = view.findViewById(R.id.ivDone)

        context.theme.obtainStyledAttributes(attrs, ResourceIds.onboardingInvoiceStepsView, 0, 0).apply {
            try {
                // Both flags default to false, so a step declared without them starts with the
                // arrow and the done icon both hidden.
                if (getBoolean(5, false)) {
                    rightDrawable.show()
                } else {
                    rightDrawable.gone()
                }

                if (getBoolean(4, false)) {
                    doneIcon.show()
                } else {
                    doneIcon.gone()
                }

                // The value is loaded as a drawable, so it may be a colour or drawable resource.
                // When it is absent, the step background is plain white.
                if (hasValue(1)) {
                    val backgroundColor = getResourceId(1, R.color.white)
                    stepLayout.background = ContextCompat.getDrawable(context, backgroundColor)
                } else {
                    stepLayout.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.white, null))
                }
                if (hasValue(3)) {
                    val resId = getResourceId(3, R.drawable.rounded_bg_18_grey)
                    stepImage.background = ContextCompat.getDrawable(context, resId)
                }
                if (hasValue(0)) {
                    stepNumber.setTextColor(ColorStateList.valueOf(
                        getColor(0,
                            resources.getColor(R.color.black))
                    ))
                }
                // Each text attribute replaces the layout's text only when present. The setters
                // below can overwrite these texts later.
                if (hasValue(8)) {
                    stepTitle.text = getTextOrThrow(8)
                }
                if (hasValue(2)) {
                    stepDesc.text = getTextOrThrow(2)
                }
                if (hasValue(7)) {
                    stepNumber.text = getTextOrThrow(7)
                }
            } finally {
                recycle()
            }
        }
    }

    fun setStepTitle(name: String) {
        stepTitle.text = name
    }

    fun setStepNumber(number: String) {
        stepNumber.text = number
    }

    fun setStepDesc(desc: String) {
        stepDesc.text = desc
    }

    /**
     * Fixed colours and background replace anything set through XML attributes, and a later
     * deactivate does not restore those values either.
     */
    fun activate() {
        stepTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        stepImage.background = ContextCompat.getDrawable(context, R.drawable.rounded_soft_primary_blue_20dp)
        doneIcon.gone()
        rightDrawable.show()

        stepNumber.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    /**
     * Mirrors activate: black text, grey image background, done icon shown and arrow hidden.
     * Whichever of the two methods ran last decides these five properties, but deactivate does not
     * reset the number colour set by the attribute at index 0.
     */
    fun deactivate() {
        stepNumber.setTextColor(ContextCompat.getColor(context, R.color.black))
        stepTitle.setTextColor(ContextCompat.getColor(context, R.color.black))
        stepImage.background = ContextCompat.getDrawable(context, R.drawable.rounded_bg_18_grey)
        doneIcon.show()
        rightDrawable.gone()
    }
}
