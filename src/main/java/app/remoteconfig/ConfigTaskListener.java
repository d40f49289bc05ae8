/*
 * Applies the result of a Firebase Remote Config task to one of four receivers: the home screen,
 * the invoice payable-category sheet, the payment screen or the withdrawal view model. Each
 * constructor sets kind and stores the config and the receiver in source and host. onComplete
 * casts those two fields back according to kind. Three branches read values only when the task
 * succeeded, while the category branch reads its value whatever the outcome. Config values pass
 * through Gson parsing or boolean reads and end up as view visibility, enabled state, text,
 * session entries, a state flow value or a LiveData value.
 */
package app.remoteconfig;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.StoreSession;
import app.contacts.InvoiceAddPayableCategoryBottomSheet;
import app.orderhistory.PaymentFragment;
import app.ui.binding.HomeBinding;
import app.ui.binding.OrderSummaryBinding;
import app.withdrawal.WithdrawalViewModel;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.seldeno.android.models.BwVersionCodeModel;
import com.seldeno.android.models.HomeNoticeModel;
import com.seldeno.android.models.WithdrawalControlGroupModel;
import com.seldeno.android.ui.home.HomeFragment;
import com.seldeno.android.ui.invoice.viewmodel.InvoicePayableCategory;
import com.seldeno.android.ui.kyc.model.KycKybConfig;
import com.seldeno.android.utils.ExtensionKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Completion callback shared by several screens; {@code kind} selects which
 * screen or view model receives the fetched Remote Config values.
 */
public final class ConfigTaskListener implements OnCompleteListener<Boolean> {

    /**
     * Selects the branch in onComplete. Values 1 to 8 come from the constructors below.
     */
    public final int kind;
    /**
     * Holds the config instance for kinds 3, 7 and 8, but the bottom sheet for kind 5. onComplete
     * casts it by kind, so storing the wrong type for a kind throws ClassCastException when the
     * task completes.
     */
    public final Object source;
    /**
     * Holds the receiving screen or view model, except for kind 5, where it holds the config
     * instance.
     */
    public final Object host;

    /**
     * Kind 3 takes the config first and the home fragment second, matching the casts in case 3.
     */
    public ConfigTaskListener(FirebaseRemoteConfig fireBaseRemoteConfig, HomeFragment homeFragment) {
        this.kind = 3;
        this.source = fireBaseRemoteConfig;
        this.host = homeFragment;
    }

    /**
     * Kind 5 is the only pairing that stores the screen in source and the config in host, so case
     * 5 casts them in that swapped order.
     */
    public ConfigTaskListener(InvoiceAddPayableCategoryBottomSheet bottomSheet, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.kind = 5;
        this.source = bottomSheet;
        this.host = firebaseRemoteConfig;
    }

    /**
     * Kind 7 pairs the config with the payment screen.
     */
    public ConfigTaskListener(FirebaseRemoteConfig firebaseRemoteConfig, PaymentFragment paymentFragment) {
        this.kind = 7;
        this.source = firebaseRemoteConfig;
        this.host = paymentFragment;
    }

    /**
     * Kind 8 pairs the config with the withdrawal view model and touches no views.
     */
    public ConfigTaskListener(FirebaseRemoteConfig firebaseRemoteConfig, WithdrawalViewModel withdrawalViewModel) {
        this.kind = 8;
        this.source = firebaseRemoteConfig;
        this.host = withdrawalViewModel;
    }

    /**
     * Dispatches on kind. A kind with no case falls through the switch and does nothing, though
     * every constructor here sets 3, 5, 7 or 8.
     */
    @Override
    public final void onComplete(Task<Boolean> task) {
        switch (this.kind) {
            case 3: {
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) source;
                HomeFragment homeFragment = (HomeFragment) host;
                int i11 = HomeFragment.defaultIndex;
                // A failed task leaves every home view and session value untouched.
                if (task.isSuccessful()) {
                    // When hide_traffic_analytics is true, cardX is hidden; when it is false, the
                    // card is shown. Each binding and view is null-checked, so with no binding the
                    // card step is skipped while the session writes below still run.
                    if (firebaseRemoteConfig.getBoolean("hide_traffic_analytics")) {
                        HomeBinding homeBinding = homeFragment.binding;
                        if (homeBinding != null) {
                            CardView cardView = homeBinding.cardX;
                            if (cardView != null) {
                                ExtensionKt.gone(cardView);
                            }
                        }
                    } else {
                        HomeBinding homeBinding2 = homeFragment.binding;
                        if (homeBinding2 != null) {
                            CardView cardView2 = homeBinding2.cardX;
                            if (cardView2 != null) {
                                ExtensionKt.show(cardView2);
                            }
                        }
                    }
                    // Read as a plain boolean and stored in the session under its disable-saldo
                    // key.
                    boolean disableSaldo = firebaseRemoteConfig.getBoolean("Disable_Saldo");
                    StoreSession sessionViewModel = homeFragment.getSessionViewModel();
                    sessionViewModel.put(sessionViewModel.disableSaldoKey, disableSaldo);
                    // Gson parses the JSON text into the version model. Text that is not valid
                    // JSON makes fromJson throw JsonSyntaxException out of this callback, before
                    // the notice and KYC steps run.
                    String string2 = firebaseRemoteConfig.getString("BW_app_version_code_version_name");
                    Gson gson = new Gson();
                    BwVersionCodeModel bwVersionCodeModel = gson.fromJson(string2, BwVersionCodeModel.class);
                    StoreSession sessionViewModel2 = homeFragment.getSessionViewModel();
                    sessionViewModel2.setBwVersionCode(bwVersionCodeModel);
                    HomeNoticeModel homeNoticeModel = new Gson().fromJson(firebaseRemoteConfig.getString("home_notice"), HomeNoticeModel.class);
                    // The notice shows only when isEnable is exactly Boolean.TRUE, because
                    // Objects.equals treats a null flag like false. For example, a parsed model
                    // with isEnable null hides homeNoticeText, and a null model hides it too.
                    if (homeNoticeModel == null || !Objects.equals(homeNoticeModel.isEnable(), Boolean.TRUE)) {
                        HomeBinding homeBinding3 = homeFragment.binding;
                        if (homeBinding3 != null) {
                            View linearLayout = homeBinding3.homeNoticeText;
                            if (linearLayout != null) {
                                ExtensionKt.gone(linearLayout);
                            }
                        }
                    } else {
                        HomeBinding homeBinding4 = homeFragment.binding;
                        if (homeBinding4 != null) {
                            View linearLayout2 = homeBinding4.homeNoticeText;
                            if (linearLayout2 != null) {
                                ExtensionKt.show(linearLayout2);
                            }
                        }
                        // homeNoticeText is read from the binding again and given the model's
                        // notice text. The model cannot be null here, because the condition above
                        // sends a null model to the other branch.
                        HomeBinding homeBinding5 = homeFragment.binding;
                        TextView textView = homeBinding5 != null ? homeBinding5.homeNoticeText : null;
                        if (textView != null) {
                            textView.setText(homeNoticeModel.getNotice_text());
                        }
                    }
                    // The KYC flag is stored last, so it is written only if the earlier parses did
                    // not throw.
                    boolean is_kyc_enabled = firebaseRemoteConfig.getBoolean("is_kyc_enabled");
                    StoreSession sessionViewModel3 = homeFragment.getSessionViewModel();
                    sessionViewModel3.put(sessionViewModel3.isKycEnabledKey, is_kyc_enabled);
                    return;
                }
                return;
            }
            case 5: {
                InvoiceAddPayableCategoryBottomSheet invoiceAddPayableCategoryBottomSheet = (InvoiceAddPayableCategoryBottomSheet) this.source;
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.host;
                int i13 = InvoiceAddPayableCategoryBottomSheet.DEFAULT_POSITION;
                MutableStateFlow<ArrayList<InvoicePayableCategory>> categoriesFlow = invoiceAddPayableCategoryBottomSheet.getCategoriesFlow();
                // A failed fetch reads the value the config holds already: the last activated
                // one, else the default, else an empty text.
                ArrayList<InvoicePayableCategory> categories = invoiceAddPayableCategoryBottomSheet.parseCategories(firebaseRemoteConfig.getString("invoice_payable_category"));
                // parseCategories turns the config text into the list, and setting the flow's
                // value hands it to collectors of getCategoriesFlow. This runs whether the task
                // succeeded or failed.
                categoriesFlow.setValue(categories);
                return;
            }
            case 7: {
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) source;
                PaymentFragment paymentFragment = (PaymentFragment) host;
                int i14 = PaymentFragment.INITIAL_STATE;
                // Withdrawal settings are applied only after a successful task; otherwise both
                // views keep their current state.
                if (task.isSuccessful()) {
                    String string2 = firebaseRemoteConfig.getString("withdrawal_control_group");
                    Gson gson = new Gson();
                    WithdrawalControlGroupModel withdrawalControlGroupModel = gson.fromJson(string2, WithdrawalControlGroupModel.class);
                    // Withdrawal stays enabled unless isWithdrawalEnable is exactly Boolean.FALSE:
                    // a null model or a null flag enables tvAdditionalDiscountLabel, and only an
                    // explicit false disables it. For example, a model with isWithdrawalEnable
                    // false and isNoticeEnable true disables the label and then shows the notice.
                    if (withdrawalControlGroupModel == null || !Objects.equals(withdrawalControlGroupModel.isWithdrawalEnable(), Boolean.FALSE)) {
                        OrderSummaryBinding orderSummaryBinding = paymentFragment.binding;
                        if (orderSummaryBinding != null) {
                            AppCompatTextView appCompatTextView = orderSummaryBinding.tvAdditionalDiscountLabel;
                            if (appCompatTextView != null) {
                                ExtensionKt.enable(appCompatTextView);
                            }
                        }
                    } else {
                        OrderSummaryBinding orderSummaryBinding2 = paymentFragment.binding;
                        if (orderSummaryBinding2 != null) {
                            AppCompatTextView appCompatTextView2 = orderSummaryBinding2.tvAdditionalDiscountLabel;
                            if (appCompatTextView2 != null) {
                                ExtensionKt.disable(appCompatTextView2);
                            }
                        }
                    }
                    // The notice uses the opposite default: it shows only when isNoticeEnable is
                    // exactly Boolean.TRUE, so a null model or a null flag hides the tvTotalAmount
                    // container.
                    if (withdrawalControlGroupModel == null || !Objects.equals(withdrawalControlGroupModel.isNoticeEnable(), Boolean.TRUE)) {
                        OrderSummaryBinding orderSummaryBinding3 = paymentFragment.binding;
                        if (orderSummaryBinding3 != null) {
                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) orderSummaryBinding3.tvTotalAmount;
                            if (linearLayoutCompat != null) {
                                ExtensionKt.gone(linearLayoutCompat);
                            }
                        }
                    } else {
                        OrderSummaryBinding orderSummaryBinding4 = paymentFragment.binding;
                        if (orderSummaryBinding4 != null) {
                            LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) orderSummaryBinding4.tvTotalAmount;
                            if (linearLayoutCompat2 != null) {
                                ExtensionKt.show(linearLayoutCompat2);
                            }
                        }
                        // The notice text goes into tvAdditionalDiscountError, a different binding
                        // field from the container shown above. The model is non-null here, since
                        // the null case took the other branch.
                        OrderSummaryBinding orderSummaryBinding5 = paymentFragment.binding;
                        TextView textView2 = orderSummaryBinding5 != null ? orderSummaryBinding5.tvAdditionalDiscountError : null;
                        if (textView2 != null) {
                            textView2.setText(withdrawalControlGroupModel.getNotice_text());
                        }
                    }
                    return;
                }
                return;
            }
            case 8: {
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) source;
                WithdrawalViewModel withdrawalViewModel = (WithdrawalViewModel) host;
                // On a failed task, isFeeLoading keeps whatever value it held before.
                if (task.isSuccessful()) {
                    String string2 = firebaseRemoteConfig.getString("withdrawal_control_group");
                    Gson gson = new Gson();
                    MutableLiveData<Boolean> mutableLiveData2 = withdrawalViewModel.isFeeLoading;
                    WithdrawalControlGroupModel withdrawalControlGroupModel = gson.fromJson(string2, WithdrawalControlGroupModel.class);
                    // Passes isOneTimeWithdarwal unchanged into isFeeLoading, so the value may be
                    // true, false or null, and a null model also gives null. LiveData.setValue
                    // must be called on the main thread.
                    mutableLiveData2.setValue(withdrawalControlGroupModel != null ? withdrawalControlGroupModel.isOneTimeWithdarwal() : null);
                    return;
                }
                return;
            }
        }
    }
}
