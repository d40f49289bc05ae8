/*
 * Acts as both an activity-result callback and a LiveData observer for the receivable invoice list
 * fragment, with kind deciding what each callback does. An activity result arrives as a list:
 * element 0 is an action name, element 1 a filter value and, for payment actions, element 2 a
 * message argument. The handler re-filters the view model, refreshes the paged adapter, posts a
 * ChipScrollRunnable and shows a short message. As an observer, kind 2 checks the chip matching a
 * status name, and any other kind fills the sales summary from analytics data. Each view lookup
 * walks the fragment's nullable binding chain and skips views that are missing.
 */
package app.invoice.callbacks;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import androidx.paging.PagingDataAdapter;
import com.google.android.material.chip.Chip;
import com.tokoko.and.R;
import com.seldeno.android.ui.invoice.model.InvoiceAnalyticsData;
import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceAction;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus;
import com.seldeno.android.utils.ExtensionKt;
import logging.Logger;
import databinding.FragmentInvoiceListWithTopBinding;
import databinding.InvoiceListContentBinding;
import databinding.InvoiceListTopBinding;
import databinding.InvoiceProgressCardBinding;
import databinding.InvoiceChipsBinding;

import java.util.ArrayList;

public final class InvoiceListObserver implements ActivityResultCallback, Observer {
    public final int kind;
    public final InvoiceReceivableListFragment fragment;

    @Override
    public void onActivityResult(Object object) {
        // message stays empty when the action matches no listed name, and showTemporaryMessage is
        // still called with it.
        String message = "";
        switch (this.kind) {
            case 0: {
                InvoiceReceivableListFragment invoiceReceivableListFragment = this.fragment;
                ArrayList list = (ArrayList) object;
                int pageIndex = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                // A null result skips everything, so nothing is re-filtered, refreshed or shown.
                if (list != null) {
                    // Element 1 is cast to String and passed as the filter; a list with fewer than
                    // two elements throws IndexOutOfBoundsException here.
                    invoiceReceivableListFragment.getReceivableViewModel().applyFilter((String) list.get(1), false);
                    PagingDataAdapter invoiceAdapter = invoiceReceivableListFragment.invoiceAdapter;
                    if (invoiceAdapter != null) {
                        // The paging adapter reloads only if it has already been created;
                        // otherwise the refresh is skipped.
                        invoiceAdapter.refresh();
                    }
                    FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                    if (binding != null) {
                        InvoiceListContentBinding footerView = binding.footerView;
                        if (footerView != null) {
                            InvoiceChipsBinding chipBinding = footerView.chipBinding;
                            if (chipBinding != null) {
                                ViewGroup chipGroup = chipBinding.chipGroup;
                                if (chipGroup != null) {
                                    // The post defers the chip scroll until the UI thread finishes
                                    // its current work. This kind passes mode 1, while the other
                                    // result kind passes 0.
                                    chipGroup.post(new ChipScrollRunnable(invoiceReceivableListFragment, list, 1));
                                }
                            }
                        }
                    }
                    String action = (String) list.get(0);
                    // Action names are compared with the enum constants' names, so a null action
                    // matches none of them.
                    if (InvoiceAction.CANCELLED.name().equals(action)) {
                        message = invoiceReceivableListFragment.getString(R.string.one_invoice_cancelled);
                    } else if (InvoiceAction.PAID.name().equals(action)) {
                        // Element 2 fills the message's format argument; only payment actions read
                        // it, so other results may carry just two elements.
                        message = invoiceReceivableListFragment.getString(R.string.payment_done_invoice_msg, list.get(2));
                    } else if (InvoiceAction.UNPAID_TO_PARTIALLY_PAID.name().equals(action)
                            || InvoiceAction.PARTIALLY_PAID_TO_UNPAID.name().equals(action)) {
                        message = invoiceReceivableListFragment.getString(R.string.partial_payment_done_msg, list.get(2));
                    }
                    invoiceReceivableListFragment.showTemporaryMessage(message);
                }
                return;
            }
            // Every kind except 0 handles added, deleted or saved results. It re-filters and
            // refreshes like kind 0, but passes chip mode 0 and also schedules a scroll to the
            // list's top.
            default: {
                InvoiceReceivableListFragment invoiceReceivableListFragment = this.fragment;
                ArrayList list = (ArrayList) object;
                int pageIndex = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                if (list != null) {
                    // Logs the whole result list.
                    Logger.log("Invoice Receivable created--->" + list);
                    invoiceReceivableListFragment.getReceivableViewModel().applyFilter((String) list.get(1), false);
                    PagingDataAdapter invoiceAdapter = invoiceReceivableListFragment.invoiceAdapter;
                    if (invoiceAdapter != null) {
                        invoiceAdapter.refresh();
                    }
                    FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                    if (binding != null) {
                        InvoiceListContentBinding footerView = binding.footerView;
                        if (footerView != null) {
                            InvoiceChipsBinding chipBinding = footerView.chipBinding;
                            if (chipBinding != null) {
                                ViewGroup chipGroup = chipBinding.chipGroup;
                                if (chipGroup != null) {
                                    chipGroup.post(new ChipScrollRunnable(invoiceReceivableListFragment, list, 0));
                                }
                            }
                        }
                    }
                    // The binding is re-read before the recycler lookup, repeating the same null
                    // walk.
                    binding = invoiceReceivableListFragment.binding;
                    if (binding != null) {
                        InvoiceListContentBinding footerView = binding.footerView;
                        if (footerView != null) {
                            ViewGroup recyclerView = footerView.recyclerView;
                            if (recyclerView != null) {
                                // After 1000 ms, InvoiceListRunnable kind 0 smooth-scrolls the
                                // list to position 0. It reads the binding when it fires, so a
                                // view destroyed in the meantime is skipped.
                                recyclerView.postDelayed(new InvoiceListRunnable(invoiceReceivableListFragment, 0), 1000L);
                            }
                        }
                    }
                    // Message choice happens after the refresh and scroll are scheduled, and does
                    // not affect them.
                    String action = (String) list.get(0);
                    if (InvoiceAction.ADDED.name().equals(action)) {
                        message = invoiceReceivableListFragment.getString(R.string.add_invoice_success_msg);
                    } else if (InvoiceAction.DELETED.name().equals(action)) {
                        message = invoiceReceivableListFragment.getString(R.string.one_invoice_deleted);
                    } else if (InvoiceAction.SAVED.name().equals(action)) {
                        message = invoiceReceivableListFragment.getString(R.string.one_invoice_saved);
                    }
                    invoiceReceivableListFragment.showTemporaryMessage(message);
                }
                return;
            }
        }
    }

    @Override
    public void onChanged(Object object) {
        // chip stays null if any link of the binding chain is missing, and then nothing is
        // checked.
        Chip chip = null;
        switch (this.kind) {
            // Kind 2 receives a status name and checks the matching chip; a null or unknown status
            // checks nothing.
            case 2: {
                InvoiceReceivableListFragment invoiceReceivableListFragment = this.fragment;
                String status = (String) object;
                int pageIndex = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                if (InvoiceStatus.DRAFT.name().equals(status)) {
                    FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                    if (binding != null) {
                        InvoiceListContentBinding footerView = binding.footerView;
                        if (footerView != null) {
                            InvoiceChipsBinding chipBinding = footerView.chipBinding;
                            if (chipBinding != null) {
                                chip = chipBinding.draftChip;
                            }
                        }
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                } else if (InvoiceStatus.UNPAID.name().equals(status)) {
                    FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                    if (binding != null) {
                        InvoiceListContentBinding footerView = binding.footerView;
                        if (footerView != null) {
                            InvoiceChipsBinding chipBinding = footerView.chipBinding;
                            if (chipBinding != null) {
                                chip = chipBinding.unpaidChip;
                            }
                        }
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                } else if (InvoiceStatus.PAID.name().equals(status)) {
                    FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                    if (binding != null) {
                        InvoiceListContentBinding footerView = binding.footerView;
                        if (footerView != null) {
                            InvoiceChipsBinding chipBinding = footerView.chipBinding;
                            if (chipBinding != null) {
                                chip = chipBinding.paidChip;
                            }
                        }
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                } else if (InvoiceStatus.CANCELLED.name().equals(status)) {
                    FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                    if (binding != null) {
                        InvoiceListContentBinding footerView = binding.footerView;
                        if (footerView != null) {
                            InvoiceChipsBinding chipBinding = footerView.chipBinding;
                            if (chipBinding != null) {
                                chip = chipBinding.cancelledChip;
                            }
                        }
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                } else if (InvoiceStatus.PARTIALLY_PAID.name().equals(status)) {
                    FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                    if (binding != null) {
                        InvoiceListContentBinding footerView = binding.footerView;
                        if (footerView != null) {
                            InvoiceChipsBinding chipBinding = footerView.chipBinding;
                            if (chipBinding != null) {
                                chip = chipBinding.partiallyPaidChip;
                            }
                        }
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                }
                return;
            }
            // Every kind other than 2 receives InvoiceAnalyticsData; it first hides both loading
            // indicators and then writes the two totals.
            default: {
                InvoiceReceivableListFragment invoiceReceivableListFragment = this.fragment;
                InvoiceAnalyticsData invoiceAnalyticsData = (InvoiceAnalyticsData) object;
                int pageIndex = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                FragmentInvoiceListWithTopBinding binding = invoiceReceivableListFragment.binding;
                if (binding != null) {
                    InvoiceListTopBinding progressView = binding.progressView;
                    if (progressView != null) {
                        ProgressBar progressBar = progressView.progressBar;
                        if (progressBar != null) {
                            // The main and summary progress bars are each passed to gone() through
                            // their own null walk.
                            ExtensionKt.gone(progressBar);
                        }
                    }
                }
                binding = invoiceReceivableListFragment.binding;
                if (binding != null) {
                    InvoiceListTopBinding progressView = binding.progressView;
                    if (progressView != null) {
                        ProgressBar summaryProgressBar = progressView.summaryProgressBar;
                        if (summaryProgressBar != null) {
                            ExtensionKt.gone(summaryProgressBar);
                        }
                    }
                }
                TextView totalSalesText = null;
                binding = invoiceReceivableListFragment.binding;
                if (binding != null) {
                    InvoiceListTopBinding progressView = binding.progressView;
                    if (progressView != null) {
                        totalSalesText = progressView.totalSalesText;
                    }
                }
                if (totalSalesText != null) {
                    // The long cast truncates the total, so 150000.75 is formatted as 150000; a
                    // null total clears the text through setText(null).
                    Double totalSales = invoiceAnalyticsData.getTotalSales();
                    totalSalesText.setText(totalSales != null
                            ? ExtensionKt.formatRupiah((long) totalSales.doubleValue(), true) : null);
                }
                TextView unpaidSalesText = null;
                binding = invoiceReceivableListFragment.binding;
                if (binding != null) {
                    InvoiceListTopBinding progressView = binding.progressView;
                    if (progressView != null) {
                        unpaidSalesText = progressView.unpaidSalesText;
                    }
                }
                if (unpaidSalesText != null) {
                    // Unpaid sales follow the same rule: truncated to long, or cleared when null.
                    Double totalUnpaidSales = invoiceAnalyticsData.getTotalUnpaidSales();
                    unpaidSalesText.setText(totalUnpaidSales != null
                            ? ExtensionKt.formatRupiah((long) totalUnpaidSales.doubleValue(), true) : null);
                }
                return;
            }
        }
    }

    /**
     * The same kind value drives both callbacks, so one instance's kind picks its branch in
     * onActivityResult and in onChanged alike.
     */
    public InvoiceListObserver(InvoiceReceivableListFragment invoiceReceivableListFragment, int kind) {
        this.kind = kind;
        this.fragment = invoiceReceivableListFragment;
    }
}
