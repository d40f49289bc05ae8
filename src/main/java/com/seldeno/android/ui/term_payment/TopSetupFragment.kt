/*
 * Shows the terms-of-payment setup screen and celebrates activation the first time the screen
 * opens afterwards. onViewCreated takes the activity-scoped CustomersViewModel and asks it for the
 * payment status and the customer list. It routes six LiveData streams to TopSetupObserver
 * instances, told apart by the indexes 0 to 5. Click and touch handlers are separate helper
 * objects that are given this fragment. binding, viewModel and dueDaysLimit are public fields.
 */
package com.seldeno.android.ui.term_payment

import app.analytics.AnalyticsTracker2
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import invoice.bottomsheet.InvoiceTouchListener
import app.callbacks.StoreSession
import com.tokoko.and.R
import app.ui.binding.ConfettiScreenBinding as FragmentTopSetupBinding
import java.util.Timer
import java.util.concurrent.TimeUnit
import logging.Logger
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import org.json.JSONException
import org.koin.android.ext.android.inject
import ellavel.CustomersViewModel
import ellavel.DelayedActivityTask
import ellavel.TopSetupClickListener
import ellavel.TopSetupObserver

class TopSetupFragment : Fragment(R.layout.fragment_top_setup) {
    val repository: StoreSession by inject()

    @JvmField
    var binding: FragmentTopSetupBinding? = null
    lateinit var viewModel: CustomersViewModel
    @JvmField
    var dueDaysLimit = 7

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTopSetupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments in that activity get this same instance, and
        // it survives recreation of this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(CustomersViewModel::class.java)
        binding?.toolbar?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Runs only while terms of payment is active and the shown flag is still unset or false.
        if (repository.isTermsOfPaymentActive() && !repository.getBoolean(repository.topActivationShownKey, false)) {

            // The flag is stored before any effect runs, so later visits skip the confetti, the
            // analytics event and the timer.
            repository.put(repository.topActivationShownKey, true)

            val colorsInt = listOf(0xfce18a, 0xff726d, 0xf4306d, 0xb48def)

            // The emitter runs for 500 ms and is capped at 500 particles. It fires in every
            // direction from the horizontal centre, 30% of the way down the view.
            binding?.confettiView?.start(Party(
                    speed = 0f,
                    maxSpeed = 30f,
                    damping = 0.9f,
                    spread = 360,
                    colors = colorsInt,
                    emitter = Emitter(duration = 500, TimeUnit.MILLISECONDS).max(500),
                    position = Position.Relative(0.5, 0.3)
            ))
            val eventParams = AnalyticsTracker2.EventParams()
            // A JSONException is only logged; the event below is still sent with whichever params
            // were added.
            try {
                eventParams.put("entry_point", "success_screen")
                eventParams.put("is_first_time_activation", "yes")
            } catch (e: JSONException) {
                Logger.error(e)
            }
            AnalyticsTracker2.instance.logEvent("top_manage_settings_clicked", eventParams)


            // Delay of 1 second (1000 milliseconds)
            val delayMillis = 1000L

            // Run the task after the delay, then every second
            Timer().schedule(DelayedActivityTask(this), delayMillis, 1000)
        }

        // LiveData hands its latest value to observers when they attach, so results from these
        // requests still reach the observers added below.
        viewModel.checkTermsOfPaymentStatus()
        viewModel.getAllTopCustomers()

        // Bound to viewLifecycleOwner, so observers stop at onDestroyView and are not stacked up
        // when the view is recreated.
        viewModel.totalTopCustomers.observe(viewLifecycleOwner, TopSetupObserver(this, 0))
        // Keeps the latest value so the due-date dialog opens with it. 7 is used until the first
        // emission.
        viewModel.topPayBackDays.observe(viewLifecycleOwner, TopSetupObserver(this, 1))
        viewModel.termsOfPaymentActiveLive.observe(viewLifecycleOwner, TopSetupObserver(this, 2))
        viewModel.uiState.observe(viewLifecycleOwner, TopSetupObserver(this, 3))
        viewModel.successLive.observe(viewLifecycleOwner, TopSetupObserver(this, 4))

        // Turning terms of payment off for all customers ends here: back to the landing page.
        viewModel.isProcessing.observe(viewLifecycleOwner, TopSetupObserver(this, 5))


        val delayMillisFetchCustomerList = 2000L

        val mainLooper = Looper.getMainLooper()
        val handler = Handler(mainLooper)
        // A second customer fetch, posted to the main thread 2 s after the first.
        handler.postDelayed({ viewModel.getAllTopCustomers() }, delayMillisFetchCustomerList)


        binding?.imageTwo?.setOnClickListener(TopSetupClickListener(this, 1))

        // Update Due Date
        binding?.footerText?.setOnClickListener(TopSetupClickListener(this, 2))
        // The switch gets a touch listener rather than a click or checked-change listener.
        binding?.switchControl?.setOnTouchListener(InvoiceTouchListener(this))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; the safe calls above then do nothing.
        binding = null
    }

    companion object {
        const val defaultIndex = 0
    }
}
