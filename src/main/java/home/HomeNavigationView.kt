package home

import app.home.HomeView
import com.seldeno.android.models.CarousalData

/**
 * What HomeFragment asks of its host: the shortcuts of the home dashboard.
 */
interface HomeNavigationView : HomeView {
    fun onCarouselItemSelected(data: CarousalData)
    fun openDigitalPayments()
    fun openKyc()
    fun openAddOrder()
    fun openOrders()
    fun openStoreViews()
    fun openProductViews()
    fun openIncome()
    fun openDeliverySettings()
    fun openBalance()
}
