/*
 * Connects the orders fragment to its view model, result callbacks and sort menu. One class acts
 * as a LiveData observer, an activity result callback and a popup menu listener, and the mode
 * given at construction picks what onChanged does with each value. By mode, it keeps the filter
 * chip checked, shows progress and messages for order status updates, logs out, shows a help
 * contact link, or fills the store header with name and link. The other two callbacks ignore the
 * mode: an activity result may refresh the list and always scrolls to its top, and a sort menu
 * choice stores the order and refreshes.
 */
package app.orders;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.text.SpannableString;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.tokoko.and.R;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.SplashScreen;
import com.seldeno.android.ui.home.HomeHeaderView;
import com.seldeno.android.ui.orders.OrderFragment;
import com.seldeno.android.utils.ExtensionKt;

import app.createproduct.Toasts;
import app.createstore.TextAppender;
import databinding.OrderFilterChipsBinding;
import databinding.FragmentOrdersNewBinding;
import databinding.StoreHeaderBinding;
import app.ui.listeners.UiState;
import databinding.OrdersContentBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OrderFragmentObserver implements Observer, ActivityResultCallback<Boolean>, PopupMenu.OnMenuItemClickListener {
    // Selects which observer this instance acts as.
    public final int mode;
    /**
     * The fragment whose binding, adapter and view model each callback reads;
     * checkNotNullParameter makes onActivityResult and onChanged throw if it is null.
     */
    public final OrderFragment fragment;

    @Override
    public final void onActivityResult(Boolean obj) {
        OrderFragment fragment = this.fragment;
        Boolean isItUpdated = obj;
        int i2 = OrderFragment.INITIAL_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null result throws here; only true refreshes the adapter, yet the list scrolls back to
        // position 0 in either case.
        Intrinsics.checkNotNullExpressionValue(isItUpdated, "resultOk");
        if (isItUpdated.booleanValue()) {
            OrdersAdapter listAdapterHelper = fragment.adapter;
            if (listAdapterHelper != null) {
                listAdapterHelper.refresh();
            }
        }
        FragmentOrdersNewBinding invoiceListWithTopBinding = fragment.binding;
        if (invoiceListWithTopBinding != null) {
            OrdersContentBinding appBarBinding = invoiceListWithTopBinding.layoutOrders;
            if (appBarBinding != null) {
                RecyclerView recyclerView = appBarBinding.ordersList;
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        // z starts true and only cases 1 and 2 may clear it, so the default case can rely on it
        // still being true at its link test.
        boolean z = true;
        String storeLink = null;
        AppCompatTextView helpTextView = null;
        switch (mode) {
            case 1: {
                OrderFragment fragment = this.fragment;
                // The value is cast to String, so feeding this mode a value of another type throws
                // ClassCastException.
                String it = (String) obj;
                int i2 = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentOrdersNewBinding invoiceListWithTopBinding = fragment.binding;
                OrdersContentBinding appBarBinding;
                OrderFilterChipsBinding filterChipsBinding;
                Chip chip;
                // The chip is reached through layoutOrders and orderFilterLayout; if any link is
                // null, the value is ignored.
                if (invoiceListWithTopBinding != null && (appBarBinding = invoiceListWithTopBinding.layoutOrders) != null && (filterChipsBinding = appBarBinding.orderFilterLayout) != null) {
                    chip = filterChipsBinding.filterDialog;
                } else {
                    chip = null;
                }
                // Cases 1 and 2 drive the same filter chip. A non-null value keeps it checked. A
                // null value leaves it checked only while dateFilter.getValue() still returns non-null.
                if (chip != null) {
                    if (it == null) {
                        // The view model is read only for a null value, so a missing view model
                        // throws only on that path.
                        OrderViewModel orderViewModel = fragment.viewModel;
                        if (orderViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        if (orderViewModel.dateFilter.getValue() == null) {
                            z = false;
                        }
                    }
                    chip.setChecked(z);
                }
                return;
            }
            case 2: {
                OrderFragment fragment2 = this.fragment;
                String it2 = (String) obj;
                int i3 = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                FragmentOrdersNewBinding invoiceListWithTopBinding2 = fragment2.binding;
                OrdersContentBinding appBarBinding2;
                OrderFilterChipsBinding filterChipsBinding2;
                Chip chip2;
                if (invoiceListWithTopBinding2 != null && (appBarBinding2 = invoiceListWithTopBinding2.layoutOrders) != null && (filterChipsBinding2 = appBarBinding2.orderFilterLayout) != null) {
                    chip2 = filterChipsBinding2.filterDialog;
                } else {
                    chip2 = null;
                }
                // Mirror of case 1. Here the fallback for a null value is statusFilter.getValue().
                if (chip2 != null) {
                    // As in case 1, the fallback is read only for a null value: a value such as
                    // "paid" checks the chip, while null with statusFilter also null unchecks it.
                    if (it2 == null) {
                        OrderViewModel orderViewModel2 = fragment2.viewModel;
                        if (orderViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        if (orderViewModel2.statusFilter.getValue() == null) {
                            z = false;
                        }
                    }
                    chip2.setChecked(z);
                }
                return;
            }
            case 3: {
                OrderFragment fragment3 = this.fragment;
                UiState state = (UiState) obj;
                int i4 = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // Loading is matched by equality with its single instance and the others by type;
                // a state not listed here leaves the view unchanged.
                if (Intrinsics.areEqual(state, UiState.Loading.INSTANCE)) {
                    FragmentOrdersNewBinding binding = fragment3.binding;
                    if (binding != null) {
                        OrdersContentBinding appBarBinding = binding.layoutOrders;
                        if (appBarBinding != null) {
                            ProgressBar progressBar = appBarBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.show(progressBar);
                            }
                        }
                    }
                } else if (state instanceof UiState.SUCCESSMSG) {
                    // requireContext() throws if the fragment is no longer attached when the
                    // success state arrives.
                    Toast.makeText(fragment3.requireContext(), "Status pesanan berhasil diperbarui", Toast.LENGTH_SHORT).show();
                    FragmentOrdersNewBinding binding = fragment3.binding;
                    if (binding != null) {
                        OrdersContentBinding appBarBinding = binding.layoutOrders;
                        if (appBarBinding != null) {
                            ProgressBar progressBar = appBarBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.gone(progressBar);
                            }
                        }
                    }
                    OrderViewModel orderViewModel = fragment3.viewModel;
                    if (orderViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The status is set to Idle both before and after the adapter refresh, so
                    // whatever reads it after this branch finds Idle rather than the success
                    // state.
                    androidx.lifecycle.MutableLiveData<UiState> updateState = orderViewModel.getMutableOrderStatus();
                    UiState.Idle idle = UiState.Idle.INSTANCE;
                    updateState.setValue(idle);
                    // A null adapter skips the refresh but not the status reset.
                    OrdersAdapter listAdapterHelper = fragment3.adapter;
                    if (listAdapterHelper != null) {
                        listAdapterHelper.refresh();
                    }
                    OrderViewModel orderViewModel2 = fragment3.viewModel;
                    if (orderViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    orderViewModel2.getMutableOrderStatus().setValue(idle);
                } else if (state instanceof UiState.Error) {
                    FragmentOrdersNewBinding binding = fragment3.binding;
                    if (binding != null) {
                        OrdersContentBinding appBarBinding = binding.layoutOrders;
                        if (appBarBinding != null) {
                            ProgressBar progressBar = appBarBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.gone(progressBar);
                            }
                        }
                    }
                    Context context = fragment3.requireContext();
                    // The error's own message is shown through Toasts.show2, and the status then
                    // goes back to Idle just as after a success.
                    Toasts.show2(((UiState.Error) state).getMessage(), context, 0);
                    OrderViewModel orderViewModel = fragment3.viewModel;
                    if (orderViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    orderViewModel.getMutableOrderStatus().setValue(UiState.Idle.INSTANCE);
                } else if (state instanceof UiState.Idle) {
                    FragmentOrdersNewBinding binding = fragment3.binding;
                    if (binding != null) {
                        OrdersContentBinding appBarBinding = binding.layoutOrders;
                        if (appBarBinding != null) {
                            ProgressBar progressBar = appBarBinding.progressBar;
                            if (progressBar != null) {
                                ExtensionKt.gone(progressBar);
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                OrderFragment fragment4 = this.fragment;
                Boolean loggedOut = (Boolean) obj;
                int i5 = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                // Only Boolean.TRUE logs out; false and null are ignored. Preferences are cleared
                // before the splash screen starts, and the hosting activity is finished so it is
                // no longer on the back stack.
                if (Intrinsics.areEqual(loggedOut, Boolean.TRUE)) {
                    fragment4.getStoreSession().getPreferences().edit().clear().apply();
                    Context context = fragment4.requireContext();
                    fragment4.startActivity(new Intent(context, SplashScreen.class));
                    fragment4.requireActivity().finish();
                }
                return;
            }
            case 5: {
                OrderFragment fragment5 = this.fragment;
                Boolean showHelp = (Boolean) obj;
                int i6 = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                // A null value throws here, unlike case 4, which treats null as false.
                Intrinsics.checkNotNullExpressionValue(showHelp, "it");
                if (showHelp.booleanValue()) {
                    FragmentOrdersNewBinding binding = fragment5.binding;
                    if (binding != null) {
                        OrdersContentBinding appBarBinding = binding.layoutOrders;
                        if (appBarBinding != null) {
                            ConstraintLayout helpLayout = appBarBinding.helpContactLayout;
                            if (helpLayout != null) {
                                ExtensionKt.show(helpLayout);
                            }
                        }
                    }
                    // The help string resource is passed, with the current helpContactText text,
                    // to ExtensionKt.addClickableSpan along with an OpenAccountAction bound to
                    // this fragment; the result is set back with the keyboard_status_blue color.
                    String string = fragment5.getString(R.string.hubungi_bantuan_tokoko);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.hubungi_bantuan_storely)");
                    FragmentOrdersNewBinding binding2 = fragment5.binding;
                    OrdersContentBinding appBarBinding2;
                    AppCompatTextView helpText;
                    CharSequence text;
                    if (binding2 != null && (appBarBinding2 = binding2.layoutOrders) != null && (helpText = appBarBinding2.helpContactText) != null) {
                        text = helpText.getText();
                    } else {
                        text = null;
                    }
                    // The span is built over whatever helpContactText shows now, not over a fresh
                    // copy of a string resource.
                    SpannableString spannableString = new SpannableString(text);
                    ExtensionKt.addClickableSpan(spannableString, string, true, false, new OpenAccountAction(fragment5));
                    FragmentOrdersNewBinding binding3 = fragment5.binding;
                    if (binding3 != null) {
                        OrdersContentBinding appBarBinding3 = binding3.layoutOrders;
                        if (appBarBinding3 != null) {
                            helpTextView = appBarBinding3.helpContactText;
                        }
                    }
                    // helpTextView is declared null at the top of onChanged and set only just
                    // above, so it stays null when the binding chain is missing.
                    ExtensionKt.setSpannedText(helpTextView, spannableString, R.color.keyboard_status_blue);
                } else {
                    FragmentOrdersNewBinding binding = fragment5.binding;
                    if (binding != null) {
                        OrdersContentBinding appBarBinding = binding.layoutOrders;
                        if (appBarBinding != null) {
                            ConstraintLayout helpLayout = appBarBinding.helpContactLayout;
                            if (helpLayout != null) {
                                ExtensionKt.gone(helpLayout);
                            }
                        }
                    }
                }
                return;
            }
            // Any mode outside 1 to 5, 0 included, treats the value as a StoreModel, which may be
            // null.
            default: {
                OrderFragment fragment6 = this.fragment;
                StoreModel model = (StoreModel) obj;
                int i7 = OrderFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                String newStoreLink;
                if (model != null) {
                    newStoreLink = model.getNewStoreLink();
                } else {
                    newStoreLink = null;
                }
                // A non-blank new link wins; otherwise the older storeLink is used, even if it is
                // null or blank. In both cases the base_domain string goes into a StringBuilder
                // that is passed with the link and the text view to TextAppender.appendAndSetText.
                // For example, newStoreLink "  " and storeLink "abc" send "abc".
                if (newStoreLink != null && !StringsKt.isBlank(newStoreLink)) {
                    FragmentOrdersNewBinding binding = fragment6.binding;
                    StoreHeaderBinding header;
                    AppCompatTextView linkText;
                    if (binding != null && (header = binding.layoutHomepageTop) != null) {
                        linkText = header.storeLinkText;
                    } else {
                        linkText = null;
                    }
                    if (linkText != null) {
                        TextAppender.appendAndSetText(new StringBuilder().append(fragment6.requireContext().getString(R.string.base_domain)),
                                model != null ? model.getNewStoreLink() : null, linkText);
                    }
                } else {
                    FragmentOrdersNewBinding binding = fragment6.binding;
                    StoreHeaderBinding header;
                    AppCompatTextView linkText;
                    if (binding != null && (header = binding.layoutHomepageTop) != null) {
                        linkText = header.storeLinkText;
                    } else {
                        linkText = null;
                    }
                    if (linkText != null) {
                        TextAppender.appendAndSetText(new StringBuilder().append(fragment6.requireContext().getString(R.string.base_domain)),
                                model != null ? model.getStoreLink() : null, linkText);
                    }
                }
                String storeName;
                if (model != null) {
                    storeName = model.getStoreName();
                } else {
                    storeName = null;
                }
                // A null model or store name gives an empty name; the header model's other two
                // fields are always empty strings.
                String name = storeName == null ? "" : storeName;
                HomeHeaderView.HeaderDataModel headerData = new HomeHeaderView.HeaderDataModel("", name, "");
                FragmentOrdersNewBinding binding = fragment6.binding;
                if (binding != null) {
                    StoreHeaderBinding header = binding.layoutHomepageTop;
                    if (header != null) {
                        // The header data is applied only when layoutHomepageTop and
                        // homeHeaderView are both reachable.
                        HomeHeaderView homeHeaderView = header.homeHeaderView;
                        if (homeHeaderView != null) {
                            homeHeaderView.setHeaderView(headerData);
                        }
                    }
                }
                String newStoreLink2;
                if (model != null) {
                    newStoreLink2 = model.getNewStoreLink();
                } else {
                    newStoreLink2 = null;
                }
                // The link row is hidden only when both links are null or blank. With z still
                // true, the ternary is true exactly when storeLink is null or blank: new "" and
                // old "shop" reach the visible call below, while new "" and old null make the row
                // invisible. Both returns skip that visible call.
                if (newStoreLink2 == null || StringsKt.isBlank(newStoreLink2)) {
                    if (model != null) {
                        storeLink = model.getStoreLink();
                    }
                    if (storeLink != null && !StringsKt.isBlank(storeLink) ? false : z) {
                        FragmentOrdersNewBinding binding2 = fragment6.binding;
                        if (binding2 != null) {
                            StoreHeaderBinding header = binding2.layoutHomepageTop;
                            if (header != null) {
                                ConstraintLayout linkLayout = header.storeLinkLayout;
                                if (linkLayout != null) {
                                    // invisible, not gone, is used here, and the visible call
                                    // below undoes it for a later model that has a link.
                                    ExtensionKt.invisible(linkLayout);
                                }
                                return;
                            }
                        }
                        return;
                    }
                }
                FragmentOrdersNewBinding binding2 = fragment6.binding;
                if (binding2 != null) {
                    StoreHeaderBinding header = binding2.layoutHomepageTop;
                    if (header != null) {
                        ConstraintLayout linkLayout = header.storeLinkLayout;
                        if (linkLayout != null) {
                            ExtensionKt.visible(linkLayout);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * The sort menu (mode 7): the chosen order is kept on the fragment and the view model, and the
     * list reloads from its first page.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Any item other than sort_oldest, including an unknown id, selects RECENT_FIRST.
        OrderFragment.SortOrder order = item.getItemId() == R.id.sort_oldest
                ? OrderFragment.SortOrder.OLDEST_FIRST : OrderFragment.SortOrder.RECENT_FIRST;
        fragment.setSortOrder(order);
        // The view model keeps the enum's name, for example "OLDEST_FIRST", not the enum itself.
        fragment.viewModel.sortOrder.setValue(order.name());
        fragment.adapter.refresh();
        return true;
    }

    /**
     * The mode is fixed here and read only by onChanged.
     */
    public OrderFragmentObserver(OrderFragment orderFragment, int i2) {
        this.mode = i2;
        this.fragment = orderFragment;
    }
}
