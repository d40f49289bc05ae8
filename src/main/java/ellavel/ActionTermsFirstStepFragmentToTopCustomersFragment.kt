/*
 * Builds the navigation action from the terms first step screen to the top customers screen,
 * carrying an optional AddedTopCustomerBody. getArguments stores that body in a Bundle under
 * "addedTopCustomerBody", choosing Parcelable or Serializable at runtime.
 */
package ellavel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tokoko.and.R
import com.seldeno.android.models.AddedTopCustomerBody
import java.io.Serializable

data class ActionTermsFirstStepFragmentToTopCustomersFragment(
    val addedTopCustomerBody: AddedTopCustomerBody?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_termsFirstStepFragment_to_topCustomersFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check looks at the class, not the value, so a null body is still stored under the
        // key; if the class implements neither interface, every call throws.
        if (Parcelable::class.java.isAssignableFrom(AddedTopCustomerBody::class.java)) {
            result.putParcelable("addedTopCustomerBody", this.addedTopCustomerBody as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AddedTopCustomerBody::class.java)) {
            result.putSerializable("addedTopCustomerBody",
                this.addedTopCustomerBody as Serializable?)
        } else {
            throw UnsupportedOperationException(AddedTopCustomerBody::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
