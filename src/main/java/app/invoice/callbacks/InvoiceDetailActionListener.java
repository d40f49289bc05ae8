/*
 * Handles clicks on the invoice detail screen, with the selector given at construction choosing
 * one of six actions on the captured activity. Selectors 0 to 4 go back, start
 * KycKybWebViewLandingActivity, request the payment status, start a support chat session, or
 * expand and collapse the payment steps. Any other value copies the transaction code and shows a
 * toast. Several branches read the activity's view model or binding and throw an
 * uninitialized-property exception while those are still null, so the listener must only fire
 * after the activity has assigned them.
 */
package app.invoice.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import androidx.core.content.ContextCompat;
import app.core.AppContext;
import databinding.CustomerDetailBinding;
import com.tokoko.and.R;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.customViews.PaymentStepView;
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity;
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.GeneralUtilsKt;
import invoice.InvoiceDetailViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceDetailActionListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime; the activity creates one listener per selector value.
     */
    public final int selector;
    public final InvoiceDetailActivity activity;

    public InvoiceDetailActionListener(InvoiceDetailActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String str = null;
        switch (this.selector) {
            case 0: {
                InvoiceDetailActivity this$0 = this.activity;
                InvoiceDetailActivity.Companion companion = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Goes through the activity's back handling, the same path the system back button
                // takes, instead of finishing it directly.
                this$0.onBackPressed();
                return;
            }
            case 1: {
                Activity this$02 = this.activity;
                InvoiceDetailActivity.Companion companion2 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Explicit intent to the landing activity with no extras, so that screen starts
                // without invoice context.
                this$02.startActivity(new Intent(this$02, (Class<?>) KycKybWebViewLandingActivity.class));
                return;
            }
            case 2: {
                InvoiceDetailActivity this$03 = this.activity;
                InvoiceDetailActivity.Companion companion3 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Set before the request is sent, so the flag is already true when any result of
                // getPaymentStatus reaches the activity.
                this$03.statusRequested = true;
                InvoiceDetailViewModel invoiceDetailViewModel = this$03.viewModel;
                if (invoiceDetailViewModel != null) {
                    String str2 = this$03.invoiceId;
                    // A missing invoice id is still sent, as an empty string, rather than skipping
                    // the request.
                    if (str2 == null) {
                        str2 = "";
                    }
                    invoiceDetailViewModel.getPaymentStatus(str2);
                    return;
                }
                // A null view model means the activity never assigned it; the click throws instead
                // of being ignored.
                Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                throw null;
            }
            case 3: {
                InvoiceDetailActivity this$04 = this.activity;
                InvoiceDetailActivity.Companion companion4 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Resets the earlier chat session first, so the welcome text and user info set
                // below belong to a fresh session; start() has to come last, after all of them are
                // set.
                AppContext.ChatSupportSession.reset();

                AppContext.ChatSupportSession.welcomeMessage = this$04.getString(R.string.zoho_chat_with_us_now);
                // The store model is read from the session three times, and each missing store or
                // field falls back to an empty string, so the chat never gets null user info.
                StoreModel store = this$04.getStoreSession().getStoreModel();
                String str3 = null;
                if (store != null) {
                    str3 = store.getPhone();
                }
                if (str3 == null) {
                    str3 = "";
                }
                AppContext.ChatUserInfo.setPhone(str3);
                StoreModel store2 = this$04.getStoreSession().getStoreModel();
                String storeName = null;
                if (store2 != null) {
                    storeName = store2.getStoreName();
                }
                if (storeName == null) {
                    storeName = "";
                }
                AppContext.ChatUserInfo.setName(storeName);
                // Builds an email-like id from the store phone plus a fixed domain suffix; with no
                // phone it is the suffix alone.
                StringBuilder sb = new StringBuilder();
                StoreModel store3 = this$04.getStoreSession().getStoreModel();
                if (store3 != null) {
                    str = store3.getPhone();
                }
                if (str == null) {
                    str = "";
                }
                sb.append(str);
                sb.append("@merchant.com");
                AppContext.ChatUserInfo.setEmail(sb.toString());
                AppContext.ChatSupportSession.start();
                return;
            }
            case 4: {
                InvoiceDetailActivity this$05 = this.activity;
                InvoiceDetailActivity.Companion companion5 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // stepsExpanded holds the current state: this branch collapses, the else branch
                // expands, and the flag flips only after the views have been updated.
                if (this$05.stepsExpanded) {
                    CustomerDetailBinding customerDetailBinding = this$05.binding;
                    if (customerDetailBinding != null) {
                        // Arrow icon points down while collapsed and up while expanded, matching
                        // the flag.
                        ImageView imageView = customerDetailBinding.headerBinding.arrowImage;
                        imageView.setImageDrawable(ContextCompat.getDrawable(this$05, R.drawable.ic_arrow_down_black));
                        CustomerDetailBinding customerDetailBinding2 = this$05.binding;
                        if (customerDetailBinding2 != null) {
                            Group group = customerDetailBinding2.headerBinding.stepsGroup;
                            Intrinsics.checkNotNullExpressionValue(group, "binding.paymentSteps.groupPaymentSteps");
                            // Collapsing hides the whole steps group in one call, whereas
                            // expanding makes the step views visible one at a time.
                            ExtensionKt.gone(group);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    CustomerDetailBinding customerDetailBinding3 = this$05.binding;
                    if (customerDetailBinding3 != null) {
                        ImageView imageView2 = customerDetailBinding3.headerBinding.arrowImage;
                        imageView2.setImageDrawable(ContextCompat.getDrawable(this$05, R.drawable.ic_arrow_chevron_up));
                        CustomerDetailBinding customerDetailBinding4 = this$05.binding;
                        if (customerDetailBinding4 != null) {
                            PaymentStepView paymentStepView = customerDetailBinding4.headerBinding.stepOneView;
                            Intrinsics.checkNotNullExpressionValue(paymentStepView, "binding.paymentSteps.stepOne");
                            // Step one is shown on every expand; steps two to four appear only
                            // when their own visibility flags are true, e.g. with only
                            // stepThreeVisible set, steps one and three become visible.
                            paymentStepView.setVisibility(View.VISIBLE);
                            if (this$05.stepTwoVisible) {
                                CustomerDetailBinding customerDetailBinding5 = this$05.binding;
                                if (customerDetailBinding5 != null) {
                                    PaymentStepView paymentStepView2 = customerDetailBinding5.headerBinding.stepTwoView;
                                    Intrinsics.checkNotNullExpressionValue(paymentStepView2, "binding.paymentSteps.stepTwo");
                                    paymentStepView2.setVisibility(View.VISIBLE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                            if (this$05.stepThreeVisible) {
                                CustomerDetailBinding customerDetailBinding6 = this$05.binding;
                                if (customerDetailBinding6 != null) {
                                    PaymentStepView paymentStepView3 = customerDetailBinding6.headerBinding.stepThreeView;
                                    Intrinsics.checkNotNullExpressionValue(paymentStepView3, "binding.paymentSteps.stepThree");
                                    paymentStepView3.setVisibility(View.VISIBLE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                            if (this$05.stepFourVisible) {
                                CustomerDetailBinding customerDetailBinding7 = this$05.binding;
                                if (customerDetailBinding7 != null) {
                                    PaymentStepView paymentStepView4 = customerDetailBinding7.headerBinding.stepFourView;
                                    Intrinsics.checkNotNullExpressionValue(paymentStepView4, "binding.paymentSteps.stepFour");
                                    paymentStepView4.setVisibility(View.VISIBLE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Reached only when no exception was thrown above, which keeps the flag in step
                // with the arrow icon.
                this$05.stepsExpanded = !this$05.stepsExpanded;
                return;
            }
            // Copies whatever text labelSeven currently shows, so the copied code is what the
            // activity last rendered there, then confirms with a toast.
            default: {
                InvoiceDetailActivity this$06 = this.activity;
                InvoiceDetailActivity.Companion companion6 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                CustomerDetailBinding customerDetailBinding8 = this$06.binding;
                if (customerDetailBinding8 != null) {
                    GeneralUtilsKt.copyToClipboard(this$06, customerDetailBinding8.labelSeven.getText().toString(), false);
                    String string = this$06.getString(R.string.transaction_code_copied_successfully);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.trans…code_copied_successfully)");
                    this$06.showToast(string);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

}
