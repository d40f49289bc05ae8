/*
 * Plain dialog that shows whatever RecyclerView adapter it is given as a vertical list under a
 * title, with a close button. onCreate hides the window title, inflates the layout and checks that
 * its four required children exist. It stores them in binding and only then sets the content view
 * and configures the list; a missing child aborts with a NullPointerException naming it.
 */
package app.catalogue

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import binding.MultiLayoutBinding
import bottomsheet.DividerItemDecoration
import com.tokoko.and.R
import androidx.viewbinding.ViewBindings

class SubCategoryDialog(var activity: BaseActivity, var adapter: RecyclerView.Adapter<*>) : Dialog(activity) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MultiLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView below, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = layoutInflater.inflate(R.layout.catalogue_subcategory_selection, null, false)

        // Remember which child is being looked up so a missing one can be reported
        var id = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.close_button)
        if (closeButton != null) {
            id = R.id.dialog_title
            val dialogTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dialog_title)
            if (dialogTitle != null) {
                id = R.id.subcategory_selection_rv
                val subcategorySelectionRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.subcategory_selection_rv)
                if (subcategorySelectionRv != null) {
                    id = R.id.view
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.view)
                    if (divider != null) {
                        val layout = view as ConstraintLayout

                        this.binding = MultiLayoutBinding(
                                layout,
                                closeButton,
                                dialogTitle,
                                subcategorySelectionRv,
                                divider
                        )

                        setContentView(binding.root)

                        // A LinearLayoutManager built with just a context lays items out
                        // vertically.
                        val layoutManager = LinearLayoutManager(activity)

                        (binding.fourthView as RecyclerView?)?.layoutManager = layoutManager

                        (binding.fourthView as RecyclerView).addItemDecoration(
                            DividerItemDecoration(
                                context,
                                0
                            )
                        )

                        (binding.fourthView as RecyclerView?)?.adapter = adapter

                        (binding.firstView as AppCompatImageView).setOnClickListener { dismiss() }
                        // Returning here skips the throw below, which runs only if a lookup
                        // returned null.
                        return
                    }
                }
            }
        }
        // id holds the ID of the first lookup that failed, so a layout without the divider reports
        // the resource name of R.id.view.
        val message = "Missing required view with ID: " + view.resources.getResourceName(id)
        throw NullPointerException(message)
    }

}
