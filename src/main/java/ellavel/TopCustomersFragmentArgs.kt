/*
 * Rebuilds the top-customers fragment's argument holder from a navigation bundle and requires the
 * addedTopCustomerBody key to be present.
 */
package ellavel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.seldeno.android.models.AddedTopCustomerBody
import java.io.Serializable

data class TopCustomersFragmentArgs(
    val addedTopCustomerBody: AddedTopCustomerBody?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TopCustomersFragmentArgs {
            // Sets the bundle's class loader to this class's loader so the stored parcelable or
            // serializable body can be read back.
            bundle.classLoader = TopCustomersFragmentArgs::class.java.classLoader
            val __addedTopCustomerBody: AddedTopCustomerBody?
            if (bundle.containsKey("addedTopCustomerBody")) {
                // The check is on the declared class, not the stored value, so a present key
                // holding null still yields a null body.
                if (Parcelable::class.java.isAssignableFrom(AddedTopCustomerBody::class.java) ||
                    Serializable::class.java.isAssignableFrom(AddedTopCustomerBody::class.java)
                ) {
                    __addedTopCustomerBody =
                        bundle.get("addedTopCustomerBody") as AddedTopCustomerBody?
                } else {
                    throw UnsupportedOperationException(
                        AddedTopCustomerBody::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // An absent key is an error, distinct from a key that holds null.
                throw IllegalArgumentException("Required argument \"addedTopCustomerBody\" is missing and does not have an android:defaultValue")
            }
            return TopCustomersFragmentArgs(__addedTopCustomerBody)
        }
    }
}
