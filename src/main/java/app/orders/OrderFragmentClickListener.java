/*
 * Handles four taps on an OrderFragment's orders screen, chosen by the kind given to the
 * constructor: opening the filter sheet, opening the store share sheet, hiding the status warning
 * and showing the sorting menu. Each branch reaches views through the fragment's nullable binding
 * chain and does nothing when any link is missing. Branches that read the view model throw
 * UninitializedPropertyAccessException if it was never set.
 */
package app.orders;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.OrderFilterChipsBinding;
import databinding.FragmentOrdersNewBinding;

import databinding.OrdersContentBinding;

import com.google.android.material.chip.Chip;
import com.tokoko.and.R;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.orders.OrderFragment;
import com.seldeno.android.utils.ExtensionKt;

import app.share.StoreShareSheet;

import kotlin.jvm.internal.Intrinsics;

public final class OrderFragmentClickListener implements View.OnClickListener {
    public final OrderFragment fragment;
    public final int kind;

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = null;
        switch (this.kind) {
            case 0: {
                OrderFragment orderFragment = this.fragment;
                int n = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                // The sheet goes on the activity's fragment manager, not this fragment's child
                // manager. requireActivity throws IllegalStateException if the fragment is not
                // attached.
                OrderFilterFragment orderFilterFragment = new OrderFilterFragment();
                orderFilterFragment.show(
                        orderFragment
                            .requireActivity()
                                .getSupportFragmentManager(),
                    orderFilterFragment.getTag()
                );
                FragmentOrdersNewBinding invoiceListWithTopBinding = orderFragment.binding;
                OrdersContentBinding appBarBinding;
                OrderFilterChipsBinding filterChipsBinding;
                Chip chip;
                // Walks binding, then layoutOrders, then orderFilterLayout; a null at any step
                // leaves chip null and skips the check update.
                if (invoiceListWithTopBinding != null
                        && (appBarBinding = invoiceListWithTopBinding.layoutOrders) != null
                        && (filterChipsBinding = appBarBinding.orderFilterLayout) != null) {
                    chip = filterChipsBinding.filterDialog;
                } else {
                    chip = null;
                }
                if (chip != null) {
                    OrderViewModel orderViewModel = orderFragment.viewModel;
                    if (orderViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The filter chip is checked while any filter is set
                    boolean z;
                    // For example, status and search unset but a date filter present gives true,
                    // while all three unset gives false. The values are read right after show(),
                    // whose transaction commits later, so they reflect the filters at tap time,
                    // not choices made in the sheet.
                    if (orderViewModel.statusFilter.getValue() == null) {
                        OrderViewModel orderViewModel2 = orderFragment.viewModel;
                        if (orderViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        if (orderViewModel2.searchQuery.getValue() == null) {
                            OrderViewModel orderViewModel3 = orderFragment.viewModel;
                            if (orderViewModel3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            z = orderViewModel3.dateFilter.getValue() != null;
                        } else {
                            z = true;
                        }
                    } else {
                        z = true;
                    }
                    chip.setChecked(z);
                }
                return;
            }
            case 1: {
                StoreShareSheet storeShareSheet = null;
                OrderFragment orderFragment = this.fragment;
                int n = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                OrderViewModel orderViewModel = orderFragment.viewModel;
                if (orderViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // No share sheet is created while the store LiveData holds no value, so a tap
                // before the store loads does nothing.
                StoreModel store = orderViewModel.getStore().getValue();
                if (store != null) {
                    storeShareSheet = new StoreShareSheet();
                    Bundle bundle = new Bundle();
                    // The sheet's arguments carry the store plus explicit null product and
                    // category entries.
                    bundle.putParcelable("store", store);
                    bundle.putParcelable("product", null);
                    bundle.putParcelable("category", null);
                    storeShareSheet.setArguments(bundle);
                }
                if (storeShareSheet != null) {
                    storeShareSheet.show(orderFragment.requireActivity().getSupportFragmentManager(), storeShareSheet.getTag());
                }
                return;
            }
            case 2: {
                OrderFragment orderFragment = this.fragment;
                int n = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                // Hides viewError through the gone extension; if the binding or its content layout
                // is missing, the tap is ignored.
                FragmentOrdersNewBinding invoiceListWithTopBinding = orderFragment.binding;
                if (invoiceListWithTopBinding != null) {
                    OrdersContentBinding appBarBinding = invoiceListWithTopBinding.layoutOrders;
                    if (appBarBinding != null) {
                        ConstraintLayout orderStatusWarning = appBarBinding.viewError;
                        if (orderStatusWarning != null) {
                            ExtensionKt.gone(orderStatusWarning);
                        }
                    }
                }
                return;
            }
            default: {
                OrderFragment orderFragment = this.fragment;
                int n = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(orderFragment, "this$0");
                FragmentOrdersNewBinding invoiceListWithTopBinding = orderFragment.binding;
                if (invoiceListWithTopBinding != null) {
                    OrdersContentBinding appBarBinding = invoiceListWithTopBinding.layoutOrders;
                    if (appBarBinding != null) {
                        // The sorting dropdown is cast to AppCompatImageView and used as the
                        // popup's anchor. The popup is only built when the whole binding chain is
                        // present.
                        AppCompatImageView sortIcon = (AppCompatImageView) appBarBinding.sortingDropdown;
                        if (sortIcon != null) {
                            popupMenu = new PopupMenu(orderFragment.requireContext(), sortIcon);
                        }
                    }
                }
                if (popupMenu != null) {
                    // Each following step repeats the null check, so a missing anchor skips
                    // inflating, listener setup and showing together.
                    popupMenu.getMenuInflater().inflate(R.menu.order_sorting_menu, popupMenu.getMenu());
                }
                if (popupMenu != null) {
                    // Item selections are passed to an OrderFragmentObserver built for the same
                    // fragment with kind 7.
                    popupMenu.setOnMenuItemClickListener(new OrderFragmentObserver(orderFragment, 7));
                }
                if (popupMenu != null) {
                    // Throws IllegalStateException when the anchor cannot show the menu
                    popupMenu.show();
                }
                return;
            }
        }
    }

    /**
     * kind 0 opens the filter sheet, 1 the share sheet and 2 hides the warning; any other value
     * selects the sorting menu.
     */
    public OrderFragmentClickListener(OrderFragment orderFragment, int n) {
        this.kind = n;
        this.fragment = orderFragment;
    }
}
