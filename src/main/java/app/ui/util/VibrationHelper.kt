/*
 * Vibrates the device once with an on/off pattern, picking the vibrator service and vibrate call
 * that suit the running API level, and returns quietly when the hardware has no vibrator.
 */
package app.ui.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

@Suppress("DEPRECATION")
fun Context.vibrate2(pattern: LongArray) {
    val v: Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vm = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        v = vm.defaultVibrator
    } else {
        v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    if (!v.hasVibrator()) return

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // A repeat index of -1 plays the pattern once; for example, longArrayOf(0, 100, 50, 100)
        // starts at once, buzzes 100 ms, pauses 50 ms, then buzzes 100 ms.
        v.vibrate(VibrationEffect.createWaveform(pattern, -1))
    } else {
        v.vibrate(pattern, -1)
    }
}
