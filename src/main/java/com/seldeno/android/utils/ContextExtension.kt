package com.seldeno.android.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity as g_2

/**
 * Unchecked cast: throws ClassCastException when this Context is not a g_2.
 */
fun Context.toHost(): g_2 = this as g_2
