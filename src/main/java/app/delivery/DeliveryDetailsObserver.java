/*
 * Turns lifecycle Observer updates and activity results for the delivery details screen into UI
 * changes, with the integer type chosen at construction selecting which branch handles each value.
 * Each branch casts the incoming value to the kind it expects for that type code, so a value of
 * another kind throws ClassCastException. onChanged shows or hides the screen's shared loading bar
 * for UiState streams, opens a warning dialog for a non-empty list, fills the store address and
 * starts the shippers load from a StoreModel, and binds couriers to the list. onActivityResult
 * turns a Boolean result into the screen's onSuccess or onFailure calls.
 */
package app.delivery;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;
import com.seldeno.android.api.models.Courier;
import com.seldeno.android.api.models.CourierService;
import com.seldeno.android.api.models.FulfillmentMethod;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen;
import com.seldeno.android.ui.account.delivery.DeliveryTypeView;
import com.seldeno.android.utils.ExtensionKt;

import app.ui.listeners.UiState;
import app.kyc.DispatchRunnable;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One instance serves one role, fixed by type, and both callbacks switch on that same field, so
 * the codes mean different things in each: onActivityResult splits 6 from everything else, while
 * onChanged splits 0 to 4 from everything else.
 */
public final class DeliveryDetailsObserver implements Observer, ActivityResultCallback {
    public final int type;
    public final DeliveryDetailsScreen screen;

    public DeliveryDetailsObserver(DeliveryDetailsScreen screen, int type) {
        this.type = type;
        this.screen = screen;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Type 6 handles a Boolean result: true shows a success dialog and reports success, false
        // reports failure; a null result throws on unboxing.
        switch (this.type) {
            case 6:
                DeliveryDetailsScreen screen = this.screen;
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    LayoutInflater from = LayoutInflater.from(screen);
                    View inflate = from.inflate(R.layout.product_weight_success_dialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen);
                    builder.setView(inflate);
                    AlertDialog dialog = builder.create();
                    View findViewById = inflate.findViewById(R.id.ok_button);
                    ((AppCompatTextView) findViewById).setOnClickListener(new DismissClickListener(dialog, 0));
                    // show does not block, so onSuccess on the next line runs while the dialog is
                    // still on screen.
                    dialog.show();
                    screen.onSuccess();
                    return;
                }
                screen.onFailure();
                return;
            // Any other type reacts only to true; false is ignored here, whereas type 6 calls
            // onFailure.
            default:
                DeliveryDetailsScreen screen2 = this.screen;
                Boolean bool2 = (Boolean) obj;
                if (bool2.booleanValue()) {
                    screen2.onSuccess();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            // Type 0 tracks a generic request: Loading shows the progress bar, every other state
            // hides it, and Error also toasts its message, where String.valueOf turns a null
            // message into the text null.
            case 0:
                DeliveryDetailsScreen screen = this.screen;
                UiState uiState = (UiState) obj;
                if (Objects.equals(uiState, UiState.Loading.INSTANCE)) {
                    ProgressBar progressBar = screen.binding.loading;
                    ExtensionKt.show(progressBar);
                    return;
                } else if (uiState instanceof UiState.Error) {
                    ProgressBar progressBar2 = screen.binding.loading;
                    ExtensionKt.hide(progressBar2);
                    Toast.makeText(screen, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT).show();
                    return;
                } else if (Objects.equals(uiState, UiState.Idle.INSTANCE)) {
                    ProgressBar progressBar3 = screen.binding.loading;
                    ExtensionKt.hide(progressBar3);
                    return;
                } else {
                    ProgressBar progressBar4 = screen.binding.loading;
                    ExtensionKt.hide(progressBar4);
                    return;
                }
            // Type 1 tests states with instanceof instead of equality against the singletons, and
            // on Error shows a fixed string resource rather than the error's own message.
            case 1:
                DeliveryDetailsScreen screen2 = this.screen;
                UiState uiState2 = (UiState) obj;
                if (uiState2 instanceof UiState.Loading) {
                    ProgressBar progressBar5 = screen2.binding.loading;
                    ExtensionKt.show(progressBar5);
                    return;
                } else if (uiState2 instanceof UiState.Empty) {
                    ProgressBar progressBar6 = screen2.binding.loading;
                    ExtensionKt.hide(progressBar6);
                    return;
                } else if (uiState2 instanceof UiState.Error) {
                    ProgressBar progressBar7 = screen2.binding.loading;
                    ExtensionKt.hide(progressBar7);
                    Toast.makeText(screen2, R.string.shippers_req_feailure, Toast.LENGTH_SHORT).show();
                    return;
                } else if (uiState2 instanceof UiState.Idle) {
                    ProgressBar progressBar8 = screen2.binding.loading;
                    ExtensionKt.hide(progressBar8);
                    return;
                } else {
                    ProgressBar progressBar9 = screen2.binding.loading;
                    ExtensionKt.hide(progressBar9);
                    return;
                }
            // Type 2 tracks a save: Loading disables the submit button so it cannot be tapped
            // again while saving, Error enables it again and toasts the message, and Idle is
            // treated as a finished save, toasting success and closing the screen with finish.
            case 2:
                DeliveryDetailsScreen screen3 = this.screen;
                UiState uiState3 = (UiState) obj;
                if (Objects.equals(uiState3, UiState.Loading.INSTANCE)) {
                    screen3.binding.submitButton.setEnabled(false);
                    ProgressBar progressBar10 = screen3.binding.loading;
                    ExtensionKt.show(progressBar10);
                    return;
                } else if (Objects.equals(uiState3, UiState.Empty.INSTANCE)) {
                    ProgressBar progressBar11 = screen3.binding.loading;
                    ExtensionKt.hide(progressBar11);
                    return;
                } else if (uiState3 instanceof UiState.Error) {
                    screen3.binding.submitButton.setEnabled(true);
                    ProgressBar progressBar12 = screen3.binding.loading;
                    ExtensionKt.hide(progressBar12);
                    Toast.makeText(screen3, String.valueOf(((UiState.Error) uiState3).getMessage()), Toast.LENGTH_SHORT).show();
                    return;
                } else if (Objects.equals(uiState3, UiState.Idle.INSTANCE)) {
                    ProgressBar progressBar13 = screen3.binding.loading;
                    ExtensionKt.hide(progressBar13);
                    Toast.makeText(screen3, screen3.getString(R.string.setting_save_success), Toast.LENGTH_SHORT).show();
                    screen3.finish();
                    return;
                } else {
                    ProgressBar progressBar14 = screen3.binding.loading;
                    ExtensionKt.hide(progressBar14);
                    return;
                }
            // Type 3 receives a list: an empty list counts as success at once, while any entries
            // open a warning dialog instead.
            case 3:
                DeliveryDetailsScreen screen4 = this.screen;
                List list = (List) obj;
                if (list.isEmpty()) {
                    screen4.onSuccess();
                    return;
                }
                LayoutInflater from2 = LayoutInflater.from(screen4);
                View inflate2 = from2.inflate(R.layout.product_weight_warning_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(screen4);
                builder.setView(inflate2);
                builder.setCancelable(false);
                // The dialog is kept on the screen object rather than in a local, and
                // setCancelable(false) stops back presses and outside taps from closing it,
                // leaving the action button as the way out.
                screen4.dialog = builder.create();
                Window window = screen4.dialog.getWindow();
                if (window != null) {
                    // Colour value 0 is fully transparent, so only the inflated layout's own
                    // background is drawn.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                View findViewById2 = inflate2.findViewById(R.id.action_button);
                ((AppCompatTextView) findViewById2).setOnClickListener(new DeliveryClickListener(screen4, 6));
                Dialog dialog = screen4.dialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            // Type 4 renders a StoreModel; a null model leaves the screen as it is.
            case 4:
                DeliveryDetailsScreen screen5 = this.screen;
                StoreModel storeModel = (StoreModel) obj;
                if (storeModel != null) {
                    String addrArea = storeModel.getAddrArea();
                    // Without an area the delivery options cannot be offered
                    if (addrArea == null || StringsKt.isBlank(addrArea)) {
                        // A blank area counts the same as a missing one: delivery is disabled and
                        // the courier list, courier, options and action layouts are hidden before
                        // returning, so the shippers load further down is never started.
                        screen5.setDeliveryEnabled(false);
                        RecyclerView recyclerView = screen5.binding.couriersRv;
                        ExtensionKt.hide(recyclerView);
                        LinearLayout linearLayout = screen5.binding.courierLayout;
                        ExtensionKt.hide(linearLayout);
                        LinearLayout linearLayout2 = screen5.binding.deliveryOptionsLayout;
                        ExtensionKt.hide(linearLayout2);
                        LinearLayout linearLayout3 = screen5.binding.deliveryActionLayout;
                        ExtensionKt.hide(linearLayout3);
                        return;
                    }
                    ArrayList<String> deliveryTypes = storeModel.getDeliveryTypes();
                    // The pickup toggle mirrors whether the stored types contain the PICK_UP name;
                    // a null list leaves the toggle as it was.
                    if (deliveryTypes != null) {
                        DeliveryTypeView deliveryTypeView = screen5.binding.deliveryTypeView;
                        boolean contains = deliveryTypes.contains(FulfillmentMethod.PICK_UP.toString());
                        deliveryTypeView.pickUpToggle.setChecked(contains);
                    }
                    if (storeModel.getDeliveryTypes() != null) {
                        ArrayList<String> deliveryTypes2 = storeModel.getDeliveryTypes();
                        // showDeliveryDetails is called only when DELIVERY is listed, and this
                        // branch never hides the details when it is absent.
                        if (deliveryTypes2.contains(FulfillmentMethod.DELIVERY.toString())) {
                            screen5.showDeliveryDetails();
                        }
                    }
                    LinearLayout linearLayout4 = screen5.binding.deliveryOptionsLayout;
                    ExtensionKt.show(linearLayout4);
                    LinearLayout linearLayout5 = screen5.binding.deliveryActionLayout;
                    ExtensionKt.show(linearLayout5);
                    String addrArea2 = storeModel.getAddrArea();
                    // Only the text before the first dash is kept, so an area of North-1234 gives
                    // North, and an area without a dash is kept whole.
                    String str = addrArea2 != null ? StringsKt.split(addrArea2, new String[]{"-"}, false, 0).get(0) : null;
                    if (str == null) {
                        str = "";
                    }
                    // For example, name A, street B, province C, city D, suburb E and area
                    // North-1234 give A, a newline, B, a newline, then C, D, E, North.
                    String address = storeModel.getAddrName() + "\n" + storeModel.getAddrStreet() + "\n"
                            + storeModel.getAddrProvince() + ", " + storeModel.getAddrCity() + ", "
                            + storeModel.getAddrSuburb();
                    // The area part is appended only when it is not blank, so an area such as
                    // -1234, whose text before the dash is empty, adds nothing.
                    if (!StringsKt.isBlank(str)) {
                        address = address + ", " + str;
                    }
                    screen5.binding.addressView.setText(address);
                    DeliveryDetailsViewModel viewModel = screen5.getViewModel();
                    // Loading is posted to the update status before the shippers load is launched,
                    // and delivery is enabled only after both.
                    viewModel.updateStatusMutable.setValue(UiState.Loading.INSTANCE);
                    viewModel.launchShippersData();
                    screen5.setDeliveryEnabled(true);
                    return;
                }
                return;
            // Any other type receives the courier list; a null list leaves the screen as it is.
            default:
                DeliveryDetailsScreen screen6 = this.screen;
                List<Courier> list2 = (List) obj;
                if (list2 != null) {
                    // A courier is flagged when any of its services has a rate id already in the
                    // view model's selection; break stops at the first match, and couriers with no
                    // match keep whatever flag they already had.
                    for (Courier courier : list2) {
                        for (CourierService service : courier.getServices()) {
                            if (screen6.getViewModel().deliveryRateIds.contains(service.getRate_id())) {
                                courier.setAnyRatesSelected(true);
                                break;
                            }
                        }
                    }
                    RecyclerView recyclerView2 = screen6.binding.couriersRv;
                    // The adapter gets the same selected rate id collection the flags were
                    // computed from, and the screen is passed in two argument positions.
                    recyclerView2.setAdapter(new CourierRateAdapter(screen6, list2, screen6, screen6.getViewModel().deliveryRateIds));
                    // Orientation 1 is vertical, and false means items are not laid out in
                    // reverse.
                    recyclerView2.setLayoutManager(new LinearLayoutManager(screen6, 1, false));
                    // The runnable runs on the main thread 500 ms after the adapter is set, not
                    // immediately.
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(screen6), 500);
                    return;
                }
                return;
        }
    }
}
