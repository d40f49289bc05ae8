/*
 * Routes clicks on the bank account screen to actions on a BankAccountFragment; each listener
 * instance does one action, picked by the index given to its constructor. onClick switches on that
 * index to do one of these: open SelectBankFragment, launch the PIN lock, finish the activity,
 * clear validation, hide blocked layouts, or, for any other index, start validating the entered
 * account. The branches read and change the fragment's state directly: its isSelected flag, its
 * view binding and its AddBanksViewModel.
 */
package addbank;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.ProductAddBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.tokoko.and.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import kotlin.text.StringsKt;

/**
 * One object per clickable action, so the same class can serve several views of one fragment.
 */
public final class FragmentClickListener implements View.OnClickListener {
    // Selects which of the fragment's actions this listener runs.
    public final int caseIndex;
    /**
     * Held strongly, so the listener keeps this fragment reachable for as long as the view that
     * owns the listener lives.
     */
    public final BankAccountFragment fragment;

    /**
     * Every branch returns right after its action, so only one action ever runs per click.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentTransaction transaction;
        Editable text;
        Editable text2;
        switch (this.caseIndex) {
            case 0:
                int v = BankAccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Blocked layouts are hidden and validation is cleared before leaving, so the
                // screen is reset when the user comes back.
                this.fragment.hideBlockedLayouts();
                this.fragment.getViewModel().resetValidation();
                final FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
                // 4099 is the fade transition
                (transaction = parentFragmentManager.beginTransaction()).setTransition(4099);
                transaction.replace(R.id.container, SelectBankFragment.class, null);
                // Adding to the back stack lets Back pop SelectBankFragment and show this fragment
                // again.
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            case 1:
                final int initial_INDEX = BankAccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // isSelected is set before launching and is not cleared here, so repeated taps
                // launch the PIN screen only once.
                if (!this.fragment.isSelected) {
                    this.fragment.isSelected = true;
                    // The key passed to the PIN launcher depends on isSaving: TRUE sends
                    // "key_type_create", while FALSE or null sends "key_link_verify".
                    if (Intrinsics.areEqual(this.fragment.getViewModel().isSaving.getValue(), Boolean.TRUE)) {
                        this.fragment.pinLockLauncher.launch("key_type_create", null);
                        return;
                    }
                    this.fragment.pinLockLauncher.launch("key_link_verify", null);
                    return;
                }
                return;
            case 2:
                final int initial_INDEX2 = BankAccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // getActivity returns null once the fragment is detached, and then the click does
                // nothing.
                final Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 3:
                final int initial_INDEX3 = BankAccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.getViewModel().resetValidation();
                return;
            case 4:
                final int initial_INDEX4 = BankAccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.hideBlockedLayouts();
                return;
            default:
                final int initial_INDEX5 = BankAccountFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // The account number is read from the binding's progressSpinner field, cast to a
                // text input; a missing binding or field gives null text.
                final ProductAddBinding binding = this.fragment.binding;
                AppCompatEditText input;
                if (binding != null && (input = (TextInputEditText) binding.progressSpinner) != null) text = input.getText();
                else text = null;
                // Validation starts only when both the entered text and the view model's bank code
                // are non-blank.
                if (!StringsKt.isBlank(String.valueOf(text)) && !StringsKt.isBlank(this.fragment.getViewModel().getBankCode())) {
                    final AddBanksViewModel addBanksViewModel = this.fragment.getViewModel();
                    final ProductAddBinding binding2 = this.fragment.binding;
                    AppCompatEditText input2;
                    if (binding2 != null && (input2 = (TextInputEditText) binding2.progressSpinner) != null) text2 = input2.getText();
                    else text2 = null;
                    final String value = String.valueOf(text2);
                    final String bankCode = this.fragment.getViewModel().getBankCode();
                    Objects.requireNonNull(addBanksViewModel);
                    // isProcessing is set to TRUE on the calling thread before the coroutine
                    // starts, so observers see the busy state right away.
                    addBanksViewModel.isProcessing.setValue(Boolean.TRUE);
                    // mask 3: default context and start
                    BuildersKt.launch(ViewModelKt.getViewModelScope(addBanksViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ValidateBankAccountSuspend(addBanksViewModel, value, bankCode).invoke(continuation));
                }
                return;
        }
    }

    public FragmentClickListener(BankAccountFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }
}
