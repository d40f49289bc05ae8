package com.seldeno.android.create_store

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.createstore.InvoiceOnBoardingClickListener
import app.createstore.InvoiceOnboardingStepViewModel
import app.ui.listeners.UiState
import binding.ActivityInvoiceOnboardingStepsBinding
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import kotlinx.coroutines.launch

/**
 * The steps from a new store to its first paid invoice: verify the account (KYC), create an
 * invoice, receive its payment online. The current step comes from InvoiceOnboardingStepViewModel;
 * the main button goes on with it (InvoiceOnBoardingClickListener reads the progress).
 */
class InvoiceOnBoardingStepsActivity : AppCompatActivity() {
    lateinit var binding: ActivityInvoiceOnboardingStepsBinding
    private val viewModel: InvoiceOnboardingStepViewModel by viewModels()

    enum class Step {
        StepOne,
        StepTwo,
        StepThree,
        StepFour,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoiceOnboardingStepsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener(InvoiceOnBoardingClickListener(this, 0))
        binding.btnVerify.setOnClickListener(InvoiceOnBoardingClickListener(this, 1))
        binding.btnCreateInvoice.setOnClickListener(InvoiceOnBoardingClickListener(this, 2))
        binding.tvSkip.setOnClickListener(InvoiceOnBoardingClickListener(this, 3))
        binding.btnNext.setOnClickListener(InvoiceOnBoardingClickListener(this, 4))
        lifecycleScope.launch {
            viewModel.stepsFlow.collect { showState(it) }
        }
    }

    private fun showState(state: UiState) {
        if (state !is UiState.Loaded<*>) {
            binding.loader.show()
            return
        }
        binding.loader.gone()
        val step = Step.valueOf(state.data as String)
        // Each step done moves the bar a quarter on; the main button reads it back.
        binding.progressBar.progress = (step.ordinal + 1) * 25
        binding.tvStepTitle.text = getString(STEP_TITLES[step.ordinal])
        binding.btnNext.text = getString(STEP_ACTIONS[step.ordinal])
        binding.btnVerify.isEnabled = step == Step.StepOne
        binding.btnCreateInvoice.isEnabled = step == Step.StepTwo
    }

    companion object {
        const val NO_FLAG = 0
        private val STEP_TITLES = intArrayOf(
            R.string.invoice_step_verify, R.string.invoice_step_create, R.string.invoice_step_paid, R.string.invoice_step_done,
        )
        private val STEP_ACTIONS = intArrayOf(
            R.string.invoice_step_verify_action, R.string.invoice_step_create_action, R.string.invoice_step_home_action,
            R.string.invoice_step_home_action,
        )
    }
}
