/*
 * Handles taps on the marketing screen by switching on the index it was built with, using the host
 * fragment for context, binding and view model. Index 0 goes back; indices 1 to 4 first require a
 * non-blank current store ID and otherwise show the create-store dialog. The status and poster
 * entries also check their lock icon: a visible lock shows a tooltip anchored below the card
 * instead of opening the screen. Any other index logs and opens coupons with no store check.
 */
package app.store

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.analytics.AnalyticsTracker2
import com.tokoko.and.R
import com.seldeno.android.ui.marketing.business_card.BusinessCardActivity
import com.seldeno.android.ui.marketing.coupons.CouponsActivity
import com.seldeno.android.ui.marketing.qr_code.QRCodeActivity
import com.seldeno.android.ui.marketing.social_media_stories.SocialMediaMarketingActivity
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

/**
 * One instance per view; tabIndex is fixed at construction and alone selects the branch taken in
 * onClick.
 */
class MarketingTabClickListener(val hostFragment: MarketingFragment, val tabIndex: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Inside this block activity, context, binding and startActivity resolve to the host
        // fragment's members.
        with(hostFragment) {
            when (tabIndex) {
                0 -> {
                    // Leaves the screen the same way a system back press would.
                    requireActivity().onBackPressed()
                }
                1 -> {
                    // Null and blank store IDs alike count as having no store yet.
                    if (getViewModel().currentStoreId().isNullOrBlank()) {
                        showCreateStoreDialog()
                    } else {
                        // Visibility is read at tap time, so changing the lock view alters the
                        // outcome without replacing listeners.
                        if (!binding!!.waMarketingLock.isVisible) {
                            AnalyticsTracker2.instance.logSimpleEvent("marketing_tap_status")
                            // The cast throws if the host activity is not an AppCompatActivity;
                            // the status type key is passed to the intent factory.
                            activity?.startActivity(
                                SocialMediaMarketingActivity.createIntent(
                                    activity as AppCompatActivity,
                                    "key_type_status"
                                )
                            )
                        } else {
                            // The tooltip uses a custom layout whose text view must carry the
                            // tooltip_text ID, and appears below the card.
                            SimpleTooltip.Builder(context).apply {
                                anchorView(binding!!.waMarketingLayout)
                                text(hostFragment.context?.resources?.getString(R.string.tooltip_marketing_product))
                                gravity(Gravity.BOTTOM)
                                contentView(R.layout.tooltip_custom_layout, R.id.tooltip_text)
                            }.build().show()
                        }
                    }
                }
                2 -> {
                    if (getViewModel().currentStoreId().isNullOrBlank()) {
                        showCreateStoreDialog()
                    } else {
                        // Same flow as the status card, but checks the poster lock and opens the
                        // story type.
                        if (!binding!!.socialMediaMarketingLock.isVisible) {
                            AnalyticsTracker2.instance.logSimpleEvent("marketing_tap_poster")
                            activity?.startActivity(
                                SocialMediaMarketingActivity.createIntent(
                                    activity as AppCompatActivity,
                                    "key_type_story"
                                )
                            )
                        } else {
                            SimpleTooltip.Builder(context).apply {
                                anchorView(binding!!.socialMediaMarketingLayout)
                                text(hostFragment.context?.resources?.getString(R.string.tooltip_marketing_product))
                                gravity(Gravity.BOTTOM)
                                contentView(R.layout.tooltip_custom_layout, R.id.tooltip_text)
                            }.build().show()
                        }
                    }
                }
                3 -> {
                    if (getViewModel().currentStoreId().isNullOrBlank()) {
                        showCreateStoreDialog()
                    } else {
                        AnalyticsTracker2.instance.logSimpleEvent("marketing_tap_business_card")
                        // The fragment's startActivity throws if the fragment is detached, unlike
                        // the null-safe activity launches above.
                        startActivity(
                            Intent(
                                activity as AppCompatActivity,
                                BusinessCardActivity::class.java
                            )
                        )
                    }
                }
                4 -> {
                    if (getViewModel().currentStoreId().isNullOrBlank()) {
                        showCreateStoreDialog()
                    } else {
                        AnalyticsTracker2.instance.logSimpleEvent("marketing_tap_qr_code")
                        startActivity(
                            Intent(
                                activity as AppCompatActivity,
                                QRCodeActivity::class.java
                            )
                        )
                    }
                }
                else -> {
                    // Reached for index 5 and any other unlisted index; it runs even when no store
                    // exists.
                    AnalyticsTracker2.instance.logSimpleEvent("marketing_tap_voucher")
                    // A null context skips the launch, but the event has already been logged.
                    context?.let {
                        startActivity(Intent(it, CouponsActivity::class.java))
                    }
                }
            }
        }
    }
}
