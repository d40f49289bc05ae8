/*
 * Reacts to values observed from the OTP screen's view model, and the type chosen at construction
 * decides which stream it handles. The streams are countdown seconds, a trigger for relabeling by
 * channel, verification state, a signal that launches OtpAuthInitCoroutine, the final token pair,
 * OTP request state and token-fetch state. Every UI step re-reads the fragment's binding and skips
 * when the binding or the view is null. The countdown enables resend by attaching an
 * OtpClickListener of type 3 once one second or less remains. A failed verification marks the code
 * cells and posts an OtpFocusRunnable to clear the entry, and the final pair ends the activity
 * with an OK result.
 */
package app.onboarding2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.analytics.AnalyticsTracker2;
import app.analytics.AnalyticsTracker2.EventParams;
import app.orders.OtpCellView;
import app.ui.binding.OrderSummaryBinding;
import app.ui.listeners.UiState;
import com.tokoko.and.R;
import com.seldeno.android.ui.onboarding.FragOtpAuth;
import com.seldeno.android.ui.onboarding.OtpChannel;
import com.seldeno.android.ui.otptextview.OtpTextView;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.StringExtensionKt;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;

public final class OtpStateObserver implements Observer {
    // Selects which of the observer bodies below runs for this instance
    public final int type;
    /**
     * Fragment whose binding, resources, destValue and view model each branch reads at the moment
     * a value arrives.
     */
    public final FragOtpAuth fragment;

    public OtpStateObserver(FragOtpAuth fragOtpAuth, int i) {
        this.type = i;
        this.fragment = fragOtpAuth;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                FragOtpAuth fragOtpAuth = this.fragment;
                // The value is treated as seconds remaining, as the mm:ss formatting below shows;
                // a null value throws on unboxing.
                Long it = (Long) obj;
                // At 1 or less the countdown counts as finished. The resend view becomes a
                // clickable resend link, and the tvSubTotalAmount view is enabled in the primary
                // dark color.
                if (it.longValue() <= 1L) {
                    OrderSummaryBinding orderSummaryBinding = fragOtpAuth.binding;
                    if (orderSummaryBinding != null) {
                        // tvAmountPaid serves both as the resend control and as the countdown
                        // display.
                        TextView resendView = orderSummaryBinding.tvAmountPaid;
                        if (resendView != null) {
                            resendView.setClickable(true);
                            // Type 3 is the resend handler, which bumps resendCount and requests a
                            // new code.
                            resendView.setOnClickListener(new OtpClickListener(fragOtpAuth, 3));
                            resendView.setText(resendView.getContext().getString(R.string.auth_resent_otp));
                        }
                    }
                    OrderSummaryBinding orderSummaryBinding1 = fragOtpAuth.binding;
                    if (orderSummaryBinding1 != null) {
                        AppCompatTextView textView = (AppCompatTextView) orderSummaryBinding1.tvSubTotalAmount;
                        if (textView != null) {
                            ExtensionKt.enable(textView);
                        }
                    }
                    OrderSummaryBinding orderSummaryBinding2 = fragOtpAuth.binding;
                    if (orderSummaryBinding2 != null) {
                        TextView textView2 = (AppCompatTextView) orderSummaryBinding2.tvSubTotalAmount;
                        if (textView2 != null) {
                            textView2.setTextColor(fragOtpAuth.getResources().getColor(R.color.colorPrimaryDark));
                        }
                    }
                } else {
                    OrderSummaryBinding orderSummaryBinding3 = fragOtpAuth.binding;
                    if (orderSummaryBinding3 != null) {
                        TextView textView3 = orderSummaryBinding3.tvAmountPaid;
                        if (textView3 != null) {
                            // While time remains, the resend view cannot be clicked and shows the
                            // countdown instead of the resend text.
                            textView3.setClickable(false);
                            // Remaining time shown as mm:ss
                            long remaining = it.longValue();
                            StringBuilder timerText = new StringBuilder();
                            // For example, 125 seconds gives minutes 2 and seconds 5, shown as
                            // 02:05. The % 60 on minutes wraps at an hour, so 3605 shows 00:05.
                            int minutes = (int) (remaining / 60L % 60L);
                            StringBuilder minuteText = new StringBuilder();
                            // Single digits get a leading zero, so each field is always two
                            // characters.
                            if (minutes < 10) {
                                minuteText.append('0');
                            }
                            minuteText.append(minutes);
                            timerText.append(minuteText.toString());
                            timerText.append(':');
                            int seconds = (int) (remaining % 60L);
                            StringBuilder secondText = new StringBuilder();
                            if (seconds < 10) {
                                secondText.append('0');
                            }
                            secondText.append(seconds);
                            timerText.append(secondText.toString());
                            textView3.setText(timerText.toString());
                        }
                    }
                    OrderSummaryBinding orderSummaryBinding4 = fragOtpAuth.binding;
                    if (orderSummaryBinding4 != null) {
                        AppCompatTextView textView4 = (AppCompatTextView) orderSummaryBinding4.tvSubTotalAmount;
                        if (textView4 != null) {
                            // The tvSubTotalAmount view stays disabled and grey until the
                            // countdown reaches 1 or less.
                            ExtensionKt.disable(textView4);
                        }
                    }
                    OrderSummaryBinding orderSummaryBinding5 = fragOtpAuth.binding;
                    if (orderSummaryBinding5 != null) {
                        TextView textView5 = (AppCompatTextView) orderSummaryBinding5.tvSubTotalAmount;
                        if (textView5 != null) {
                            textView5.setTextColor(fragOtpAuth.getResources().getColor(R.color.grey500));
                        }
                    }
                }
                return;
            }
            case 1: {
                FragOtpAuth fragOtpAuth = this.fragment;
                // The observed value is ignored, and the labels follow the fragment's current
                // destValue. On WA, the tvSubTotalAmount view offers the SMS destination and the
                // label reports the code as sent to the dash-formatted phone number. On any other
                // channel, it offers WA and uses the SMS variant of the label.
                if (Objects.equals(fragOtpAuth.destValue, OtpChannel.WA.name())) {
                    OrderSummaryBinding orderSummaryBinding6 = fragOtpAuth.binding;
                    TextView textView6 = orderSummaryBinding6 == null ? null : ((AppCompatTextView) orderSummaryBinding6.tvSubTotalAmount);
                    if (textView6 != null) {
                        textView6.setText(fragOtpAuth.getResources().getString(R.string.auth_send_otp_sms_destination));
                    }
                    OrderSummaryBinding orderSummaryBinding7 = fragOtpAuth.binding;
                    TextView textView7 = orderSummaryBinding7 == null ? null : ((AppCompatTextView) orderSummaryBinding7.tvAmountRemainingLabel);
                    if (textView7 != null) {
                        textView7.setText(fragOtpAuth.getResources().getString(R.string.code_sent_to, StringExtensionKt.formatWithDashes(fragOtpAuth.phoneNumber)));
                    }
                } else {
                    OrderSummaryBinding orderSummaryBinding8 = fragOtpAuth.binding;
                    TextView textView8 = orderSummaryBinding8 == null ? null : ((AppCompatTextView) orderSummaryBinding8.tvSubTotalAmount);
                    if (textView8 != null) {
                        textView8.setText(fragOtpAuth.getResources().getString(R.string.auth_send_otp_wa_destination));
                    }
                    OrderSummaryBinding orderSummaryBinding9 = fragOtpAuth.binding;
                    TextView textView9 = orderSummaryBinding9 == null ? null : ((AppCompatTextView) orderSummaryBinding9.tvAmountRemainingLabel);
                    if (textView9 != null) {
                        textView9.setText(fragOtpAuth.getResources().getString(R.string.code_sent_to_SMS, StringExtensionKt.formatWithDashes(fragOtpAuth.phoneNumber)));
                    }
                }
                return;
            }
            case 2: {
                FragOtpAuth fragOtpAuth = this.fragment;
                UiState it = (UiState) obj;
                // Idle is logged as a successful verification and Error as a failed one; other
                // states are ignored. The method parameter is SMS only when destValue equals the
                // SMS name and WA otherwise, and a null destValue throws on the equals call.
                if (it instanceof UiState.Idle) {
                    if (fragOtpAuth.destValue.equals(OtpChannel.SMS.name())) {
                        EventParams eventParams = new EventParams();
                        // A JSONException from put is swallowed, so the event is still logged with
                        // whatever fields were added.
                        try {
                            eventParams.put("status", "success");
                            eventParams.put("method", "SMS");
                        } catch (JSONException ignored) {
                        }
                        AnalyticsTracker2.instance.logEvent("registration_verify_otp", eventParams);
                    } else {
                        EventParams eventParams1 = new EventParams();
                        try {
                            eventParams1.put("status", "success");
                            eventParams1.put("method", "WA");
                        } catch (JSONException ignored) {
                        }
                        AnalyticsTracker2.instance.logEvent("registration_verify_otp", eventParams1);
                    }
                } else if (it instanceof UiState.Error) {
                    if (fragOtpAuth.destValue.equals(OtpChannel.SMS.name())) {
                        EventParams eventParams2 = new EventParams();
                        try {
                            eventParams2.put("status", "fail");
                            eventParams2.put("method", "SMS");
                        } catch (JSONException ignored) {
                        }
                        AnalyticsTracker2.instance.logEvent("registration_verify_otp", eventParams2);
                    } else {
                        EventParams eventParams3 = new EventParams();
                        try {
                            eventParams3.put("status", "fail");
                            eventParams3.put("method", "WA");
                        } catch (JSONException ignored) {
                        }
                        AnalyticsTracker2.instance.logEvent("registration_verify_otp", eventParams3);
                    }
                    OrderSummaryBinding orderSummaryBinding10 = fragOtpAuth.binding;
                    if (orderSummaryBinding10 != null) {
                        TextView errorView = orderSummaryBinding10.tvAdditionalDiscountError;
                        if (errorView != null) {
                            errorView.setVisibility(View.VISIBLE);
                            UiState.Error error = (UiState.Error) it;
                            String message = error.getMessage();
                            // Fall back to the generic wrong-OTP text when no message came back
                            errorView.setText(message == null || message.length() == 0
                                    ? errorView.getResources().getString(R.string.wrong_otp) : error.getMessage());
                        }
                    }
                    OrderSummaryBinding orderSummaryBinding11 = fragOtpAuth.binding;
                    if (orderSummaryBinding11 != null) {
                        OtpTextView otpTextView = (OtpTextView) orderSummaryBinding11.tvTotalAmount;
                        if (otpTextView != null) {
                            // Each code cell is set to view state -1, but the typed entry stays
                            // until OtpFocusRunnable clears it 1500 ms later.
                            List<OtpCellView> otpViews = otpTextView.otpViews;
                            if (otpViews != null) {
                                for (OtpCellView otpView : otpViews) {
                                    otpView.setViewState(-1);
                                }
                            }
                        }
                    }
                    // The no-argument Handler binds to the calling thread's looper, so the reset
                    // runs on the thread that delivered this change.
                    new Handler().postDelayed(new OtpFocusRunnable(fragOtpAuth, 0), 1500L);
                    // String concatenation prints a null message as the text null in this debug
                    // log.
                    String logMessage = "verification failed " + ((UiState.Error) it).getMessage() + " ";
                    Object[] logArgs = new Object[0];
                    timber.log.Timber.d(logMessage, logArgs);
                }
                return;
            }
            case 3: {
                FragOtpAuth fragOtpAuth = this.fragment;
                // The observed value is ignored. Each change launches OtpAuthInitCoroutine in the
                // view model's scope, so the coroutine is cancelled when the view model is cleared
                // rather than with the fragment's view.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(fragOtpAuth.getViewModel()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new OtpAuthInitCoroutine(fragOtpAuth));
                return;
            }
            case 4: {
                Fragment fragment = this.fragment;
                kotlin.Pair result = (kotlin.Pair) obj;
                // The pair's first element is returned as otp_token and the second as otp_status.
                // The casts throw if either element is not a String, and null elements are stored
                // as null extras. After RESULT_OK is set the activity finishes, so the caller
                // receives this intent.
                Activity activity = fragment.requireActivity();
                Intent intent = new Intent();
                intent.putExtra("otp_token", (String) result.getFirst());
                intent.putExtra("otp_status", (String) result.getSecond());
                activity.setResult(Activity.RESULT_OK, intent);
                fragment.requireActivity().finish();
                return;
            }
            case 5: {
                FragOtpAuth fragOtpAuth = this.fragment;
                UiState it = (UiState) obj;
                // Only the listed states change anything; any other UiState subtype leaves the
                // screen untouched.
                if (it instanceof UiState.Loading) {
                    // Loading shows the fragment's progress indicator, while Empty, Hidden, Idle
                    // and Error each hide it.
                    fragOtpAuth.setProgressVisible(true);
                } else if (it instanceof UiState.Empty) {
                    fragOtpAuth.setProgressVisible(false);
                } else if (it instanceof UiState.Hidden) {
                    fragOtpAuth.setProgressVisible(false);
                } else if (it instanceof UiState.Idle) {
                    fragOtpAuth.setProgressVisible(false);
                    fragOtpAuth.getViewModel().resetCountdown();
                    fragOtpAuth.getViewModel().startCountdown();
                } else if (it instanceof UiState.Error) {
                    OrderSummaryBinding orderSummaryBinding12 = fragOtpAuth.binding;
                    if (orderSummaryBinding12 != null) {
                        TextView errorView = orderSummaryBinding12.tvAdditionalDiscountError;
                        if (errorView != null) {
                            errorView.setVisibility(View.VISIBLE);
                            // Unlike the verification branch, this shows the message without a
                            // fallback, so a null or empty message leaves the error view visible
                            // but blank.
                            errorView.setText(((UiState.Error) it).getMessage());
                        }
                    }
                    fragOtpAuth.setProgressVisible(false);
                }
                return;
            }
            default: {
                FragOtpAuth fragOtpAuth = this.fragment;
                UiState it = (UiState) obj;
                // On Idle the token is read from the view model's otpTokenData at that moment, and
                // null is stored as an empty string. Error only hides progress and leaves opsToken
                // as it was.
                if (it instanceof UiState.Idle) {
                    fragOtpAuth.setProgressVisible(false);
                    String token = fragOtpAuth.getViewModel().getOtpTokenData().getValue();
                    fragOtpAuth.opsToken = token == null ? "" : token;
                } else if (it instanceof UiState.Loading) {
                    fragOtpAuth.setProgressVisible(true);
                } else if (it instanceof UiState.Error) {
                    fragOtpAuth.setProgressVisible(false);
                }
                return;
            }
        }
    }
}
