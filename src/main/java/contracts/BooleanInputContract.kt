package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.seldeno.android.ui.customer_management.AddNewCustomerActivity

/**
 * Opens the add-customer form with a Boolean (open the contacts at once) and reads back whether
 * customers were added (CUSTOMER_ADDED). [kind] tells the launching screens' contracts apart.
 */
class BooleanInputContract(val kind: Int) : ActivityResultContract<Boolean, Boolean>() {
    override fun createIntent(context: Context, input: Boolean): Intent =
        AddNewCustomerActivity.newIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK && intent?.getBooleanExtra("CUSTOMER_ADDED", false) == true
}
