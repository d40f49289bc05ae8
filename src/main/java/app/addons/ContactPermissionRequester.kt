/*
 * Asks the fragment for the READ_CONTACTS runtime permission, with request code 2001, when
 * invoked.
 */
package app.addons

class ContactPermissionRequester(
    private val fragment: CreateBuyerOrderPayDigitalPaymentFragment
) : Function0<Unit> {
    override fun invoke(): Unit {
        fragment.requestPermissions(arrayOf<String>("android.permission.READ_CONTACTS"), 2001)
    }
}
