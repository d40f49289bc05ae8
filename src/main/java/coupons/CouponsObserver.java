/*
 * A single observer type serves four LiveData streams on CouponsActivity, and kind picks how the
 * untyped value is cast and handled. The coupon list case switches between the empty view and the
 * RecyclerView and refills couponsAdapter. The loading case toggles the spinner together with the
 * adapter's isLoading flag. The status-change and delete cases show either the server's Indonesian
 * message or a success toast naming activity.selectedCoupon, then call viewModel.loadCoupons.
 * Registering an instance on a stream that does not match its kind fails with ClassCastException
 * at the cast.
 */
package coupons;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ui.listeners.UiState;

import com.seldeno.android.models.ApiStandardResponse;
import com.seldeno.android.models.Coupon;
import com.seldeno.android.models.CouponsResponse;
import com.seldeno.android.models.ResponseMessages;
import com.seldeno.android.models.ResponseType;
import com.seldeno.android.ui.marketing.coupons.CouponsActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CouponsObserver implements Observer<Object> {
  public final CouponsActivity activity;

  /**
   * Fixed at construction; each registered observer handles exactly one stream type.
   */
  public final int kind;

  // kind 0: coupon list, 1: loading state, 2: status change result, other: delete result
  @Override
  public void onChanged(Object value) {
    switch (kind) {
      case 0: {
        List<Coupon> coupons = (List<Coupon>) value;
        ArrayList<Coupon> activeCoupons = new ArrayList<>();
        for (Coupon coupon : coupons) {
          // Objects.equals against TRUE keeps coupons whose deleted flag is null as well as false.
          // For example, flags true, null and false keep the last two.
          if (!Objects.equals(coupon.getDeleted(), Boolean.TRUE)) {
            activeCoupons.add(coupon);
          }
        }
        // Checked after filtering, so a list made up only of deleted coupons still shows the empty
        // view.
        if (activeCoupons.isEmpty()) {
          ExtensionKt.show(activity.binding.emptyCouponsView);
          ExtensionKt.hide(activity.binding.couponsRv);
        } else {
          ExtensionKt.hide(activity.binding.emptyCouponsView);
          ExtensionKt.show(activity.binding.couponsRv);
          CouponAdapter adapter = activity.couponsAdapter;
          // The whole list is replaced, so the full notifyDataSetChanged is used rather than
          // item-level updates.
          adapter.coupons = activeCoupons;
          adapter.notifyDataSetChanged();
        }
        break;
      }
      case 1: {
        UiState state = (UiState) value;
        // Loading and Idle are matched by equality, Error by type; any other state leaves the
        // spinner and flag unchanged.
        if (Objects.equals(state, UiState.Loading.INSTANCE)) {
          ExtensionKt.show(activity.binding.loading);
          activity.couponsAdapter.isLoading = true;
        } else if (Objects.equals(state, UiState.Idle.INSTANCE)) {
          ExtensionKt.hide(activity.binding.loading);
          activity.couponsAdapter.isLoading = false;
        } else if (state instanceof UiState.Error) {
          ExtensionKt.hide(activity.binding.loading);
          activity.couponsAdapter.isLoading = false;
          Toast.makeText(activity, String.valueOf(((UiState.Error) state).getMessage()), Toast.LENGTH_SHORT).show();
        }
        break;
      }
      case 2: {
        CouponsResponse response = (CouponsResponse) value;
        // The response type is a string, so it is compared against the enum constant's name.
        if (Objects.equals(response.getResponseType(), ResponseType.ERROR.name())) {
          ResponseMessages responseMessages = response.getResponseMessages();
          // A missing messages object or text yields an empty toast instead of a crash.
          String message = responseMessages != null ? responseMessages.getIndonesia() : null;
          Toast.makeText(activity, message != null ? message : "", Toast.LENGTH_SHORT).show();
        } else {
          // A null selectedCoupon only skips the toast; the reload below still runs so the list
          // reflects the change.
          Coupon coupon = activity.selectedCoupon;
          if (coupon != null) {
            Toast.makeText(activity, "Voucher " + coupon.getDiscountCode() + " berhasil diubah", Toast.LENGTH_SHORT).show();
          }
          activity.viewModel.loadCoupons();
        }
        break;
      }
      default: {
        // Same flow as the status-change case, but the value is an ApiStandardResponse and the
        // success text reports deletion.
        ApiStandardResponse response = (ApiStandardResponse) value;
        if (Objects.equals(response.getResponseType(), ResponseType.ERROR.name())) {
          ResponseMessages responseMessages = response.getResponseMessages();
          String message = responseMessages != null ? responseMessages.getIndonesia() : null;
          Toast.makeText(activity, message != null ? message : "", Toast.LENGTH_SHORT).show();
        } else {
          Coupon coupon = activity.selectedCoupon;
          if (coupon != null) {
            Toast.makeText(activity, "Voucher " + coupon.getDiscountCode() + " sudah dihapus", Toast.LENGTH_SHORT).show();
          }
          activity.viewModel.loadCoupons();
        }
        break;
      }
    }
  }

  public CouponsObserver(CouponsActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }
}
