/*
 * Checks that view-binding classes hand back the views they were built with. One test inflates a
 * dialog layout, builds a LinearButtonBinding over its root and btn_agree button, and sets that
 * root as the activity's content, so the binding's button must be the one the activity finds by
 * id. The other builds bindings of several layout variants, through an adapter, by inflation or by
 * direct construction with fresh views, and checks that getRoot returns the root each was given,
 * whatever the root's type.
 */
package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.paging.LoadState
import app.catalogue.LoadStateAdapter
import binding.ItemLayoutBinding
import binding.MultiLayoutBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.seldeno.android.ui.invoice.OrderInvoice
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
        // The activity supplies the inflater for the layout and the window the binding's root is
        // placed in.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // root.
        val view = activity.layoutInflater.inflate(R.layout.dialog_enable_bluetooth_request, null, false)
        // findChildViewById searches the root's descendants; the non-null assertion fails the test
        // at once if the layout has no btn_agree.
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_agree)!!
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        val binding = LinearButtonBinding(view as LinearLayout, button)
        activity.setContentView(binding.root)

        // assertSame checks identity: the binding holds the inflated button itself, the same
        // object the activity finds.
        assertSame(binding.button, activity.findViewById(R.id.btn_agree))
        assertSame(view, binding.root)
    }

    @Test
    fun rootOfAVariantNotRootedOnAConstraintLayoutIsItsLayoutRoot() {
        val c = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The paging footer (variant 12) is rooted on a RelativeLayout.
        val footer = LoadStateAdapter {}.onCreateViewHolder(FrameLayout(c), LoadState.Loading).binding
        assertSame(footer.rootView1, footer.getRoot())
        // The order receipt (variant 1) is rooted on its LinearLayout.
        val receipt = LinearLayout(c)
        // Only the first argument is the root; every other argument is a fresh view of the type
        // the constructor asks for.
        val invoice = InvoiceBinding(receipt, ImageView(c), AppCompatImageView(c), AppCompatTextView(c), AppCompatTextView(c),
            LottieAnimationView(c), LinearLayout(c), OrderInvoice(c, null), Toolbar(c), Toolbar(c), AppCompatTextView(c), TextView(c), AppCompatTextView(c))
        assertSame(receipt, invoice.getRoot())
        // Variant 3 is rooted on its FrameLayout.
        val frame = FrameLayout(c)
        assertSame(frame, ScreenBinding(frame, Guideline(c), Guideline(c), ImageView(c), ImageView(c), ImageView(c), TextView(c)).getRoot())
        // The balance screen (variant 2) is rooted on its CoordinatorLayout; its nested bindings play no part.
        val balance = CoordinatorLayout(c)
        // The two nested bindings are passed as null, each cast to its nullable binding type.
        val summary = OrderSummaryBinding(balance, AppBarLayout(c), CardView(c), AppCompatImageView(c), AppCompatImageView(c), AppCompatImageView(c),
            null as ContentBinding?, null as InvoiceListWithTopBinding?, LinearLayoutCompat(c), Toolbar(c), AppCompatTextView(c), AppCompatTextView(c),
            AppCompatTextView(c), ConstraintLayout(c), ConstraintLayout(c))
        assertSame(balance, summary.getRoot())
        // The share sheets' tray (kind 13) is rooted on its CoordinatorLayout; the products tab's stock tooltip (kind 11) on its LinearLayout.
        val tray = MultiLayoutBinding.inflateShareTray(c.layoutInflater, null, false)
        // Compares the binding's rootView property with what getRoot returns.
        assertSame(tray.rootView, tray.getRoot())
        val tooltip = LinearLayout(c)
        // The first constructor argument is the tooltip root; the rest are fresh views.
        assertSame(tooltip, ItemLayoutBinding(tooltip, AppCompatTextView(c), LinearLayout(c), View(c), View(c), View(c)).getRoot())
    }
}
