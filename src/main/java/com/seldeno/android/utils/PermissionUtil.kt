/*
 * Checks storage permission and requests the Bluetooth scan and connect permissions, acting only
 * on platform levels that use runtime permissions.
 */
package com.seldeno.android.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import com.seldeno.android.DukaanApp

object PermissionUtil {

    fun hasStoragePermission(): Boolean {
        // Below API 23, permissions are granted at install time, so the check reports true.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            // Gives false when the application context is null or the permission is not granted.
            DukaanApp.appContext?.let {
                if (it.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                ) {
                    return true
                }
            }
            false
        }
    }

    fun requestBluetoothPermissions(activity: Activity) {
        // Below API 31 nothing is requested. Otherwise the result comes back to the activity's
        // onRequestPermissionsResult with BLUETOOTH_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            activity.requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                ),
                PermissionConst.BLUETOOTH_CODE
            )
        }
    }
}
