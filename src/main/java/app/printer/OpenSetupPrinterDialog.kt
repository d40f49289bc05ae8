/*
 * Shows a two-button prompt about opening printer setup, with both buttons wired to
 * DialogDismissListener under different indexes. Its views are bound lazily on first access in
 * onCreate, which also sets the content view and window.
 */
package app.printer

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bottomsheet.BaseDialog
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R
import app.ui.binding.DualButtonBinding
import androidx.viewbinding.ViewBindings

class OpenSetupPrinterDialog(context: Context, @JvmField val onClose: () -> Unit) : BaseDialog(context) {
  private val binding: DualButtonBinding by lazy {
    val view = layoutInflater.inflate(R.layout.dialog_open_setup_printer, null, false)
    // missingId is moved to each view's id just before that view is looked up, so the exception
    // names the first one absent: if both buttons exist but tv1 does not, it reports tv1.
    var missingId = R.id.btnClose
    val closeButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnClose)
    if (closeButton != null) {
      missingId = R.id.btnGo
      val goButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnGo)
      if (goButton != null) {
        missingId = R.id.tv1
        val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.tv1)
        if (firstText != null) {
          missingId = R.id.tv2
          val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.tv2)
          if (secondText != null) {
            val root = view as ConstraintLayout
            val dialogBinding = DualButtonBinding(root, closeButton, goButton, firstText, secondText)
            setContentView(root)
            setupWindow()
            // Only the path where all four views exist returns; every other path falls through to
            // the throw below.
            return@lazy dialogBinding
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    fullWidth = false
    cancelable = true
    super.onCreate(savedInstanceState)
    binding.primaryButton.setOnClickListener(DialogDismissListener(this, 0))
    binding.secondaryButton.setOnClickListener(DialogDismissListener(this, 1))
  }

  override fun getLayoutId(): Int = 0
}
