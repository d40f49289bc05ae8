/*
 * Supplies the welcome screen's card list as LiveData and gets a StoreSession through Koin
 * injection. The three cards are built once in init, and the value is set there synchronously. As
 * a result, a view observing later receives the full list right away.
 */
package app.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tokoko.and.R
import com.seldeno.android.ui.welcome.WelcomeCard
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.callbacks.StoreSession

class WelcomeViewModel : ViewModel(), KoinComponent {
    val storeSession: StoreSession by inject()
    val welcomeCardsLiveData: LiveData<List<WelcomeCard>>

    init {
        // Fixed content, each card being an image resource, a title and a detail string; the
        // adapter shows them in this order.
        val welcomeCards = arrayListOf(
            WelcomeCard(R.drawable.ic_welcome_one,  "Kelola invoice untuk bisnis Anda", "Buat invoice pengeluaran dan pemasukkan serta hubungkan langsung dengan pembayaran."),
            WelcomeCard(R.drawable.ic_welcome_two,  "Akses pembayaran online", "Bayar invoice pengeluaran langsung ke rekening vendor secara online melalui Kartu Kredit."),
            WelcomeCard(R.drawable.ic_welcome_three,  "Pantau bisnis secara real time", "Cek perkembangan bisnis Anda melalui riwayat transaksi invoice harian, mingguan, hingga tahunan."),
        )
        // Exposed only as read-only LiveData, so callers cannot post new values.
        val liveData = MutableLiveData<List<WelcomeCard>>()
        liveData.value = welcomeCards
        welcomeCardsLiveData = liveData
    }

}
