/*
 * Works out the current month's range, from the first day at 00:00:00.000 to the last day at
 * 23:59:59.999, and formats both ends as +05:30 timestamps. It then asks the view model's
 * repository for invoice analytics over that range and writes either the returned data or an
 * all-zero record into viewModel.analyticsData. Because the class is a suspend (CoroutineScope) ->
 * Unit, an instance can be passed anywhere such a block is expected.
 */
package invoice

import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.invoice.model.InvoiceAnalyticsData
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FetchAnalyticsDataCoroutine(
    private val viewModel: InvoiceViewModel,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        //first day
        val calendarMonthStart: Calendar = Calendar.getInstance()
        // last day
        val calendarMonthEnd: Calendar = Calendar.getInstance()
        // Adding zero months leaves the date unchanged, so the range always covers the current
        // month.
        calendarMonthStart.add(Calendar.MONTH, 0)
        calendarMonthStart[Calendar.DAY_OF_MONTH] = calendarMonthStart.getActualMinimum(Calendar.DAY_OF_MONTH)
        calendarMonthStart[Calendar.HOUR_OF_DAY] = 0
        calendarMonthStart[Calendar.MINUTE] = 0
        calendarMonthStart[Calendar.SECOND] = 0
        calendarMonthStart[Calendar.MILLISECOND] = 0
        val monthFirstDay: Date = calendarMonthStart.time
        // getActualMaximum follows the real month length, e.g. 29 for February in a leap year and
        // 30 for April.
        calendarMonthEnd[Calendar.DAY_OF_MONTH] = calendarMonthEnd.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendarMonthEnd[Calendar.HOUR_OF_DAY] = 23
        calendarMonthEnd[Calendar.MINUTE] = 59
        calendarMonthEnd[Calendar.SECOND] = 59
        calendarMonthEnd[Calendar.MILLISECOND] = 999
        val monthLastDay: Date = calendarMonthEnd.time
        // The +05:30 suffix is literal text. The time itself is formatted in the matching +05:30
        // zone.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+05:30", Locale.getDefault())
        // The calendars use the device's default zone, so formatting in GMT+05:30 shifts the clock
        // time, e.g. on a device set to UTC, midnight on the 1st formats as 05:30 on the 1st.
        df.timeZone = TimeZone.getTimeZone("GMT+05:30")
        /*Generate range date from first to last day*/
        val startDate = df.format(monthFirstDay)
        val endDate = df.format(monthLastDay)

        // The response type is compared as a string against the enum constant's name.
        viewModel.repository.getInvoiceAnalytics(startDate, endDate, forceRefresh).let { result ->
            if (result.responseType == ResponseType.SUCCESS.name) {
                viewModel.analyticsData.value = result.invoiceAnalyticsData
            } else {
                // Any non-success result overwrites the previous value with zeros instead of
                // keeping it.
                viewModel.analyticsData.value = InvoiceAnalyticsData(0, 0.0, 0, 0.0, 0.0, 0.0, 0, 0)
            }
        }

    }
}
