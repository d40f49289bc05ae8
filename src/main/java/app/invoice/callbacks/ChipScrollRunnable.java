/*
 * Scrolls the horizontal chip strip of an invoice receivable list so that the chip matching a
 * status comes into view. When run, it walks the fragment's binding down to the chip group and
 * asks the fragment's receivable view model for the chip id of the status string at index 1 of the
 * captured list. It then looks that chip up and smooth-scrolls the enclosing scroll view to it.
 * Any missing link in that chain ends the run quietly without scrolling: a null binding, footer,
 * chip binding or scroll view, or an id with no matching chip.
 */
package app.invoice.callbacks;

import android.widget.CheckBox;
import android.widget.HorizontalScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment;

import databinding.FragmentInvoiceListWithTopBinding;
import databinding.InvoiceListContentBinding;
import databinding.InvoiceListTopBinding;
import databinding.InvoiceProgressCardBinding;
import databinding.InvoiceChipsBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Any selector other than 0 takes the default branch, which runs the same lookup and scroll steps
 * as case 0.
 */
public final class ChipScrollRunnable implements Runnable {
    /**
     * Fixed at construction and read only to choose the switch branch in run().
     */
    public final int selector;
    public final InvoiceReceivableListFragment fragment;
    /**
     * Raw list whose element at index 1 must be a String status; once a chip group exists, a list
     * shorter than two elements throws IndexOutOfBoundsException and a non-String element throws
     * ClassCastException.
     */
    public final ArrayList chipArgs;

    public ChipScrollRunnable(InvoiceReceivableListFragment fragment, ArrayList chipArgs, int selector) {
        this.selector = selector;
        this.fragment = fragment;
        this.chipArgs = chipArgs;
    }

    @Override
    public final void run() {
        CheckBox view = null;
        switch (this.selector) {
            case 0: {
                final InvoiceReceivableListFragment this$0 = this.fragment;
                final ArrayList $it = this.chipArgs;
                int i = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                // Throws before any view work if the fragment or the list was passed in as null.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($it, "$it");

                ChipGroup chipGroup;
                FragmentInvoiceListWithTopBinding binding = this$0.binding;
                InvoiceListContentBinding inVoiceListContentBinding;
                InvoiceChipsBinding chipBinding;
                // Null-safe walk through binding, footer view and chip binding; when the
                // fragment's view is gone the binding is null, so no chip group is found and
                // nothing scrolls.
                if (binding != null && (inVoiceListContentBinding = binding.footerView) != null && (chipBinding = inVoiceListContentBinding.chipBinding) != null) {
                    chipGroup = chipBinding.chipGroup;
                } else {
                    chipGroup = null;
                }

                // The view model turns the status into a chip id; an id that matches no view in
                // this group leaves view null and the method returns.
                if (chipGroup != null)
                    view = (Chip) chipGroup.findViewById(this$0.getReceivableViewModel().chipIdFromStatus((String) $it.get(1)));

                if (view != null) {

                    // The binding is read again rather than reused, so the scroll view comes from
                    // whatever binding the fragment holds at this point.
                    FragmentInvoiceListWithTopBinding scrollBinding = this$0.binding;
                    if (scrollBinding != null) {
                        if ((inVoiceListContentBinding = scrollBinding.footerView) != null && (chipBinding = inVoiceListContentBinding.chipBinding) != null) {
                            HorizontalScrollView scrollView = chipBinding.chipScroll;
                            if (scrollView != null) {
                                // Targets the chip's left edge minus its left padding, e.g. a chip
                                // at left 240 with padding 16 scrolls to x 224; a
                                // HorizontalScrollView only moves horizontally, so the top value
                                // has no effect.
                                scrollView.smoothScrollTo(view.getLeft() - view.getPaddingLeft(), view.getTop());
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }

                return;
            }
            // Same lookup and scroll as case 0, reading the same fragment and list fields.
            default: {
                final InvoiceReceivableListFragment this$0 = this.fragment;
                final ArrayList $it = this.chipArgs;
                int i = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($it, "$it");

                ChipGroup chipGroup;
                FragmentInvoiceListWithTopBinding binding = this$0.binding;

                InvoiceChipsBinding chipBinding;
                InvoiceListContentBinding inVoiceListContentBinding;
                if (binding != null && (inVoiceListContentBinding = binding.footerView) != null && (chipBinding = inVoiceListContentBinding.chipBinding) != null) {
                    chipGroup = chipBinding.chipGroup;
                } else {
                    chipGroup = null;
                }

                if (chipGroup != null)
                    view = (Chip) chipGroup.findViewById(this$0.getReceivableViewModel().chipIdFromStatus((String) $it.get(1)));

                if (view != null) {

                    FragmentInvoiceListWithTopBinding scrollBinding = this$0.binding;
                    if (scrollBinding != null) {

                        if ((inVoiceListContentBinding = scrollBinding.footerView) != null && (chipBinding = inVoiceListContentBinding.chipBinding) != null) {
                            HorizontalScrollView scrollView = chipBinding.chipScroll;
                            if (scrollView != null) {
                                scrollView.smoothScrollTo(view.getLeft() - view.getPaddingLeft(), view.getTop());
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }

                return;
            }
        }

    }
}
