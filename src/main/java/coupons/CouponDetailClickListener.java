/*
 * Turns clicks on the coupon detail screen into actions on a CouponDetailActivity. One listener
 * class is shared by many views, and the index passed at construction picks the branch. The
 * branches close the screen, open help, show a preview dialog, save the coupon, switch the form
 * between flat and percentage discounts, or hand off to the status handler. The save branch reads
 * the activity's viewModel and the selected coupon, logs an analytics event, then starts a create
 * or update coroutine. The type-switch branches also read the activity's binding, so viewModel and
 * binding must be set before any such click arrives.
 */
package coupons;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsTracker2;
import app.ui.binding.StoreFormBinding;
import app.ui.listeners.UiState;
import com.tokoko.and.R;
import com.seldeno.android.models.Coupon;
import com.seldeno.android.models.CouponType;
import com.seldeno.android.ui.marketing.coupons.CouponDetailActivity;
import com.seldeno.android.utils.ExtensionKt;

import org.json.JSONException;

/**
 * Both fields are final and onClick only reads them, so each instance keeps the one action it was
 * built with for as long as it is attached to a view.
 */
public final class CouponDetailClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 to 8 have their own cases, and any other value,
     * including a negative one, falls into the default status handler.
     */
    public final int index;
    /**
     * The activity that every branch works on. It is checked for null on each click rather than in
     * the constructor, so a null here throws only when the view is tapped.
     */
    public final CouponDetailActivity activity;

    /**
     * Stores the activity and index exactly as given. Neither is validated, so an out-of-range
     * index quietly maps to the default branch.
     */
    public CouponDetailClickListener(CouponDetailActivity couponDetailActivity, int index) {
        this.index = index;
        this.activity = couponDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 0 and 1 have identical bodies, as do 2 and 3, and 8 and default, so two different
        // indices reach the same activity handler.
        switch (this.index) {
            case 0:
                CouponDetailActivity couponDetailActivity = this.activity;
                // Every case first checks the activity with checkNotNullParameter, which throws
                // before any handler runs if the reference is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity, "this$0");
                couponDetailActivity.onCloseClicked();
                return;
            case 1:
                CouponDetailActivity couponDetailActivity2 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity2, "this$0");
                couponDetailActivity2.onCloseClicked();
                return;
            case 2:
                CouponDetailActivity couponDetailActivity3 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity3, "this$0");
                couponDetailActivity3.onHelpClicked();
                return;
            case 3:
                CouponDetailActivity couponDetailActivity4 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity4, "this$0");
                couponDetailActivity4.onHelpClicked();
                return;
            case 4:
                CouponDetailActivity couponDetailActivity5 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity5, "this$0");
                // A fresh preview dialog is created on each click and shown through the activity's
                // support fragment manager. Its own getTag() is passed as the transaction tag; it
                // is read before the dialog has been added.
                CouponPreviewDialog couponDetailDialog = new CouponPreviewDialog();
                couponDetailDialog.show(couponDetailActivity5.getSupportFragmentManager(), couponDetailDialog.getTag());
                return;
            case 5:
                CouponDetailActivity couponDetailActivity6 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity6, "this$0");
                // Save flow. Read the selected coupon and derive the analytics values, log a
                // create or edit event, set the state to Loading, then launch the matching
                // coroutine. A null viewModel at this first read skips everything and throws
                // UninitializedPropertyAccessException naming viewModel at the end of the case.
                CouponsViewModel couponsViewModel = couponDetailActivity6.viewModel;
                // Discount amount for the event. For FLAT coupons it is the flat amount; for any
                // other type it is the percentage widened to Long. It stays null when the chosen
                // field is null, and is then logged as 0.
                Long discountNominal = null;
                if (couponsViewModel != null) {
                    // The LiveData's current value at the moment of the click. When it is null,
                    // the whole analytics block is skipped, but the save step below still runs.
                    Coupon coupon = couponsViewModel.getSelectedCoupon().getValue();
                    if (coupon != null) {
                        // The coupon type is a string compared with the enum constant's name. A
                        // null type, or one matching neither constant, therefore takes the
                        // percentage path for the nominal value.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(coupon.getCouponType(), CouponType.FLAT.name())) {
                            discountNominal = coupon.getFlatDiscount();
                        } else {
                            Integer percentageDiscount = coupon.getPercentageDiscount();
                            if (percentageDiscount != null) {
                                discountNominal = Long.valueOf(percentageDiscount.intValue());
                            }
                        }
                        // The cap is kept only for PERCENTAGE coupons, falling back to 0 when the
                        // coupon has none; every other type sets it to null, which is also logged
                        // as 0. Example: a 10 percent coupon capped at 20000 logs discount_nominal
                        // 10 and maximum_discount 20000, while a FLAT coupon of 5000 logs 5000 and
                        // 0.
                        Long maxDiscount = 0L;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(coupon.getCouponType(), CouponType.PERCENTAGE.name())) {
                            Long maximumDiscount = coupon.getMaximumDiscount();
                            if (maximumDiscount != null) {
                                maxDiscount = maximumDiscount;
                            }
                        } else {
                            maxDiscount = null;
                        }
                        // The same existingCoupon test later chooses between the update and create
                        // coroutines, so the event name always matches the save that follows:
                        // tap_save when none is set, edit_tap_save otherwise.
                        if (couponDetailActivity6.existingCoupon == null) {
                            String couponName = coupon.getCouponName();
                            Integer numberOfCoupons = coupon.getNumberOfCoupons();
                            String discountCode = coupon.getDiscountCode();
                            String couponType = coupon.getCouponType();
                            Long minimumPurchase = coupon.getMinimumPurchase();
                            Boolean active = coupon.getActive();
                            // Each parameter has a fallback: an empty string for text, 0 for
                            // numbers and false for active, so a null field never drops its key. A
                            // JSONException from put is logged with Timber, and the event is still
                            // sent with whatever keys were added before the failure.
                            AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                            try {
                                if (false) {
                                    throw (JSONException) null;
                                }
                                params.put("voucher_name", couponName != null ? couponName : "");
                                params.put("quota", numberOfCoupons != null ? numberOfCoupons.intValue() : 0);
                                params.put("voucher_code", discountCode != null ? discountCode : "");
                                params.put("discount_type", couponType != null ? couponType : "");
                                params.put("discount_nominal", discountNominal != null ? discountNominal.longValue() : 0L);
                                params.put("minimum_purchase", minimumPurchase != null ? minimumPurchase.longValue() : 0L);
                                params.put("maximum_discount", maxDiscount != null ? maxDiscount.longValue() : 0L);
                                params.put("active", active != null ? active.booleanValue() : false);
                            } catch (JSONException e) {
                                timber.log.Timber.e(e);
                            }
                            // The event is sent through the shared tracker instance before any
                            // save is started. It is therefore recorded regardless of how the save
                            // later turns out.
                            AnalyticsTracker2.instance.logEvent("marketing_voucher_tap_save", params);
                        } else {
                            String couponName2 = coupon.getCouponName();
                            Integer numberOfCoupons2 = coupon.getNumberOfCoupons();
                            String discountCode2 = coupon.getDiscountCode();
                            String couponType2 = coupon.getCouponType();
                            Long minimumPurchase2 = coupon.getMinimumPurchase();
                            Boolean active2 = coupon.getActive();
                            // Builds the same eight keys with the same fallbacks as the create
                            // event; only the event name passed to logEvent differs.
                            AnalyticsTracker2.EventParams params2 = new AnalyticsTracker2.EventParams();
                            try {
                                if (false) {
                                    throw (JSONException) null;
                                }
                                params2.put("voucher_name", couponName2 != null ? couponName2 : "");
                                params2.put("quota", numberOfCoupons2 != null ? numberOfCoupons2.intValue() : 0);
                                params2.put("voucher_code", discountCode2 != null ? discountCode2 : "");
                                params2.put("discount_type", couponType2 != null ? couponType2 : "");
                                params2.put("discount_nominal", discountNominal != null ? discountNominal.longValue() : 0L);
                                params2.put("minimum_purchase", minimumPurchase2 != null ? minimumPurchase2.longValue() : 0L);
                                params2.put("maximum_discount", maxDiscount != null ? maxDiscount.longValue() : 0L);
                                params2.put("active", active2 != null ? active2.booleanValue() : false);
                            } catch (JSONException e2) {
                                timber.log.Timber.e(e2);
                            }
                            AnalyticsTracker2.instance.logEvent("marketing_voucher_edit_tap_save", params2);
                        }
                    }
                    // When no coupon was selected, analytics was skipped, but this step still
                    // runs. Re-reading the selected coupon then returns null, so only the Loading
                    // state and the false couponValid are set, and no coroutine starts.
                    if (couponDetailActivity6.existingCoupon != null) {
                        CouponsViewModel couponsViewModel2 = couponDetailActivity6.viewModel;
                        if (couponsViewModel2 != null) {
                            Boolean bool = Boolean.FALSE;
                            // Loading is published and couponValid reset to false before the
                            // launch, so observers of both LiveData see these values ahead of
                            // anything the coroutine posts.
                            couponsViewModel2.getCouponState().setValue(UiState.Loading.INSTANCE);
                            couponsViewModel2.getCouponValid().setValue(bool);
                            Coupon couponToUpdate = couponsViewModel2.getSelectedCoupon().getValue();
                            if (couponToUpdate != null) {
                                // Runs in the view model's scope, so the update is tied to the
                                // view model's lifetime rather than to this view. It receives the
                                // coupon read just above, not a copy taken at click time.
                                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(couponsViewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateCouponCoroutine(couponToUpdate, couponsViewModel2));
                                return;
                            }
                            return;
                        }
                        // Reached only if viewModel was non-null at the first read of this case
                        // and became null before this second read.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Create path. It mirrors the update path above, with the same Loading and
                    // couponValid steps and the same skip when no coupon is selected, but launches
                    // CreateCouponCoroutine.
                    CouponsViewModel couponsViewModel3 = couponDetailActivity6.viewModel;
                    if (couponsViewModel3 != null) {
                        Boolean bool2 = Boolean.FALSE;
                        couponsViewModel3.getCouponState().setValue(UiState.Loading.INSTANCE);
                        couponsViewModel3.getCouponValid().setValue(bool2);
                        Coupon couponToCreate = couponsViewModel3.getSelectedCoupon().getValue();
                        if (couponToCreate != null) {
                            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(couponsViewModel3), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CreateCouponCoroutine(couponToCreate, couponsViewModel3));
                            return;
                        }
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Thrown when viewModel was null at the very first read, so neither analytics nor
                // any save runs.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 6:
                CouponDetailActivity couponDetailActivity7 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity7, "this$0");
                // Switches the form to a flat discount. The view model's type is updated first,
                // then passwordLabel takes the selected style and descriptionText the grey one,
                // the percentage container is hidden, the flat container is shown, and both max
                // discount views are made invisible.
                CouponsViewModel couponsViewModel4 = couponDetailActivity7.viewModel;
                if (couponsViewModel4 != null) {
                    // The type is stored as the enum name string, the same form that the save
                    // branch and the observer compare against.
                    couponsViewModel4.updateCouponType(CouponType.FLAT.name());
                    StoreFormBinding storeFormBinding = couponDetailActivity7.binding;
                    if (storeFormBinding != null) {
                        // Binding is re-read before each view change, and a null read throws
                        // UninitializedPropertyAccessException naming binding. By then the view
                        // model already holds the new type, so the views can be left partly
                        // restyled.
                        storeFormBinding.descriptionText.setTextColor(androidx.core.content.ContextCompat.getColor(couponDetailActivity7, R.color.greyText));
                        StoreFormBinding storeFormBinding2 = couponDetailActivity7.binding;
                        if (storeFormBinding2 != null) {
                            storeFormBinding2.descriptionText.setBackground(androidx.core.content.ContextCompat.getDrawable(couponDetailActivity7, R.drawable.rounded_border_grey_selector));
                            StoreFormBinding storeFormBinding3 = couponDetailActivity7.binding;
                            if (storeFormBinding3 != null) {
                                storeFormBinding3.passwordLabel.setTextColor(androidx.core.content.ContextCompat.getColor(couponDetailActivity7, R.color.colorPrimary));
                                StoreFormBinding storeFormBinding4 = couponDetailActivity7.binding;
                                if (storeFormBinding4 != null) {
                                    storeFormBinding4.passwordLabel.setBackground(androidx.core.content.ContextCompat.getDrawable(couponDetailActivity7, R.drawable.rounded_border_solid_blue_stroke_soft_blue_4dp));
                                    StoreFormBinding storeFormBinding5 = couponDetailActivity7.binding;
                                    if (storeFormBinding5 != null) {
                                        ConstraintLayout constraintLayout = storeFormBinding5.percentDiscountContainer;
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.percentDiscountContainer");
                                        ExtensionKt.hide(constraintLayout);
                                        StoreFormBinding storeFormBinding6 = couponDetailActivity7.binding;
                                        if (storeFormBinding6 != null) {
                                            ConstraintLayout constraintLayout2 = storeFormBinding6.flatDiscountContainer;
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.flatDiscountContainer");
                                            ExtensionKt.show(constraintLayout2);
                                            StoreFormBinding storeFormBinding7 = couponDetailActivity7.binding;
                                            if (storeFormBinding7 != null) {
                                                AppCompatTextView appCompatTextView = storeFormBinding7.maxDiscountTitle;
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.maxDiscountTitle");
                                                // Max discount views are set to INVISIBLE, which
                                                // keeps the space they take in the layout, instead
                                                // of going through the hide helper used for the
                                                // percentage container.
                                                appCompatTextView.setVisibility(View.INVISIBLE);
                                                StoreFormBinding storeFormBinding8 = couponDetailActivity7.binding;
                                                if (storeFormBinding8 != null) {
                                                    View view2 = storeFormBinding8.maxDiscountContainer;
                                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "binding.maxDiscountContainer");
                                                    view2.setVisibility(View.INVISIBLE);
                                                    return;
                                                }
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 7:
                CouponDetailActivity couponDetailActivity8 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity8, "this$0");
                // Mirror of the flat case for PERCENTAGE. The view model's type is set first,
                // descriptionText takes the selected style and passwordLabel the grey one, the
                // percentage container is shown, and the flat container is hidden.
                CouponsViewModel couponsViewModel5 = couponDetailActivity8.viewModel;
                if (couponsViewModel5 != null) {
                    couponsViewModel5.updateCouponType(CouponType.PERCENTAGE.name());
                    StoreFormBinding storeFormBinding9 = couponDetailActivity8.binding;
                    if (storeFormBinding9 != null) {
                        storeFormBinding9.passwordLabel.setTextColor(androidx.core.content.ContextCompat.getColor(couponDetailActivity8, R.color.greyText));
                        StoreFormBinding storeFormBinding10 = couponDetailActivity8.binding;
                        if (storeFormBinding10 != null) {
                            storeFormBinding10.passwordLabel.setBackground(androidx.core.content.ContextCompat.getDrawable(couponDetailActivity8, R.drawable.rounded_border_grey_selector));
                            StoreFormBinding storeFormBinding11 = couponDetailActivity8.binding;
                            if (storeFormBinding11 != null) {
                                storeFormBinding11.descriptionText.setTextColor(androidx.core.content.ContextCompat.getColor(couponDetailActivity8, R.color.colorPrimary));
                                StoreFormBinding storeFormBinding12 = couponDetailActivity8.binding;
                                if (storeFormBinding12 != null) {
                                    storeFormBinding12.descriptionText.setBackground(androidx.core.content.ContextCompat.getDrawable(couponDetailActivity8, R.drawable.rounded_border_solid_blue_stroke_soft_blue_4dp));
                                    StoreFormBinding storeFormBinding13 = couponDetailActivity8.binding;
                                    if (storeFormBinding13 != null) {
                                        ConstraintLayout constraintLayout3 = storeFormBinding13.percentDiscountContainer;
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout3, "binding.percentDiscountContainer");
                                        ExtensionKt.show(constraintLayout3);
                                        StoreFormBinding storeFormBinding14 = couponDetailActivity8.binding;
                                        if (storeFormBinding14 != null) {
                                            ConstraintLayout constraintLayout4 = storeFormBinding14.flatDiscountContainer;
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout4, "binding.flatDiscountContainer");
                                            ExtensionKt.hide(constraintLayout4);
                                            StoreFormBinding storeFormBinding15 = couponDetailActivity8.binding;
                                            if (storeFormBinding15 != null) {
                                                AppCompatTextView appCompatTextView2 = storeFormBinding15.maxDiscountTitle;
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "binding.maxDiscountTitle");
                                                // Here both max discount views go through the show
                                                // helper, whereas the flat case set them to
                                                // INVISIBLE directly.
                                                ExtensionKt.show(appCompatTextView2);
                                                StoreFormBinding storeFormBinding16 = couponDetailActivity8.binding;
                                                if (storeFormBinding16 != null) {
                                                    View view3 = storeFormBinding16.maxDiscountContainer;
                                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view3, "binding.maxDiscountContainer");
                                                    ExtensionKt.show(view3);
                                                    return;
                                                }
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Thrown when viewModel is null; in that case neither the type nor any view is
                // changed.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 8:
                CouponDetailActivity couponDetailActivity9 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity9, "this$0");
                // The status action is delegated to the activity. The default case does the same,
                // so every index other than 0 to 7 behaves like 8.
                couponDetailActivity9.onStatusClicked();
                return;
            default:
                CouponDetailActivity couponDetailActivity10 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(couponDetailActivity10, "this$0");
                couponDetailActivity10.onStatusClicked();
                return;
        }
    }
}
