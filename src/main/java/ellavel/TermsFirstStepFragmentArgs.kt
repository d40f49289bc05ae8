/*
 * Holds the isFromTopCustomersPage navigation argument for the terms first step screen, defaulting
 * to "NO".
 */
package ellavel

import android.os.Bundle
import androidx.navigation.NavArgs

data class TermsFirstStepFragmentArgs(
    val isFromTopCustomersPage: String? = "NO"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsFirstStepFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = TermsFirstStepFragmentArgs::class.java.classLoader
            val __isFromTopCustomersPage : String?
            if (bundle.containsKey("isFromTopCustomersPage")) {
                // A key that is present but holds null yields null, not the "NO" default.
                __isFromTopCustomersPage = bundle.getString("isFromTopCustomersPage")
            } else {
                __isFromTopCustomersPage = "NO"
            }
            return TermsFirstStepFragmentArgs(__isFromTopCustomersPage)
        }
    }
}
