/*
 * Callbacks a home screen implements for refreshing, progress display, the dashboard and carousel
 * data.
 */
package app.home

import com.seldeno.android.models.CarousalData

interface HomeView {
    fun onRefresh()
    fun showProgress()
    fun hideProgress()
    fun showStoreDashboard()
    fun showCarousel(carousalData: CarousalData)
}
