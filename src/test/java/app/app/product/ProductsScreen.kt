package app.app.product

import android.app.Activity
import android.content.Intent
import android.view.View
import com.seldeno.android.ui.product.AddEditProductScreen
import com.seldeno.android.ui.product.ProductsCategoriesActivity
import com.tokoko.and.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn
import java.time.Duration

/** The products screen as a signed-in seller reaches it: HomeScreen's account tab (its `tokoko://account` link), then "Produk". */
object ProductsScreen {
    fun open(frame: Duration = Duration.ZERO): ProductsCategoriesActivity {
        val home = SignedIn.accountTab(frame)
        home.findViewById<View>(R.id.products).performClick()
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(ProductsCategoriesActivity::class.java, intent).setup().get()
    }

    /** The product form as the products tab's add button opens it. */
    fun newProductForm(frame: Duration): AddEditProductScreen {
        val screen = open(frame)
        SignedIn.waitFor("the add button", frame) { screen.findViewById<View>(R.id.addProductButton)?.takeIf { it.isShown } }.performClick()
        return Robolectric.buildActivity(AddEditProductScreen::class.java, started(screen, frame)).setup().get()
    }

    /** The screen that [activity] started last; those before it are dropped. */
    fun started(activity: Activity, frame: Duration): Intent {
        val intent = SignedIn.waitFor("the started screen", frame) { shadowOf(activity).nextStartedActivityForResult }.intent
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit
        return intent
    }
}
