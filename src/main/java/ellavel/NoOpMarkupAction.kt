/*
 * A three-argument markup callback that ignores its two edit texts and checkbox and does nothing.
 */
package ellavel

import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.checkbox.MaterialCheckBox

object NoOpMarkupAction : Function3<AppCompatEditText, AppCompatEditText, MaterialCheckBox, Unit> {
    override fun invoke(editTextPriceLimit: AppCompatEditText, editTextFlat: AppCompatEditText, checkBox: MaterialCheckBox) {
    }
}
