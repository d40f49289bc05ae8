package app.dispatch

import android.widget.Toast
import androidx.lifecycle.Observer
import com.seldeno.android.ui.catalogue_builder.CatalogueAddProductBuilderActivity
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The app cases of the shrinker-merged CallbackDispatcher whose screens are in the build; the rest
 * of that class (CallbackDispatcher.java: CameraX, datatransport and Remote Config internals, and
 * the app cases whose screens are not written yet) stays out. Kind 17: the catalogue builder's
 * added-products toast.
 */
class CallbackDispatcher(private val target: ObjectRef<String>, private val argument: CatalogueAddProductBuilderActivity) : Observer<String?> {
    private val kind = 17

    override fun onChanged(value: String?) {
        when (kind) {
            17 -> {
                // Null and empty strings both keep the previous message.
                if (!value.isNullOrEmpty()) {
                    target.element = value
                }
                // The toast is shown on every emission, with the new text or the previous one.
                Toast.makeText(argument.applicationContext, target.element, Toast.LENGTH_LONG).show()
            }
        }
    }
}
