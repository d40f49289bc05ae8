package com.seldeno.android.ui.term_payment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.callback.CallbackDispatcher
import binding.AddressSearchBinding
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import ellavel.CustomersViewModel
import ellavel.TabFragmentAdapter
import ellavel.TermOfPaymentNavClickListener
import ellavel.TermsSecondStepFragment
import ellavel.TermsThirdStepFragment

/**
 * Turning terms of payment on, in three steps: choose the customers (TermsFirstStepFragment, then a
 * default limit and markup for all of them), adjust each customer's limit and markup or drop them
 * (TermsSecondStepFragment), and the pay-back days (TermsThirdStepFragment); the last Next saves
 * them, and the landing opens on the settings. Opened from the landing's activate button.
 */
class TermOfPaymentActivity : AppCompatActivity() {
    lateinit var binding: AddressSearchBinding
    lateinit var viewModel: CustomersViewModel
    @JvmField
    var currentStep = 0
    @JvmField
    var counter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_term_of_payment, null) as ConstraintLayout
        binding = AddressSearchBinding(
            root, root.findViewById(R.id.back), root.findViewById(R.id.stepsPager),
            root.findViewById(R.id.tvStep), root.findViewById(R.id.tvSelectedCount),
            root.findViewById(R.id.previousButton), root.findViewById(R.id.nextButton)
        )
        setContentView(root)
        viewModel = ViewModelProvider(this)[CustomersViewModel::class.java]
        val steps = TabFragmentAdapter(supportFragmentManager, lifecycle)
        steps.addFragment(TermsFirstStepFragment())
        steps.addFragment(TermsSecondStepFragment())
        steps.addFragment(TermsThirdStepFragment())
        binding.stepsPager.adapter = steps
        // Only the buttons move between the steps.
        binding.stepsPager.isUserInputEnabled = false
        binding.back.setOnClickListener(TermOfPaymentNavClickListener(this, 0))
        binding.previousButton.setOnClickListener(TermOfPaymentNavClickListener(this, 1))
        binding.nextButton.setOnClickListener(TermOfPaymentNavClickListener(this, 2))
        // The save of the last step: on success the landing opens on the settings.
        viewModel.uiState.observe(this, CallbackDispatcher(this))
        showStep(currentStep)
    }

    /** Shows a step (0 to 2): Previous from the second on, Next saving on the last. */
    fun showStep(step: Int) {
        binding.stepsPager.currentItem = step
        binding.tvStep.text = getString(R.string.top_step_of, step + 1, STEPS)
        if (step > 0) binding.previousButton.show() else binding.previousButton.gone()
        binding.nextButton.setText(if (step == STEPS - 1) R.string.top_save else R.string.top_next)
        updateSelectedCount(viewModel.topCustomersLive.value?.size ?: 0)
    }

    /** The default limit was set for the chosen customers (count times so far): on to their list. */
    fun updateCounter(count: Int) {
        counter = count
        showStep(++currentStep)
    }

    fun updateSelectedCount(count: Int) {
        binding.tvSelectedCount.text = getString(R.string.top_selected_customers, count)
    }

    fun enableNextButton(enabled: Boolean) {
        binding.nextButton.isEnabled = enabled
    }

    companion object {
        const val DEFAULT_POSITION = 0
        private const val STEPS = 3
    }
}
