/*
 * Sends a store id and the selected terms-of-payment customer list, as given, through one
 * onboardTermsOfPayment suspend call on the service's api.
 */
package app.api.service

import com.seldeno.android.models.TermsOfPaymentCustomerSelected

import java.util.ArrayList

class OnboardTermsContinuation(private val service: StoreService, private val storeId: String, private val customers: ArrayList<TermsOfPaymentCustomerSelected>) {
    suspend fun invokeSuspend() = service.api.onboardTermsOfPayment(storeId, customers)
}
