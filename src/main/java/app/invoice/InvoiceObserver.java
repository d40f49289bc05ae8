/*
 * Acts as both a LiveData observer and an activity result callback for InvoicePayableListFragment,
 * with the constructor's action number picking the branch in each method. In onChanged, 0 checks
 * the filter chip that matches a status name and 1 shows the analytics totals. Also in onChanged,
 * 2 fills the KYC tier and user id from the access token when no tier is saved, resetting the
 * session if that fails, and any other value handles a logout flag. In onActivityResult, 4 handles
 * the add-invoice result and any other value the invoice-detail result; both reload the list,
 * refresh the adapter, post a chip update and show a message. The same number means different
 * things in the two methods: action 4 is the logout branch in onChanged.
 */
package app.invoice;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.tokoko.and.R;
import com.seldeno.android.DukaanApp;
import com.seldeno.android.managers.AddressLocalModel;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.SplashScreen;
import com.seldeno.android.ui.invoice.model.InvoiceAnalyticsData;
import com.seldeno.android.ui.invoice.ui.payable.InvoicePayableListFragment;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceAction;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.Utility;

import account.AccountsViewModel;

import app.callbacks.AppSessionManager;
import app.callbacks.StoreSession;
import app.ui.binding.ContentBinding;
import app.ui.binding.InvoiceListWithTopBinding;

import binding.BindingHolder;
import binding.ChipBinding;

import invoice.InvoiceViewModel;

import logging.Logger;

import crash.CrashReporter;

import adapter.ListAdapterHelper;

import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.Map;

public final class InvoiceObserver implements Observer, ActivityResultCallback {
    public final int action;
    public final InvoicePayableListFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        BindingHolder bindingHolder;
        BindingHolder bindingHolder2;
        BindingHolder bindingHolder3;
        BindingHolder bindingHolder4;
        ContentBinding contentBinding3;
        ChipBinding chipBinding3;
        ContentBinding contentBinding4;
        ChipBinding chipBinding4;
        ContentBinding contentBinding5;
        ChipBinding chipBinding5;
        ContentBinding contentBinding6;
        ChipBinding chipBinding6;
        ContentBinding contentBinding7;
        ChipBinding chipBinding7;
        // chip stays null unless the whole binding chain exists, so setChecked is skipped when any
        // link is missing.
        Chip chip = null;
        boolean isEmpty = false;
        switch (this.action) {
            case 0:
                InvoicePayableListFragment invoicePayableListFragment = this.fragment;
                String str = (String) obj;
                int i = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment, "this$0");
                // Values are compared with enum names, so null or an unknown name leaves every
                // chip as it is. DRAFT, UNPAID, PAID, CANCELLED and PARTIALLY_PAID each have their
                // own chip.
                if (Intrinsics.areEqual(str, InvoiceStatus.DRAFT.name())) {
                    InvoiceListWithTopBinding invoiceListWithTopBinding = invoicePayableListFragment.binding;
                    if (!(invoiceListWithTopBinding == null || (contentBinding7 = (ContentBinding) invoiceListWithTopBinding.footerView) == null || (chipBinding7 = (ChipBinding) contentBinding7.chipsBinding) == null)) {
                        chip = (Chip) chipBinding7.draftChip;
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                } else if (Intrinsics.areEqual(str, InvoiceStatus.UNPAID.name())) {
                    InvoiceListWithTopBinding invoiceListWithTopBinding2 = invoicePayableListFragment.binding;
                    if (!(invoiceListWithTopBinding2 == null || (contentBinding6 = (ContentBinding) invoiceListWithTopBinding2.footerView) == null || (chipBinding6 = (ChipBinding) contentBinding6.chipsBinding) == null)) {
                        chip = (Chip) chipBinding6.unpaidChip;
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                } else if (Intrinsics.areEqual(str, InvoiceStatus.PAID.name())) {
                    InvoiceListWithTopBinding invoiceListWithTopBinding3 = invoicePayableListFragment.binding;
                    if (!(invoiceListWithTopBinding3 == null || (contentBinding5 = (ContentBinding) invoiceListWithTopBinding3.footerView) == null || (chipBinding5 = (ChipBinding) contentBinding5.chipsBinding) == null)) {
                        chip = (Chip) chipBinding5.paidChip;
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                } else if (Intrinsics.areEqual(str, InvoiceStatus.CANCELLED.name())) {
                    InvoiceListWithTopBinding invoiceListWithTopBinding4 = invoicePayableListFragment.binding;
                    if (!(invoiceListWithTopBinding4 == null || (contentBinding4 = (ContentBinding) invoiceListWithTopBinding4.footerView) == null || (chipBinding4 = (ChipBinding) contentBinding4.chipsBinding) == null)) {
                        chip = (Chip) chipBinding4.cancelledChip;
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                } else if (Intrinsics.areEqual(str, InvoiceStatus.PARTIALLY_PAID.name())) {
                    InvoiceListWithTopBinding invoiceListWithTopBinding5 = invoicePayableListFragment.binding;
                    if (!(invoiceListWithTopBinding5 == null || (contentBinding3 = (ContentBinding) invoiceListWithTopBinding5.footerView) == null || (chipBinding3 = (ChipBinding) contentBinding3.chipsBinding) == null)) {
                        chip = (Chip) chipBinding3.partiallyPaidChip;
                    }
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                }
                return;
            case 1:
                InvoicePayableListFragment invoicePayableListFragment2 = this.fragment;
                // Both totals written below come from this one InvoiceAnalyticsData value.
                InvoiceAnalyticsData invoiceAnalyticsData = (InvoiceAnalyticsData) obj;
                int i2 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment2, "this$0");
                InvoiceListWithTopBinding invoiceListWithTopBinding6 = invoicePayableListFragment2.binding;
                TextView textView = null;
                // Both progress bars are hidden before the totals are written, and each is skipped
                // on its own if its link is missing.
                ProgressBar progressBar = (invoiceListWithTopBinding6 == null || (bindingHolder2 = (BindingHolder) invoiceListWithTopBinding6.progressView) == null) ? null : (ProgressBar) bindingHolder2.salesProgress;
                if (progressBar != null) {
                    ExtensionKt.gone(progressBar);
                }
                InvoiceListWithTopBinding invoiceListWithTopBinding7 = invoicePayableListFragment2.binding;
                ProgressBar progressBar2 = (invoiceListWithTopBinding7 == null || (bindingHolder3 = (BindingHolder) invoiceListWithTopBinding7.progressView) == null) ? null : (ProgressBar) bindingHolder3.unpaidProgress;
                if (progressBar2 != null) {
                    ExtensionKt.gone(progressBar2);
                }
                InvoiceListWithTopBinding invoiceListWithTopBinding8 = invoicePayableListFragment2.binding;
                AppCompatTextView appCompatTextView = (invoiceListWithTopBinding8 == null || (bindingHolder4 = (BindingHolder) invoiceListWithTopBinding8.progressView) == null) ? null : (AppCompatTextView) bindingHolder4.totalSalesText;
                if (appCompatTextView != null) {
                    // The total is turned into text and passed through normalizeScientificNumber
                    // and takeBeforeDot. The result must parse as a long; otherwise Long.parseLong
                    // throws NumberFormatException, which nothing here catches. The long is then
                    // formatted by formatRupiah with true.
                    appCompatTextView.setText(ExtensionKt.formatRupiah(Long.parseLong(ExtensionKt.takeBeforeDot(ExtensionKt.normalizeScientificNumber(String.valueOf(invoiceAnalyticsData.getTotalSales())))), true));
                }
                InvoiceListWithTopBinding invoiceListWithTopBinding9 = invoicePayableListFragment2.binding;
                if (!(invoiceListWithTopBinding9 == null || (bindingHolder = (BindingHolder) invoiceListWithTopBinding9.progressView) == null)) {
                    textView = (AppCompatTextView) bindingHolder.unpaidSalesText;
                }
                if (textView != null) {
                    // The unpaid total goes through the same conversion as the total sales above
                    // and can fail the same way.
                    textView.setText(ExtensionKt.formatRupiah(Long.parseLong(ExtensionKt.takeBeforeDot(ExtensionKt.normalizeScientificNumber(String.valueOf(invoiceAnalyticsData.getTotalUnpaidSales())))), true));
                }
                return;
            case 2:
                InvoicePayableListFragment invoicePayableListFragment3 = this.fragment;
                StoreModel storeModel = (StoreModel) obj;
                int i3 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment3, "this$0");
                // The whole session-filling step runs inside one try. Any exception in it,
                // including a failed token parse, falls to the reset in the catch.
                try {
                    StoreSession preferences = invoicePayableListFragment3.getPreferences();
                    String savedKycTier = preferences == null ? null : preferences.getKycTier();
                    // Only a null or empty saved tier triggers the token read; a saved non-empty
                    // tier makes this branch do nothing.
                    if (savedKycTier == null || savedKycTier.length() == 0) {
                        isEmpty = true;
                    }
                    // nothing saved yet: read the user id and KYC tier from the stored token
                    if (isEmpty) {
                        StoreSession preferences2 = invoicePayableListFragment3.getPreferences();
                        // A malformed token makes the JWT constructor throw. A null preferences
                        // object instead leaves the token null, and every claim below then reads
                        // as null.
                        com.auth0.android.jwt.JWT token = preferences2 != null ? new com.auth0.android.jwt.JWT(preferences2.getAccessToken()) : null;
                        // The parsed token is kept on the fragment's jwt field, and the tier claim
                        // is read back from that field.
                        invoicePayableListFragment3.jwt = token;
                        Map<String, com.auth0.android.jwt.Claim> map = token == null ? null : token.getClaims();
                        com.auth0.android.jwt.Claim userIdClaim = map == null ? null : map.get("auth_user_id");
                        String authUserId = userIdClaim == null ? null : userIdClaim.asString();
                        com.auth0.android.jwt.JWT savedToken = invoicePayableListFragment3.jwt;
                        com.auth0.android.jwt.Claim kycTierClaim = null;
                        Map<String, com.auth0.android.jwt.Claim> map2 = savedToken == null ? null : savedToken.getClaims();
                        if (map2 != null) {
                            kycTierClaim = map2.get("user_kyc_tier");
                        }
                        String kycTier = kycTierClaim == null ? null : kycTierClaim.asString();
                        // String.valueOf turns a missing tier claim into the text "null", so
                        // parseKycTier always gets a non-null string.
                        String parsedKycTier = new Utility().parseKycTier(String.valueOf(kycTier));
                        Logger.log("kyc tier from token saved to LS--->" + parsedKycTier);
                        // The tier is saved as parseKycTier returned it, before the user id. If
                        // that value is non-empty, later calls skip the token read, so a user id
                        // absent now is not looked up again by this branch.
                        invoicePayableListFragment3.getPreferences().setKycTier(parsedKycTier);
                        // The user id is stored only when the token has an auth_user_id claim.
                        if (authUserId != null) {
                            StoreSession preferences3 = invoicePayableListFragment3.getPreferences();
                            if (preferences3 != null) {
                                preferences3.put(preferences3.userIdKey, authUserId);
                            }
                        }
                    }
                } catch (Exception unused) {
                    // the token could not be read: clear the session and log out
                    CrashReporter.getInstance().log("stored token claims could not be read");
                    // Any exception above, including an unreadable token, clears the token, store
                    // and address and logs out. A short note is sent to the crash log first.
                    InvoiceViewModel invoiceViewModel = invoicePayableListFragment3.getInvoiceViewModel();
                    // The reset works through the view model's StoreSession: the auth token is set
                    // to null, the saved store to null and the address to an empty
                    // AddressLocalModel.
                    StoreSession session = invoiceViewModel.getState();
                    session.put(session.authTokenKey, null);
                    invoiceViewModel.getState().saveStore(null);
                    invoiceViewModel.getState().saveAddress(new AddressLocalModel());
                    // AppSessionManager is created on first use with the application context and
                    // reused afterwards.
                    if (AppSessionManager.instance == null) {
                        AppSessionManager.instance = new AppSessionManager(DukaanApp.appContext);
                    }
                    AppSessionManager appSessionManager = AppSessionManager.instance;
                    if (appSessionManager != null) {
                        appSessionManager.logout();
                    }
                    // Setting loading to true is the last step of the reset. setValue must run on
                    // the main thread, which is where LiveData delivers onChanged.
                    invoiceViewModel.loading.setValue(Boolean.TRUE);
                }
                return;
            default:
                InvoicePayableListFragment invoicePayableListFragment4 = this.fragment;
                Boolean bool = (Boolean) obj;
                int i4 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment4, "this$0");
                // areEqual tolerates null, so only an exact TRUE logs out; false or null does
                // nothing.
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    ((AccountsViewModel) invoicePayableListFragment4.userViewModel.getValue()).preferences.clear();
                    // The account preferences are cleared first, then the splash screen is
                    // started, and only then is the hosting activity finished.
                    invoicePayableListFragment4.startActivity(new Intent(invoicePayableListFragment4.requireContext(), SplashScreen.class));
                    invoicePayableListFragment4.requireActivity().finish();
                }
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ContentBinding contentBinding;
        ChipBinding chipBinding;
        ContentBinding contentBinding2;
        ChipBinding chipBinding2;
        switch (this.action) {
            // Add-invoice result. The list is read by position: index 0 names an InvoiceAction and
            // index 1 is the status passed to loadInvoices, so at least two entries are needed.
            case 4:
                InvoicePayableListFragment invoicePayableListFragment2 = this.fragment;
                ArrayList<String> arrayList2 = (ArrayList) obj;
                int i2 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment2, "this$0");
                Logger.log("--->launchAddInvoiceContract <> " + arrayList2);
                // A null result does nothing.
                if (arrayList2 != null) {
                    // Reloads with index 1 and true, then refreshes the adapter if one exists.
                    invoicePayableListFragment2.getInvoiceViewModel().loadInvoices(arrayList2.get(1), true);
                    ListAdapterHelper listAdapterHelper2 = invoicePayableListFragment2.invoiceAdapter;
                    if (listAdapterHelper2 != null) {
                        listAdapterHelper2.refresh();
                    }
                    InvoiceListWithTopBinding invoiceListWithTopBinding2 = invoicePayableListFragment2.binding;
                    ChipGroup chipGroup2 = (invoiceListWithTopBinding2 == null || (contentBinding = (ContentBinding) invoiceListWithTopBinding2.footerView) == null || (chipBinding = (ChipBinding) contentBinding.chipsBinding) == null) ? null : (ChipGroup) chipBinding.chipGroup;
                    if (chipGroup2 != null) {
                        // post runs the chip update later on the chip group's message queue, after
                        // this callback has returned. ChipPostAction gets the fragment, the whole
                        // result list and 1 here, where the detail branch passes 0.
                        chipGroup2.post(new ChipPostAction(invoicePayableListFragment2, arrayList2, 1));
                    }
                    String str2 = arrayList2.get(0);
                    // An action name other than ADDED, DELETED or SAVED leaves the message as "",
                    // which is still passed to showStatusMessage.
                    String string2 = "";
                    if (Intrinsics.areEqual(str2, InvoiceAction.ADDED.name())) {
                        string2 = invoicePayableListFragment2.getString(R.string.add_invoice_success_msg);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.add_invoice_success_msg)");
                    } else if (Intrinsics.areEqual(str2, InvoiceAction.DELETED.name())) {
                        string2 = invoicePayableListFragment2.getString(R.string.one_invoice_deleted);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.one_invoice_deleted)");
                    } else if (Intrinsics.areEqual(str2, InvoiceAction.SAVED.name())) {
                        string2 = invoicePayableListFragment2.getString(R.string.one_invoice_saved);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.one_invoice_saved)");
                    }
                    invoicePayableListFragment2.showStatusMessage(string2);
                    return;
                }
                return;
            default:
                // Invoice-detail result; every action number other than 4 comes here. Its list
                // uses the same first two positions as the add-invoice branch.
                InvoicePayableListFragment invoicePayableListFragment = this.fragment;
                ArrayList<String> arrayList = (ArrayList) obj;
                int i = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment, "this$0");
                Logger.log("--->launchInvoiceDetailContract <> " + arrayList);
                if (arrayList != null) {
                    invoicePayableListFragment.getInvoiceViewModel().loadInvoices(arrayList.get(1), true);
                    ListAdapterHelper listAdapterHelper = invoicePayableListFragment.invoiceAdapter;
                    if (listAdapterHelper != null) {
                        listAdapterHelper.refresh();
                    }
                    InvoiceListWithTopBinding invoiceListWithTopBinding = invoicePayableListFragment.binding;
                    ChipGroup chipGroup = (invoiceListWithTopBinding == null || (contentBinding2 = (ContentBinding) invoiceListWithTopBinding.footerView) == null || (chipBinding2 = (ChipBinding) contentBinding2.chipsBinding) == null) ? null : (ChipGroup) chipBinding2.chipGroup;
                    if (chipGroup != null) {
                        chipGroup.post(new ChipPostAction(invoicePayableListFragment, arrayList, 0));
                    }
                    String str = arrayList.get(0);
                    String string = "";
                    if (Intrinsics.areEqual(str, InvoiceAction.CANCELLED.name())) {
                        string = invoicePayableListFragment.getString(R.string.one_invoice_cancelled);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.one_invoice_cancelled)");
                    } else if (Intrinsics.areEqual(str, InvoiceAction.PAID.name())) {
                        // PAID and the two partial-payment changes read index 2 as the message
                        // argument, so those results need a third entry; CANCELLED needs only two.
                        string = invoicePayableListFragment.getString(R.string.payment_done_invoice_msg, arrayList.get(2));
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.payme\u2026_done_invoice_msg, it[2])");
                    } else if (Intrinsics.areEqual(str, InvoiceAction.UNPAID_TO_PARTIALLY_PAID.name()) || Intrinsics.areEqual(str, InvoiceAction.PARTIALLY_PAID_TO_UNPAID.name())) {
                        string = invoicePayableListFragment.getString(R.string.partial_payment_done_msg, arrayList.get(2));
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.parti\u2026_payment_done_msg, it[2])");
                    }
                    // The message is shown after the reload is requested and the chip update is
                    // posted, even when it is still "".
                    invoicePayableListFragment.showStatusMessage(string);
                    return;
                }
                return;
        }
    }

    /**
     * The action number is fixed per instance. An instance used for both callbacks takes the
     * branch matching that number in each.
     */
    public InvoiceObserver(InvoicePayableListFragment invoicePayableListFragment, int i) {
        this.action = i;
        this.fragment = invoicePayableListFragment;
    }
}
