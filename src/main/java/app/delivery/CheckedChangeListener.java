/*
 * Handles check changes for six list adapters through one listener class. Each constructor stores
 * its adapter in owner, two bound objects in first and second, and a fixed id from 0 to 5.
 * onCheckedChanged switches on that id and casts the three fields back to the types that
 * constructor took. The branches cover a courier service pick and a courier pick, both capped at
 * five couriers, single selection among bank radios and among rate radios, a coupon active switch
 * and a product availability switch. Every branch except the rate one acts only when
 * buttonView.isPressed() is true. So setChecked calls made from code, including the ones in this
 * class, fire the listener again without re-running the logic.
 */
package app.delivery;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.seldeno.android.api.models.Courier;
import com.seldeno.android.api.models.CourierService;
import com.seldeno.android.models.BankItem;
import com.seldeno.android.models.Coupon;
import com.seldeno.android.models.Products;
import com.seldeno.android.ui.create_buyer_order.ui.DomesticRatesResponseItem;

import java.util.ArrayList;

import obtalia.BankAdapter;
import app.addons.DomesticRateAdapter;
import app.product.ProductsAdapter;
import coupons.CouponAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Branch selector set by the constructor: ids 0 to 4 map to the numbered cases below, and 5
     * reaches the default branch.
     */
    public final int id;
    public final Object owner;
    /**
     * Whether first or second holds the view holder depends on the constructor, so each case casts
     * them in its own order.
     */
    public final Object first;
    public final Object second;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.id) {
            case 0:
                {
                    CourierServiceAdapter courierServiceAdapter = (CourierServiceAdapter) this.owner;
                    CourierServiceAdapter.CourierServiceViewHolder courierServiceViewHolder = (CourierServiceAdapter.CourierServiceViewHolder) this.first;
                    CourierService courierService = (CourierService) this.second;
                    Intrinsics.checkNotNullParameter(courierServiceAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(courierServiceViewHolder, "$holder");
                    Intrinsics.checkNotNullParameter(courierService, "$service");
                    // This check makes the setChecked(false) below harmless: it fires this
                    // listener again, but not as a press, so nothing is added, removed or reported
                    // a second time.
                    if (buttonView.isPressed()) {
                        // Collects the couriers that already have at least one rate selected;
                        // their count is what the five-courier cap measures.
                        Iterable iterable = courierServiceAdapter.couriers;
                        ArrayList<Object> arrayList = new ArrayList<>();
                        for (Object next : iterable) {
                            if (((Courier) next).getAnyRatesSelected()) {
                                arrayList.add(next);
                            }
                        }
                        // A courier that is already among the selected ones may take more
                        // services, since that does not raise the count. Example: five couriers
                        // are selected and this adapter's courier is not among them, so the check
                        // is undone and a toast is shown. If this courier is one of the five, the
                        // check goes through.
                        if (isChecked && arrayList.size() >= 5 && !arrayList.contains(courierServiceAdapter.courier)) {
                            courierServiceViewHolder.binding.getCourierServiceName().setChecked(false);
                            Toast.makeText(courierServiceAdapter.context, "Maksimal pilih 5 kurir", Toast.LENGTH_SHORT).show();
                        } else {
                            // The contains checks keep each rate ID in selectedRateIDs at most
                            // once, and only an ID that is present gets removed.
                            if (isChecked && !courierServiceAdapter.selectedRateIDs.contains(courierService.getRate_id())) {
                                courierServiceAdapter.selectedRateIDs.add(courierService.getRate_id());
                            }
                            if (!isChecked && courierServiceAdapter.selectedRateIDs.contains(courierService.getRate_id())) {
                                courierServiceAdapter.selectedRateIDs.remove(courierService.getRate_id());
                            }
                            // Both listeners get the courier's position, not the service's, and
                            // only after the ID list is up to date.
                            courierServiceAdapter.selectListener.onServiceChecked(courierServiceAdapter.courierPosition);
                            courierServiceAdapter.clearListener.onServiceChecked(courierServiceAdapter.courierPosition);
                        }
                    }
                    return;
                }
            case 1:
                {
                    CourierRateAdapter courierRateAdapter = (CourierRateAdapter) this.owner;
                    Courier courier = (Courier) this.first;
                    CourierRateAdapter.CourierViewHolder courierViewHolder = (CourierRateAdapter.CourierViewHolder) this.second;
                    Intrinsics.checkNotNullParameter(courierRateAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(courier, "$courier");
                    Intrinsics.checkNotNullParameter(courierViewHolder, "$holder");
                    if (buttonView.isPressed()) {
                        Iterable iterable2 = courierRateAdapter.couriers;
                        ArrayList<Object> arrayList2 = new ArrayList<>();
                        for (Object next2 : iterable2) {
                            if (((Courier) next2).getAnyRatesSelected()) {
                                arrayList2.add(next2);
                            }
                        }
                        // Unlike the service branch there is no exemption here: with five couriers
                        // selected, any further check is undone, while unchecking always passes.
                        // The model flag is reset as well, so a rebind of this row also shows it
                        // unchecked.
                        if (isChecked && arrayList2.size() >= 5) {
                            courier.setAnyRatesSelected(false);
                            courierViewHolder.binding.getCourierCheckbox().setChecked(false);
                            Toast.makeText(courierRateAdapter.context, "Maksimal pilih 5 kurir", Toast.LENGTH_SHORT).show();
                        } else {
                            // The flag is stored before the listener runs, so onCourierToggled
                            // sees the new state; the nested rate list is then redrawn if it has
                            // been created.
                            courier.setAnyRatesSelected(isChecked);
                            courierRateAdapter.listener.onCourierToggled(courier, isChecked);
                            RecyclerView.Adapter adapter = courierViewHolder.rateAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    BankAdapter bankAdapter = (BankAdapter) this.owner;
                    BankItem bankItem = (BankItem) this.first;
                    BankAdapter.BankViewHolder bankViewHolder = (BankAdapter.BankViewHolder) this.second;
                    Intrinsics.checkNotNullParameter(bankAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(bankViewHolder, "this$1");
                    if (buttonView.isPressed()) {
                        // Only a newly checked bank is reported. The radio remembered from the
                        // previous press is then unchecked and replaced by this row's radio, so
                        // the earlier choice is cleared.
                        if (isChecked) {
                            bankAdapter.listener.onBankSelected(bankItem);
                        }
                        RadioButton radioButton = bankAdapter.selectedRadio;
                        if (radioButton != null) {
                            radioButton.setChecked(false);
                        }
                        bankAdapter.selectedRadio = (AppCompatRadioButton) bankViewHolder.binding.detailView;
                    }
                    return;
                }
            case 3:
                {
                    DomesticRateAdapter domesticRateAdapter = (DomesticRateAdapter) this.owner;
                    DomesticRatesResponseItem domesticRatesResponseItem = (DomesticRatesResponseItem) this.first;
                    DomesticRateAdapter.RateViewHolder rateViewHolder = (DomesticRateAdapter.RateViewHolder) this.second;
                    int viewType = DomesticRateAdapter.VIEW_TYPE;
                    Intrinsics.checkNotNullParameter(domesticRateAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(domesticRatesResponseItem, "$rateInfo");
                    Intrinsics.checkNotNullParameter(rateViewHolder, "this$1");
                    // This branch has no isPressed guard. Unchecking the previous button may run
                    // that button's own listener. selectedButton is assigned last, so it ends up
                    // holding this row's button whether the change was a check or an uncheck.
                    if (isChecked) {
                        RadioButton radioButton2 = domesticRateAdapter.selectedButton;
                        if (radioButton2 != null) {
                            radioButton2.setChecked(false);
                        }
                        domesticRateAdapter.listener.onRateSelected(domesticRatesResponseItem);
                    }
                    domesticRateAdapter.selectedButton = rateViewHolder.binding.selectOption;
                    return;
                }
            case 4:
                {
                    CouponAdapter couponAdapter = (CouponAdapter) this.owner;
                    Coupon coupon = (Coupon) this.first;
                    CouponAdapter.CouponViewHolder couponViewHolder = (CouponAdapter.CouponViewHolder) this.second;
                    Intrinsics.checkNotNullParameter(couponAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(coupon, "$coupon");
                    Intrinsics.checkNotNullParameter(couponViewHolder, "$holder");
                    // The guard keeps the setChecked(!isChecked) below from running this branch
                    // again and sending a second, opposite change to the listener.
                    if (buttonView.isPressed()) {
                        // The listener is told only while the vouchers are not loading.
                        if (!couponAdapter.isLoading) {
                            couponAdapter.listener.onActiveChanged(coupon, isChecked);
                        }
                        // The switch is put back; the listener decides the final state.
                        couponViewHolder.binding.activeInactiveSwitch.setChecked(!isChecked);
                    }
                    return;
                }
            default:
                {
                    ProductsAdapter productsAdapter = (ProductsAdapter) this.owner;
                    ProductsAdapter.ProductViewHolder productViewHolder = (ProductsAdapter.ProductViewHolder) this.first;
                    Products products = (Products) this.second;
                    int viewType = ProductsAdapter.ProductViewHolder.VIEW_TYPE_PRODUCT;
                    Intrinsics.checkNotNullParameter(productsAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(productViewHolder, "this$1");
                    Intrinsics.checkNotNullParameter(products, "$product");
                    // The switch and status text are set to the new state before the listener is
                    // told. The two not-null checks fail with the given binding names if either
                    // view is missing.
                    if (buttonView.isPressed()) {
                        SwitchCompat switchCompat = (SwitchCompat) productViewHolder.binding.availabilitySwitch;
                        Intrinsics.checkNotNullExpressionValue(switchCompat, "binding.productAvailabilitySwitch");
                        AppCompatTextView statusText = productViewHolder.binding.availabilityStatusText;
                        Intrinsics.checkNotNullExpressionValue(statusText, "binding.tvProductAvailabilityStatus");
                        productsAdapter.bindAvailability(switchCompat, statusText, isChecked);
                        productsAdapter.listener.onProductAvailabilityChanged(products, isChecked);
                    }
                    return;
                }
        }
    }

    /**
     * Each constructor fixes the id that onCheckedChanged switches on. The service and product
     * forms store the holder in first; the others store the model in first and the holder in
     * second.
     */
    public CheckedChangeListener(CourierServiceAdapter courierServiceAdapter, CourierServiceAdapter.CourierServiceViewHolder courierServiceViewHolder, CourierService courierService) {
        this.id = 0;
        this.owner = courierServiceAdapter;
        this.first = courierServiceViewHolder;
        this.second = courierService;
    }

    public CheckedChangeListener(CourierRateAdapter courierRateAdapter, Courier courier, CourierRateAdapter.CourierViewHolder courierViewHolder) {
        this.id = 1;
        this.owner = courierRateAdapter;
        this.first = courier;
        this.second = courierViewHolder;
    }

    public CheckedChangeListener(BankAdapter bankAdapter, BankItem bankItem, BankAdapter.BankViewHolder bankViewHolder) {
        this.id = 2;
        this.owner = bankAdapter;
        this.first = bankItem;
        this.second = bankViewHolder;
    }

    public CheckedChangeListener(DomesticRateAdapter domesticRateAdapter, DomesticRatesResponseItem domesticRatesResponseItem, DomesticRateAdapter.RateViewHolder rateViewHolder) {
        this.id = 3;
        this.owner = domesticRateAdapter;
        this.first = domesticRatesResponseItem;
        this.second = rateViewHolder;
    }

    public CheckedChangeListener(CouponAdapter couponAdapter, Coupon coupon, CouponAdapter.CouponViewHolder couponViewHolder) {
        this.id = 4;
        this.owner = couponAdapter;
        this.first = coupon;
        this.second = couponViewHolder;
    }

    public CheckedChangeListener(ProductsAdapter productsAdapter, ProductsAdapter.ProductViewHolder productViewHolder, Products products) {
        this.id = 5;
        this.owner = productsAdapter;
        this.first = productViewHolder;
        this.second = products;
    }
}
