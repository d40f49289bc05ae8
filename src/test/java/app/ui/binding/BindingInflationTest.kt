package app.ui.binding

import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    @Test
    fun bindingHoldsTheViewsOfItsInflatedLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = activity.layoutInflater.inflate(R.layout.dialog_enable_bluetooth_request, null, false)
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_agree)!!
        val binding = LinearButtonBinding(view as LinearLayout, button)
        activity.setContentView(binding.root)

        assertSame(binding.button, activity.findViewById(R.id.btn_agree))
        assertSame(view, binding.root)
    }
}
