/*
 * Shows an onboarding screen whose child views are looked up by hand in onCreateView and gathered
 * into an OnboardingHomeBinding, throwing with the name of the first view it cannot find. After
 * the activity is created, taps on the add-product text or card log an analytics event and replace
 * the container with CreateProductFragment, while the close icon tells the store session to stop
 * showing onboarding. The arrow image bounces without end: animateArrow slides it out,
 * BounceAnimationListener slides it back, and ReverseAnimationListener calls animateArrow again.
 * The binding exists only between onCreateView and onDestroyView, so the click listeners and the
 * bounce are set up only while it is non-null.
 */
package app.createproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker2
import app.callbacks.StoreSession
import app.ui.binding.OnboardingHomeBinding
import com.tokoko.and.R
import org.koin.android.ext.android.inject

class OnboardingHomeFragment : Fragment(R.layout.fragment_onboading_home) {

    /**
     * Koin's inject() is lazy, so the session is only resolved the first time the close icon is
     * tapped.
     */
    private val service: StoreSession by inject()

    /**
     * Set only when onCreateView finds every required view, and cleared in onDestroyView so the
     * fragment holds no views after they are destroyed; callers must use safe calls.
     */
    private var binding: OnboardingHomeBinding? = null

    companion object {

        const val NO_FLAGS = 0

    }

    // Slides the view to the right; the listener slides it back and starts over.
    fun animateArrow(view: View) {
        // Drops any animation still attached to the view, so a restart from
        // ReverseAnimationListener or a repeated call replaces the old slide instead of competing
        // with it.
        view.clearAnimation()

        // X moves from 0 to 0.1 of the parent's width while Y stays at 0 pixels; in a 1000 px wide
        // parent the arrow shifts 100 px to the right.
        val animation =
            TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.1f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)

        // The outward slide takes 800 ms and the return slide 500 ms, so one full bounce lasts
        // about 1.3 s.
        animation.duration = 800 // animation duration
        animation.interpolator = LinearInterpolator()

        // Without this listener the arrow would play one slide and snap back to its start, with no
        // return slide and no repeat.
        animation.setAnimationListener(BounceAnimationListener(view, this))

        // Assigning the animation attaches it to the view rather than calling startAnimation.
        view.animation = animation
    }

    /**
     * Logs the tap before navigating, so the event is recorded even if the transaction later
     * fails.
     */
    fun openAddProductFragment() {
        AnalyticsTracker2.instance.logSimpleEvent("onboarding_tap_add_product")

        val fragment: Fragment = CreateProductFragment()
        val fragTransaction: FragmentTransaction =
                requireActivity().supportFragmentManager.beginTransaction()
        // Fades between this screen and the new fragment.
        fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // Replaces whatever is in R.id.container with a new CreateProductFragment and gives it no
        // tag. The transaction is not added to the back stack.
        fragTransaction.replace(R.id.container, fragment, null)
        // commit is asynchronous, and it throws if it is called after the activity's state has
        // been saved.
        fragTransaction.commit()

    }

    /**
     * Runs after onCreateView, so the binding is already set here unless view creation threw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding?.apply {
            // Only records in the session that onboarding should not be shown again; this fragment
            // neither hides itself nor navigates on this tap.
            ivCloseHint?.setOnClickListener {
                service.completeCustomer(shouldShowOnboarding = false)
            }
            // The text and the card lead to the same action, so either tap logs the event and
            // opens the create-product screen.
            tvAddProduct?.setOnClickListener { openAddProductFragment() }
            cardProduct?.setOnClickListener { openAddProductFragment() }
            // Starts the bounce loop as soon as the views are wired.
            ivArrow?.let { animateArrow(it) }
        }

    }

    // Slides the view back to its start once the first slide has ended.
    private class BounceAnimationListener(
            private val view: View,
            private val owner: OnboardingHomeFragment
    ) : Animation.AnimationListener {
        /**
         * Nothing has to happen at the start; all work is done when the slide ends.
         */
        override fun onAnimationStart(animation: Animation) {
        }

        /**
         * Fires when the outward slide finishes and swaps in the opposite slide, from 0.1 of the
         * parent's width back to 0.
         */
        override fun onAnimationEnd(animation: Animation) {
            val reverseAnimation: Animation =
                    TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.1f,
                            Animation.RELATIVE_TO_PARENT, 0f,
                            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f)
            // The return is faster than the 800 ms outward slide.
            reverseAnimation.duration = 500
            reverseAnimation.interpolator = LinearInterpolator()
            // A new listener is created on every cycle, and each one holds the fragment and the
            // view until the slide it watches ends.
            reverseAnimation.setAnimationListener(
                    ReverseAnimationListener(
                            owner,
                            view
                    )
            )
            // Replacing the finished animation keeps the arrow moving instead of leaving it at its
            // start.
            view.animation = reverseAnimation
        }

        override fun onAnimationRepeat(animation: Animation) {}

        // Restarts the bounce once the view is back at its start.
        private class ReverseAnimationListener(
                private val owner: OnboardingHomeFragment,
                private val view: View
        ) : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Each return slide that ends starts a fresh outward slide, so the cycle repeats
                // for as long as the animations keep ending.
                owner.animateArrow(view)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        }
    }

    /**
     * Inflates the layout here rather than relying on the layout id passed to the constructor, and
     * finds each child by id with ViewBindings.findChildViewById, which searches the inflated
     * tree.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_onboading_home, container, false)

        val cardHint: CardView? = ViewBindings.findChildViewById(view, R.id.cardHint)

        val cardProduct: CardView? = ViewBindings.findChildViewById(view, R.id.cardProduct)

        val clCard: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.clCard)

        val guide1: Guideline? = ViewBindings.findChildViewById(view, R.id.guide_1)

        val ivArrow: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.ivArrow)

        val ivArrowSecond: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.ivArrowSecond)

        val ivArrowUp: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.ivArrowUp)

        val ivCloseHint: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.ivCloseHint)

        val ivPercentage: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.ivPercentage)

        val ivProductdone: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.ivProductdone)

        val lineFirstDone: View? = ViewBindings.findChildViewById(view, R.id.lineFirstDone)

        val lineSecondDone: View? =
            ViewBindings.findChildViewById(view, R.id.lineSecondDone)

        val tvAddProduct: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvAddProduct)

        val tvAddProductSecond: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvAddProductSecond)

        val tvCardHeader: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvCardHeader)

        val tvCardProductCounter: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvCardProductCounter)

        val tvCardProductCounterSecond: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvCardProductCounterSecond)

        val tvCardProductDis: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.tvCardProductDis)

        val tvCardProductDisSecond: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvCardProductDisSecond)

        val tvCardProductHeader: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvCardProductHeader)

        val tvCardProductHeaderSecond: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvCardProductHeaderSecond)

        val tvCounter: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvCounter)

        val tvHeader: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvHeader)

        val tvHeaderBack: AppCompatImageView? =
            ViewBindings.findChildViewById(view, R.id.tvHeaderBack)

        val tvStoreDis: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.tvStoreDis)

        val tvStoreDone: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvStoreDone)

        val tvhint: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.tvhint)

        val viewMainCard: ConstraintLayout? =
            ViewBindings.findChildViewById(view, R.id.viewMainCard)

        val viewThird: ConstraintLayout? =
            ViewBindings.findChildViewById(view, R.id.viewThird)

        // All of these views are required; a single missing one sends control to the error branch
        // instead of building the binding.
        return if(
            cardHint == null ||
            cardProduct == null ||
            clCard == null ||
            guide1 == null ||
            ivArrow == null ||
            ivArrowSecond == null ||
            ivArrowUp == null ||
            ivCloseHint == null ||
            ivPercentage == null ||
            ivProductdone == null ||
            lineFirstDone == null ||
            lineSecondDone == null ||
            tvAddProduct == null ||
            tvAddProductSecond == null ||
            tvCardHeader == null ||
            tvCardProductCounter == null ||
            tvCardProductCounterSecond == null ||
            tvCardProductDis == null ||
            tvCardProductDisSecond == null ||
            tvCardProductHeader == null ||
            tvCardProductHeaderSecond == null ||
            tvCounter == null ||
            tvHeader == null ||
            tvHeaderBack == null ||
            tvStoreDis == null ||
            tvStoreDone == null ||
            tvhint == null ||
            viewMainCard == null ||
            viewThird == null
        )
        {
            // Report the first view, in layout order, that could not be found.
            val missingId: String = view.resources.getResourceName(
                when
                {
                    // The branches follow the same order as the null checks above, so the else
                    // branch is reached only if none of them is null, which the enclosing if rules
                    // out.
                    cardHint == null -> R.id.cardHint
                    cardProduct == null -> R.id.cardProduct
                    clCard == null -> R.id.clCard
                    guide1 == null -> R.id.guide_1
                    ivArrow == null -> R.id.ivArrow
                    ivArrowSecond == null -> R.id.ivArrowSecond
                    ivArrowUp == null -> R.id.ivArrowUp
                    ivCloseHint == null -> R.id.ivCloseHint
                    ivPercentage == null -> R.id.ivPercentage
                    ivProductdone == null -> R.id.ivProductdone
                    lineFirstDone == null -> R.id.lineFirstDone
                    lineSecondDone == null -> R.id.lineSecondDone
                    tvAddProduct == null -> R.id.tvAddProduct
                    tvAddProductSecond == null -> R.id.tvAddProductSecond
                    tvCardHeader == null -> R.id.tvCardHeader
                    tvCardProductCounter == null -> R.id.tvCardProductCounter
                    tvCardProductCounterSecond == null -> R.id.tvCardProductCounterSecond
                    tvCardProductDis == null -> R.id.tvCardProductDis
                    tvCardProductDisSecond == null -> R.id.tvCardProductDisSecond
                    tvCardProductHeader == null -> R.id.tvCardProductHeader
                    tvCardProductHeaderSecond == null -> R.id.tvCardProductHeaderSecond
                    tvCounter == null -> R.id.tvCounter
                    tvHeader == null -> R.id.tvHeader
                    tvHeaderBack == null -> R.id.tvHeaderBack
                    tvStoreDis == null -> R.id.tvStoreDis
                    tvStoreDone == null -> R.id.tvStoreDone
                    tvhint == null -> R.id.tvhint
                    viewMainCard == null -> R.id.viewMainCard
                    viewThird == null -> R.id.viewThird
                    else -> 0
                }
            )

            // Only one id is reported: if both ivArrow and tvHeader are missing, the message names
            // ivArrow, since it is checked first.
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        else {
            // The root must be a ConstraintLayout, or the cast throws. The arguments follow the
            // order of the binding's constructor, and the root view is passed a second time
            // between tvhint and viewMainCard.
            binding = OnboardingHomeBinding(
                view as ConstraintLayout,
                cardHint,
                cardProduct,
                clCard,
                guide1,
                ivArrow,
                ivArrowSecond,
                ivArrowUp,
                ivCloseHint,
                ivPercentage,
                ivProductdone,
                lineFirstDone,
                lineSecondDone,
                tvAddProduct,
                tvAddProductSecond,
                tvCardHeader,
                tvCardProductCounter,
                tvCardProductCounterSecond,
                tvCardProductDis,
                tvCardProductDisSecond,
                tvCardProductHeader,
                tvCardProductHeaderSecond,
                tvCounter,
                tvHeader,
                tvHeaderBack,
                tvStoreDis,
                tvStoreDone,
                tvhint,
                view,
                viewMainCard,
                viewThird,
            )

            // Returns the inflated root to the fragment manager only after the binding has been
            // stored.
            view
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A view created again later gets a new binding in onCreateView, and onActivityCreated
        // wires its listeners again.
        binding = null
    }

}
