/*
 * Keeps the delivery-address form of a DeliveryFormScreen in step with the values it observes. One
 * class serves as both activity-result callback and observer, and the int type fixed at
 * construction picks the branch in onChanged. A store model fills the form fields, attaches
 * watchers and click listeners, and toggles the coordinate views. A UI state shows an error toast
 * or closes the screen with RESULT_OK, an address suggestion writes the location text and postal
 * code, and a Boolean drives the next button. Any activity result makes the screen reload its
 * data.
 */
package app.delivery;

import android.app.Activity;
import android.text.Html;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import address.SubmitAddressClickListener;
import app.createstore.ViewEnabler;
import databinding.DeliveryFormBinding;
import app.ui.listeners.UiState;

import com.tokoko.and.R;
import com.seldeno.android.models.AddressSuggestion;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.account.delivery.DeliveryFormScreen;
import com.seldeno.android.utils.ExtensionKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Activity result callback and observer of the delivery form screen; {@code type} selects which
 * observed value is handled.
 */
public final class DeliveryFormObserver implements ActivityResultCallback, Observer {
    /**
     * Selects the onChanged branch: 1 handles a store model, 2 a UI state, 3 an address
     * suggestion, and any other value a Boolean. onActivityResult ignores it.
     */
    public final int type;
    /**
     * Screen whose binding, fields and view model the branches read and write.
     */
    public final DeliveryFormScreen screen;

    @Override
    public void onActivityResult(Object obj) {
        // The result is cast to a Map, but its contents never steer anything. Any result that
        // arrives triggers reloadData on the screen.
        DeliveryFormScreen deliveryFormScreen = this.screen;
        Map map = (Map) obj;
        int requestCode = DeliveryFormScreen.requestCode;
        Intrinsics.checkNotNullParameter(deliveryFormScreen, "this$0");
        deliveryFormScreen.reloadData();
    }

    @Override
    public void onChanged(Object obj) {
        int i = this.type;
        switch (i) {
            case 1: {
                DeliveryFormScreen deliveryFormScreen = this.screen;
                StoreModel storeModel = (StoreModel) obj;
                int requestCode = DeliveryFormScreen.requestCode;
                Intrinsics.checkNotNullParameter(deliveryFormScreen, "this$0");
                // A null store model is ignored, and the form keeps whatever it showed before.
                if (storeModel != null) {
                    // Stored on the screen so that code outside this branch can read the model
                    // most recently observed.
                    deliveryFormScreen.storeModel = storeModel;
                    DeliveryFormBinding binding = deliveryFormScreen.binding;
                    // binding behaves like a lateinit field. Reading it before the screen assigns
                    // it throws UninitializedPropertyAccessException, and the same check is
                    // repeated at every read below, so this branch may only run after the screen
                    // has set up its binding.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The submit listener captures this exact model instance. setOnClickListener
                    // replaces any earlier listener, so each new emission swaps in a listener that
                    // holds the new model.
                    binding.addressNextBtn.setOnClickListener(new SubmitAddressClickListener(storeModel, deliveryFormScreen));
                    DeliveryFormBinding binding2 = deliveryFormScreen.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.addressNameEt.setText(storeModel.getAddrName());
                    DeliveryFormBinding binding3 = deliveryFormScreen.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView addressNameEt = binding3.addressNameEt;
                    Intrinsics.checkNotNullExpressionValue(addressNameEt, "binding.addressNameEt");
                    // Attached after setText, so filling the field from the model does not fire
                    // this watcher. Only later changes to the text do.
                    addressNameEt.addTextChangedListener(new AddressNameWatcher(deliveryFormScreen));
                    DeliveryFormBinding binding4 = deliveryFormScreen.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText editText = binding4.addressNameEt;
                    // Moves the cursor past the prefilled text. For a 12-character name it lands
                    // at index 12.
                    editText.setSelection(editText.getText().length());
                    DeliveryFormBinding binding5 = deliveryFormScreen.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding5.addressCompleteEt.setText(storeModel.getAddrStreet());
                    DeliveryFormBinding binding6 = deliveryFormScreen.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView addressCompleteEt = binding6.addressCompleteEt;
                    Intrinsics.checkNotNullExpressionValue(addressCompleteEt, "binding.addressCompleteEt");
                    // Also attached after the street is filled in, so the prefill does not trigger
                    // the search watcher.
                    addressCompleteEt.addTextChangedListener(new SearchTextWatcher(deliveryFormScreen));
                    DeliveryFormBinding binding7 = deliveryFormScreen.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    EditText editText2 = binding7.addressCompleteEt;
                    editText2.setSelection(editText2.getText().length());
                    DeliveryFormBinding binding8 = deliveryFormScreen.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The location field, the coordinate button and the subtitle each get a
                    // DeliveryFormClickListener with a distinct index: 1, 2 and 3.
                    binding8.addressLocationTv.setOnClickListener(new DeliveryFormClickListener(deliveryFormScreen, 1));
                    // A coordinate counts as missing when either value is null or exactly 0.0.
                    // With latitude -6.2 and longitude 0.0 this branch shows the pick-coordinate
                    // button and hides the coordinate layout. Only when both values are non-null
                    // and non-zero does the else branch show the layout instead.
                    if (storeModel.getAddrLongitude() == null || Intrinsics.areEqual(storeModel.getAddrLongitude(), 0.0f) || storeModel.getAddrLatitude() == null || Intrinsics.areEqual(storeModel.getAddrLatitude(), 0.0f)) {
                        DeliveryFormBinding binding9 = deliveryFormScreen.binding;
                        if (binding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView = binding9.addressCoordinateButton;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.addressCoordinateButton");
                        ExtensionKt.show(appCompatTextView);
                        DeliveryFormBinding binding10 = deliveryFormScreen.binding;
                        if (binding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        LinearLayout linearLayout = binding10.addressCoordinateLayout;
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.addressCoordinateLayout");
                        ExtensionKt.gone(linearLayout);
                    } else {
                        DeliveryFormBinding binding9 = deliveryFormScreen.binding;
                        if (binding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView2 = binding9.addressCoordinateButton;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "binding.addressCoordinateButton");
                        ExtensionKt.gone(appCompatTextView2);
                        DeliveryFormBinding binding10 = deliveryFormScreen.binding;
                        if (binding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        LinearLayout linearLayout2 = binding10.addressCoordinateLayout;
                        Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.addressCoordinateLayout");
                        ExtensionKt.show(linearLayout2);
                    }
                    // Builds a two-colour label of the form "<font
                    // color=#009688>{choose_address_location}</font> <font
                    // color=#979797>({required})</font>". Html.fromHtml turns it into styled text
                    // for the coordinate button.
                    StringBuilder sb = new StringBuilder();
                    sb.append("<font color=#009688>");
                    sb.append(deliveryFormScreen.getResources().getString(R.string.choose_address_location));
                    sb.append("</font> <font color=#979797>(");
                    sb.append(deliveryFormScreen.getResources().getString(R.string.required));
                    sb.append(")</font>");
                    String coordinateLabel = sb.toString();
                    DeliveryFormBinding binding11 = deliveryFormScreen.binding;
                    if (binding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding11.addressCoordinateButton.setText(Html.fromHtml(coordinateLabel));
                    DeliveryFormBinding binding12 = deliveryFormScreen.binding;
                    if (binding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding12.addressCoordinateButton.setOnClickListener(new DeliveryFormClickListener(deliveryFormScreen, 2));
                    DeliveryFormBinding binding13 = deliveryFormScreen.binding;
                    if (binding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding13.subtitleText.setOnClickListener(new DeliveryFormClickListener(deliveryFormScreen, 3));
                    String addrArea = storeModel.getAddrArea();
                    // Preselection runs only for a non-blank area. A null, empty or
                    // whitespace-only area leaves the view model's selected address untouched.
                    if (addrArea != null && !StringsKt.isBlank(addrArea)) {
                        // The area name is the part before the first "-", trimmed
                        String areaName = null;
                        String addrArea2 = storeModel.getAddrArea();
                        if (addrArea2 != null) {
                            // A split with no limit always returns at least one element, so get(0)
                            // cannot fail even without a "-". For example, "Cilandak" stays
                            // "Cilandak", while "Kebayoran Baru - Jakarta" gives "Kebayoran Baru"
                            // after trimming.
                            String firstPart = StringsKt.split(addrArea2, new String[]{"-"}, false, 0).get(0);
                            if (firstPart != null) {
                                areaName = StringsKt.trim((CharSequence) firstPart).toString();
                            }
                        }
                        String str5 = areaName == null ? "" : areaName;
                        DeliveryFormViewModel viewModel = deliveryFormScreen.getViewModel();
                        String addrCity = storeModel.getAddrCity();
                        if (addrCity == null) {
                            addrCity = "";
                        }
                        String addrSuburb = storeModel.getAddrSuburb();
                        if (addrSuburb == null) {
                            addrSuburb = "";
                        }
                        String addrProvince = storeModel.getAddrProvince();
                        // Rebuilds a suggestion from the stored model, with a null city, suburb or
                        // province mapped to "" and the remaining slots left empty, then hands it
                        // to selectAddress.
                        viewModel.selectAddress(new AddressSuggestion(addrCity, addrSuburb, "", "", str5, addrProvince == null ? "" : addrProvince, ""));
                    }
                }
                return;
            }
            case 2: {
                Activity activity = this.screen;
                UiState uiState = (UiState) obj;
                int requestCode = DeliveryFormScreen.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // An Error shows its message in a short toast. String.valueOf turns a null message
                // into the text "null".
                if (uiState instanceof UiState.Error) {
                    Toast.makeText(activity, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT).show();
                } else if (uiState instanceof UiState.Idle) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                return;
            }
            case 3: {
                DeliveryFormScreen deliveryFormScreen = this.screen;
                AddressSuggestion addressSuggestion = (AddressSuggestion) obj;
                int requestCode = DeliveryFormScreen.requestCode;
                Intrinsics.checkNotNullParameter(deliveryFormScreen, "this$0");
                if (addressSuggestion != null) {
                    DeliveryFormBinding binding = deliveryFormScreen.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The location field shows the suggestion without its postal code. The code
                    // goes to the view model separately below.
                    binding.addressLocationTv.setText(addressSuggestion.toStringWithoutPostalCode());
                    // The postal code is pushed only when it is non-blank. With code "12430" and
                    // subdistrict "Cilandak" the view model gets "12430 - Cilandak"; with a blank
                    // subdistrict it gets just "12430".
                    if (!StringsKt.isBlank(addressSuggestion.getPostalCode())) {
                        if (!StringsKt.isBlank(addressSuggestion.getSubdistrict())) {
                            deliveryFormScreen.getViewModel().updatePostalCode(addressSuggestion.getPostalCode() + " - " + addressSuggestion.getSubdistrict());
                        } else {
                            deliveryFormScreen.getViewModel().updatePostalCode(addressSuggestion.getPostalCode());
                        }
                    }
                } else {
                    DeliveryFormBinding binding = deliveryFormScreen.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // A null suggestion clears the location text. This branch does not touch the
                    // postal code in the view model.
                    binding.addressLocationTv.setText("");
                }
                return;
            }
            default: {
                DeliveryFormScreen deliveryFormScreen = this.screen;
                Boolean bool = (Boolean) obj;
                int requestCode = DeliveryFormScreen.requestCode;
                Intrinsics.checkNotNullParameter(deliveryFormScreen, "this$0");
                DeliveryFormBinding binding = deliveryFormScreen.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Reached for type 0 and for any type outside 1 to 3. The observed Boolean and the
                // next button are passed to ViewEnabler.setEnabledIfValid.
                ViewEnabler.setEnabledIfValid(bool, "it", binding.addressNextBtn);
                return;
            }
        }
    }

    /**
     * The type is stored as given. Values other than 1, 2 and 3 fall through to the Boolean branch
     * of onChanged.
     */
    public DeliveryFormObserver(DeliveryFormScreen deliveryFormScreen, int i) {
        this.type = i;
        this.screen = deliveryFormScreen;
    }
}
