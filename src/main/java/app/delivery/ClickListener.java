/*
 * Opens or closes a courier's rate list when its row is clicked: onClick passes the stored
 * adapter, view holder, position and courier to CourierRateAdapter.toggleRateList. Both branches
 * of the id switch do the same thing, so the id given to the constructor does not change the
 * behaviour.
 */
package app.delivery;

import android.view.View;

import com.seldeno.android.api.models.Courier;

import kotlin.jvm.internal.Intrinsics;

public final class ClickListener implements View.OnClickListener {

    public final int id;
    public final CourierRateAdapter adapter;
    public final CourierRateAdapter.CourierViewHolder holder;
    public final int position;
    public final Courier courier;

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                {
                    CourierRateAdapter courierRateAdapter = this.adapter;
                    CourierRateAdapter.CourierViewHolder courierViewHolder = this.holder;
                    int i = this.position;
                    Courier courier = this.courier;
                    Intrinsics.checkNotNullParameter(courierRateAdapter, "this$0");
                    Intrinsics.checkNotNullParameter(courierViewHolder, "$holder");
                    Intrinsics.checkNotNullParameter(courier, "$courier");
                    // The position is the one captured when the listener was built, so a row that
                    // moves afterwards still reports its old position.
                    courierRateAdapter.toggleRateList(courierViewHolder, i, courier);
                    return;
                }
            default:
                {
                    CourierRateAdapter courierRateAdapter2 = this.adapter;
                    CourierRateAdapter.CourierViewHolder courierViewHolder2 = this.holder;
                    int i2 = this.position;
                    Courier courier2 = this.courier;
                    Intrinsics.checkNotNullParameter(courierRateAdapter2, "this$0");
                    Intrinsics.checkNotNullParameter(courierViewHolder2, "$holder");
                    Intrinsics.checkNotNullParameter(courier2, "$courier");
                    courierRateAdapter2.toggleRateList(courierViewHolder2, i2, courier2);
                    return;
                }
        }
    }

    /**
     * The fourth argument is the row position and the last one is the id, so the two ints must not
     * be swapped.
     */
    public ClickListener(CourierRateAdapter courierRateAdapter, CourierRateAdapter.CourierViewHolder courierViewHolder, int i, Courier courier, int i2) {
        this.id = i2;
        this.adapter = courierRateAdapter;
        this.holder = courierViewHolder;
        this.position = i;
        this.courier = courier;
    }
}
