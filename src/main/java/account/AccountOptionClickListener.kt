/*
 * Routes a click on one account-tab option to its action, with the option picked once by the
 * `type` given at construction rather than by the clicked view. Each row gets its own instance,
 * and onClick switches on that type. Most branches log an AnalyticsTracker2 event and then start
 * an activity from the owning fragment. Others build a dialog or a tooltip, and an unmatched type
 * fills chat-support session and user info from the stored store model. The code reads and writes
 * the fragment's binding, accountPrefs and viewModel, so the fragment must be attached:
 * requireContext and `activity as AppCompatActivity` throw otherwise.
 */
package account

import app.analytics.AnalyticsTracker2
import android.app.ActionBar
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.core.AppContext
import com.tokoko.and.R
import com.seldeno.android.ui.EditAccountScreen
import com.seldeno.android.ui.account.AccountsFragment
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.seldeno.android.ui.marketing.MarketingActivity
import com.seldeno.android.ui.orders.OrdersActivity
import com.seldeno.android.ui.product.ProductsCategoriesActivity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.showConfirmDialog
import app.contacts.ViewClickHandler
import app.delivery.DismissClickListener
import app.kyc2.KycDoneDialog
import app.orders.ActionClickListener
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import com.seldeno.android.ui.keyboard.KeyBoardAutoTextActivity

class AccountOptionClickListener(
  val fragment: AccountsFragment,
  val type: Int
) : OnClickListener {

  /**
   * Option indices 0 to 11 that pick the branch in onClick; any other value falls through to the
   * chat-support branch.
   */
  companion object {

    private const val INDEX_EDIT: Int = 0
    private const val INDEX_TOKOKO_KEYBOARD: Int = 1
    private const val INDEX_WEB_VERSION: Int = 2
    private const val INDEX_LOGOUT: Int = 3
    private const val INDEX_SET_PAYMENTS: Int = 4
    private const val INDEX_ORDERS: Int = 5
    private const val INDEX_MARKETING: Int = 6
    private const val INDEX_KYC_DONE: Int = 7
    private const val INDEX_KYC_APPLY: Int = 8
    private const val INDEX_BANK_ACCOUNT_BLOCK_DIALOG: Int = 9
    private const val INDEX_KYC_IN_PROGRESS: Int = 10
    private const val INDEX_DELIVERY: Int = 11
  }

  /**
   * The clicked view is ignored; only the type fixed at construction decides the action.
   */
  override fun onClick(v: View?) {
    when (type) {
      INDEX_EDIT -> {
        AnalyticsTracker2.instance.logSimpleEvent("account_tap_edit")
        // Request code 1001 lets the fragment's result handling recognise the edit screen's
        // answer.
        fragment.startActivityForResult(
            Intent(fragment.requireContext(), EditAccountScreen::class.java),
            1001
        )
      }
      INDEX_TOKOKO_KEYBOARD -> {
        AnalyticsTracker2.instance.logSimpleEvent("account_tap_tokoko_keyboard")
        // Shrinks the secondary option's text view to wrap its content and hides it, so the badge
        // disappears once the keyboard option is opened.
        fragment.binding?.secondaryOption?.textView?.apply {
          setPadding(8, 4, 8, 4)
          height = ActionBar.LayoutParams.WRAP_CONTENT
          width = ActionBar.LayoutParams.WRAP_CONTENT
          gone()
        }
        // Records that the badge was seen, so the stored flag can keep it hidden later.
        fragment.accountPrefs.put(fragment.accountPrefs.keyboardBadgeSeenKey, true)
        fragment.startActivity(Intent(fragment.requireContext(), KeyBoardAutoTextActivity::class.java))
      }
      INDEX_WEB_VERSION -> {
        AnalyticsTracker2.instance.logSimpleEvent("account_tap_web_version")
        // With no context, meaning the fragment is detached, nothing is shown.
        fragment.context?.let { context ->
          val dialogView = LayoutInflater.from(context).inflate(R.layout.tokoko_web_dialog, null)

          // A cancelable dialog closes on back press or an outside tap as well as through its
          // close button.
          AlertDialog.Builder(context).apply {
            setView(dialogView)
            setCancelable(true)
          }.create().apply {
            // A transparent window background leaves only the inflated layout's own shape visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
          }.also {
            // The listeners are wired inside also, after create, so the close and link handlers
            // receive the built dialog; the copy handler is given only the context.
            dialogView.findViewById<ImageView>(R.id.close_button).setOnClickListener(
                DismissClickListener(
                    it, 1
                )
            )
            dialogView.findViewById<AppCompatTextView>(R.id.tokoko_web_link).setOnClickListener(
                ActionClickListener(
                    context, it
                )
            )
            dialogView.findViewById<AppCompatTextView>(R.id.tokoko_web_link_copy)
                .setOnClickListener(
                    ViewClickHandler(
                        context
                    )
                )

          }.show()
        }
      }
      INDEX_LOGOUT -> {
        AnalyticsTracker2.instance.logSimpleEvent("account_tap_log_out")
        // Unlike the web-version branch, requireContext throws if the fragment is detached.
        fragment.requireContext().also {
          val title = fragment.resources.getString(R.string.logout_confirm)
          val description = fragment.resources.getString(R.string.logout_confirm_description)
          val no = fragment.resources.getString(R.string.batal)
          val yes = fragment.resources.getString(R.string.ok_text)
          // The two actions are passed in the same order as the labels: DismissDialogAction only
          // closes the dialog, while ReloadAccountsAction calls fragment.logout().
          it.showConfirmDialog(
              title,
              description,
              no,
              yes,
              DismissDialogAction,
              ReloadAccountsAction(fragment),
              false
          )
        }
      }
      INDEX_SET_PAYMENTS -> {
        AnalyticsTracker2.instance.logSimpleEvent("account_tap_set_payment")
        // The cast throws if the fragment has no activity.
        fragment.startActivity(
            Intent(fragment.activity as AppCompatActivity, ProductsCategoriesActivity::class.java)
        )
      }
      INDEX_ORDERS -> {
        AnalyticsTracker2.instance.logSimpleEvent("account_tap_orders")
        fragment.startActivity(Intent(fragment.activity as AppCompatActivity, OrdersActivity::class.java))
      }
      // This is the only activity-opening branch that logs no analytics event.
      INDEX_MARKETING -> {
        fragment.startActivity(Intent(fragment.activity as AppCompatActivity, MarketingActivity::class.java))
      }
      INDEX_KYC_DONE -> {
        // A tap outside can close the dialog.
        KycDoneDialog(fragment.activity as AppCompatActivity).also {
          it.show()
          it.setCanceledOnTouchOutside(true)
        }
      }
      // This branch and INDEX_KYC_APPLY open the same landing screen and differ only in the event
      // they log.
      INDEX_KYC_IN_PROGRESS -> {
        AnalyticsTracker2.instance.logSimpleEvent("kyc_repeat_application")
        fragment.activity?.startActivity(
            KycKybWebViewLandingActivity.newIntent(fragment.activity as AppCompatActivity)
        )
      }
      INDEX_KYC_APPLY -> {
        AnalyticsTracker2.instance.logSimpleEvent("kyc_homepage_prompt_start_verification")
        fragment.activity?.startActivity(
            KycKybWebViewLandingActivity.newIntent(fragment.activity as AppCompatActivity)
        )
      }

      INDEX_BANK_ACCOUNT_BLOCK_DIALOG -> {
        fragment.showBankAccountBlockDialog()
      }

      INDEX_DELIVERY -> {
        // A null, empty or blank storeId means no store exists yet, so a tooltip under the right
        // icon of sectionLayoutB is shown instead of the delivery screen.
        if (fragment.viewModel.storeId.isNullOrBlank()) {
          val tooltipBuilder = SimpleTooltip.Builder(fragment.context).apply {
            anchorView(
              fragment.binding?.sectionLayoutB?.findViewById<AppCompatImageView>(R.id.right_icon)
            )
            text(fragment.context?.resources?.getString(R.string.tooltip_account))
            gravity(Gravity.BOTTOM)
            // The tooltip text is placed into tooltip_text inside the custom layout.
            contentView(
              R.layout.tooltip_custom_layout,
              R.id.tooltip_text
            )
          }.build()
          tooltipBuilder.show()
        } else {
          AnalyticsTracker2.instance.logSimpleEvent("account_tap_set_delivery")
          fragment.startActivity(fragment.context?.let { DeliveryDetailsScreen.newIntent(it) })
        }
      }
      else -> {
        // This branch handles any type outside 0 to 11. Clearing first stops values from an
        // earlier session from carrying over.
        AppContext.ChatSupportSession.clear()
        AppContext.ChatSupportSession.setWelcomeMessage(fragment.getString(R.string.zoho_chat_with_us_now))
        // Each field reads getStoreModel again; if no store model is saved, it falls back to an
        // empty string.
        AppContext.ChatUserInfo.setPhone(fragment.accountPrefs.getStoreModel()?.phone ?: "")
        AppContext.ChatUserInfo.setStoreName(
            fragment.accountPrefs.getStoreModel()?.storeName ?: ""
        )
        // The email is built from the stored phone number plus a fixed domain suffix.
        AppContext.ChatUserInfo.setEmail(
            "${fragment.accountPrefs.getStoreModel()?.phone ?: ""}@merchant.com"
        )
      }
    }
  }
}
