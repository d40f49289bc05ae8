/*
 * Shows the paging load state as a list item: a spinner while loading, otherwise a message and a
 * retry button that calls retryAction. onCreateViewHolder inflates load_state_view and looks up
 * its three child views into an InvoiceListWithTopBinding. onBindViewHolder then toggles those
 * views for each new LoadState.
 */
package app.catalogue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter as PagingLoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.InvoiceListWithTopBinding
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R

class LoadStateAdapter(val retryAction: () -> Unit) : PagingLoadStateAdapter<LoadStateAdapter.LoadStateViewHolder>() {

    class LoadStateViewHolder(val binding: InvoiceListWithTopBinding) :
        RecyclerView.ViewHolder(binding.rootView1 as View)

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        // Variant 12 of the binding: topView is the message, footerView the retry button.
        val bar = holder.binding.topView as TextView
        val button = holder.binding.footerView as MaterialButton
        val progress = holder.binding.progressView as ProgressBar


        /**
         * In the Loading state only the progress bar is visible. Every other state shows the
         * message and the retry button and hides the progress bar.
         */
        val isLoading = loadState is LoadState.Loading
        button.isVisible = isLoading.not()
        bar.isVisible = isLoading.not()
        progress.isVisible = isLoading

        /**
         * Only an error sets the text, so other states keep whatever text the view last held until
         * the next error replaces it.
         */
        if (loadState is LoadState.Error) {
            bar.text = loadState.error.localizedMessage
        }

        /**
         * A new listener is set on every bind, replacing the one from the holder's previous use.
         */
        button.setOnClickListener {
            retryAction.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.load_state_view, parent, false)
        // Look up each required child view; the last ID tried names the missing one
        var missingId = R.id.load_state_errorMessage
        val messageView = ViewBindings.findChildViewById<TextView>(view, R.id.load_state_errorMessage)
        if (messageView != null) {
            missingId = R.id.load_state_progress
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.load_state_progress)
            if (progressBar != null) {
                missingId = R.id.load_state_retry
                val retryButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.load_state_retry)
                if (retryButton != null) {
                    // The inflated root must be a RelativeLayout, or the cast throws
                    // ClassCastException.
                    val binding = InvoiceListWithTopBinding(view as RelativeLayout, messageView, progressBar, retryButton)
                    return LoadStateViewHolder(binding)
                }
            }
        }
        // For example, if the message and progress views exist but the retry button does not, the
        // exception names load_state_retry.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
