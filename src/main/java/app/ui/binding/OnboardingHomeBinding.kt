/*
 * Holds typed references to the views of the onboarding checklist screen, each handed in through
 * the constructor. @JvmField makes every view a public field for Java callers, read directly
 * rather than through a getter. The root stays private and is reached only through getRoot. The
 * class looks nothing up itself, so the caller must supply every view in parameter order.
 */
package app.ui.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/** The views of fragment_onboading_home (the new store's checklist: store done, add a product). */
class OnboardingHomeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cardHint: CardView,
    @JvmField val cardProduct: CardView,
    @JvmField val clCard: ConstraintLayout,
    @JvmField val guide1: Guideline,
    @JvmField val ivArrow: AppCompatImageView,
    @JvmField val ivArrowSecond: AppCompatImageView,
    @JvmField val ivArrowUp: AppCompatImageView,
    @JvmField val ivCloseHint: AppCompatImageView,
    @JvmField val ivPercentage: AppCompatImageView,
    @JvmField val ivProductdone: AppCompatImageView,
    @JvmField val lineFirstDone: View,
    @JvmField val lineSecondDone: View,
    @JvmField val tvAddProduct: AppCompatTextView,
    @JvmField val tvAddProductSecond: AppCompatTextView,
    @JvmField val tvCardHeader: AppCompatTextView,
    @JvmField val tvCardProductCounter: AppCompatTextView,
    @JvmField val tvCardProductCounterSecond: AppCompatTextView,
    @JvmField val tvCardProductDis: AppCompatTextView,
    @JvmField val tvCardProductDisSecond: AppCompatTextView,
    @JvmField val tvCardProductHeader: AppCompatTextView,
    @JvmField val tvCardProductHeaderSecond: AppCompatTextView,
    @JvmField val tvCounter: AppCompatTextView,
    @JvmField val tvHeader: AppCompatTextView,
    @JvmField val tvHeaderBack: AppCompatImageView,
    @JvmField val tvStoreDis: AppCompatTextView,
    @JvmField val tvStoreDone: AppCompatTextView,
    @JvmField val tvhint: AppCompatTextView,
    @JvmField val view: View,
    @JvmField val viewMainCard: ConstraintLayout,
    @JvmField val viewThird: ConstraintLayout,
) : ViewBinding {
    // Returns rootView typed as ConstraintLayout, narrower than ViewBinding's View, so callers can
    // use ConstraintLayout methods without a cast.
    override fun getRoot(): ConstraintLayout = rootView
}
