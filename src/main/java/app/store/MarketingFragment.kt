/*
 * Builds the store's marketing screen from its layout, looking up each required child view and
 * packing them into a binding object that exists only between onCreateView and onDestroyView. Once
 * the view is created, the back arrow and each card get a MarketingTabClickListener with its own
 * index, and both lock icons are hidden. The listener reaches back into this fragment through the
 * public binding, getViewModel and showCreateStoreDialog, so those must stay accessible outside
 * the class. Attaching logs a screen event, and the create-store dialog logs another before it
 * opens store creation.
 */
package app.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker2
import app.ui.binding.FragmentMarketingBinding
import com.google.android.material.card.MaterialCardView
import com.tokoko.and.R
import com.seldeno.android.create_store.CreateStoreV2Activity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.showConfirmDialog
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketingFragment : Fragment() {

    // Its accessor is renamed so that it does not clash with getViewModel() below.
    @get:JvmName("storeViewModel")
    private val viewModel: StoreViewModel by viewModel()

    /**
     * Non-null only while the view exists; onViewCreated and the click handlers dereference it
     * with !!, so any use after onDestroyView throws.
     */
    var binding: FragmentMarketingBinding? = null


    /**
     * Exposes the Koin-provided StoreViewModel so MarketingTabClickListener can check whether a
     * store exists.
     */
    fun getViewModel() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        val view = inflater.inflate(R.layout.fragment_marketing, container, false)

        // Every child view is required; the first missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups run in this order and stop at the first absent ID, so a layout change that drops
        // any of these views crashes inflation here.
        val businessCardMarketingLayout = requireChild<MaterialCardView>(R.id.business_card_marketing_layout)
        val businessCardMarketingLogo = requireChild<AppCompatImageView>(R.id.business_card_marketing_logo)
        val businessCardTitle = requireChild<AppCompatTextView>(R.id.business_card_title)
        val couponsMarketingLayout = requireChild<MaterialCardView>(R.id.coupons_marketing_layout)
        val couponsMarketingLogo = requireChild<AppCompatImageView>(R.id.coupons_marketing_logo)
        val couponsTitle = requireChild<AppCompatTextView>(R.id.coupons_title)
        val ivBack = requireChild<AppCompatImageView>(R.id.ivBack)
        val linearLayout7 = requireChild<LinearLayout>(R.id.linearLayout7)
        val qrCodeTitle = requireChild<AppCompatTextView>(R.id.qr_code_title)
        val qrMarketingLayout = requireChild<MaterialCardView>(R.id.qr_marketing_layout)
        val qrMarketingLogo = requireChild<AppCompatImageView>(R.id.qr_marketing_logo)
        val socialMediaMarketingLayout = requireChild<MaterialCardView>(R.id.social_media_marketing_layout)
        val socialMediaMarketingLock = requireChild<AppCompatImageView>(R.id.social_media_marketing_lock)
        val socialMediaMarketingLogo = requireChild<AppCompatImageView>(R.id.social_media_marketing_logo)
        val verticalCenter = requireChild<Guideline>(R.id.vertical_center)
        val waMarketingLayout = requireChild<MaterialCardView>(R.id.wa_marketing_layout)
        val waMarketingLock = requireChild<AppCompatImageView>(R.id.wa_marketing_lock)
        val waMarketingLogo = requireChild<AppCompatImageView>(R.id.wa_marketing_logo)
        val waPosterTitle = requireChild<AppCompatTextView>(R.id.wa_poster_title)
        val waStatusTitle = requireChild<AppCompatTextView>(R.id.wa_status_title)

        // The root is cast to ConstraintLayout, so the layout's top element must be one; arguments
        // must follow the binding constructor's parameter order.
        binding = FragmentMarketingBinding(
            view as ConstraintLayout,
            businessCardMarketingLayout,
            businessCardMarketingLogo,
            businessCardTitle,
            couponsMarketingLayout,
            couponsMarketingLogo,
            couponsTitle,
            ivBack,
            linearLayout7,
            qrCodeTitle,
            qrMarketingLayout,
            qrMarketingLogo,
            socialMediaMarketingLayout,
            socialMediaMarketingLock,
            socialMediaMarketingLogo,
            verticalCenter,
            waMarketingLayout,
            waMarketingLock,
            waMarketingLogo,
            waPosterTitle,
            waStatusTitle
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            // Indices map to branches in MarketingTabClickListener: 0 goes back, 1 status, 2
            // poster, 3 business card, 4 QR code, and 5 falls into its else branch for coupons.
            ivBack.setOnClickListener(
                MarketingTabClickListener(
                    this@MarketingFragment,
                    0
                )
            )
            waMarketingLayout.setOnClickListener(MarketingTabClickListener(this@MarketingFragment, 1))
            socialMediaMarketingLayout.setOnClickListener(MarketingTabClickListener(this@MarketingFragment, 2))
            businessCardMarketingLayout.setOnClickListener(MarketingTabClickListener(this@MarketingFragment, 3))
            qrMarketingLayout.setOnClickListener(MarketingTabClickListener(this@MarketingFragment, 4))
            couponsMarketingLayout.setOnClickListener(MarketingTabClickListener(this@MarketingFragment, 5))

            // With both locks gone, the listener's visibility checks take the launch path for the
            // status and poster cards instead of the tooltip.
            gone(socialMediaMarketingLock)
            gone(waMarketingLock)
        }
    }

    fun showCreateStoreDialog() {
        // Skips the dialog when the fragment has no context, where requireContext would otherwise
        // throw.
        if (context != null) {
            showConfirmDialog(
                requireContext(),
                resources.getString(R.string.create_store_first),
                resources.getString(R.string.store_added_product_start),
                resources.getString(R.string.start_now)
            ) {
                // The dialog is dismissed before logging and navigating; the event name joins
                // category and action with an underscore.
                it.dismiss()
                val category = "onboarding_exp_apr7"
                val action = "tap_create_store"
                val params = AnalyticsTracker2.EventParams().apply {
                    // A JSONException from put is only logged, so the event is still sent,
                    // possibly without its source screen.
                    try {
                        put("source_screen", "promotion_page")
                    } catch (e: JSONException) {
                        timber.log.Timber.e(e)
                    }
                }
                AnalyticsTracker2.instance.logEvent(category + "_" + action, params)
                // If the activity is already gone, the safe call skips the launch silently.
                activity?.startActivity(Intent(context, CreateStoreV2Activity::class.java))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logged on each attach, not on each view recreation or resume.
        AnalyticsTracker2.instance.logSimpleEvent("go_to_promotion_tab")
    }

    companion object {
        private const val defaultIndex = 0

    }
}
