/*
 * Dialog callback that ignores its dialog and calls fragment.logout().
 */
package account

import android.app.Dialog
import com.seldeno.android.ui.account.AccountsFragment

class ReloadAccountsAction(val fragment: AccountsFragment) : (Dialog) -> Unit {
  override fun invoke(dialog: Dialog) {
    fragment.logout()
  }
}
