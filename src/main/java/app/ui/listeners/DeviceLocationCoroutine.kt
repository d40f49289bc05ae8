/*
 * Sends the screen's stored latitude and longitude to showAddress; a null showMapAddressMsg
 * throws.
 */
package app.ui.listeners

import com.seldeno.android.ui.MapsScreen

suspend fun deviceLocationCoroutine(screen : MapsScreen){
    screen.showAddress(screen.showMapAddressMsg?.latitude!!,screen.showMapAddressMsg?.longitude!!)
}
