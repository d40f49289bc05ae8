/*
 * Handles taps on the checkout option views of a CreateBuyerOrderPayDigitalPaymentFragment, with
 * the index fixed at construction choosing the action. Indices 0 to 2 pick pickup, delivery or
 * digital: they update the info text and tab backgrounds, report a price to the fragment's
 * callback (0 and 1 only) and store the type's name in the view model. Indices 3 and 4 pick the
 * payment method, 5 and 6 open the customer and contact pickers, and 7 or any other value toggles
 * the item list. Every branch works on the owner fragment's binding, view model and launchers
 * rather than on the tapped view.
 */
package app.addons;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.ui.binding.ContentBinding2;

import com.tokoko.and.R;
import com.seldeno.android.models.DeliveryTypes;
import com.seldeno.android.models.PaymentMethod;
import com.seldeno.android.utils.ExtensionKt;

public final class CheckoutOptionClickListener
        implements View.OnClickListener {

    /**
     * The index is kept as given; a value outside 0 to 6 reaches the default branch, which toggles
     * the item list just as 7 does.
     */
    public CheckoutOptionClickListener(CreateBuyerOrderPayDigitalPaymentFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    public final int index;
    /**
     * The fragment's binding, callback, view model, lastRatePrice and launchers are read from this
     * reference when each click arrives, not captured at construction.
     */
    public final CreateBuyerOrderPayDigitalPaymentFragment owner;

    @Override
    public final void onClick(View view) {
        // The tapped view is not consulted, so one index must be wired to each view and picks the
        // action for that view.
        switch (index) {
            case 0: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                // A null binding skips only the widget updates; the view model and callback calls
                // below still run, so the chosen type is recorded even without a view.
                ContentBinding2 binding = fragment.binding;
                AppCompatTextView infoText = binding == null ? null : binding.deliveryInfoText;
                if (infoText != null) {
                    infoText.setText("Metode pengiriman hanya untuk informasi pencatatan nota.");
                }
                // The binding is read from the fragment again before each widget lookup instead of
                // being reused from the line above, and each result is null-checked separately.
                binding = fragment.binding;
                ConstraintLayout detailsLayout = binding == null ? null : binding.deliveryDetailsLayout;
                if (detailsLayout != null) {
                    // Pickup hides the delivery details layout; the delivery branch shows it again
                    // through ExtensionKt.show.
                    ExtensionKt.gone(detailsLayout);
                }
                binding = fragment.binding;
                AppCompatTextView pickupTab = binding == null ? null : binding.pickupTab;
                if (pickupTab != null) {
                    pickupTab.setBackgroundResource(R.drawable.tab_background_selected);
                }
                // Tab backgrounds beyond the pickup tab are left to TabBackgroundUpdater, which
                // resolveStoreId is given along with the fragment.
                fragment.getViewModel().resolveStoreId(new TabBackgroundUpdater(fragment));
                CreateBuyerOrderPayDigitalPaymentFragment.Callback callback = fragment.callback;
                if (callback != null) {
                    // Pickup reports a price of 0L to the callback, and nothing is reported when
                    // the callback is null.
                    callback.onPriceChanged(0L);
                }
                CreateBuyerOrderViewModel viewModel = fragment.getViewModel();
                // The view model receives the enum constant's name as a string, here "PICK_UP",
                // not the enum value itself.
                viewModel.selectDeliveryType(DeliveryTypes.PICK_UP.name());
                break;
            }
            case 1: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                ContentBinding2 binding = fragment.binding;
                AppCompatTextView infoText = binding == null ? null : binding.deliveryInfoText;
                if (infoText != null) {
                    infoText.setText("Metode pengiriman hanya untuk informasi pencatatan nota.");
                }
                binding = fragment.binding;
                ConstraintLayout detailsLayout = binding == null ? null : binding.deliveryDetailsLayout;
                if (detailsLayout != null) {
                    ExtensionKt.show(detailsLayout);
                }
                binding = fragment.binding;
                AppCompatTextView deliveryTab = binding == null ? null : binding.deliveryTab;
                if (deliveryTab != null) {
                    deliveryTab.setBackgroundResource(R.drawable.tab_background_selected);
                }
                binding = fragment.binding;
                AppCompatTextView pickupTab = binding == null ? null : binding.pickupTab;
                if (pickupTab != null) {
                    pickupTab.setBackgroundResource(R.drawable.tab_background_unselected);
                }
                CreateBuyerOrderPayDigitalPaymentFragment.Callback callback = fragment.callback;
                if (callback != null) {
                    // Delivery reports the fragment's stored lastRatePrice, so tapping pickup (0L)
                    // and then delivery sends that stored rate again.
                    callback.onPriceChanged(fragment.lastRatePrice);
                }
                CreateBuyerOrderViewModel viewModel = fragment.getViewModel();
                viewModel.selectDeliveryType(DeliveryTypes.DELIVERY.name());
                break;
            }
            case 2: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                ContentBinding2 binding = fragment.binding;
                AppCompatTextView infoText = binding == null ? null : binding.deliveryInfoText;
                if (infoText != null) {
                    infoText.setText("Untuk kirim pulsa, kuota, voucher game, dan lainnya.");
                }
                binding = fragment.binding;
                AppCompatTextView digitalTab = binding == null ? null : binding.digitalTab;
                if (digitalTab != null) {
                    digitalTab.setBackgroundResource(R.drawable.tab_background_selected);
                }
                // The digital branch makes no callback call and does not touch the delivery
                // details layout.
                CreateBuyerOrderViewModel viewModel = fragment.getViewModel();
                viewModel.selectDeliveryType(DeliveryTypes.DIGITAL.name());
                break;
            }
            case 3: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                CreateBuyerOrderViewModel viewModel = fragment.getViewModel();
                String name = PaymentMethod.COD.name();
                // The payment method is written straight to the view model's field before any
                // binding check, so it is set even when the binding is null.
                viewModel.paymentMethod = name;
                ContentBinding2 binding = fragment.binding;
                AppCompatTextView infoText = binding == null ? null : binding.paymentInfoText;
                if (infoText != null) {
                    infoText.setText("Tagih pelanggan dengan transaksi secara cash/tunai");
                }
                binding = fragment.binding;
                AppCompatTextView codTab = binding == null ? null : binding.codTab;
                if (codTab != null) {
                    codTab.setBackgroundResource(R.drawable.tab_background_selected);
                }
                // The COD branch hands SecondTabBackgroundUpdater to resolveStoreId, unlike the
                // payment-link branch, which changes both tab backgrounds itself.
                fragment.getViewModel().resolveStoreId(new SecondTabBackgroundUpdater(fragment));
                break;
            }
            case 4: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                CreateBuyerOrderViewModel viewModel = fragment.getViewModel();
                String name = PaymentMethod.PAYMENT.name();
                viewModel.paymentMethod = name;
                ContentBinding2 binding = fragment.binding;
                AppCompatTextView infoText = binding == null ? null : binding.paymentInfoText;
                if (infoText != null) {
                    infoText.setText("Tagih pelanggan untuk bayar via link pembayaran");
                }
                binding = fragment.binding;
                AppCompatTextView paymentLinkTab = binding == null ? null : binding.paymentLinkTab;
                if (paymentLinkTab != null) {
                    paymentLinkTab.setBackgroundResource(R.drawable.tab_background_selected);
                }
                binding = fragment.binding;
                AppCompatTextView codTab = binding == null ? null : binding.codTab;
                if (codTab != null) {
                    codTab.setBackgroundResource(R.drawable.tab_background_unselected);
                }
                break;
            }
            case 5: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                // The fragment's selectedCustomer is passed as the launcher input, with null
                // launch options.
                fragment.customerPickerLauncher.launch(fragment.selectedCustomer, null);
                break;
            }
            case 6: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                boolean hasPermission = false;
                // The pick intent is launched only when READ_CONTACTS is already granted.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                }
                if (!hasPermission) {
                    // Without the permission only the bottom sheet is shown, with a
                    // ContactPermissionRequester built for the fragment; this tap does not open
                    // the contact picker.
                    AllowPhoneContactsBottomSheet allowPhoneContactsBottomSheet = new AllowPhoneContactsBottomSheet(new ContactPermissionRequester(fragment));
                    allowPhoneContactsBottomSheet.show(fragment.requireActivity().getSupportFragmentManager(), allowPhoneContactsBottomSheet.getTag());
                } else {
                    // ACTION_PICK on the contacts content URI; the chosen contact comes back
                    // through the fragment's contactPickerLauncher.
                    Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                    fragment.contactPickerLauncher.launch(intent, null);
                }
                break;
            }
            case 7: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                fragment.toggleExpandItemList();
                break;
            }
            default: {
                CreateBuyerOrderPayDigitalPaymentFragment fragment = this.owner;
                fragment.toggleExpandItemList();
                break;
            }
        }
    }
}
