package app.addon

import android.widget.CompoundButton
import com.seldeno.android.models.AddOn

/**
 * The add-on editor's two switches: tag 0 is "must be chosen" (the add-on is then not optional),
 * any other tag is "several may be chosen". The edited add-on is reported as a change.
 */
class AddOnCheckListener(
    private val addOn: AddOn,
    private val adapter: AddOnEditAdapter,
    private val tag: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (tag == 0) addOn.optional = !isChecked else addOn.multiSelect = isChecked
        adapter.onOptionsChanged()
    }
}
