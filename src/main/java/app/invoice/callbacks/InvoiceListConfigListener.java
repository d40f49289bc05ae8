/*
 * Copies Remote Config values into the receivable invoice list's StoreSession once a config task
 * completes. The listener keeps the config instance and the fragment, and onComplete reads each
 * key in turn and stores it under one of the session's key fields. The session is fetched from the
 * fragment again before every write. Only isSuccessful is checked; the task's Boolean result is
 * never read.
 */
package app.invoice.callbacks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.seldeno.android.models.BwVersionCodeModel;
import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment;
import com.seldeno.android.ui.kyc.model.KycKybConfig;

import app.callbacks.StoreSession;

/**
 * The receivable list's Remote Config completion (moved out of ConfigTaskListener): once the
 * fetch succeeds, the invoice limits and flags are written to the session.
 */
public final class InvoiceListConfigListener implements OnCompleteListener<Boolean> {
    /**
     * Read only inside onComplete, so the values stored are the ones the config returns when the
     * task finishes.
     */
    private final FirebaseRemoteConfig firebaseRemoteConfig;
    private final InvoiceReceivableListFragment invoiceReceivableListFragment;

    /**
     * Both references live as long as the listener; the fragment is asked for its session at each
     * write rather than once here.
     */
    public InvoiceListConfigListener(FirebaseRemoteConfig firebaseRemoteConfig, InvoiceReceivableListFragment invoiceReceivableListFragment) {
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        this.invoiceReceivableListFragment = invoiceReceivableListFragment;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        int i12 = InvoiceReceivableListFragment.DEFAULT_PAGE_INDEX;
        // When task.isSuccessful() is false none of the invoice limits or flags are written.
        if (task.isSuccessful()) {
            // getBoolean returns false for a key with no value, so an absent Disable_Saldo is
            // stored as false.
            boolean disableSaldo = firebaseRemoteConfig.getBoolean("Disable_Saldo");
            StoreSession featureFlags = invoiceReceivableListFragment.getFeatureFlags();
            featureFlags.put(featureFlags.disableSaldoKey, disableSaldo);
            String string2 = firebaseRemoteConfig.getString("BW_app_version_code_version_name");
            Gson gson = new Gson();
            // Malformed version JSON makes fromJson throw out of onComplete here, after
            // Disable_Saldo is stored but before any amount limit or KYC flag is written. A null
            // result is passed straight to setBwVersionCode.
            BwVersionCodeModel bwVersionCodeModel = gson.fromJson(string2, BwVersionCodeModel.class);
            StoreSession featureFlags2 = invoiceReceivableListFragment.getFeatureFlags();
            featureFlags2.setBwVersionCode(bwVersionCodeModel);
            // The min and max amounts are stored independently. Nothing here checks that
            // min is not above max.
            long j10 = firebaseRemoteConfig.getLong("invoice_with_payment_min_amount");
            StoreSession featureFlags3 = invoiceReceivableListFragment.getFeatureFlags();
            featureFlags3.put(featureFlags3.invoiceWithPaymentMinKey, j10);
            // getLong returns 0 for an absent key. For example, a missing max amount is stored as
            // 0 while a configured min of 5000 stays 5000.
            long j11 = firebaseRemoteConfig.getLong("invoice_with_payment_max_amount");
            StoreSession featureFlags4 = invoiceReceivableListFragment.getFeatureFlags();
            featureFlags4.put(featureFlags4.invoiceWithPaymentMaxKey, j11);
            long j12 = firebaseRemoteConfig.getLong("invoice_without_payment_min_amount");
            StoreSession featureFlags5 = invoiceReceivableListFragment.getFeatureFlags();
            featureFlags5.put(featureFlags5.invoiceWithoutPaymentMinKey, j12);
            long j13 = firebaseRemoteConfig.getLong("invoice_without_payment_max_amount");
            StoreSession featureFlags6 = invoiceReceivableListFragment.getFeatureFlags();
            featureFlags6.put(featureFlags6.invoiceWithoutPaymentMaxKey, j13);
            boolean is_kyc_enabled = firebaseRemoteConfig.getBoolean("is_kyc_enabled");
            StoreSession featureFlags7 = invoiceReceivableListFragment.getFeatureFlags();
            featureFlags7.put(featureFlags7.isKycEnabledKey, is_kyc_enabled);
            // This parse can also throw on malformed JSON; by then the four amount limits and
            // is_kyc_enabled are already stored, so only kybEnabledKey is skipped.
            KycKybConfig kycKybConfig = new Gson().fromJson(firebaseRemoteConfig.getString("kyc_kyb_parameters"), KycKybConfig.class);
            // A missing enableKyb is stored as false.
            Boolean enableKyb = kycKybConfig != null ? kycKybConfig.getEnableKyb() : null;
            boolean booleanValue = enableKyb != null ? enableKyb.booleanValue() : false;
            StoreSession featureFlags8 = invoiceReceivableListFragment.getFeatureFlags();
            featureFlags8.put(featureFlags8.kybEnabledKey, booleanValue);
            return;
        }
    }
}
