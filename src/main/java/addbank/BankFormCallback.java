/*
 * Drives the add-bank-account form from one callback class. An instance acts as the
 * fragment-result listener for the picked bank, as the activity-result callback that starts the
 * delayed save, or as a LiveData observer whose behaviour is chosen by kind. Picked bank details
 * go to the label and to the view model's selectBank. View model state then comes back through the
 * observers, which toggle button progress, swap the nameInput and groupSection layouts and show
 * validation errors. On a saved result they log analytics, toast and finish the activity. Views
 * are reached through the fragment's nullable binding, which is re-read and null-checked step by
 * step.
 */
package addbank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import app.analytics.AnalyticsTracker2;
import app.ui.binding.ProductAddBinding;
import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.google.android.material.textfield.TextInputEditText;
import com.tokoko.and.R;
import com.seldeno.android.ui.addbank.ui.ValidateBankResponse;
import com.seldeno.android.utils.ExtensionKt;
import app.createstore.TextAppender;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.seller.BankAccountsItem;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public final class BankFormCallback implements FragmentResultListener, Observer<Object>, ActivityResultCallback<Boolean> {
    // Selects which observer callback this instance handles in onChanged.
    public final int kind;
    /**
     * Owning form fragment; its binding, view model and lifecycle are read on each callback rather
     * than cached here.
     */
    public final BankAccountFragment fragment;
    // View lifecycle owner the kind-8 error observer was last registered with.
    private LifecycleOwner errorOwner;

    /**
     * The same class is built once per role, so kind must match the type of value it observes:
     * Boolean for kinds 1 to 4 and 6, String for 5 and the default.
     */
    public BankFormCallback(BankAccountFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Receives the picker's result bundle; the keys key-name, key-code and key-logo supply the
     * name, code and logo passed to selectBank.
     */
    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        BankAccountFragment bankAccountFragment = this.fragment;
        int initialIndex = BankAccountFragment.INITIAL_INDEX;
        // Read without String.valueOf, so a missing name gives the label null, whereas selectBank
        // below gets the four-letter text "null" for any missing key.
        String string = bundle.getString("key-name");
        ProductAddBinding productAddBinding = bankAccountFragment.binding;
        TextView textView = null;
        if (productAddBinding != null) {
            textView = productAddBinding.weightText;
        }
        if (textView != null) {
            textView.setText(string);
        }
        bankAccountFragment.getViewModel().selectBank(String.valueOf(bundle.getString("key-name")), String.valueOf(bundle.getString("key-code")), String.valueOf(bundle.getString("key-logo")));
    }

    /**
     * Called with the launched activity's Boolean result; only TRUE proceeds, while FALSE or null
     * just clear isSelected.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Boolean bool) {
        BankAccountFragment bankAccountFragment = this.fragment;
        int initialIndex = BankAccountFragment.INITIAL_INDEX;
        bankAccountFragment.isSelected = false;
        if (Objects.equals(bool, Boolean.TRUE)) {
            AddBanksViewModel viewModel = bankAccountFragment.getViewModel();
            // SetLoadingTrueJob is started in viewModelScope before the save task is even
            // scheduled; that coroutine is cancelled along with the view model's scope.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> { new SetLoadingTrueJob(viewModel).run(); return kotlin.Unit.INSTANCE; });
            // The account is saved once, 2700 ms after the PIN is confirmed.
            final Timer timer = new Timer();
            // The task object is built here on the calling thread, but its run happens later on
            // the Timer's own background thread, not the main thread.
            final AddBankTimerTask addBankTask = new AddBankTimerTask(viewModel);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        addBankTask.run();
                    } finally {
                        // Cancelling in finally ends this one-shot timer's thread even if the save
                        // throws; without it the non-daemon Timer thread would stay alive and
                        // idle.
                        timer.cancel();
                    }
                }
            }, 2700L);
        }
    }

    /**
     * Dispatches on kind; obj is cast to the type that kind expects, so a mismatched type throws
     * ClassCastException, and a null value throws on unboxing for kinds 1 to 3 and 6 (kind 4 never
     * unboxes).
     */
    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        switch (kind) {
            case 1: {
                BankAccountFragment bankAccountFragment = this.fragment;
                Boolean isLoading = (Boolean) obj;
                int initialIndex = BankAccountFragment.INITIAL_INDEX;
                // Kind 1 drives the tagText button: true shows a progress indicator with
                // SaveButtonProgressConfig, false hides it and restores the R.string.save label.
                if (isLoading.booleanValue()) {
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        AppCompatTextView saveButton = productAddBinding.tagText;
                        if (saveButton != null) {
                            DrawableButtonExtensionsKt.showProgress(saveButton, SaveButtonProgressConfig.INSTANCE);
                        }
                    }
                } else {
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        TextView saveButton = productAddBinding.tagText;
                        if (saveButton != null) {
                            DrawableButtonExtensionsKt.hideProgress(saveButton, saveButton.getContext().getString(R.string.save));
                        }
                    }
                }
                return;
            }
            case 2: {
                BankAccountFragment bankAccountFragment = this.fragment;
                Boolean isSaved = (Boolean) obj;
                int initialIndex = BankAccountFragment.INITIAL_INDEX;
                // Kind 2 reacts to the save outcome. On true the bank code, account number and
                // holder name are each read from validateResultLive, with a null response or field
                // becoming "", e.g. no response gives three empty parameters.
                if (isSaved.booleanValue()) {
                    ValidateBankResponse response = bankAccountFragment.getViewModel().validateResultLive.getValue();
                    String accountName = "";
                    String bankCode = response == null ? null : response.getBankCode();
                    if (bankCode == null) {
                        bankCode = "";
                    }
                    ValidateBankResponse response2 = bankAccountFragment.getViewModel().validateResultLive.getValue();
                    String accountNumber = response2 == null ? null : response2.getAccountNumber();
                    if (accountNumber == null) {
                        accountNumber = "";
                    }
                    ValidateBankResponse response3 = bankAccountFragment.getViewModel().validateResultLive.getValue();
                    String accountHolderName = response3 == null ? null : response3.getAccountHolderName();
                    if (accountHolderName != null) {
                        accountName = accountHolderName;
                    }
                    AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                    try {
                        // Lets javac accept the JSONException catch below.
                        if (false) {
                            throw (JSONException) null;
                        }
                        // The bank_name parameter carries the bank code, not a display name.
                        eventParams.put("bank_name", bankCode);
                        eventParams.put("bank_account_number", accountNumber);
                        eventParams.put("bank_account_name", accountName);
                    } catch (JSONException e) {
                    }
                    // The event is logged even if a put failed, because the catch is empty and
                    // only skips the remaining puts.
                    AnalyticsTracker2.instance.logEvent("payment_save_bank", eventParams);
                    Toast makeText = Toast.makeText(bankAccountFragment.getContext(), "Rekening tujuan telah disimpan", Toast.LENGTH_LONG);
                    ExtensionKt.showToast(makeText);
                    // Finishing ends the whole screen after the toast; getActivity is null when
                    // the fragment is detached, and then nothing is finished.
                    Activity activity = bankAccountFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // On failure an observer of kind 8 is registered on errorMessage, once per view. It lands
                    // in the default branch and toasts each message, and it is bound to the view
                    // lifecycle, so it stops when the view is destroyed.
                    LifecycleOwner owner = bankAccountFragment.getViewLifecycleOwner();
                    // Comparing owners keeps a second failure on the same view from adding another
                    // observer, which would toast each later message once more per failure; a
                    // recreated view has a new owner and gets a fresh observer.
                    if (errorOwner != owner) {
                        errorOwner = owner;
                        bankAccountFragment.getViewModel().errorMessage.observe(owner, new BankFormCallback(bankAccountFragment, 8));
                    }
                }
                return;
            }
            case 3: {
                BankAccountFragment bankAccountFragment = this.fragment;
                Boolean isBlocked = (Boolean) obj;
                int initialIndex = BankAccountFragment.INITIAL_INDEX;
                // Kind 3 picks between two layouts. True blocks saving: tagText is disabled and
                // greyed, nameInput is hidden, groupSection is shown and filled from the view
                // model's bank code and bankItem, and the help text gets a clickable span. False
                // enables tagText with the yellow background, shows nameInput, hides groupSection
                // and fills tagCountText, maxLengthText and cameraIcon from validateResultLive and
                // bankItem.
                if (isBlocked.booleanValue()) {
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null && productAddBinding.tagText != null) {
                        ExtensionKt.disable(productAddBinding.tagText);
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null && productAddBinding.tagText != null) {
                        productAddBinding.tagText.setBackgroundResource(R.drawable.rounded_border_done_unselected);
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        ConstraintLayout layout = (ConstraintLayout) productAddBinding.nameInput;
                        if (layout != null) {
                            ExtensionKt.hide(layout);
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        ConstraintLayout layout = productAddBinding.groupSection;
                        if (layout != null) {
                            ExtensionKt.show(layout);
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    TextView bankNameView = productAddBinding == null ? null : productAddBinding.conditionText;
                    if (bankNameView != null) {
                        // The view model's bank code is what goes into this view.
                        bankNameView.setText(bankAccountFragment.getViewModel().getBankCode());
                    }
                    productAddBinding = bankAccountFragment.binding;
                    TextView accountNumberView = productAddBinding == null ? null : productAddBinding.stockText;
                    if (accountNumberView != null) {
                        // bankItem's nullable account number and logo fall back to "", so the view
                        // is cleared and loadImage gets an empty string instead of null.
                        String bankAccountNumber = bankAccountFragment.getViewModel().bankItem.getBankAccountNumber();
                        accountNumberView.setText(bankAccountNumber == null ? "" : bankAccountNumber);
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        AppCompatImageView logoView = (AppCompatImageView) productAddBinding.loadingSpinner;
                        if (logoView != null) {
                            String bankLogo = bankAccountFragment.getViewModel().bankItem.getBankLogo();
                            ExtensionKt.loadImage(logoView, bankLogo == null ? "" : bankLogo, false);
                        }
                    }
                    // shippingText's current text is wrapped in a SpannableString and passed to
                    // addClickableSpan with this help string and an OpenAccountAction for the
                    // fragment; setLinkText then puts the result back on shippingText with the
                    // keyboard_status_blue colour.
                    String helpText = bankAccountFragment.getString(R.string.hubungi_bantuan_tokoko);
                    productAddBinding = bankAccountFragment.binding;
                    SpannableString spannableString = new SpannableString((productAddBinding == null || productAddBinding.shippingText == null) ? null : productAddBinding.shippingText.getText());
                    ExtensionKt.addClickableSpan(spannableString, helpText, true, false, new OpenAccountAction(bankAccountFragment));
                    productAddBinding = bankAccountFragment.binding;
                    ExtensionKt.setLinkText(productAddBinding == null ? null : productAddBinding.shippingText, spannableString, R.color.keyboard_status_blue);
                } else {
                    // This is the shown path that re-enables tagText after the disable applied by
                    // kind 3 with true and by kind 4.
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null && productAddBinding.tagText != null) {
                        ExtensionKt.enable(productAddBinding.tagText);
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null && productAddBinding.tagText != null) {
                        productAddBinding.tagText.setBackgroundResource(R.drawable.rounded_button_yellow);
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        ConstraintLayout layout = (ConstraintLayout) productAddBinding.nameInput;
                        if (layout != null) {
                            ExtensionKt.show(layout);
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        ConstraintLayout layout = productAddBinding.groupSection;
                        if (layout != null) {
                            ExtensionKt.hide(layout);
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    AppCompatTextView textView = productAddBinding == null ? null : productAddBinding.tagCountText;
                    if (textView != null) {
                        StringBuilder sb = new StringBuilder();
                        ValidateBankResponse response = bankAccountFragment.getViewModel().validateResultLive.getValue();
                        // The builder gets the bank code and a hyphen, e.g. code 014 gives "014-";
                        // with no response, StringBuilder.append(Object) writes "null", giving
                        // "null-". TextAppender.appendAndSetText is then handed the holder name
                        // and this view.
                        sb.append((Object) (response == null ? null : response.getBankCode()));
                        sb.append('-');
                        ValidateBankResponse response2 = bankAccountFragment.getViewModel().validateResultLive.getValue();
                        TextAppender.appendAndSetText(sb, response2 == null ? null : response2.getAccountHolderName(), textView);
                    }
                    productAddBinding = bankAccountFragment.binding;
                    TextView textView2 = productAddBinding == null ? null : productAddBinding.maxLengthText;
                    if (textView2 != null) {
                        ValidateBankResponse response = bankAccountFragment.getViewModel().validateResultLive.getValue();
                        // The account number comes straight from the response; a null response
                        // passes null to setText.
                        textView2.setText(response == null ? null : response.getAccountNumber());
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        AppCompatImageView appCompatImageView = productAddBinding.cameraIcon;
                        if (appCompatImageView != null) {
                            // The logo comes from bankItem, not from validateResultLive like the
                            // two texts above.
                            String bankLogo = bankAccountFragment.getViewModel().bankItem.getBankLogo();
                            ExtensionKt.loadImage(appCompatImageView, bankLogo == null ? "" : bankLogo, false);
                        }
                    }
                }
                return;
            }
            case 4: {
                BankAccountFragment bankAccountFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                int initialIndex = BankAccountFragment.INITIAL_INDEX;
                // Kind 4 ignores its Boolean value and decides from the view model. When
                // isValidatedLive is TRUE it builds a BankAccountsItem from the bank code and the
                // typed account number and returns early, skipping the disable at the end of this
                // case.
                if (Objects.equals(bankAccountFragment.getViewModel().isValidatedLive.getValue(), Boolean.TRUE)) {
                    ArrayList arrayList = new ArrayList();
                    String bankCode = bankAccountFragment.getViewModel().getBankCode();
                    Object accountInput = null;
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        AppCompatEditText accountNumberInput = (TextInputEditText) productAddBinding.progressSpinner;
                        if (accountNumberInput != null) {
                            // getText returns an Editable; String.valueOf turns it into text, or
                            // into "null" when the binding or the input is missing.
                            accountInput = accountNumberInput.getText();
                        }
                    }
                    arrayList.add(new BankAccountsItem(bankCode, String.valueOf(accountInput)));
                    return;
                }
                ValidateBankResponse response = bankAccountFragment.getViewModel().validateResultLive.getValue();
                // A present but invalid response is a failed lookup: it logs payment_verify_bank
                // with success false, shows the account_number_not_found message, paints the
                // account input red with an error border, and hides both nameInput and
                // groupSection. Otherwise, including when there is no response yet, the error text
                // and both sections are just hidden.
                if (response != null && !response.getValid()) {
                    AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                    try {
                        // Lets javac accept the JSONException catch below.
                        if (false) {
                            throw (JSONException) null;
                        }
                        eventParams.put("success", Boolean.FALSE);
                    } catch (JSONException e) {
                    }
                    AnalyticsTracker2.instance.logEvent("payment_verify_bank", eventParams);
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        AppCompatTextView errorView = (AppCompatTextView) productAddBinding.dividerView;
                        if (errorView != null) {
                            ExtensionKt.show(errorView);
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        EditText textInputEditText = (TextInputEditText) productAddBinding.progressSpinner;
                        if (textInputEditText != null) {
                            // The input's own context supplies the colour and the drawable; the
                            // whole styling block is skipped when the input or its context is
                            // null.
                            Context context = textInputEditText.getContext();
                            if (context != null) {
                                ProductAddBinding colorBinding = bankAccountFragment.binding;
                                if (colorBinding != null) {
                                    EditText editText = (TextInputEditText) colorBinding.progressSpinner;
                                    if (editText != null) {
                                        editText.setTextColor(ContextCompat.getColor(context, R.color.red));
                                    }
                                }
                                ProductAddBinding backgroundBinding = bankAccountFragment.binding;
                                EditText editText = backgroundBinding == null ? null : (TextInputEditText) backgroundBinding.progressSpinner;
                                if (editText != null) {
                                    editText.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_error_4_radius));
                                }
                            }
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    AppCompatTextView errorView = productAddBinding == null ? null : (AppCompatTextView) productAddBinding.dividerView;
                    if (errorView != null) {
                        errorView.setText(bankAccountFragment.getString(R.string.account_number_not_found));
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        ConstraintLayout layout = (ConstraintLayout) productAddBinding.nameInput;
                        if (layout != null) {
                            ExtensionKt.hide(layout);
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        ConstraintLayout layout = productAddBinding.groupSection;
                        if (layout != null) {
                            ExtensionKt.hide(layout);
                        }
                    }
                } else {
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        AppCompatTextView errorView = (AppCompatTextView) productAddBinding.dividerView;
                        if (errorView != null) {
                            ExtensionKt.hide(errorView);
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        ConstraintLayout layout = productAddBinding.groupSection;
                        if (layout != null) {
                            ExtensionKt.hide(layout);
                        }
                    }
                    productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        ConstraintLayout layout = (ConstraintLayout) productAddBinding.nameInput;
                        if (layout != null) {
                            ExtensionKt.hide(layout);
                        }
                    }
                }
                // Reached by both non-validated branches, so saving stays disabled until kind 3
                // with false enables tagText again.
                ProductAddBinding productAddBinding = bankAccountFragment.binding;
                if (productAddBinding != null && productAddBinding.tagText != null) {
                    ExtensionKt.disable(productAddBinding.tagText);
                }
                return;
            }
            case 5: {
                BankAccountFragment bankAccountFragment = this.fragment;
                // Kind 5 shows the message in the dividerView error text; a null message is passed
                // to setText unchanged.
                String message = (String) obj;
                int initialIndex = BankAccountFragment.INITIAL_INDEX;
                ProductAddBinding productAddBinding = bankAccountFragment.binding;
                if (productAddBinding != null) {
                    AppCompatTextView errorView = (AppCompatTextView) productAddBinding.dividerView;
                    if (errorView != null) {
                        ExtensionKt.show(errorView);
                    }
                }
                productAddBinding = bankAccountFragment.binding;
                AppCompatTextView errorView = productAddBinding == null ? null : (AppCompatTextView) productAddBinding.dividerView;
                if (errorView != null) {
                    errorView.setText(message);
                }
                return;
            }
            case 6: {
                BankAccountFragment bankAccountFragment = this.fragment;
                Boolean isLoading = (Boolean) obj;
                int initialIndex = BankAccountFragment.INITIAL_INDEX;
                // Kind 6 mirrors kind 1 for the insuranceText check button, using the
                // getModifyInsuranceButton progress config and restoring the check_bank label.
                if (isLoading.booleanValue()) {
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        AppCompatTextView checkButton = productAddBinding.insuranceText;
                        if (checkButton != null) {
                            DrawableButtonExtensionsKt.showProgress(checkButton, ProgressButtonConfigKt.getModifyInsuranceButton());
                        }
                    }
                } else {
                    ProductAddBinding productAddBinding = bankAccountFragment.binding;
                    if (productAddBinding != null) {
                        TextView checkButton = productAddBinding.insuranceText;
                        if (checkButton != null) {
                            DrawableButtonExtensionsKt.hideProgress(checkButton, checkButton.getContext().getString(R.string.check_bank));
                        }
                    }
                }
                return;
            }
            // Any other kind, including the 8 registered on errorMessage by kind 2, shows the
            // message as a short toast.
            default: {
                Fragment fragment = this.fragment;
                String message = (String) obj;
                int initialIndex = BankAccountFragment.INITIAL_INDEX;
                Toast makeText = Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT);
                ExtensionKt.showToast(makeText);
                return;
            }
        }
    }
}
