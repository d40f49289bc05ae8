/*
 * Updates the coupon detail screen when CouponDetailActivity's LiveData values change. One
 * Observer class serves several streams, and the index passed at construction decides both the
 * cast applied to the incoming value and which views react. The branches fill the form from a
 * Coupon, act on a save response, drive the progress bar from a UiState, and toggle the footer or
 * the minimum-purchase error label from a Boolean. Each branch reads the activity's binding, and
 * the response branch also reads viewModel, so both must be set before values are delivered.
 */
package coupons;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.ui.binding.StoreFormBinding;
import app.ui.listeners.UiState;
import com.tokoko.and.R;
import com.seldeno.android.models.Coupon;
import com.seldeno.android.models.CouponType;
import com.seldeno.android.models.CouponsResponse;
import com.seldeno.android.models.ResponseMessages;
import com.seldeno.android.models.ResponseType;
import com.seldeno.android.ui.marketing.coupons.CouponDetailActivity;
import com.seldeno.android.utils.ExtensionKt;

/**
 * The index must match the LiveData the observer is attached to. A value of another type makes the
 * cast in onChanged throw ClassCastException.
 */
public final class CouponDetailObserver implements Observer {
    /**
     * Chooses the cast and branch in onChanged: 0 casts to Coupon, 1 to CouponsResponse, 2 to
     * UiState, and 3 and every other value to Boolean.
     */
    public final int index;
    /**
     * Activity whose binding, viewModel and existingCoupon the branches read. It is null-checked
     * on each change rather than in the constructor.
     */
    public final CouponDetailActivity activity;

    public CouponDetailObserver(CouponDetailActivity couponDetailActivity, int index) {
        this.index = index;
        this.activity = couponDetailActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Used only by the response branch. It stays null unless an error response carries a
        // messages object.
        String errorMessage = null;
        switch (this.index) {
            case 0:
                CouponDetailActivity couponDetailActivity = this.activity;
                // The cast itself accepts null, but checkNotNullExpressionValue then throws on a
                // null coupon, so this branch needs a non-null value.
                Coupon coupon = (Coupon) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(coupon, "it");
                StoreFormBinding storeFormBinding = couponDetailActivity.binding;
                if (storeFormBinding != null) {
                    // Text fields are filled in this order: name, discount code, count, then the
                    // amounts. A null getEditText() skips only that field, while a missing binding
                    // throws UninitializedPropertyAccessException naming binding.
                    EditText editText = storeFormBinding.emailInputLayout.getEditText();
                    if (editText != null) {
                        editText.setText(coupon.getCouponName());
                    }
                    StoreFormBinding storeFormBinding2 = couponDetailActivity.binding;
                    if (storeFormBinding2 != null) {
                        EditText editText2 = storeFormBinding2.nameInputLayout.getEditText();
                        if (editText2 != null) {
                            editText2.setText(coupon.getDiscountCode());
                        }
                        // Each numeric field has its own try, so a NumberFormatException in one
                        // conversion is swallowed and the later fields are still filled. The
                        // binding exception is not a NumberFormatException, so it still escapes
                        // these blocks.
                        try {
                            StoreFormBinding storeFormBinding3 = couponDetailActivity.binding;
                            if (storeFormBinding3 != null) {
                                EditText editText3 = storeFormBinding3.phoneInputLayout.getEditText();
                                if (editText3 != null) {
                                    Integer numberOfCoupons = coupon.getNumberOfCoupons();
                                    // A null count is set as null text, which leaves the field
                                    // empty instead of showing 0.
                                    editText3.setText(numberOfCoupons != null ? numberOfCoupons.toString() : null);
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } catch (NumberFormatException unused) {
                        }
                        try {
                            StoreFormBinding storeFormBinding4 = couponDetailActivity.binding;
                            if (storeFormBinding4 != null) {
                                EditText editText4 = storeFormBinding4.addressEdit;
                                Long minimumPurchase = coupon.getMinimumPurchase();
                                // Amounts are formatted with formatAmount and false as the second
                                // argument. A null amount empties the field rather than showing a
                                // formatted 0.
                                editText4.setText(minimumPurchase != null ? com.seldeno.android.utils.ExtensionKt.formatAmount(minimumPurchase.longValue(), false) : null);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } catch (NumberFormatException unused2) {
                        }
                        try {
                            StoreFormBinding storeFormBinding5 = couponDetailActivity.binding;
                            if (storeFormBinding5 != null) {
                                EditText editText5 = storeFormBinding5.phoneEdit;
                                Long maximumDiscount = coupon.getMaximumDiscount();
                                // The maximum discount is written to phoneEdit whatever the coupon
                                // type, so a FLAT coupon with a cap still shows it here.
                                editText5.setText(maximumDiscount != null ? com.seldeno.android.utils.ExtensionKt.formatAmount(maximumDiscount.longValue(), false) : null);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } catch (NumberFormatException unused3) {
                        }
                        // The type is compared as a string with the enum names. A null or unknown
                        // type matches neither branch, leaving the discount fields and both
                        // containers as they were.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(coupon.getCouponType(), CouponType.FLAT.name())) {
                            try {
                                StoreFormBinding storeFormBinding6 = couponDetailActivity.binding;
                                if (storeFormBinding6 != null) {
                                    // FLAT: the formatted flat amount goes into nameEdit and only
                                    // the two containers swap. The type-label styles and the max
                                    // discount views are not touched here.
                                    EditText editText6 = storeFormBinding6.nameEdit;
                                    Long flatDiscount = coupon.getFlatDiscount();
                                    editText6.setText(flatDiscount != null ? com.seldeno.android.utils.ExtensionKt.formatAmount(flatDiscount.longValue(), false) : null);
                                    StoreFormBinding storeFormBinding7 = couponDetailActivity.binding;
                                    if (storeFormBinding7 != null) {
                                        ConstraintLayout constraintLayout = storeFormBinding7.percentDiscountContainer;
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.percentDiscountContainer");
                                        ExtensionKt.hide(constraintLayout);
                                        StoreFormBinding storeFormBinding8 = couponDetailActivity.binding;
                                        if (storeFormBinding8 != null) {
                                            ConstraintLayout constraintLayout2 = storeFormBinding8.flatDiscountContainer;
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.flatDiscountContainer");
                                            ExtensionKt.show(constraintLayout2);
                                        } else {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } catch (NumberFormatException unused4) {
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(coupon.getCouponType(), CouponType.PERCENTAGE.name())) {
                            try {
                                StoreFormBinding storeFormBinding9 = couponDetailActivity.binding;
                                if (storeFormBinding9 != null) {
                                    // PERCENTAGE: the percentage goes into emailEdit as plain text
                                    // through String.valueOf, without formatAmount. The percentage
                                    // container is then shown and the flat one hidden.
                                    storeFormBinding9.emailEdit.setText(String.valueOf(coupon.getPercentageDiscount()));
                                    StoreFormBinding storeFormBinding10 = couponDetailActivity.binding;
                                    if (storeFormBinding10 != null) {
                                        ConstraintLayout constraintLayout3 = storeFormBinding10.percentDiscountContainer;
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout3, "binding.percentDiscountContainer");
                                        ExtensionKt.show(constraintLayout3);
                                        StoreFormBinding storeFormBinding11 = couponDetailActivity.binding;
                                        if (storeFormBinding11 != null) {
                                            ConstraintLayout constraintLayout4 = storeFormBinding11.flatDiscountContainer;
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout4, "binding.flatDiscountContainer");
                                            ExtensionKt.hide(constraintLayout4);
                                            StoreFormBinding storeFormBinding12 = couponDetailActivity.binding;
                                            if (storeFormBinding12 != null) {
                                                // The type labels are restyled so that passwordLabel
                                                // looks unselected and descriptionText selected.
                                                // descriptionText uses the
                                                // light_bg_solid_stroke_green drawable, not the blue
                                                // one the click listener applies.
                                                storeFormBinding12.passwordLabel.setTextColor(androidx.core.content.ContextCompat.getColor(couponDetailActivity, R.color.greyText));
                                                StoreFormBinding storeFormBinding13 = couponDetailActivity.binding;
                                                if (storeFormBinding13 != null) {
                                                    storeFormBinding13.passwordLabel.setBackground(androidx.core.content.ContextCompat.getDrawable(couponDetailActivity, R.drawable.rounded_border_grey_selector));
                                                    StoreFormBinding storeFormBinding14 = couponDetailActivity.binding;
                                                    if (storeFormBinding14 != null) {
                                                        storeFormBinding14.descriptionText.setTextColor(androidx.core.content.ContextCompat.getColor(couponDetailActivity, R.color.colorPrimary));
                                                        StoreFormBinding storeFormBinding15 = couponDetailActivity.binding;
                                                        if (storeFormBinding15 != null) {
                                                            storeFormBinding15.descriptionText.setBackground(androidx.core.content.ContextCompat.getDrawable(couponDetailActivity, R.drawable.light_bg_solid_stroke_green));
                                                            StoreFormBinding storeFormBinding16 = couponDetailActivity.binding;
                                                            if (storeFormBinding16 != null) {
                                                                AppCompatTextView appCompatTextView = storeFormBinding16.maxDiscountTitle;
                                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.maxDiscountTitle");
                                                                // Both max discount views are shown for percentage
                                                                // coupons. This undoes nothing explicitly in the
                                                                // FLAT branch, which never hides them.
                                                                ExtensionKt.show(appCompatTextView);
                                                                StoreFormBinding storeFormBinding17 = couponDetailActivity.binding;
                                                                if (storeFormBinding17 != null) {
                                                                    ConstraintLayout constraintLayout5 = storeFormBinding17.maxDiscountContainer;
                                                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout5, "binding.maxDiscountContainer");
                                                                    ExtensionKt.show(constraintLayout5);
                                                                } else {
                                                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        } else {
                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } catch (NumberFormatException unused5) {
                            }
                        }
                        // Only an explicit true reaches the Aktif styling and returns early. Both
                        // null and false fall through to the Tidak Aktif styling below.
                        if (coupon.getActive() != null) {
                            Boolean active = coupon.getActive();
                            // Re-reads the flag after the null test above and asserts it is
                            // non-null before unboxing.
                            kotlin.jvm.internal.Intrinsics.checkNotNull(active);
                            if (active.booleanValue()) {
                                StoreFormBinding storeFormBinding18 = couponDetailActivity.binding;
                                if (storeFormBinding18 != null) {
                                    storeFormBinding18.notificationSwitch.setText("Aktif");
                                    StoreFormBinding storeFormBinding19 = couponDetailActivity.binding;
                                    if (storeFormBinding19 != null) {
                                        storeFormBinding19.notificationSwitch.setChecked(true);
                                        StoreFormBinding storeFormBinding20 = couponDetailActivity.binding;
                                        if (storeFormBinding20 != null) {
                                            storeFormBinding20.notificationSwitch.setTextColor(androidx.core.content.ContextCompat.getColor(couponDetailActivity, R.color.colorPrimary));
                                            return;
                                        } else {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        }
                        // Reached for a null or false active flag: the switch is labelled Tidak
                        // Aktif, unchecked and coloured red.
                        StoreFormBinding storeFormBinding21 = couponDetailActivity.binding;
                        if (storeFormBinding21 != null) {
                            storeFormBinding21.notificationSwitch.setText("Tidak Aktif");
                            StoreFormBinding storeFormBinding22 = couponDetailActivity.binding;
                            if (storeFormBinding22 != null) {
                                storeFormBinding22.notificationSwitch.setChecked(false);
                                StoreFormBinding storeFormBinding23 = couponDetailActivity.binding;
                                if (storeFormBinding23 != null) {
                                    storeFormBinding23.notificationSwitch.setTextColor(androidx.core.content.ContextCompat.getColor(couponDetailActivity, R.color.red));
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                CouponDetailActivity couponDetailActivity2 = this.activity;
                // Save result. The response's type string is compared with ERROR's name, so any
                // other value, including a null type, is handled as success. The response object
                // itself must be non-null.
                CouponsResponse couponsResponse = (CouponsResponse) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity2, "this$0");
                if (kotlin.jvm.internal.Intrinsics.areEqual(couponsResponse.getResponseType(), ResponseType.ERROR.name())) {
                    ResponseMessages responseMessages = couponsResponse.getResponseMessages();
                    if (responseMessages != null) {
                        // Shows the getIndonesia text from the response messages. A null messages
                        // object or a null text gives an empty toast.
                        errorMessage = responseMessages.getIndonesia();
                    }
                    Toast.makeText(couponDetailActivity2, errorMessage == null ? "" : errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    CouponsViewModel couponsViewModel = couponDetailActivity2.viewModel;
                    if (couponsViewModel != null) {
                        // On success, the toast text is built from the selected coupon in the view
                        // model, not from the response. Nothing happens when no coupon is
                        // selected. Example: for discount code HEMAT10, creating shows "Voucher
                        // HEMAT10 berhasil dibuat".
                        Coupon savedCoupon = couponsViewModel.getSelectedCoupon().getValue();
                        if (savedCoupon != null) {
                            // The existingCoupon test matches the one the click listener used to
                            // choose update or create. When editing, the activity finishes right
                            // after the toast.
                            if (couponDetailActivity2.existingCoupon != null) {
                                Toast.makeText(couponDetailActivity2, "Voucher " + savedCoupon.getDiscountCode() + " berhasil diubah", Toast.LENGTH_SHORT).show();
                                couponDetailActivity2.finish();
                            } else {
                                Toast.makeText(couponDetailActivity2, "Voucher " + savedCoupon.getDiscountCode() + " berhasil dibuat", Toast.LENGTH_SHORT).show();
                                // When creating, the activity stays open and the fragment in
                                // R.id.container is replaced by a new ShareCouponFragment.
                                // commit() schedules the transaction, so the swap happens on a
                                // later main-thread pass.
                                FragmentManager supportFragmentManager = couponDetailActivity2.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                transaction.setTransition(4099);
                                transaction.replace(R.id.container, new ShareCouponFragment(), null);
                                transaction.commit();
                            }
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            case 2:
                CouponDetailActivity couponDetailActivity3 = this.activity;
                UiState uiState = (UiState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity3, "this$0");
                // Only Loading, Idle and Error change anything. Any other UiState value leaves the
                // progress bar as it is.
                if (kotlin.jvm.internal.Intrinsics.areEqual(uiState, UiState.Loading.INSTANCE)) {
                    StoreFormBinding storeFormBinding24 = couponDetailActivity3.binding;
                    if (storeFormBinding24 != null) {
                        ProgressBar progressBar = storeFormBinding24.loading;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loading");
                        com.seldeno.android.utils.ExtensionKt.show(progressBar);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(uiState, UiState.Idle.INSTANCE)) {
                    StoreFormBinding storeFormBinding25 = couponDetailActivity3.binding;
                    if (storeFormBinding25 != null) {
                        ProgressBar progressBar2 = storeFormBinding25.loading;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.loading");
                        com.seldeno.android.utils.ExtensionKt.hide(progressBar2);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (uiState instanceof UiState.Error) {
                    StoreFormBinding storeFormBinding26 = couponDetailActivity3.binding;
                    if (storeFormBinding26 != null) {
                        ProgressBar progressBar3 = storeFormBinding26.loading;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.loading");
                        com.seldeno.android.utils.ExtensionKt.hide(progressBar3);
                        // Error hides the progress bar first, then shows the message passed
                        // through String.valueOf in a short toast.
                        Toast.makeText(couponDetailActivity3, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT).show();
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            case 3:
                CouponDetailActivity couponDetailActivity4 = this.activity;
                Boolean bool = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity4, "this$0");
                StoreFormBinding storeFormBinding27 = couponDetailActivity4.binding;
                if (storeFormBinding27 != null) {
                    TextView textView = storeFormBinding27.footerText;
                    // A null value throws here. Otherwise the flag is applied directly to
                    // footerText's enabled state.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
                    textView.setEnabled(bool.booleanValue());
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                CouponDetailActivity couponDetailActivity5 = this.activity;
                // Default branch, reached by every index other than 0 to 3. true shows
                // minPurchaseFlatDiscountError and false hides it, both through the shared show
                // and hide helpers; a null value throws at the check.
                Boolean bool2 = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity5, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool2, "it");
                if (bool2.booleanValue()) {
                    StoreFormBinding storeFormBinding28 = couponDetailActivity5.binding;
                    if (storeFormBinding28 != null) {
                        AppCompatTextView appCompatTextView2 = storeFormBinding28.minPurchaseFlatDiscountError;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "binding.minPurchaseFlatDiscountError");
                        com.seldeno.android.utils.ExtensionKt.show(appCompatTextView2);
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                StoreFormBinding storeFormBinding29 = couponDetailActivity5.binding;
                if (storeFormBinding29 != null) {
                    AppCompatTextView appCompatTextView3 = storeFormBinding29.minPurchaseFlatDiscountError;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "binding.minPurchaseFlatDiscountError");
                    com.seldeno.android.utils.ExtensionKt.hide(appCompatTextView3);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
