/*
 * Sends a click on a coupon row's views to the listener held by CouponAdapter, always passing the
 * coupon fixed at construction.
 */
package coupons;

import android.view.View;

import com.seldeno.android.models.Coupon;

/**
 * kind 0 is the share button, 1 (the row) and 2 both edit, and any other value deletes.
 */
public final class CouponClickListener implements View.OnClickListener {
  public final Coupon coupon;

  public final CouponAdapter adapter;

  public final int kind;

  /**
   * With this constructor kind is always 0, so the object can only share.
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
          // Both null and false fall through, so an inactive coupon's share click is silently
          // ignored.
          if (active) {
            adapter.listener.onShareClicked(coupon);
          }
        }
        break;
      }
      case 1:
        adapter.listener.onEditClicked(coupon);
        break;
      case 2:
        adapter.listener.onEditClicked(coupon);
        break;
      default:
        adapter.listener.onDeleteClicked(coupon);
        break;
    }
  }

  /**
   * Takes kind explicitly; values 1 and 2 reach the same onEditClicked call, so they behave the
   * same.
   */
  public CouponClickListener(CouponAdapter adapter, Coupon coupon, int kind) {
    this.adapter = adapter;
    this.coupon = coupon;
    this.kind = kind;
  }
}
