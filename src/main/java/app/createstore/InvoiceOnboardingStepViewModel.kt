/*
 * Works out which invoice onboarding step to show and emits a loading state followed by a loaded
 * state naming that step. It first fetches KYC data and saves its status, KYB status and, when the
 * tier has changed, freshly refreshed tokens and a decoded tier to the session. It then reads the
 * first page of all invoices and of paid digital invoices, recording each result as a session
 * flag. Each async block is awaited at once, so the calls run one after another and later flag
 * writes overwrite earlier ones.
 */
package app.createstore

import account.PaymentAmountStoreUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.onboarding2.OtpUseCase
import app.ui.listeners.UiState
import com.auth0.android.jwt.JWT
import com.seldeno.android.create_store.InvoiceOnBoardingStepsActivity
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.normalizePhoneNumber
import invoice.usecase.InvoiceUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flow
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InvoiceOnboardingStepViewModel : ViewModel(), KoinComponent{

    private val invoiceRepository by inject<InvoiceUseCase>()
    private val prefs by inject<StoreSession>()
    private val otpUseCase by inject<OtpUseCase>()
    private val janusRepository by inject<PaymentAmountStoreUseCase>()

    /**
     * The flow is cold, so every collection repeats all the network calls and session writes.
     */
    val stepsFlow = flow<UiState> {
        emit(UiState.Loading)

         val isKycDone = viewModelScope.async {
           val response =
               janusRepository.getKycStatusViaJanus((prefs.getPhoneNumber() ?: "").normalizePhoneNumber())
               response?.basicKyc?.status?.let {
                   prefs.setKycStatus(it)
               }

               val kycfromLS = response?.basicKyc?.kycTier
               kycfromLS?.let {
                   Logger.log("kyc from janus--->$it")
                   Logger.log("kyc from LS saved from token--->${prefs.getKycTier()}")
                   val compval = it.lowercase()
                   // The comparison ignores case, and a null stored tier always counts as
                   // different.
                   if(compval == prefs.getKycTier()?.lowercase()){
                       Logger.log("--->KYC status same.")
                   }else{
                       Logger.log("--->kyc status different")
                       val namePair = prefs.getNamePair()
                       val firstname = namePair.first
                       val lastname = namePair.second
                       val phone = prefs.getPhoneNumber()

                       // Phone number is sent without its country code
                       val res = phone?.let {
                           otpUseCase.refreshToken(
                               it.replace("+91", "").replace("+62", ""),
                               prefs.getEmail().orEmpty(), firstname ?: "", lastname?: "")
                       }
                       // Tokens are refreshed only when a non-empty refresh token comes back, and
                       // the tier is then read from the user_kyc_tier claim of the stored access
                       // token.
                       if(!res?.refreshToken.isNullOrEmpty()) {
                           prefs.setRefreshToken(res?.refreshToken ?: return@let)
                           prefs.setIdToken(res?.idToken)
                           val an = JWT(prefs.getAccessToken()!!)
                           val userkyctier = an.claims["user_kyc_tier"]
                           val gd = userkyctier?.asString().toString()
                           prefs.setKycTier(Utility().decodeBase64(gd))
                       }

                   }

               }

               response?.kybData?.let {
                   prefs.setKybStatus(it.status ?: "")
               }
            // Only the exact status "VERIFIED" counts as done, and a null response gives false.
            response?.basicKyc?.status == "VERIFIED"
        }.await()

        val hasInvoices = viewModelScope.async {
            val response = invoiceRepository.getAllInvoice(null, null, 0, 10, true, null).data
            // The flag is false only when a list comes back and is empty, so a null response or
            // list counts as having invoices.
            val hasInvoices = !(response?.invoiceList?.isEmpty() == true)
            prefs.put(prefs.invoicesFlagKey, hasInvoices)
                if (!hasInvoices) {
                prefs.setHasInvoices(false)
            }
            hasInvoices
        }.await()

        val hasPaidInvoices = viewModelScope.async {
            val response = invoiceRepository.getAllInvoice(arrayListOf("PAID"), null, 0, 10, true, "DIGITAL").data
            val hasInvoices = !(response?.invoiceList?.isEmpty() == true)
            // This overwrites the flag written by the all-invoices check.
            prefs.setHasInvoices(hasInvoices)
            hasInvoices
        }.await()

        kotlin.run {
            // For example, KYC done with 3 invoices and none paid gives StepThree. With no
            // invoices but some paid ones, no branch matches and only Loading is emitted.
            if (!isKycDone) emit(UiState.Loaded( InvoiceOnBoardingStepsActivity.Step.StepOne.name))
            else if(isKycDone && !hasInvoices && !hasPaidInvoices) emit(UiState.Loaded( InvoiceOnBoardingStepsActivity.Step.StepTwo.name))
            else if(isKycDone && hasInvoices && !hasPaidInvoices) emit(UiState.Loaded( InvoiceOnBoardingStepsActivity.Step.StepThree.name))
            else if(isKycDone && hasInvoices && hasPaidInvoices) emit(UiState.Loaded(InvoiceOnBoardingStepsActivity.Step.StepFour.name))
        }
    }
}
