package com.seldeno.android.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Unchecked cast: throws ClassCastException when this Context is not an AppCompatActivity.
 */
fun Context.toHost(): AppCompatActivity = this as AppCompatActivity
