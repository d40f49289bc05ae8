/*
 * Robolectric tests of three ways a seller sets a store address: the address picker's place
 * search, the map sheet dialog and the map screen. Each test checks the result by reading back the
 * JSON that lands in the Koin-provided StoreSession under its address key, decoded with Gson into
 * an AddressLocalModel. Geocoder is shadowed by DeviceGeocoder, whose shared companion field
 * decides what every reverse lookup returns. geocoderFinds sets that field before a screen looks
 * up an address. The @After method clears it and stops Koin, so the next test starts with no
 * geocoder result and a fresh container.
 */
package app.address

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.StoreSession
import app.createstore.CreateStoreLocationData
import app.createstore.LocationSelectionListener
import app.createstore.MapsDialog
import com.google.android.libraries.places.widget.Autocomplete
import com.google.gson.Gson
import com.seldeno.android.managers.AddressLocalModel
import com.seldeno.android.ui.MapsScreen
import com.seldeno.android.ui.address_selection.AddressSelectionActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pinlock.SignedIn
import java.util.Locale

/**
 * The shadow list makes every Geocoder used inside these tests answer through DeviceGeocoder
 * rather than the platform service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StoreLocationTest.DeviceGeocoder::class])
class StoreLocationTest {
    /** The device's geocoder: finds the address that the test gives it at any point. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        /**
         * Ignores the coordinates and the result limit: it returns a one-element list when found
         * is set and an empty list when it is null, so a screen sees no address until a test calls
         * geocoderFinds.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(found)

        companion object {
            // Companion state shared by all Geocoder instances and kept across tests in the same
            // process, which is why stop resets it.
            var found: Address? = null
        }
    }

    /**
     * A getter, so each access resolves the StoreSession from whichever Koin container is running
     * at that moment, not one captured when the test object was built.
     */
    private val session: StoreSession get() = KoinJavaComponent.get(StoreSession::class.java)

    @After
    fun stop() {
        DeviceGeocoder.found = null
        stopKoin()
    }

    private fun geocoderFinds(line: String, street: String) {
        // The address carries only a first address line and a street, under an Indonesian locale.
        DeviceGeocoder.found = Address(Locale("id", "ID")).apply {
            setAddressLine(0, line)
            thoroughfare = street
        }
    }

    @Test
    fun placeSearchedInTheAddressPickerIsSavedToTheSession() {
        geocoderFinds("Jl. Merdeka No. 1, Bandung", "Jl. Merdeka")
        val activity = Robolectric.buildActivity(AddressSelectionActivity::class.java).setup().get()

        activity.binding.tvSearchAddress.performClick()
        // Clicking the search field starts the place search for a result;
        // nextStartedActivityForResult takes it off the queue so its intent can be checked and
        // answered.
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Autocomplete.ACTION, search.intent.action)
        assertEquals("ID", search.intent.getStringExtra(Autocomplete.EXTRA_COUNTRY))

        // The place search answers with the place picked.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent()
            .putExtra(Autocomplete.EXTRA_PLACE_NAME, "Gedung Merdeka")
            .putExtra(Autocomplete.EXTRA_PLACE_LAT, -6.921)
            .putExtra(Autocomplete.EXTRA_PLACE_LNG, 107.609))
        // Drains the main looper so the work that follows the result has run before the shown text
        // is read; that text is the geocoder's line, not the place name sent back.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Jl. Merdeka No. 1, Bandung", activity.binding.tvAddress.text.toString())

        activity.binding.btnSaveAddress.performClick()
        val saved = Gson().fromJson(session.getString(session.addressKey, null), AddressLocalModel::class.java)
        // The saved model pairs the geocoder's line and street with the coordinates from the place
        // search, so both sources must reach the save.
        assertEquals(AddressLocalModel("Jl. Merdeka No. 1, Bandung", "Jl. Merdeka", -6.921, 107.609), saved)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savingWithoutAPlaceKeepsAnEmptyAddress() {
        val activity = Robolectric.buildActivity(AddressSelectionActivity::class.java).setup().get()
        activity.binding.btnSaveAddress.performClick()
        val saved = Gson().fromJson(session.getString(session.addressKey, null), AddressLocalModel::class.java)
        // With nothing picked the save still writes a model, holding empty strings and zero
        // coordinates rather than no entry.
        assertEquals(AddressLocalModel("", "", 0.0, 0.0), saved)
    }

    @Test
    fun pinnedLocationOfTheMapSheetIsSavedAndHandedToTheForm() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog is shown on a plain AppCompatActivity, so the app theme is set by hand before
        // it is shown.
        host.setTheme(R.style.AppTheme)
        val picked = mutableListOf<CreateStoreLocationData>()
        val dialog = MapsDialog()
        dialog.listener = object : LocationSelectionListener {
            override fun onLocationSelected(location: CreateStoreLocationData) {
                picked += location
            }
        }
        dialog.show(host.supportFragmentManager, MapsDialog.TAG)
        // Idling runs the pending fragment transaction, after which the dialog's binding is set.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = dialog.binding!!
        // The seller types the address instead of moving the map.
        binding.etSearchLocation.setText("Jl. Braga 5\nBandung")
        binding.tvLocationName.text = "Braga"
        binding.btnMarkStoreLocation.performClick()

        val saved = Gson().fromJson(session.getString(session.addressKey, null), AddressLocalModel::class.java)
        // The newline typed into the search field comes back in the saved name as a comma and a
        // space.
        assertEquals("Jl. Braga 5, Bandung", saved.addressName)
        // The listener gets exactly one location: the name shown on the sheet, the joined address,
        // and zero coordinates because the map never moved.
        assertEquals(listOf(CreateStoreLocationData("Braga", "Jl. Braga 5, Bandung", 0.0, 0.0)), picked)
    }

    @Test
    fun theMapScreenShowsThePinnedAddressAndReturnsItOnlyWhenOneIsThere() {
        val screen = Robolectric.buildActivity(MapsScreen::class.java).setup().get()
        val address = screen.findViewById<EditText>(R.id.etAddress)
        // Saving before any address is shown leaves the screen open.
        screen.findViewById<View>(R.id.btnSave).performClick()
        assertFalse(screen.isFinishing)

        // The camera settles on a pin whose address the geocoder finds.
        geocoderFinds("Jl. Asia Afrika 8, Bandung", "Jl. Asia Afrika")
        screen.location = Location("").apply { latitude = -6.92; longitude = 107.61 }
        // The lookup's text may arrive after this call returns, so the field is polled below.
        screen.showAddress(-6.92, 107.61)
        SignedIn.waitUntil("the pinned address") { address.text.isNotEmpty() }
        assertEquals("Jl. Asia Afrika 8, Bandung", address.text.toString())

        screen.findViewById<View>(R.id.btnSave).performClick()
        val result = shadowOf(screen).resultIntent
        assertEquals("Jl. Asia Afrika 8, Bandung", result.getStringExtra("address"))
        // A delta of zero requires the longitude to come back exactly as set.
        assertEquals(107.61, result.getDoubleExtra("long", 0.0), 0.0)
        val saved = Gson().fromJson(session.getString(session.addressKey, null), AddressLocalModel::class.java)
        // Unlike the place-search path, the saved street is null here even though the geocoder
        // supplied one.
        assertEquals(AddressLocalModel("Jl. Asia Afrika 8, Bandung", null, -6.92, 107.61), saved)
        assertTrue(screen.isFinishing)
    }
}
