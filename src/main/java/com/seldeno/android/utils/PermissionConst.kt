/*
 * Holds the request code sent with the Bluetooth permission request.
 */
package com.seldeno.android.utils

object PermissionConst {
    const val BLUETOOTH_CODE = 214
}
