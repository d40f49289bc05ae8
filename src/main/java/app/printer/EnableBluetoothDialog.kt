/*
 * Asks the user to turn Bluetooth on and reports the answer through onResult: true from the agree
 * button, false from back or cancel. The layout is inflated by the lazy binding, which first runs
 * in onCreate and sets the content view and window at that point.
 */
package app.printer

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import app.ui.binding.LinearButtonBinding
import bottomsheet.BaseDialog
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R
import androidx.viewbinding.ViewBindings

class EnableBluetoothDialog(context: Context, val onResult: (Boolean) -> Unit) : BaseDialog(context) {
  /**
   * Throws with the resource name if btn_agree is absent, so a layout without the button fails on
   * first access.
   */
  private val binding: LinearButtonBinding by lazy {
    val view = layoutInflater.inflate(R.layout.dialog_enable_bluetooth_request, null, false)
    val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_agree)
      ?: throw NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_agree))
      )
    val root = view as LinearLayout
    val dialogBinding = LinearButtonBinding(root, button)
    setContentView(root)
    setupWindow()
    dialogBinding
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Leaving with back reports false to the caller; a cancel reports it through the cancel listener.
    if (isShowing) onResult(false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    fullWidth = false
    cancelable = true
    super.onCreate(savedInstanceState)
    // Agreeing reports true before the dialog closes; cancelling reports false.
    binding.button.setOnClickListener { onResult(true); dismiss() }
    setOnCancelListener { onResult(false) }
  }

  override fun getLayoutId(): Int = 0

  companion object {
    const val CLASS_INIT = 0
  }
}
