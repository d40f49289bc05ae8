package home

import com.seldeno.android.models.CarousalData

/**
 * What HomeFragment asks of its host: the shortcuts of the home dashboard.
 */
interface HomeNavigationView {
    fun onCarouselItemSelected(data: CarousalData)
    fun openDigitalPayments()
    fun openKyc()
    fun openAddOrder()
    fun openOrders()
    fun openStoreViews()
    fun openProductViews()
}
