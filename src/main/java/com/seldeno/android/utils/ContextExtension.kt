package com.seldeno.android.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Unchecked cast: throws ClassCastException when this Context is not a AppCompatActivity.
 */
fun Context.toHost(): AppCompatActivity = this as AppCompatActivity
