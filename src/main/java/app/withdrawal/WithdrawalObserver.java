/*
 * Connects the withdrawal screen's events to a WithdrawalFragment. As an ActivityResultCallback it
 * starts a withdrawal when the result is true. As a lifecycle Observer it applies one observed
 * value to the fragment's views, picking the branch from the caseId fixed at construction.
 * Submitting runs in two halves: onActivityResult shows progress on the submit button, makes it
 * unclickable, sets isSubmitting and launches DisbursementJob; case 6 later receives the outcome,
 * restores the button, logs analytics and, on success, closes the activity. Every view access goes
 * through the fragment's nullable binding, so a missing binding turns each view update into a
 * no-op.
 */
package app.withdrawal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.tokoko.and.R;
import com.seldeno.android.models.BankItem;
import com.seldeno.android.models.WithdrawalFeeResponse;
import com.seldeno.android.ui.SplashScreen;
import com.seldeno.android.ui.withdrawal.ui.WithdrawResponse;
import com.seldeno.android.ui.withdrawal.ui.WithdrawalUseCase;
import com.seldeno.android.utils.ExtensionKt;

import account.DialogFactory;

import app.analytics.AnalyticsTracker2;
import app.contacts.ViewClickHandler;
import app.orders.ActionClickListener;
import app.ui.binding.WithdrawalBinding;

import java.util.Objects;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONException;

import app.click.WindowColorUtil;

/**
 * Shared callback for the withdrawal screen; {@code caseId} selects which
 * observed value is handled in {@link #onChanged(Object)}.
 */
public final class WithdrawalObserver implements ActivityResultCallback<Boolean>, Observer<Object> {
    /**
     * The fragment that every branch reads from and writes to, through its binding, its view model
     * and, in case 4, its shared view model.
     */
    public final WithdrawalFragment fragment;
    /**
     * Picks the onChanged branch: values 1 to 6 have their own cases and any other value falls to
     * the default branch, which locks the agreement checkbox and the amount field.
     * onActivityResult ignores it.
     */
    public final int caseId;

    public WithdrawalObserver(WithdrawalFragment fragment, int caseId) {
        this.caseId = caseId;
        switch (caseId) {
            default:
                this.fragment = fragment;
                break;
        }
    }

    /**
     * Acts only when the result is exactly true; false or null does nothing. A selected bank with
     * a non-null bankId is also required, and without one the method returns before touching the
     * button, so the button keeps its normal state.
     */
    @Override
    public void onActivityResult(Boolean it) {
        WithdrawalFragment this$0 = fragment;
        int defaultValue = WithdrawalFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (Intrinsics.areEqual(it, true)) {
            BankItem selectedBank = this$0.getViewModel().selectedBank.getValue();
            if (selectedBank == null) {
                return;
            }
            String bankId = selectedBank.getBankId();
            if (bankId == null) {
                return;
            }
            WithdrawalBinding binding = this$0.binding;
            // Swaps the submit button's label for a progress indicator; case 6 hides it again and
            // restores the text from withdrawal_title.
            AppCompatTextView appCompatTextView = binding == null ? null : binding.submitButton;
            if (appCompatTextView != null) {
                com.github.razir.progressbutton.DrawableButtonExtensionsKt.showProgress(appCompatTextView, ProgressStyleConfigurer.INSTANCE);
            }

            WithdrawalBinding binding1 = this$0.binding;
            TextView textView = binding1 == null ? null : binding1.submitButton;
            if (textView != null) {
                // Blocks a second submit while the job runs; case 6 makes the button clickable
                // again on both success and failure.
                textView.setClickable(false);
            }
            WithdrawalViewModel viewModel = this$0.getViewModel();
            WithdrawalBinding binding2 = this$0.binding;
            AppCompatEditText amountInput = binding2 == null ? null : binding2.amountInput;
            // The amount field holds dot-grouped digits, so dots are stripped before parsing:
            // "1.250.000" becomes 1250000. parseLong needs the rest to be a valid long, so the
            // field must hold only digits and dot separators.
            long balance = Long.parseLong(StringsKt.replace(
                    String.valueOf(amountInput == null ? null : amountInput.getText()),
                    ".", "", false));
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(bankId, "bankId");
            // Set before the job starts; case 6 reads this flag to decide whether a false result
            // is logged as a failed withdrawal attempt.
            viewModel.isSubmitting.setValue(Boolean.TRUE);
            // Runs DisbursementJob in the view model's coroutine scope, so the job is cancelled
            // when the view model is cleared; it gets the view model, the parsed amount and the
            // bank id.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new DisbursementJob(viewModel, balance, bankId));
        }
    }

    /**
     * Dispatches on caseId; each case casts realValue to the type its stream carries (Boolean,
     * BankItem, WithdrawalFeeResponse or String), so the observer must be attached to a stream of
     * the matching type.
     */
    @Override
    public void onChanged(Object realValue) {
        switch (caseId) {
            case 1: {
                WithdrawalFragment this$0 = fragment;
                int defaultValue = WithdrawalFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Case 1 reacts only to true. A WITHDRAWAL_ERROR type shows the view model's
                // withdrawalStatus text as a message, skipped when that text is null. Any other
                // type, a null response included, opens the limit dialog.
                if (Intrinsics.areEqual(realValue, true)) {
                    WithdrawResponse withdrawResponse = this$0.getViewModel().withdrawResponse;
                    if (Intrinsics.areEqual(withdrawResponse == null ? null : withdrawResponse.getWithdrawalErrorType(), WithdrawalUseCase.WithdrawalErrorType.WITHDRAWAL_ERROR.name())) {
                        String str = this$0.getViewModel().withdrawalStatus.getValue();
                        if (str != null) {
                            this$0.showMessage(str);
                        }
                    } else {
                        // The dialog is kept in a shared Ref.ObjectRef handed to both click
                        // listeners, so they act on this same dialog instance.
                        final Ref.ObjectRef withdrawalLimitNotifier$delegate = new Ref.ObjectRef();
                        Context context = this$0.getContext();
                        Dialog dialog = null;
                        // With no context no dialog is created, and every findViewById below
                        // yields null, so no listeners or texts are set.
                        if (context != null) {
                            dialog = DialogFactory.createDialog(context, 1);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // The window background is set before the content view is attached
                                // and the dialog is shown.
                                WindowColorUtil.setWindowBackgroundColor(0, window);
                            }
                            dialog.setContentView(R.layout.dialog_rounded_withdrawal_limit_layout);
                            dialog.show();
                        }
                        withdrawalLimitNotifier$delegate.element = dialog;
                        TextView understoodButton = dialog == null ? null : (AppCompatTextView) dialog.findViewById(R.id.tvUnderstood);
                        if (understoodButton != null) {
                            // The understood button's handler receives only the dialog holder; the
                            // contact button's handler also receives the fragment.
                            understoodButton.setOnClickListener(new ViewClickHandler(withdrawalLimitNotifier$delegate));
                        }
                        Dialog dialog2 = (Dialog) withdrawalLimitNotifier$delegate.element;
                        TextView contactButton = dialog2 == null ? null : (AppCompatTextView) dialog2.findViewById(R.id.tvConactCS);
                        if (contactButton != null) {
                            contactButton.setOnClickListener(new ActionClickListener(withdrawalLimitNotifier$delegate, this$0));
                        }
                        Dialog dialog3 = (Dialog) withdrawalLimitNotifier$delegate.element;
                        TextView titleView = dialog3 == null ? null : (AppCompatTextView) dialog3.findViewById(R.id.tvTitle);
                        Dialog dialog4 = (Dialog) withdrawalLimitNotifier$delegate.element;
                        TextView descriptionView = dialog4 != null
                                ? (AppCompatTextView) dialog4.findViewById(R.id.tvDescription)
                                : null;
                        WithdrawResponse withdrawResponse2 = this$0.getViewModel().withdrawResponse;
                        // Only IN_PROGRESS and BANNED_ACCOUNT replace the title and description.
                        // Any other type, or a null response, keeps the default texts from
                        // dialog_rounded_withdrawal_limit_layout.
                        if (Intrinsics.areEqual(withdrawResponse2 == null ? null : withdrawResponse2.getWithdrawalErrorType(), WithdrawalUseCase.WithdrawalErrorType.IN_PROGRESS.name())) {
                            // Title
                            if (titleView != null) {
                                titleView.setText("Masih Ada Penarikan Diproses");
                            }
                            if (descriptionView != null) {
                                descriptionView.setText(
                                        "Silakan lakukan penarikan lagi setelah penarikan terakhir sukses.");
                            }
                        } else {
                            WithdrawResponse withdrawResponse3 = this$0.getViewModel().withdrawResponse;
                            if (Intrinsics.areEqual(
                                    withdrawResponse3 == null ? null : withdrawResponse3.getWithdrawalErrorType(),
                                    WithdrawalUseCase.WithdrawalErrorType.BANNED_ACCOUNT.name())) {
                                // Title
                                if (titleView != null) {
                                    titleView.setText("Nomor Rekening Telah Diblokir");
                                }
                                if (descriptionView != null) {
                                    descriptionView.setText(
                                            "Nomor rekening yang Anda masukkan tidak bisa dipakai untuk penarikan dana.");
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                WithdrawalFragment this$0 = fragment;
                BankItem it = (BankItem) realValue;
                int defaultValue = WithdrawalFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Case 2: a non-null bank enables submit, shows the bank info block and hides
                // bankGroup, then fills in the logo, name and account number. A null bank reverses
                // both visibilities and disables submit, so the button is disabled while no bank
                // is chosen.
                if (it != null) {
                    WithdrawalBinding binding = this$0.binding;
                    AppCompatTextView appCompatTextView = binding == null ? null : binding.submitButton;
                    if (appCompatTextView != null) {
                        ExtensionKt.enable(appCompatTextView);
                    }
                    WithdrawalBinding binding2 = this$0.binding;
                    ConstraintLayout constraintLayout = binding2 == null ? null : binding2.bankInfoLayout;
                    if (constraintLayout != null) {
                        ExtensionKt.show(constraintLayout);
                    }
                    WithdrawalBinding binding3 = this$0.binding;
                    Group group = binding3 == null ? null : binding3.bankGroup;
                    if (group != null) {
                        ExtensionKt.gone(group);
                    }
                    WithdrawalBinding binding4 = this$0.binding;
                    AppCompatImageView appCompatImageView = binding4 == null ? null : binding4.bankLogo;
                    if (appCompatImageView != null) {
                        ExtensionKt.loadImage(appCompatImageView, it.getBankLogo(), false);
                    }
                    WithdrawalBinding binding5 = this$0.binding;
                    TextView textView = binding5 == null ? null : binding5.bankName;
                    if (textView != null) {
                        textView.setText(it.getBankName());
                    }
                    WithdrawalBinding binding6 = this$0.binding;
                    TextView textView2 = binding6 == null ? null : binding6.bankAccountNumber;
                    if (textView2 != null) {
                        textView2.setText(it.getBankAccountNumber());
                    }
                } else {
                    // The bank name and number views are not cleared here; they sit inside the now
                    // hidden info block.
                    WithdrawalBinding binding7 = this$0.binding;
                    AppCompatTextView appCompatTextView2 = binding7 == null ? null : binding7.submitButton;
                    if (appCompatTextView2 != null) {
                        ExtensionKt.disable(appCompatTextView2);
                    }
                    WithdrawalBinding binding8 = this$0.binding;
                    ConstraintLayout constraintLayout2 = binding8 == null ? null : binding8.bankInfoLayout;
                    if (constraintLayout2 != null) {
                        ExtensionKt.gone(constraintLayout2);
                    }
                    WithdrawalBinding binding9 = this$0.binding;
                    Group group2 = binding9 != null ? binding9.bankGroup : null;
                    if (group2 != null) {
                        ExtensionKt.show(group2);
                    }
                }
                break;
            }
            case 3: {
                WithdrawalFragment this$0 = fragment;
                WithdrawalFeeResponse it = (WithdrawalFeeResponse) realValue;
                int defaultValue = WithdrawalFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Case 3: a null fee response is ignored, so the fee info already shown stays
                // until a non-null value arrives.
                if (it != null) {
                    this$0.updateFeeInfo(it);
                }
                break;
            }
            case 4: {
                WithdrawalFragment this$0 = fragment;
                Boolean it = (Boolean) realValue;
                int defaultValue = WithdrawalFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Case 4 reacts only to true. It clears the shared view model's preferences, then
                // starts SplashScreen, then finishes the current activity, so the splash screen is
                // started only after the clearing call.
                if (Intrinsics.areEqual(it, true)) {
                    this$0.sharedViewModel.getValue().preferences.clear();
                    this$0.startActivity(new Intent(this$0.requireContext(), SplashScreen.class));
                    this$0.requireActivity().finish();
                }
                break;
            }
            case 5: {
                WithdrawalFragment this$0 = fragment;
                String it = (String) realValue;
                int defaultValue = WithdrawalFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                WithdrawalBinding binding10 = this$0.binding;
                EditText editText = binding10 == null ? null : binding10.amountInput;
                if (editText != null) {
                    // Case 5 copies the observed text into the amount field, even when it is null.
                    editText.setText(it);
                }
                WithdrawalBinding binding11 = this$0.binding;
                AppCompatEditText appCompatEditText = binding11 == null ? null : binding11.amountInput;
                Editable text = appCompatEditText == null ? null : appCompatEditText.getText();
                // The length is read back from the field after setText, and it is 0 when the
                // binding or text is missing, so the cursor goes to the end of what the field
                // holds. For "50.000" that is position 6.
                int n = text == null ? 0 : text.length();
                WithdrawalBinding binding12 = this$0.binding;
                EditText editText2 = binding12 == null ? null : binding12.amountInput;
                if (editText2 != null) {
                    editText2.setSelection(n);
                }
                break;
            }
            case 6: {
                WithdrawalFragment this$0 = fragment;
                int defaultValue = WithdrawalFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Case 6 gets the submission result. Clickability is restored before the outcome
                // is checked, undoing the lock set in onActivityResult for both outcomes.
                WithdrawalBinding binding13 = this$0.binding;
                TextView textView3 = binding13 == null ? null : binding13.submitButton;
                if (textView3 != null) {
                    textView3.setClickable(true);
                }
                // A null result fails this check, so the stream must always emit true or false
                // here.
                Intrinsics.checkNotNullExpressionValue(realValue, "it");
                // On success the event is logged first, then progress is hidden and the activity
                // finished. Unlike the failure branch, it is logged whatever isSubmitting holds.
                if (((Boolean) realValue).booleanValue()) {
                    Long withdrawableAmount = this$0.getViewModel().withdrawableAmount.getValue();
                    // An unset withdrawable amount is reported as 0 in the event.
                    long withdrawalAmount = withdrawableAmount == null ? 0L : withdrawableAmount.longValue();
                    WithdrawalBinding binding14 = this$0.binding;
                    AppCompatEditText amountInput = binding14 == null ? null : binding14.amountInput;
                    // Parsed the same way as in onActivityResult: dots removed, so "2.000.000" is
                    // logged as 2000000.
                    long withdrawValue = Long.parseLong(StringsKt.replace(
                            String.valueOf(amountInput == null ? null : amountInput.getText()),
                            ".", "", false));
                    BankItem selectedBank = this$0.getViewModel().selectedBank.getValue();
                    String bankNumber = selectedBank == null
                            ? null
                            : selectedBank.getBankAccountNumber();
                    // Missing bank fields become empty strings, so the event carries a string
                    // rather than null for the account number, holder name and bank name.
                    if (bankNumber == null) {
                        bankNumber = "";
                    }
                    BankItem selectedBank2 = this$0.getViewModel().selectedBank.getValue();
                    String accountName = selectedBank2 == null
                            ? null
                            : selectedBank2.getBankHolderName();
                    if (accountName == null) {
                        accountName = "";
                    }
                    BankItem selectedBank3 = this$0.getViewModel().selectedBank.getValue();
                    String bankName = selectedBank3 == null ? null : selectedBank3.getBankName();
                    if (bankName == null) {
                        bankName = "";
                    }
                    // Params are filled inside try; a JSONException is logged and the event is
                    // still sent with the entries put so far.
                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        params.put("total balance", withdrawalAmount);
                        params.put("withdraw balance", withdrawValue);
                        params.put("bank_account_number", bankNumber);
                        params.put("bank_account_name", accountName);
                        params.put("bank_name", bankName);
                        params.put("success", Boolean.TRUE);
                    } catch (JSONException e) {
                        Logger.INSTANCE.logException(e);
                    }
                    // The same event name is used by the failure branch; only the success flag
                    // tells the two apart.
                    AnalyticsTracker2.instance.logEvent(
                            "seller_balance_tap_confirm_withdraw",
                            params);
                    WithdrawalBinding binding15 = this$0.binding;
                    TextView textView4 = binding15 == null ? null : binding15.submitButton;
                    if (textView4 != null) {
                        com.github.razir.progressbutton.DrawableButtonExtensionsKt.hideProgress(
                                textView4,
                                textView4.getContext().getString(R.string.withdrawal_title));
                    }
                    // Finishing the host activity closes the withdrawal screen once the withdrawal
                    // succeeds; a null activity skips it.
                    Activity activity = this$0.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    WithdrawalBinding binding16 = this$0.binding;
                    TextView textView5 = binding16 == null ? null : binding16.submitButton;
                    if (textView5 != null) {
                        // Progress is hidden on failure too, so the button shows its label again
                        // and can be tapped to retry.
                        com.github.razir.progressbutton.DrawableButtonExtensionsKt.hideProgress(
                                textView5,
                                textView5.getContext().getString(R.string.withdrawal_title));
                    }
                    // On failure, analytics is sent only while isSubmitting is true, so a false
                    // value that arrives with no submission in progress logs nothing.
                    if (Intrinsics.areEqual(this$0.getViewModel().isSubmitting.getValue(), true)) {
                        Long withdrawableAmount2 = this$0.getViewModel().withdrawableAmount.getValue();
                        long withdrawalAmount2 = withdrawableAmount2 == null ? 0L : withdrawableAmount2.longValue();
                        WithdrawalBinding binding17 = this$0.binding;
                        AppCompatEditText amountInput2 = binding17 == null ? null : binding17.amountInput;
                        // Parsed like the success branch, so the failed event reports the same
                        // amount format.
                        long withdrawValue2 = Long.parseLong(StringsKt.replace(
                                String.valueOf(amountInput2 == null
                                        ? null
                                        : amountInput2.getText()),
                                ".", "", false));
                        BankItem selectedBank4 = this$0.getViewModel().selectedBank.getValue();
                        String bankNumber = selectedBank4 == null
                                ? null
                                : selectedBank4.getBankAccountNumber();
                        if (bankNumber == null) {
                            bankNumber = "";
                        }
                        BankItem selectedBank5 = this$0.getViewModel().selectedBank.getValue();
                        String accountName = selectedBank5 == null
                                ? null
                                : selectedBank5.getBankHolderName();
                        if (accountName == null) {
                            accountName = "";
                        }
                        BankItem selectedBank6 = this$0.getViewModel().selectedBank.getValue();
                        String bankName = selectedBank6 == null ? null : selectedBank6.getBankName();
                        if (bankName == null) {
                            bankName = "";
                        }
                        AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                        try {
                            if (false) {
                                throw (JSONException) null;
                            }
                            params.put("total balance", withdrawalAmount2);
                            params.put("withdraw balance", withdrawValue2);
                            params.put("bank_account_number", bankNumber);
                            params.put("bank_account_name", accountName);
                            params.put("bank_name", bankName);
                            // Identical keys to the success event, with success set to false.
                            params.put("success", Boolean.FALSE);
                        } catch (JSONException error) {
                            Logger.INSTANCE.logException(error);
                        }
                        AnalyticsTracker2.instance.logEvent(
                                "seller_balance_tap_confirm_withdraw",
                                params);
                    }
                }
                break;
            }
            default: {
                WithdrawalFragment this$0 = fragment;
                int defaultValue = WithdrawalFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The default branch, for any caseId other than 1 to 6, needs a non-null Boolean.
                // Only true acts: the agreement checkbox is shown pressed, checked and then
                // disabled, so the agreement stays given and cannot be unchecked.
                Intrinsics.checkNotNullExpressionValue(realValue, "it");
                if (((Boolean) realValue).booleanValue()) {
                    WithdrawalBinding binding18 = this$0.binding;
                    CheckBox checkBox = binding18 == null ? null : binding18.agreeCheckBox;
                    if (checkBox != null) {
                        checkBox.setPressed(true);
                    }
                    WithdrawalBinding binding19 = this$0.binding;
                    CheckBox checkBox2 = binding19 == null ? null : binding19.agreeCheckBox;
                    if (checkBox2 != null) {
                        checkBox2.setChecked(true);
                    }
                    WithdrawalBinding binding20 = this$0.binding;
                    AppCompatCheckBox appCompatCheckBox = binding20 == null ? null : binding20.agreeCheckBox;
                    if (appCompatCheckBox != null) {
                        ExtensionKt.disable(appCompatCheckBox);
                    }
                    WithdrawalBinding binding21 = this$0.binding;
                    EditText editText3 = binding21 == null ? null : binding21.amountInput;
                    if (editText3 != null) {
                        // Lock the amount field against further edits
                        editText3.setFocusable(false);
                        editText3.setFocusableInTouchMode(false);
                        // Input type 0 is InputType.TYPE_NULL, which removes the field's text
                        // input type and so stops the soft keyboard from editing it.
                        editText3.setInputType(0);
                    }
                }
                break;
            }
        }
    }
}
