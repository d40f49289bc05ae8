/*
 * Runs one small UI update on the receivable list fragment, chosen by kind. Kinds 0 and 1
 * smooth-scroll the invoice list to its first item, and kind 2 hides the footer's loading view.
 * Kinds 3, 4 and 5, and any other value, set the progress card's bar to 25, 50, 75 and 100. Each
 * branch reads the fragment's binding when it runs, not when the runnable is created, so delayed
 * posts act on the current view. A branch does nothing if the binding or any nested view is null.
 */
package app.invoice.callbacks;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment;
import com.seldeno.android.utils.ExtensionKt;
import databinding.FragmentInvoiceListWithTopBinding;
import databinding.InvoiceListContentBinding;
import databinding.InvoiceListTopBinding;
import databinding.InvoiceProgressCardBinding;
import databinding.InvoiceChipsBinding;

public final class InvoiceListRunnable implements Runnable {
    public final int kind;
    public final InvoiceReceivableListFragment fragment;

    @Override
    public final void run() {
        // Shared by kinds 3 and up; it stays null unless the whole binding chain down to
        // contentBinding exists.
        ProgressBar progressBar = null;
        switch (this.kind) {
            case 0: {
                InvoiceReceivableListFragment invoiceReceivableListFragment = this.fragment;
                int pageIndex = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                if (binding != null) {
                    InvoiceListContentBinding footerView = binding.footerView;
                    if (footerView != null) {
                        RecyclerView recyclerView = footerView.recyclerView;
                        if (recyclerView != null) {
                            // Animates to item 0 rather than jumping there.
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
                return;
            }
            // Does the same as kind 0.
            case 1: {
                InvoiceReceivableListFragment invoiceReceivableListFragment = this.fragment;
                int pageIndex = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                if (binding != null) {
                    InvoiceListContentBinding footerView = binding.footerView;
                    if (footerView != null) {
                        RecyclerView recyclerView = footerView.recyclerView;
                        if (recyclerView != null) {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                }
                return;
            }
            case 2: {
                InvoiceReceivableListFragment invoiceReceivableListFragment = this.fragment;
                int pageIndex = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                if (binding != null) {
                    InvoiceListContentBinding footerView = binding.footerView;
                    if (footerView != null) {
                        LinearLayout loadingView = footerView.loadingView;
                        if (loadingView != null) {
                            // Hides the footer's loading view; the progress card is left
                            // untouched.
                            ExtensionKt.gone(loadingView);
                        }
                    }
                }
                return;
            }
            case 3: {
                // Kinds 3 and up set fixed steps on the progress card's loadingView, which is a
                // ProgressBar. With the default maximum of 100, a value of 25 shows the bar a
                // quarter full.
                FragmentInvoiceListWithTopBinding binding = this.fragment.binding;
                if (binding != null) {
                    InvoiceListTopBinding progressView = binding.progressView;
                    if (progressView != null) {
                        InvoiceProgressCardBinding contentBinding = progressView.contentBinding;
                        if (contentBinding != null) {
                            progressBar = contentBinding.loadingView;
                        }
                    }
                }
                if (progressBar != null) {
                    progressBar.setProgress(25);
                }
                return;
            }
            case 4: {
                FragmentInvoiceListWithTopBinding binding = this.fragment.binding;
                if (binding != null) {
                    InvoiceListTopBinding progressView = binding.progressView;
                    if (progressView != null) {
                        InvoiceProgressCardBinding contentBinding = progressView.contentBinding;
                        if (contentBinding != null) {
                            progressBar = contentBinding.loadingView;
                        }
                    }
                }
                if (progressBar != null) {
                    // The second step: half full with the default maximum.
                    progressBar.setProgress(50);
                }
                return;
            }
            case 5: {
                FragmentInvoiceListWithTopBinding binding = this.fragment.binding;
                if (binding != null) {
                    InvoiceListTopBinding progressView = binding.progressView;
                    if (progressView != null) {
                        InvoiceProgressCardBinding contentBinding = progressView.contentBinding;
                        if (contentBinding != null) {
                            progressBar = contentBinding.loadingView;
                        }
                    }
                }
                if (progressBar != null) {
                    // The third step: three quarters full.
                    progressBar.setProgress(75);
                }
                return;
            }
            // Any kind above 5, or below 0, fills the bar to 100.
            default: {
                FragmentInvoiceListWithTopBinding binding = this.fragment.binding;
                if (binding != null) {
                    InvoiceListTopBinding progressView = binding.progressView;
                    if (progressView != null) {
                        InvoiceProgressCardBinding contentBinding = progressView.contentBinding;
                        if (contentBinding != null) {
                            progressBar = contentBinding.loadingView;
                        }
                    }
                }
                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                return;
            }
        }
    }

    /**
     * kind is fixed at construction; the fragment reference is held until the runnable is
     * discarded, including while a delayed post is pending.
     */
    public InvoiceListRunnable(InvoiceReceivableListFragment invoiceReceivableListFragment, int kind) {
        this.kind = kind;
        this.fragment = invoiceReceivableListFragment;
    }
}
