/*
 * Navigation action toward the first terms step that carries the isFromTopCustomersPage flag as a
 * string argument.
 */
package ellavel

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tokoko.and.R

data class ActionTopCustomersFragmentToTermsFirstStepFragment(
    val isFromTopCustomersPage: String? = "NO"
) : NavDirections {
    override fun getActionId(): Int = R.id.action_topCustomersFragment_to_termsFirstStepFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            // A null flag is still stored under the key rather than left out.
            result.putString("isFromTopCustomersPage", this.isFromTopCustomersPage)
            return result
        }
}
