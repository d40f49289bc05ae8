package coupons;

import android.view.View;

import com.seldeno.android.models.Coupon;

/**
 * kind 0 is a row click, 1 and 2 both open the action handler, and any other value toggles status.
 */
public final class CouponClickListener implements View.OnClickListener {
  public final Coupon coupon;

  public final CouponAdapter adapter;

  public final int kind;

  /**
   * This constructor always builds a row-click listener (kind 0).
   */
  public CouponClickListener(Coupon coupon, CouponAdapter adapter) {
    this.coupon = coupon;
    this.adapter = adapter;
    this.kind = 0;
  }

  @Override
  public void onClick(View view) {
    switch (kind) {
      case 0: {
        // Only active coupons react to a click
        if (coupon.getActive() != null) {
          Boolean active = coupon.getActive();
          if (active) {
            adapter.listener.onCouponClicked(coupon);
          }
        }
        break;
      }
      case 1:
        adapter.listener.onCouponActionClicked(coupon);
        break;
      case 2:
        adapter.listener.onCouponActionClicked(coupon);
        break;
      default:
        adapter.listener.onCouponStatusClicked(coupon);
        break;
    }
  }

  public CouponClickListener(CouponAdapter adapter, Coupon coupon, int kind) {
    this.adapter = adapter;
    this.coupon = coupon;
    this.kind = kind;
  }
}
