/*
 * A kept data holder pairing an Int background value with title and detail text.
 */
package com.seldeno.android.ui.welcome

import androidx.annotation.Keep

@Keep
data class WelcomeCard(var backgroundUrl: Int , var title: String ="", var detail: String="")
