/*
 * Bottom sheet that lists the given categories and passes the one the user taps to a
 * CategorySelectionListener, logging an analytics event first. onCreateView inflates the sheet and
 * stores its four required children in binding. onViewInitialized, which needs that binding, wires
 * the close button, shows the progress bar and launches populateCategories on the main thread,
 * which hides the bar and attaches a CategoryAdapter. The sheet is the adapter's click listener,
 * so each row tap arrives in onCategorySelected, which forwards it and dismisses.
 */
package app.catalogue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker2
import binding.MultiLayoutBinding
import bottomsheet.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tokoko.and.R
import com.seldeno.android.models.CatalogueCategory
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import androidx.viewbinding.ViewBindings

/**
 * Every parameter has a default, so a no-argument constructor exists; an instance built that way
 * has no categories and a null listener.
 */
class CategorySelectionDialog(val categories: List<CatalogueCategory> = emptyList(), val listener: CategorySelectionListener? = null) : BaseBottomSheetDialogFragment(), CategoryAdapter.CategoryClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface CategorySelectionListener {
        fun onCategorySelected(position: Int, name: String)
    }

    /**
     * Set only by a successful onCreateView; the later !! reads throw if it is still null.
     */
    var binding: MultiLayoutBinding? = null

	override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {

	}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        val view = inflater.inflate(R.layout.catalogue_category_fields_selection, container, false)

        // Remember which child is being looked up so a missing one can be reported
        var id = R.id.category_selection_rv
        val categorySelectionRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.category_selection_rv)
        if (categorySelectionRv != null) {
            id = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.close_button)
            if (closeButton != null) {
                id = R.id.dialog_title
                val dialogTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dialog_title)
                if (dialogTitle != null) {
                    id = R.id.loading
                    val loading = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading)
                    if (loading != null) {
                        this.binding = MultiLayoutBinding(
                                view as ConstraintLayout,
                                categorySelectionRv,
                                closeButton,
                                dialogTitle,
                                loading
                        )

                        return this.binding!!.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {

    }

    override fun setupListeners() {

    }

    override fun readArguments(arguments: Bundle?) {
        // Recreated by the system (rotation, restored process) without the form's listener: close.
        if (listener == null) dismiss()
    }

    override fun saveState(outState: Bundle) {

    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {
        (binding!!.firstView as AppCompatImageView).setOnClickListener { dismiss() }

        (binding!!.thirdView as ProgressBar).show()

        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, and
        // Dispatchers.Main keeps the view changes in populateCategories on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            populateCategories()
        }
    }

    override fun onStateChanged(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
        newState: Int,
        slideOffset: Float
    )
    {

    }

    override fun onSlide(view: View, slideOffset: Float) {

    }

    override fun onCategorySelected(position: Int, name: String) {
        val eventProperties = AnalyticsTracker2.EventParams()

        // A failed put is logged and swallowed, so the event is still sent without the category
        // and the selection still goes through.
        try {eventProperties.put("category", name)}
        catch (e: JSONException) {Logger.log(e)}

        AnalyticsTracker2.instance.logEvent("product_catalogue_choose_category", eventProperties)

        listener?.onCategorySelected(position, name)

        // Runs after forwarding, so the listener gets the choice before the sheet closes; with a
        // null listener a tap only logs and closes.
        dismiss()
    }

    private suspend fun populateCategories()  {
        (binding!!.thirdView as ProgressBar).gone()

        with(binding!!.secondView as RecyclerView) {
			layoutManager = LinearLayoutManager(context)

			// Passing this dialog as the click listener routes row taps to onCategorySelected; an
			// empty categories list gives an empty list.
			val categoriesAdapter = CategoryAdapter(categories, this@CategorySelectionDialog)

			adapter = categoriesAdapter

			itemAnimator = DefaultItemAnimator()
		}
    }
}
