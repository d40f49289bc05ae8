/*
 * Applies the top-customers fragment's live data to its views, branching on the kind given at
 * construction. Kind 0 takes a loading flag for the shimmer, kind 1 the customer list, kind 2 the
 * save UI state, and any other kind a deletion result flag. Every view is reached through the
 * nullable binding and nullable view fields, so updates that arrive after the views are gone do
 * nothing. Kind 2 and the deletion flag share the message banner with different texts. Kind 2
 * resets the UI state to Empty after Idle or Error, and a true deletion flag requests a reload of
 * all top customers.
 */
package ellavel;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.UiState;
import bottomsheet.DividerItemDecoration;
import binding.BindingHolder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.tokoko.and.R;
import com.seldeno.android.ui.term_payment.TopCustomersFragment;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

public final class TopCustomersObserver implements Observer {
    public final int kind;
    public final TopCustomersFragment fragment;

    /**
     * Kind 0 is the shimmer flag, 1 the customer list, 2 the UI state, and any other value the
     * deletion flag.
     */
    public TopCustomersObserver(TopCustomersFragment topCustomersFragment, int i) {
        this.kind = i;
        this.fragment = topCustomersFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        TopCustomersFragment topCustomersFragment = this.fragment;
        switch (i) {
            case 0: {
                Boolean bool = (Boolean) obj;
                int i3 = TopCustomersFragment.DEFAULT_POSITION;
                // The value must not be null, because booleanValue is called on it directly. True
                // starts the shimmer before showing it, and false stops it before hiding it.
                if (bool.booleanValue()) {
                    BindingHolder bindingHolder = topCustomersFragment.binding;
                    if (bindingHolder != null) {
                        ShimmerFrameLayout shimmerFrameLayout = bindingHolder.shimmerLayout;
                        if (shimmerFrameLayout != null) {
                            shimmerFrameLayout.startShimmer();
                        }
                    }
                    BindingHolder bindingHolder2 = topCustomersFragment.binding;
                    if (bindingHolder2 != null) {
                        ShimmerFrameLayout shimmerFrameLayout2 = bindingHolder2.shimmerLayout;
                        if (shimmerFrameLayout2 != null) {
                            ExtensionKt.show(shimmerFrameLayout2);
                        }
                    }
                } else {
                    BindingHolder bindingHolder3 = topCustomersFragment.binding;
                    if (bindingHolder3 != null) {
                        ShimmerFrameLayout shimmerFrameLayout3 = bindingHolder3.shimmerLayout;
                        if (shimmerFrameLayout3 != null) {
                            shimmerFrameLayout3.stopShimmer();
                        }
                    }
                    BindingHolder bindingHolder4 = topCustomersFragment.binding;
                    if (bindingHolder4 != null) {
                        ShimmerFrameLayout shimmerFrameLayout4 = bindingHolder4.shimmerLayout;
                        if (shimmerFrameLayout4 != null) {
                            ExtensionKt.gone(shimmerFrameLayout4);
                        }
                    }
                }
                return;
            }
            case 1: {
                // The cast is unchecked, and the elements are handed to submitList as they are.
                ArrayList arrayList = (ArrayList) obj;
                int i4 = TopCustomersFragment.DEFAULT_POSITION;
                // A null list is ignored and leaves the current views as they are, unlike an empty
                // list.
                if (arrayList == null) {
                    return;
                }
                // An empty list hides the recycler and the content and shows the empty layout. The
                // adapter is not touched, so it keeps its previous items.
                if (arrayList.isEmpty()) {
                    BindingHolder bindingHolder5 = topCustomersFragment.binding;
                    if (bindingHolder5 != null) {
                        RecyclerView recyclerView = bindingHolder5.customersRecycler;
                        if (recyclerView != null) {
                            ExtensionKt.gone(recyclerView);
                        }
                    }
                    BindingHolder bindingHolder6 = topCustomersFragment.binding;
                    if (bindingHolder6 != null) {
                        ConstraintLayout constraintLayout = bindingHolder6.contentLayout;
                        if (constraintLayout != null) {
                            ExtensionKt.gone(constraintLayout);
                        }
                    }
                    BindingHolder bindingHolder7 = topCustomersFragment.binding;
                    if (bindingHolder7 != null) {
                        ConstraintLayout constraintLayout2 = bindingHolder7.emptyLayout;
                        if (constraintLayout2 != null) {
                            ExtensionKt.show(constraintLayout2);
                            return;
                        }
                    }
                    return;
                }
                // A non-empty list reverses that: the empty layout is hidden, and the content and
                // the recycler are shown.
                BindingHolder bindingHolder8 = topCustomersFragment.binding;
                if (bindingHolder8 != null) {
                    ConstraintLayout constraintLayout3 = bindingHolder8.emptyLayout;
                    if (constraintLayout3 != null) {
                        ExtensionKt.gone(constraintLayout3);
                    }
                }
                BindingHolder bindingHolder9 = topCustomersFragment.binding;
                if (bindingHolder9 != null) {
                    ConstraintLayout constraintLayout4 = bindingHolder9.contentLayout;
                    if (constraintLayout4 != null) {
                        ExtensionKt.show(constraintLayout4);
                    }
                }
                BindingHolder bindingHolder10 = topCustomersFragment.binding;
                if (bindingHolder10 != null) {
                    RecyclerView recyclerView2 = bindingHolder10.customersRecycler;
                    if (recyclerView2 != null) {
                        ExtensionKt.show(recyclerView2);
                    }
                }
                BindingHolder bindingHolder11 = topCustomersFragment.binding;
                if (bindingHolder11 != null) {
                    RecyclerView recyclerView3 = bindingHolder11.customersRecycler;
                    if (recyclerView3 != null) {
                        // A fresh adapter, built with the fragment and true, replaces any earlier
                        // one on each non-empty list, so the list below goes to a new adapter each
                        // time.
                        topCustomersFragment.customerAdapter = new TermsCustomerAdapter(topCustomersFragment, true);
                        recyclerView3.setAdapter(topCustomersFragment.customerAdapter);
                        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the
                        // layout is not reversed.
                        recyclerView3.setLayoutManager(new LinearLayoutManager(topCustomersFragment.getActivity(), 1, false));
                        Context context = recyclerView3.getContext();
                        // Because this block runs for every non-empty list, old dividers are
                        // removed first, or each list would add one more. The loop walks backwards
                        // so that removing an item does not shift the indices still to be checked.
                        for (int d = recyclerView3.getItemDecorationCount() - 1; d >= 0; d--) {
                            // Only DividerItemDecoration instances are removed; other decorations
                            // stay.
                            if (recyclerView3.getItemDecorationAt(d) instanceof DividerItemDecoration) {
                                recyclerView3.removeItemDecorationAt(d);
                            }
                        }
                        recyclerView3.addItemDecoration(new DividerItemDecoration(context, 0));
                        // A default item animator is set again each time, replacing any other
                        // animator.
                        recyclerView3.setItemAnimator(new DefaultItemAnimator());
                    }
                }
                // When the recycler exists, the list goes to the adapter just attached. Otherwise
                // it goes to whatever adapter the fragment still holds, or nowhere if it holds
                // none.
                ListAdapter customerAdapter = topCustomersFragment.customerAdapter;
                if (customerAdapter != null) {
                    customerAdapter.submitList(arrayList);
                    return;
                }
                return;
            }
            case 2: {
                UiState uiState = (UiState) obj;
                int i5 = TopCustomersFragment.DEFAULT_POSITION;
                // Idle is shown as a completed edit: the progress bar hides and the banner shows
                // the edited-success text.
                if (uiState instanceof UiState.Idle) {
                    BindingHolder bindingHolder12 = topCustomersFragment.binding;
                    if (bindingHolder12 != null) {
                        ProgressBar progressBar = bindingHolder12.progressBar;
                        if (progressBar != null) {
                            ExtensionKt.gone(progressBar);
                        }
                    }
                    BindingHolder bindingHolder13 = topCustomersFragment.binding;
                    if (bindingHolder13 != null) {
                        LinearLayout linearLayout2 = bindingHolder13.messageLayout;
                        if (linearLayout2 != null) {
                            ExtensionKt.show(linearLayout2);
                        }
                    }
                    BindingHolder bindingHolder14 = topCustomersFragment.binding;
                    TextView messageText;
                    if (bindingHolder14 != null) {
                        // messageText is resolved separately from messageLayout, so the text can
                        // be set even when the layout field is null, and the other way round.
                        messageText = bindingHolder14.messageText;
                    } else {
                        messageText = null;
                    }
                    if (messageText != null) {
                        Context context2 = topCustomersFragment.getContext();
                        String str;
                        // Without a context the text is set to null, which clears the banner text
                        // instead of skipping the update.
                        if (context2 != null) {
                            str = context2.getString(R.string.top_customer_details_edited_success_msg);
                        } else {
                            str = null;
                        }
                        messageText.setText(str);
                    }
                    CustomersViewModel customersViewModel = topCustomersFragment.viewModel;
                    // Posting Empty replaces the stored Idle value, so a later re-observation
                    // receives Empty, which only hides the progress bar, and the success message
                    // is not shown again. postValue takes effect later on the main thread, not at
                    // once.
                    customersViewModel.getUiState().postValue(UiState.Empty.INSTANCE);
                } else if (uiState instanceof UiState.Loading) {
                    BindingHolder bindingHolder15 = topCustomersFragment.binding;
                    if (bindingHolder15 != null) {
                        ProgressBar progressBar2 = bindingHolder15.progressBar;
                        if (progressBar2 != null) {
                            ExtensionKt.show(progressBar2);
                        }
                    }
                } else if (uiState instanceof UiState.Error) {
                    BindingHolder bindingHolder16 = topCustomersFragment.binding;
                    if (bindingHolder16 != null) {
                        ProgressBar progressBar3 = bindingHolder16.progressBar;
                        if (progressBar3 != null) {
                            ExtensionKt.gone(progressBar3);
                        }
                    }
                    BindingHolder bindingHolder17 = topCustomersFragment.binding;
                    if (bindingHolder17 != null) {
                        LinearLayout linearLayout3 = bindingHolder17.messageLayout;
                        if (linearLayout3 != null) {
                            ExtensionKt.gone(linearLayout3);
                        }
                    }
                    Toast.makeText(topCustomersFragment.getContext(), ((UiState.Error) uiState).getMessage() != null ? ((UiState.Error) uiState).getMessage() : "Some Error Occurred", Toast.LENGTH_SHORT).show();
                    CustomersViewModel customersViewModel2 = topCustomersFragment.viewModel;
                    // As with Idle, the state is reset to Empty so that the same error does not
                    // show the toast again.
                    customersViewModel2.getUiState().postValue(UiState.Empty.INSTANCE);
                } else {
                    // Empty and any other state only hide the progress bar.
                    BindingHolder bindingHolder18 = topCustomersFragment.binding;
                    if (bindingHolder18 != null) {
                        ProgressBar progressBar4 = bindingHolder18.progressBar;
                        if (progressBar4 != null) {
                            ExtensionKt.gone(progressBar4);
                        }
                    }
                }
                return;
            }
            default: {
                Boolean bool2 = (Boolean) obj;
                int i6 = TopCustomersFragment.DEFAULT_POSITION;
                // True shows the banner with the deleted-success text and asks the view model to
                // reload all top customers; false only hides the banner.
                if (bool2.booleanValue()) {
                    BindingHolder bindingHolder19 = topCustomersFragment.binding;
                    if (bindingHolder19 != null) {
                        LinearLayout linearLayout4 = bindingHolder19.messageLayout;
                        if (linearLayout4 != null) {
                            // This observer removes the banner again only on a false value or on a
                            // kind-2 error. The kind-1 click listener in TopCustomersClickListener
                            // can also hide it.
                            ExtensionKt.show(linearLayout4);
                        }
                    }
                    BindingHolder bindingHolder20 = topCustomersFragment.binding;
                    TextView messageText2;
                    if (bindingHolder20 != null) {
                        messageText2 = bindingHolder20.messageText;
                    } else {
                        messageText2 = null;
                    }
                    if (messageText2 != null) {
                        Context context3 = topCustomersFragment.getContext();
                        String str2;
                        if (context3 != null) {
                            str2 = context3.getString(R.string.top_customer_successfully_deleted);
                        } else {
                            str2 = null;
                        }
                        messageText2.setText(str2);
                    }
                    CustomersViewModel customersViewModel3 = topCustomersFragment.viewModel;
                    // The reload is requested after the text is set, and the list update in kind 1
                    // does not touch the banner, so the banner stays up during the refresh.
                    customersViewModel3.getAllTopCustomers();
                    return;
                } else {
                    BindingHolder bindingHolder21 = topCustomersFragment.binding;
                    if (bindingHolder21 != null) {
                        LinearLayout linearLayout5 = bindingHolder21.messageLayout;
                        if (linearLayout5 != null) {
                            ExtensionKt.gone(linearLayout5);
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }
}
