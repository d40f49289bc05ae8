package ellavel

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker2
import app.ui.listeners.UiState
import com.tokoko.and.R
import com.seldeno.android.ui.term_payment.TermsOfPaymentLandingActivity
import com.seldeno.android.ui.term_payment.TopSetupFragment
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import logging.Logger
import org.json.JSONException

/**
 * One observer class serves several LiveData sources in the fragment; caseId selects how the value
 * is cast and applied. Each caseId must be paired with a source of the matching type: Int for 0
 * and 1, UiState for 3, and Boolean for the others. Any other pairing fails at the cast. Each case
 * only updates the fragment's binding, repository or navigation.
 */
class TopSetupObserver(val fragment: TopSetupFragment, val caseId: Int) :
  Observer<Any?> {
  override fun onChanged(obj: Any?) {
    when (caseId) {
      0 -> {
        val customerCount = obj as Int?
        fragment.run {
          binding?.subtitleText?.show()
          // A null count is shown as "0"; a count of 5 fills the string with 5.
          binding?.subtitleText?.text = getString(R.string.top_customer_count, customerCount ?: "0")
          if ((customerCount ?: 0) > 0) {
            binding?.imageOne?.show()
            // Only a positive count shows the image and makes the row open case 3 of
            // TopSetupClickListener.
            binding?.contentLayout?.setOnClickListener(TopSetupClickListener(fragment, 3))
          } else {
            binding?.imageOne?.gone()
          }
        }
      }
      1 -> {
        val dueDays = obj as Int?
        fragment.run {
          binding?.titleText?.show()
          binding?.footerText?.show()
          // A null value keeps the previous limit, which is still saved and displayed.
          if (dueDays != null) {
            dueDaysLimit = dueDays
          }
          repository.put(
            repository.payBackDaysKey,
            dueDaysLimit
          )
          binding?.titleText?.text = getString(R.string.top_all_customers_due_date, dueDaysLimit)
        }
      }
      2 -> {
        (obj as Boolean).let {
          fragment.run {
            // The switch mirrors the value directly.
            binding?.switchControl?.isChecked = obj
          }
        }
      }
      3 -> {
        (obj as UiState).let {
          fragment.run {
            when (obj) {
              is UiState.Loading -> {
                binding?.progressBar?.show()
              }
              is UiState.Error -> {
                binding?.progressBar?.gone()
                // If the error has no message, a fixed fallback text is shown.
                Toast.makeText(
                  fragment.context,
                  (obj as UiState.Error).message ?: "Some Error Occurred",
                  Toast.LENGTH_SHORT
                )
                  .show()
              }
              is UiState.Idle -> binding?.progressBar?.gone()
              else -> binding?.progressBar?.gone()
            }
          }
        }
      }
      4 -> {
        (obj as Boolean).let {
          fragment.run {
            if (obj) {
              binding?.containerLayout?.show()
            } else {
              binding?.containerLayout?.gone()
            }
          }
        }
      }
      else -> {
        (obj as Boolean).let {
          fragment.run {
            // The switch is shown inverted: true means top is being disabled, so the switch is
            // unchecked.
            binding?.switchControl?.isChecked = !obj
            if (obj) {
              // The disabled status is saved locally and through setTopEnabled before the event is
              // logged and navigation starts.
              repository.put(
                repository.topStatusKey,
                false
              )
              repository.setTopEnabled(false)
              val eventParams = AnalyticsTracker2.EventParams()
              try {
                eventParams.put(
                  "entry_point",
                  "disablement_confirmation_screen"
                )
                eventParams.put("is_first_time_activation", "no")
              } catch (err: JSONException) {
                Logger.logException(err)
              }
              AnalyticsTracker2.instance.logEvent(
                "top_manage_settings_clicked",
                eventParams
              )
              // The cast requires the fragment's context to be an AppCompatActivity; finishing it
              // afterwards removes the current screen from the back stack.
              startActivity(
                TermsOfPaymentLandingActivity.createIntent(
                  context as AppCompatActivity,
                  "disablement_confirmation_screen", "no"
                )
              )
              requireActivity().finish()
            }
          }
        }
      }
    }
  }
}
