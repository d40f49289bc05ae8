/*
 * Puts the given address into the screen's viewD, which must be an EditText.
 */
package app.ui.listeners

import android.widget.EditText

import com.seldeno.android.ui.MapsScreen

suspend fun showAddressCoroutine(context: MapsScreen,addressPrimary : String){
    (context.binding.viewD as EditText).setText(addressPrimary)
}
