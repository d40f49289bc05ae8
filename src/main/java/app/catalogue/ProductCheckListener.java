/*
 * Responds to checkbox toggles in two different lists, with kind chosen by which constructor is
 * used. Kind 0 toggles a product id in the catalogue adapter's selection, notifies its listener
 * and flips the stored check state for the row. Kind 1 flips a customer row's stored state, keeps
 * a map from customer id to row position and reports the change to the customer adapter's
 * listener. Changes made while the button is not pressed are ignored.
 */
package app.catalogue;

import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.seldeno.android.api.models.FilterProductCatalogueResponse;
import com.seldeno.android.models.Customer;

import kotlin.jvm.internal.Intrinsics;

import ellavel.CustomerListAdapter;

public final class ProductCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The adapter field holds a CatalogueAdapter for kind 0 and a CustomerListAdapter for kind 1.
     */
    public final Object adapter;
    /**
     * Holds the product response for kind 0 but the customer view holder for kind 1.
     */
    public final Object item;
    public final int position;
    /**
     * Holds the product view holder for kind 0 but the Customer for kind 1.
     */
    public final Object related;
    /**
     * Set only by the constructors, 0 for products and 1 for customers.
     */
    public final int kind;

    public ProductCheckListener(CatalogueAdapter catalogueAdapter, FilterProductCatalogueResponse filterProductCatalogueResponse, int position, CatalogueAdapter.ProductViewHolder productViewHolder) {
        this.kind = 0;
        this.adapter = catalogueAdapter;
        this.item = filterProductCatalogueResponse;
        this.position = position;
        this.related = productViewHolder;
    }

    public ProductCheckListener(CustomerListAdapter customerListAdapter, int position, CustomerListAdapter.CustomerViewHolder customerViewHolder, Customer customer) {
        this.kind = 1;
        this.adapter = customerListAdapter;
        this.position = position;
        this.item = customerViewHolder;
        this.related = customer;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0: {
                final CatalogueAdapter catalogueAdapter = (CatalogueAdapter) adapter;
                FilterProductCatalogueResponse response = (FilterProductCatalogueResponse) item;
                final int position = this.position;
                final CatalogueAdapter.ProductViewHolder holder = (CatalogueAdapter.ProductViewHolder) related;
                Intrinsics.checkNotNullParameter(catalogueAdapter, "this$0");
                Intrinsics.checkNotNullParameter(response, "$data");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // isPressed is true only while the user is pressing the button, so changes made in
                // code while it is not pressed skip all bookkeeping.
                if (compoundButton.isPressed()) {
                    // Membership in selectedIds decides add or remove, independent of the
                    // isChecked argument.
                    if (catalogueAdapter.selectedIds.contains(response.getProductId())) {
                        catalogueAdapter.selectedIds.remove(response.getProductId());
                    } else {
                        String productId = response.getProductId();
                        // A product without an id is never added, yet the listener below is still
                        // notified.
                        if (productId != null) {
                            catalogueAdapter.selectedIds.add(productId);
                        }
                    }
                    catalogueAdapter.listener.onSelectionChanged(catalogueAdapter.selectedIds);
                    // The stored row state, defaulting to false, is flipped and the checkbox set
                    // to match. For example, an unrecorded position 2 becomes checked and stored
                    // as true.
                    if (!catalogueAdapter.checkedItems.get(position, false)) {
                        ((MaterialCheckBox) holder.binding.secondView).setChecked(true);
                        catalogueAdapter.checkedItems.put(position, true);
                    } else {
                        ((MaterialCheckBox) holder.binding.secondView).setChecked(false);
                        catalogueAdapter.checkedItems.put(position, false);
                    }
                }
                return;
            }
            default: {
                final CustomerListAdapter customerListAdapter = (CustomerListAdapter) adapter;
                final int position = this.position;
                final CustomerListAdapter.CustomerViewHolder customerHolder = (CustomerListAdapter.CustomerViewHolder) item;
                Customer customer = (Customer) this.related;
                Intrinsics.checkNotNullParameter(customerListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(customerHolder, "$holder");
                Intrinsics.checkNotNullParameter(customer, "$customer");
                if (compoundButton.isPressed()) {
                    // The stored state is flipped rather than copied from isChecked, and the
                    // holder's view is marked selected, not checked.
                    if (!customerListAdapter.checkedStates.get(position, false)) {
                        customerHolder.checkBox.setSelected(true);
                        customerListAdapter.checkedStates.put(position, true);
                        Integer boxedPosition = position;
                        // Checking maps the customer's store id to this row's position, replacing
                        // any earlier position for the same id.
                        customerListAdapter.customerIndexById.put(customer.getStoreCustomerId(), boxedPosition);
                    } else {
                        customerHolder.checkBox.setSelected(false);
                        customerListAdapter.checkedStates.put(position, false);
                        // Removal happens only when the id is present, so unchecking an unmapped
                        // customer leaves the map unchanged.
                        if (customerListAdapter.customerIndexById.containsKey(customer.getStoreCustomerId())) {
                            customerListAdapter.customerIndexById.remove(customer.getStoreCustomerId());
                        }
                    }
                    // The listener gets isChecked from the event, not the stored state just
                    // written.
                    customerListAdapter.selectionListener.onCustomerChecked(isChecked, customer);
                }
                return;
            }
        }
    }
}
